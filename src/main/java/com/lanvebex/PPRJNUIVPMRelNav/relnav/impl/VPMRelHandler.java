/*
 * Expands a cached node one level through the driver's legacy data interface and turns each child
 * leaf into a cached graph node. The parent must already be in the VPMNodeFactory cache, put there
 * by an earlier expand or by createNode. computeId gives each child an id whose parameters carry
 * state down the tree. clinks accumulate the link path, ConfigH names the enclosing configuration
 * handler, and graphId joins clinks in the cache key.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.cdmaBOM.byteToStringService;
import com.lanvebex.catweb.cdmaBOM.utils.vpmTreeServices;
import com.lanvebex.catweb.databackend.dataType.DataIF;
import com.lanvebex.catweb.databackend.dataType.DataIF3;
import com.lanvebex.catweb.databackend.dataType.Driver;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PENode;
import com.lanvebex.catweb.databackend.dataType.Uuid;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.ControlSetIF;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelHandlerIF;

import java.util.Hashtable;

public class VPMRelHandler implements RelHandlerIF {
	
    static CATTrace _trace = CATTrace.getTrace("VPMRelationNavigator");
    
    private static final String WITHOUT_CONFIGURATION = "Without Configuration";
    private static final String CONFIGURATION_ON_THE_FLY = "Configuration On the Fly";
    
	public PPRGraphNodeIF[] expand(CATSession session, PortalUID id,
			ControlSetIF previousConfiguration) {
		PELeaf resok[];
		
		// Returns null when the parent is not cached or has no leaf. It returns an empty array
		// when the leaf is not a PENode or the legacy call yields nothing.
		PPRPELeafNodeIF parentNode = VPMNodeFactory.retrieveNode(session, id);
		if (parentNode == null) return null;
		PELeaf pel = parentNode.getPELeaf();
		if (pel == null) return null;
				
        Driver driver = (Driver) WSRegisterManager.getRegisterManager().getDatas(id.getAdapter());
        
        _trace.println(">>>>>>>>expand driver="+driver+ " instanceof="+(driver).getClass());
		
		resok = null;
		if(!(pel instanceof PENode)){       
                   _trace.println("parent not a node");
                   return new PPRGraphNodeIF[0];
                }
                
		if (resok == null) {
		    DataIF drv = driver.getDataIF();
		    _trace.println("Legacy call to expand (on DataIF/DataIF3) IF="+(drv != null ? drv.getClass() : null));
		    
		    if (drv != null) {
			// DataIF3 is asked for one level below the parent; other DataIF implementations use
			// openNode.
			if(drv instanceof DataIF3){
			    resok = ((DataIF3) drv).expandNode((PENode)pel,1, false);
			}
			else{
			    resok = drv.openNode((PENode)pel);
			}			
		    }
		}
		
		if ( resok == null ) {
		    _trace.println("Legacy call returned null");
			return new PPRGraphNodeIF[0];
		}

		_trace.println("Legacy call returned " + resok.length + " peleaves");
		PPRGraphNodeIF[] graphNodes = new PPRGraphNodeIF[resok.length];
		for (int i = 0; i < resok.length; i++) {
		    PELeaf pel2 = resok[i];
		    // Each child id is built from the child's own leaf plus the parent's uid parameters
		    // and leaf.
		    PortalUID fileUID = computeId(pel2,id,pel);
		    PPRLegacyGraphNode node = new PPRLegacyGraphNode(fileUID, null, pel2);
		    String iconName = null;
		    if (pel2.getDocument() != null) {
			String myextension = pel2.getDocument().getExtension();
			if (myextension == null)  myextension = pel2.getExtension();
			iconName = IconsServices.getIconName(session, myextension );
		    }
		    else {
			iconName = IconsServices.getIconName(session, ((PELeaf)pel2.getType()).getName());
		    }
		    String icon = iconName != null ? iconName : "Tree/I_PPRTree_Document";
		    node.setLabel(pel2.getName());
		    node.setIcon(icon);

		    _trace.println("set icon =" + icon);

		    // Caching the child under its id lets a later expand of that child find its leaf.
		    VPMNodeFactory.declareNode(session, fileUID, node);
		    
		    graphNodes[i] = node;		 
		}
		return graphNodes;
	}
	
	/**
	 * Returns null when the leaf or its uuid is null. Otherwise it uses toFullString of the uuid,
	 * with the document extension as object name, or the type name when the extension is null or
	 * "none".
	 */
	private PortalUID computeId(PELeaf pel, PortalUID portalId, PELeaf father) {
		PortalUID puid = null;
		String adapter = portalId.getAdapter();
		if ( ! (( pel == null) || (pel.getUuid()==null))) {
		    Uuid uid = pel.getUuid();
		    String parentClinks = "";
		    String parentConfigH = null;
		    boolean isHandler = false;
		    Hashtable htParameter = portalId.extractParameters();
		    if (htParameter != null) {
		    	parentClinks = (String) htParameter.get("clinks");
		    	parentConfigH = (String) htParameter.get("ConfigH");	    	
		    }
	 		if (parentClinks == null) {
		    	parentClinks = "";
		    }
			if (father != null) {
				String fatherType = ((PELeaf) father.getType()).getName();
				System.out.println("t_father="+ fatherType);
				if (fatherType != null) {
					// The father counts as a configuration handler when its type name contains
					// CONFIG_HANDLER.
					isHandler = (fatherType.indexOf("CONFIG_HANDLER") != -1);	
				}
			}
		    _trace.println("computeId() leaf.getDocument()="+pel.getDocument());
		    
			if (pel != null && pel.getDocument() != null) {
				String ObjectName ="";
				String ext = pel.getDocument().getExtension();				
				if ( ext == null || ext.equals("none")  ) {
					ObjectName = ((PELeaf) pel.getType()).getName();
			    } else {				    	
			    	ObjectName = ext;				    			    	
			    }    
			    puid = PortalUID.getPortalUID(adapter, uid.getEnv(),uid.toFullString(), ObjectName);		
			} else {			
				String ObjectName = ((PELeaf) pel.getType()).getName();
				puid = PortalUID.getPortalUID(adapter, uid.getEnv(),uid.toFullString(), ObjectName);			
				// For a leaf without a document under a non-handler father, the child's clink is
				// appended to the parent's. For example, parent clinks "AB" and a child clink
				// rendered as "CD" give "ABCD".
				if ( isHandler != true ) {	
					if (uid instanceof CDMAUuid) {
						byte[] clink = ((CDMAUuid) uid).getCLink();
						byteToStringService bts = new byteToStringService();			
				   		String newArrClinks = bts.seqToString(clink);						   		
						puid.addParameter("clinks",parentClinks + newArrClinks);
					}
				} 				    
			}
			    
		    if (puid != null) {
		    	puid.addParameter("Nickname", pel.getName());
		    	// A child of a handler gets the handler's trimmed name as ConfigH, unless that
		    	// name is Without Configuration; then it gets no ConfigH at all, not even the
		    	// parent's. Other children inherit the parent's ConfigH.
		    	if (isHandler && father != null && father.getName() != null ) {
					String nameh = father.getName().trim();
					if (!WITHOUT_CONFIGURATION.equals(nameh)) {
						puid.addParameter("ConfigH", nameh);
					}			    		
		    	} else if (parentConfigH != null) {
		    		puid.addParameter("ConfigH", parentConfigH);		
		    	}
		    	// graphId and clinks are part of the VPMNodeFactory cache key, so leaves with the
		    	// same ID but a different graphId or clinks get separate entries.
		    	puid.addParameter("graphId",vpmTreeServices.getGraphId(pel));
		    }
		}
		_trace.println("computeId() generated PortalUID " + puid);
		return puid;
	}
}
