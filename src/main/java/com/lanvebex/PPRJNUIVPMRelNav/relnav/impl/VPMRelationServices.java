/*
 * Lists the relation names a VPM part-list object offers at the current VPM level, and runs one of
 * them as a portal-access command that yields an array of PELeaf results. getRelations passes a
 * relation name to runCommand. runCommand maps the name to a base command plus arguments, finds
 * that command on the parent object through the portal access model, executes it, and reads the
 * reply either as XML strings or as spec objects, depending on the level. For XML replies,
 * getTypeByUuid resolves each row's type from the driver's metadata. Results and errors come back
 * as returnValue objects carrying a code and a message, and all trace output depends on the
 * constructor flag.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.FeatureModeler.CATExceptionModule.CATSpecException;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrAccess;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;
import com.lanvebex.FeatureModeler.CATSystemModule.CATStringList;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catweb.accessmodel.data.PACommand;
import com.lanvebex.catweb.accessmodel.data.PACommandIF;
import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.exception.PortalAccessException;
import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;
import com.lanvebex.catweb.base.util.CommonSupport;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.cdmaBOM.utils.versionComparator;
import com.lanvebex.catweb.cdmaBOM.utils.vpmDataServices;
import com.lanvebex.catweb.cdmaBOM.utils.vpmPAMServices;
import com.lanvebex.catweb.cdmaBOM.utils.vpmSettingsServices;
import com.lanvebex.catweb.databackend.dataType.Driver;
import com.lanvebex.catweb.databackend.dataType.EnvironmentIF;
import com.lanvebex.catweb.databackend.dataType.EnvironmentIF2;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PEType;
import com.lanvebex.catweb.databackend.dataType.defaultUuidImpl;
import com.lanvebex.catweb.databackend.dataType.returnValue;
import com.lanvebex.catweb.databackend.resourcemanager.QueryServices;

import java.util.Hashtable;
import java.util.Vector;

public class VPMRelationServices
{
	// TAGS
	private static final String RESULTMASK = "RESULTMASK";
	/**
	 * Mask names sent as the _mask argument. COMPLETEMASK is sent only when both the mask setting
	 * and the XML-query setting are on, and RESULTMASK otherwise. Neither is sent when CSV format
	 * is off.
	 */
	private static final String COMPLETEMASK = "COMPLETEMASK";
	/**
	 * Argument key set to "True" when the level supports CSV replies. The same flag later decides
	 * which reply-parsing branch runs.
	 */
	private static final String CSV_FORMAT = "_CSVFormat";

	// Trace Activation
	private boolean isTraceActivated = false;

	/**
	 * The flag is fixed for the life of the instance and gates every println call, but the
	 * constructor itself always prints it.
	 */
	public VPMRelationServices(boolean iTrace)
	{
		System.out.println("\t Trace Activated = " + iTrace);
		isTraceActivated = iTrace;
	}

	// ---------------------------------------------------------------------------------------
	// getRelationTypes ()
	// ---------------------------------------------------------------------------------------
	// Return the list of available relation according to the current V6 level
	// ---------------------------------------------------------------------------------------
	public String[] getRelationTypes(PortalUID iuid)
	{
		// Any adapter other than "Classic VPM1", or any type other than PART_LIST, gets this empty
		// array, so no relations are offered.
		String [] relationTypes = new String[0];

		String adapterName = iuid.getAdapter();
		String type        = iuid.getType();
		if (adapterName.equals("Classic VPM1") && type.equals("PART_LIST") )
		{
			String GET_PARENT_ENTRY     = "GetParent"; 
			String GET_CHILDREN_ENTRY   = "GetChildren";
			String GET_WHEREUSED_ENTRY  = "GetWhereUsed";
			String GET_REC_WHEREUSED_ENTRY= "GetWhereUsedUntilRoot";

			//
			String GET_PREVIOUS_HH_ENTRY = "GetPreviousVersion";
			String GET_NEXT_HH_ENTRY = "GetNextVersion";

			String GET_ALL_COMPONENT_ENTRY = "GetAllComponent";
			String GET_DET_PART_ENTRY = "GetDetailedPart";

			// Below 01.05.10 only the parent relation is available
			//
			String level = vpmDataServices.getVPMLevel();
			// The level is tested in order against 01.05.10 and then 01.05.18, and only a result
			// of 2 picks a branch. Any other result at both thresholds falls through to the full
			// list of eight names, each of which runCommand must know how to map.
			if (versionComparator.compare(level, "01.05.10") == 2)
			{
				relationTypes = new String[1];
				relationTypes[0] = GET_PARENT_ENTRY;
			}
			// Below 01.05.18: children and where used are available too
			//
			else if (versionComparator.compare(level, "01.05.18") == 2)
			{
				relationTypes = new String[4];
				relationTypes[0] = GET_PARENT_ENTRY;
				relationTypes[1] = GET_CHILDREN_ENTRY;
				relationTypes[2] = GET_WHEREUSED_ENTRY;
				relationTypes[3] = GET_REC_WHEREUSED_ENTRY;
			}
			//
			// Otherwise: history and components are available too
			//
			else
			{
				// Callers receive the entries in this order. The last four are rewritten by
				// runCommand into GetChildren, GetParent or GetComponent with extra arguments.
				relationTypes = new String[8];
				relationTypes[0] = GET_PARENT_ENTRY;
				relationTypes[1] = GET_CHILDREN_ENTRY;
				relationTypes[2] = GET_WHEREUSED_ENTRY;
				relationTypes[3] = GET_REC_WHEREUSED_ENTRY;
				relationTypes[4] = GET_PREVIOUS_HH_ENTRY;
				relationTypes[5] = GET_NEXT_HH_ENTRY;
				relationTypes[6] = GET_DET_PART_ENTRY;
				relationTypes[7] = GET_ALL_COMPONENT_ENTRY;
			}

		}

		return relationTypes;
	}



	// ---------------------------------------------------------------------------------------
	// getRelations ()
	// ---------------------------------------------------------------------------------------
	// idriver : Current Driver
	// iparent : Current Node
	// irelationType : Relation to be fetched
	// ---------------------------------------------------------------------------------------
	public returnValue getRelations(Driver idriver, PortalUID iparent, String irelationType)
	{
		// Command
		return runCommand(idriver, iparent, irelationType);
	}

	// ---------------------------------------------------------------------------------------
	// runCommand ()
	// ---------------------------------------------------------------------------------------
	// iDriver : Current Driver
	// iparent : Current Node
	// iCommandName : Expand Command to be triggered
	// ---------------------------------------------------------------------------------------
	private returnValue runCommand(Driver iDriver,PortalUID iparent,String iCommandName)
	{
		// Handling the Command Name
		//
		PAResult pares =null;
		//initial resultMask & CsvFormat
		boolean isCompleteMaskActivated = false; // We consider resultMask if not specified
		boolean isCSVFormatActivated = false;

		// Output Leaves
		PELeaf oLeaves[] = null;

		// Relation names become a base command plus arguments. For example, GetNextVersion becomes
		// GetChildren with _RelationType CATHIS, and GetWhereUsedUntilRoot becomes GetWhereUsed
		// with _UntilRoot True. A name matching no case is sent unchanged with no extra arguments.
		Hashtable hArgs = new Hashtable();
		String commandName = iCommandName;
		if ( commandName.equals("GetChildren") ||
		commandName.equals("GetParent")) 
		{
			hArgs.put("_RelationType","CATASS");
		}
		else if (commandName.startsWith("GetWhereUsed")) 
		{
			// startsWith lets both where-used names reach this branch. Both then run the same
			// GetWhereUsed command and differ only in _UntilRoot.
			if (commandName.equals("GetWhereUsedUntilRoot"))
			{
				hArgs.put("_UntilRoot","True");
			}
			else
			{
				hArgs.put("_UntilRoot","False");
			}
			commandName = "GetWhereUsed";
		}
		else if (commandName.equals("GetNextVersion")) 
		{
			commandName = "GetChildren";
			hArgs.put("_RelationType","CATHIS");
		}
		else if (commandName.equals("GetPreviousVersion")) 
		{
			commandName = "GetParent";
			hArgs.put("_RelationType","CATHIS");
		}
		else if (commandName.equals("GetAllComponent")) 
		{
			commandName = "GetComponent";
			hArgs.put("_ComponentAnalysis","All");
		}
		else if (commandName.equals("GetDetailedPart")) 
		{
			commandName = "GetComponent";
			hArgs.put("_ComponentAnalysis","Detailed");
		}

		// Add Format
		// _ Add  _CSVFormat ="True" in the arguments when the level supports it
		// Building the Hashtable of arguments for the command
		//
		String VPMLevel = vpmDataServices.getVPMLevel();
		
		// CSV replies are requested only when compare returns 1 against 01.05.17. The same boolean
		// later picks the parsing branch, so the request and the parsing always agree.
		isCSVFormatActivated = versionComparator.compare(VPMLevel, "01.05.17") == 1;
		println("CSVFormatRequired = " + isCSVFormatActivated);


		if (isCSVFormatActivated)
		{
			hArgs.put(CSV_FORMAT, "True");

			isCompleteMaskActivated = vpmSettingsServices.isMaskRequired();
			// COMPLETEMASK needs both settings to be on; if either is off, RESULTMASK is sent
			// instead.
			if (vpmSettingsServices.isXMLQueryRequired() && isCompleteMaskActivated)
			{
				isCompleteMaskActivated = true;
				hArgs.put("_mask", COMPLETEMASK);
			}
			else
				hArgs.put("_mask", RESULTMASK);
		}


		String vpmUuid = iparent.getID();
		// _VpmUuid carries the parent's ID, the same ID used below to look up the command.
		hArgs.put("_VpmUuid", vpmUuid);


		PortalAccessModel pamod = null;
		//
		Driver driver1 = (Driver) WSRegisterManager.getRegisterManager().getDatas(iparent.getAdapter());
		// The access model is keyed by the registered driver's name when the adapter has an entry
		// in the register manager, and by the raw adapter string otherwise.
		if (driver1 != null)
		pamod = vpmPAMServices.getPAM(driver1.getName());
		else
		pamod = vpmPAMServices.getPAM(iparent.getAdapter());

		// Commands are looked up under the base name with a .SU suffix, for the parent's ID, type
		// and environment.
		PACommandIF pacom = pamod.getCommandOnObject(iparent.getID(),
		iparent.getType(),
		iparent.getEnvironment(),
		commandName+".SU");

		println(" env = " + iparent.getEnvironment());
		println(" type = " + iparent.getType());
		println(" command tag = " + pacom.getTag());

		// A returned command counts as found only if its tag is the base name plus "Tag", for
		// example GetChildrenTag for GetChildren.SU. Otherwise error code 1 is returned before
		// anything is executed.
		if (!pacom.getTag().equals(commandName+"Tag"))
		{
			println("\t ERROR / " + commandName + "_CommandNotFound");
			return(new returnValue(null,1,commandName + "_CommandNotFound"));
		}                                                                                                         

		//
		// Retrieve the command key
		PACommand pcom = (PACommand) pacom;
		// The command definition must carry hidden attributes, and its _commandKey value is copied
		// into the arguments. A missing attribute table ends the call with error code 1.
		Hashtable commandHiddenAttributes = pcom.getHiddenAttributes();
		if (commandHiddenAttributes != null)
		{
			println("hiddenAttributes size = " + commandHiddenAttributes.size());
			String value = (String) commandHiddenAttributes.get("_commandKey");
			println("_commandKey = " + value);
			hArgs.put("_commandKey", value);
		}
		else
		{
			println("\t ERROR / " + commandName + "_WrongCommandDefinition");
			return(new returnValue(null,1, commandName + "_WrongCommandDefinition"));

		}
		try
		{
			println(" >> Before pamod.executeCommand()");
			println(" hArgs = " + hArgs);
			println("\n");


			// The waiting cursor shown here is hidden again on each return below, including the
			// error-code return and both exception handlers.
			CommonSupport.showWaitingCursor();
			pares = pamod.executeCommand(hArgs);

			println(" getShortMessage() = " + pares.getShortMessage());
			println(" getLongMessage() = " + pares.getLongMessage());

			// A non-zero error from the command is returned unchanged, with the long message and
			// no leaves.
			if (pares.getError() != 0)
			{
				CommonSupport.hideWaitingCursor();
				return (new returnValue(null,pares.getError(),pares.getLongMessage()));
			}

			// The reply object is read as an attribute container, and its key list drives both
			// parsing branches.
			CATISpecAttrAccess cspattr = (CATISpecAttrAccess) pares.getObject();

			CATISpecAttrKey[] theKeys = cspattr.listAttrKeys();
			CATISpecObject tmpSpec = null;

			String theName = null;

			Vector vLeaf= new Vector();
			Vector oCsvLeaf= new Vector();

			if (isCSVFormatActivated)
			{
				CATObjectList resList = null;
				CATObjectList envList = null;


				// _EnvironmentList
				// _ChildrenList
				// _FathersList
				for (int i=0;i<theKeys.length;i++)
				{
					// Only keys with type code 64 are read. Fathers and children share one
					// variable, so if both keys appear, the later one in key order wins.
					theName = theKeys[i].getName();
					if (theName.equals("_FathersList") || theName.equals("_ChildrenList"))
					{
						if (theKeys[i].getType()== 64)
						{
							resList =cspattr.getStringList(theKeys[i]);
						}
					}
					else if (theName.equals("_EnvironmentList"))
					{
						if (theKeys[i].getType()== 64)
						{
							envList =cspattr.getStringList(theKeys[i]);
						}
					}
				}

				// Both lists present and non-empty yield parsed leaves. An empty result list
				// yields an empty array, which reports OK. A missing list, or an empty environment
				// list alongside results, leaves oLeaves null, which reports Inconsistent Data.
				if ((envList!= null) && (resList!= null))
				{
					if ((envList.size()>0) && (resList.size()>0))
					{
						// Environments named in the reply are compared with the driver's loaded
						// ones in the form CATCON:All:<name>. A context is created only when
						// locate returns no positive index, so each environment exists before
						// leaves are built in it.
						EnvironmentIF2 ienv = (EnvironmentIF2) iDriver.getEnvironmentIF();
						String [] existingEnv = ((EnvironmentIF) ienv).getEnvironmentList();
						CATStringList catstr = new CATStringList(existingEnv);
						// Create a context for each listed environment not yet loaded
						for (int i=0;i<envList.size();i++)
						{
							if (catstr.locate("CATCON:All:" + envList.get(i)) > 0)
							{
								println(" The environment " + envList.get(i) + " is already loaded");
							}
							else
							{
								println(" Adding the missing environment = " + envList.get(i));
								ienv.createContext("CATCON","All",(String)envList.get(i));
							}
						}

						// Now scanning each XML structure
						//
						QueryServices servQuery = new QueryServices();
						// Each result string is parsed as one XML structure. The object's UUID is
						// the last column of its first row, which is converted to a CDMAUuid whose
						// catab selects the type.
						for (int i=0;i< resList.size();i++)
						{
							println(" ");
							println(" ----");
							println("resultList [" + i + "]"+"=" + resList.get(i));

							
							Hashtable xmlout = servQuery.parseXml((String) resList.get(i));
							Vector title = (Vector)xmlout.get("_title");
							Vector result = (Vector)xmlout.get("_result");
							Vector oneLineOfxml = (Vector) result.elementAt(0);
							String objectUuid = (String) oneLineOfxml.lastElement();
							CDMAUuid cuuid = vpmDataServices.toCDMAUuid(objectUuid);

							returnValue result1 = getTypeByUuid(iDriver, cuuid.getCatab());
							println(" Error = " + result1.getErrorCode() + ", Status = " + result1.getStatus());
							PELeaf[] theType1 = result1.getReturnValues();
							// When no type matches, that structure adds no leaves and the loop
							// continues, so the overall result can still report OK.
							if (theType1 != null)
							{
								PEType objectType = (PEType) theType1[0];
								String environment = cuuid.getEnv();
								println(" environment = [" + environment + "],\t objectType = [" + objectType.getName() + "]");

								// All rows of the structure are converted using its title columns,
								// the resolved type and the UUID's environment, then appended in
								// order.
								PELeaf[] oneLeaves = vpmDataServices.fromAttributesToPELeaf(title,result,objectType,environment);
								for (int j=0;j<oneLeaves.length;j++)
									oCsvLeaf.addElement(oneLeaves[j]);
							}
						}
						// end for (int i=0;i< resList.size();i++)
						// Update oLeaves
						oLeaves = new PELeaf[oCsvLeaf.size()];
						oCsvLeaf.copyInto(oLeaves);
					}
					// end if ((envList.size()>0) && (resList.size()>0))
					else if (resList.size() == 0)
						oLeaves = new PELeaf[0];
				}


			}
			else
			
			// end if (isCSVFormatActivated)
			{
				// Without CSV, the first fathers or children key ends the scan through break. Each
				// spec object in that list becomes a leaf, and null conversions are dropped. If no
				// such key exists, oLeaves stays null and the call reports Inconsistent Data.
				for (int i=0;i<theKeys.length;i++)
				{
					theName = theKeys[i].getName();
					println("attrName =" + theName);
					if (theName.equals("_FathersList") || theName.equals("_ChildrenList"))
					{
						int nbItem=0;
						if (theKeys[i].getType()== 64)
						{
							nbItem = cspattr.getListSize(theKeys[i]);
							println("listSize = " + nbItem);

							for (int j=0;j<nbItem;j++)
							{
								tmpSpec = cspattr.getSpecObject(theKeys[i], j);
								println("\t tmpSpec name = " + tmpSpec.getName());

								PELeaf oneLeaf = vpmDataServices.fromSPCToPELeaf(tmpSpec);
								if (oneLeaf != null)
									vLeaf.addElement(oneLeaf);
							}                                                                                         
						}
						// Update oLeaves
						if (oLeaves == null)
						{
							oLeaves = new PELeaf[vLeaf.size()];
							vLeaf.copyInto(oLeaves);
						}
						break;
					}
				}
			}
			// end else : not isCSVFormatActivated
			// Returning the result
			returnValue oReturnValue = null;

			// A non-null array, even an empty one, means success with code 0; null means neither
			// branch produced results.
			if (oLeaves!= null)
				oReturnValue = new returnValue (oLeaves,0,"OK");
			else
				oReturnValue = new returnValue (oLeaves,1,"Inconsistent Data");

			CommonSupport.hideWaitingCursor();
			return oReturnValue;
		}
		catch (CATSpecException e)
		{
			// Spec and portal-access failures both hide the cursor and return code 1 with the
			// exception's message.
			CommonSupport.hideWaitingCursor();
			e.printStackTrace();
			return new returnValue(null,1,e.getMessage());
		}
		catch (PortalAccessException pe)
		{
			CommonSupport.hideWaitingCursor();
			pe.printStackTrace();
			return new returnValue(null,1,pe.getMessage());
		}

	}
	// --------------------------------------------------------
	// getTypeByUuid()
	// --------------------------------------------------------
	// GET Type from theDriver Type List
	// --------------------------------------------------------
	private returnValue getTypeByUuid(Driver theDriver, String Catab)
	{
		println(" getTypeByUuid / theDriver = [" + theDriver.getName()
		+ "],\t catab = [" + Catab + "]");

		PELeaf oneLeaves[] = null;

		//
		defaultUuidImpl luuid = new defaultUuidImpl("default", Catab);
		// Types from the driver's metadata are matched by name against the ident of a default UUID
		// built from the catab, and the first match wins.
		PEType[] types = (PEType[]) theDriver.getMetadataIF().getTypes();

		int found = -1;
		PELeaf theResult = null;
		for (int i = 0; i < types.length; i++)
		{
			println("\t types[" + i + "] : Name = "
			+ types[i].getName() + " / ident = " + luuid.getIdent());

			if (!luuid.getIdent().equals(types[i].getName()))
				continue;

			else
			{
				found = 0;
				theResult= types[i];
				// A matching type without an origin gets this driver set as its origin. This
				// changes the type object held by the driver's metadata, so later lookups see it
				// already set.
				if (theResult.getFrom()==null)
					theResult.setFrom(theDriver);
				break;
			}
		}

		// No match yields code 1 and no leaves. A match yields a one-element array holding the
		// type, which runCommand casts back to PEType.
		if (found == -1)
		{
			return (new returnValue(null, 1, "No Type Associated"));
		}
		else
		{
			oneLeaves = new PELeaf[1];
			oneLeaves[0] = theResult;

		}
		return(new returnValue(oneLeaves, 0, "OK"));

	}
	// --------------------------------------------------------
	// println
	// --------------------------------------------------------
	// println : Handle the Trace activation / suppression
	// --------------------------------------------------------
	private void println(Object theStr)
	{
		// All trace output passes through here, so nothing is printed unless the constructor flag
		// was true.
		if (isTraceActivated)
			System.out.println(theStr);
	}
}
