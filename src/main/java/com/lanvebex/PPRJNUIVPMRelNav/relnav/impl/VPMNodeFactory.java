/*
 * Keeps a per-session table of graph nodes, stored as a session property and keyed by the string
 * "ID;graphId;clinks" built from a PortalUID and its parameters. Relation handlers call
 * declareNode after building nodes, and createNode and the relation group call retrieveNode to get
 * them back. createNode reuses a cached leaf when there is one; otherwise it restores the leaf by
 * uuid through the driver's persistantDataIF. In both cases it builds a fresh node and caches it.
 * clearNodes drops the whole table for a session.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.controler.PPREngineControler;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catweb.databackend.dataType.Driver;
import com.lanvebex.catweb.databackend.dataType.Driver2;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PENode;
import com.lanvebex.catweb.databackend.dataType.defaultUuidImpl;
import com.lanvebex.catweb.databackend.dataType.persistantDataIF;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.NodeFactoryIF;

import java.util.Hashtable;


public class VPMNodeFactory implements NodeFactoryIF {

    static CATTrace _trace = CATTrace.getTrace("VPMRelationNavigator");

    private static final String VPM_PELEAF_CACHE = "VPM_PELeaf_Cache";

    public static void declareNode(CATSession session, PortalUID myuid,
	    PPRPELeafNodeIF node) {

	// A null session or uid is ignored, so nothing is cached.
	if (session == null || myuid == null)
	    return;

	// cache key: ID;graphId;clinks
	StringBuffer pid = new StringBuffer(myuid.getID());
	Hashtable htParameter = myuid.extractParameters();
	pid.append(';');

	// StringBuffer appends a missing parameter as the text "null". So id "A" with a parameter
	// table lacking both entries gives "A;null;null", while a uid with no parameter table gives
	// "A;;". retrieveNode builds the key the same way, so both sides must see identical parameters
	// to match.
	if (htParameter != null) {
	    String graphownerId = (String) htParameter.get("graphId");
	    pid.append(graphownerId);
	}
	pid.append(';');

	if (htParameter != null) {
	    String clinks = (String) htParameter.get("clinks");
	    pid.append(clinks);
	}
	declareNode(session, pid.toString(), node);

    }
    
    private static void declareNode(CATSession session, String myuid,
	    PPRPELeafNodeIF node) {

	if (session == null || myuid == null)
	    return;

	Object oo = session.getProperty(VPM_PELEAF_CACHE);
	Hashtable vpmPELeafCache = null;
	// The table is created on the first declare, and a property holding anything other than a
	// Hashtable is replaced by a new table.
	if (oo == null || !(oo instanceof Hashtable)) {
	    vpmPELeafCache = new Hashtable();
	    session.setProperty(VPM_PELEAF_CACHE, vpmPELeafCache);
	} else {
	    vpmPELeafCache = (Hashtable) oo;
	}
	// A later declare with the same key replaces the earlier node.
	vpmPELeafCache.put(myuid, node);
    }

    /**
     * Builds the key exactly as the public declareNode does; any difference between the two would
     * make every lookup miss.
     */
    public static PPRPELeafNodeIF retrieveNode(CATSession session, PortalUID myuid) {
	
	if (session == null || myuid == null)
		return null;
	
	   StringBuffer pid = new StringBuffer(myuid.getID());
	   Hashtable htParameter = myuid.extractParameters();
	   pid.append(';');
   
	   if (htParameter != null) {
		   String graphownerId = (String) htParameter.get("graphId");
		   pid.append(graphownerId);
	   }
	   pid.append(';');
	   
	   if (htParameter != null) {
		   String clinks = (String) htParameter.get("clinks");
		   pid.append(clinks);
	   }
	   
	   return retrieveNode(session, pid.toString());
    }
    
    private static PPRPELeafNodeIF retrieveNode(CATSession session, String myuid) {
	if (session == null || myuid == null)
	    return null;

	Object oo = session.getProperty(VPM_PELEAF_CACHE);
	// Returns null before any node has been declared in this session.
	if (oo == null || !(oo instanceof Hashtable))
	    return null;
	return (PPRPELeafNodeIF) ((Hashtable) oo).get(myuid);
    }

    /**
     * Unlike the other methods, this one needs a non-null session. After clearing, the property is
     * reset to null, so the next declare starts a new table.
     */
    public static void clearNodes(CATSession session) {
	Hashtable vpmPELeafCache = (Hashtable)session.getProperty(VPM_PELEAF_CACHE);
	if (vpmPELeafCache == null || !(vpmPELeafCache instanceof Hashtable))
	    return;

	vpmPELeafCache.clear();
	session.setProperty(VPM_PELEAF_CACHE, null);
    }
    
    /**
     * The cache path is taken only when the uid is cached and pid is non-null; otherwise the node
     * is restored through the driver. Returns null when neither path yields a node.
     */
    public PPRGraphNodeIF createNode(CATSession session, PortalUID myUid,PortalUID pid) {

	PPRLegacyGraphNode node = null;
	PPRPELeafNodeIF found = retrieveNode(session, myUid);
	if ((found != null) && (pid != null)) {
		PELeaf foundLeaf = found.getPELeaf();
		if (foundLeaf != null) {
			// discard cached children
			if (foundLeaf instanceof PENode) {
				((PENode) foundLeaf).setChildren(null);
			}
			// The fresh node wraps the cached leaf under myUid and replaces the cached entry for
			// that key.
			PPRLegacyGraphNode foundNode = new PPRLegacyGraphNode(myUid, null, foundLeaf);
			String iconName = null;
			if (foundLeaf.getDocument() != null) {
				String ext = foundLeaf.getDocument().getExtension();
				if (ext == null) ext = foundLeaf.getExtension();
				iconName = IconsServices.getIconName(session, ext );
			}
			else {
			iconName = IconsServices.getIconName(session, ((PELeaf)foundLeaf.getType()).getName());
			}
			String icon = iconName != null ? iconName : "Tree/I_PPRTree_Document";
			foundNode.setLabel(foundLeaf.getName());
			foundNode.setIcon(icon);
			_trace.println("PELeaf is not null : " + "label=" +  (foundLeaf.getName()));
			declareNode(session, myUid, foundNode);
			return foundNode;
		}
	}
			
		Driver driver = (Driver) WSRegisterManager.getRegisterManager().getDatas(myUid.getAdapter());
		if (driver != null)
		{
			_trace.println(">>>>>>>>createNode SessionToken driver="+driver+ " instanceof="+(driver instanceof Driver2));
			
			// Restoring needs a Driver2 that exposes persistantDataIF; with any other driver, node
			// stays null.
			if (driver instanceof Driver2) {
				persistantDataIF ti = (persistantDataIF)((Driver2)driver).getSupportedInterface("com.lanvebex.catweb.databackend.dataType.persistantDataIF");
				if(ti != null) {
					String myUUID = myUid.getID();
					
					if (_trace.isActivated()){
						_trace.println("puid.getSystemUID()=" + myUid.getID());
					}
					
					if (myUid.getAdapter() != null && myUid.getAdapter().equals("Classic VPM1")) {
						// Characters 8 to 15 of the ID are passed to getTypes, and the result is
						// not used. A CATPPRCtrlError is printed and the flow continues. The ID
						// must be at least 16 characters long here.
						String vpmId = myUUID.substring(8, 16);
						if (vpmId != null) {
							try {
								PPREngineControler.getPPRWSEngine().getTypes(CATSession.getCurrentSession(),myUid.getAdapter(),vpmId.trim());
								
							} catch (CATPPRCtrlError expAll) {
								expAll.printStackTrace();
							}
						}
					}

					_trace.println("myUID=" + myUUID + " Type="+ myUid.getType());
					// The type is read from characters 16 to 33 of the ID, so the ID must be at
					// least 34 characters long or substring throws.
					String myVpmType = myUUID.substring(16, 34).trim();
					_trace.println("vpm type=" + myVpmType );
					if (ti.isQueryableByUuid(new defaultUuidImpl(myUid.getEnvironment(), myUUID), myVpmType, null))	
					{
						PELeaf leaf = ti.restoreFromUuid(new defaultUuidImpl(myUid.getEnvironment(), myUUID), myVpmType, null);
						
						if (leaf != null ) {
							// Only the Nickname and Extension parameters are copied, so graphId
							// and clinks from myUid do not enter the key used by declareNode
							// below.
							PortalUID puid = PortalUID.getPortalUID(myUid.getAdapter(), myUid.getEnvironment(),myUid.getID(), myUid.getType());
							Hashtable htParameter = myUid.extractParameters();
							if (htParameter == null) htParameter = new Hashtable();
							String nickname = (String) htParameter.get("Nickname");
							if (nickname != null) {
								puid.addParameter("Nickname", nickname);
							}
							String extension = (String) htParameter.get("Extension");
							if (extension != null) {
								puid.addParameter("Extension", extension);
							}
							node = new PPRLegacyGraphNode(puid, null, leaf);
							String iconName = null;
							if (leaf.getDocument() != null) {
								String ext = leaf.getDocument().getExtension();
								if (ext == null) ext = leaf.getExtension();
								iconName = IconsServices.getIconName(session, ext );
							}
							else {
							iconName = IconsServices.getIconName(session, ((PELeaf)leaf.getType()).getName());
							}
						
							String icon = iconName != null ? iconName : "Tree/I_PPRTree_Document";
							node.setLabel(leaf.getName());
							node.setIcon(icon);
							_trace.println("PELeaf is not null : " + "label=" +  (leaf.getName()));
							declareNode(session, puid, node);		
						}
					}
				}
			}
		}
	if (node == null )
		_trace.println(">>>>>>>>createNode no node created for UID="+myUid);
	else
		_trace.println(">>>>>>>>createNode succeeded UID="+myUid);
	return node;
    }
}
