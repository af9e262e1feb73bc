/*
 * Lists the relation types offered for a parent and maps tags back to relation type objects. Types
 * come from the cached parent leaf in VPMNodeFactory and, for PART_LIST ids, from
 * VPMRelationServices.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catweb.cdmaBOM.utils.vpmSettingsServices;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PENode;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelGroupIF;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelTypeIF;

import java.util.Vector;


public class VPMRelGroup implements RelGroupIF {

    static CATTrace _trace = CATTrace.getTrace("VPMRelationNavigator");

    public Vector getAllRelTypes(CATSession session, PortalUID parentid) {
	Vector v = new Vector();
	
	// When the settings require a configuration display, no relation type is offered.
	if(vpmSettingsServices.isDisplayConfigurationRequired()) {
		return v;
	}
	
	PPRPELeafNodeIF parentNode = VPMNodeFactory.retrieveNode(session, parentid);
	PELeaf parent = parentNode != null ? parentNode.getPELeaf() : null;
	
	if (parent instanceof PENode) {			
		// A cached PART_LIST node gets VPMRelType, plus VPMShowCHRelType only when it has no
		// father.
		if (((PELeaf)parent.getType()).getName().equals("PART_LIST")) {	
			v.addElement(new VPMRelType());
			if (parent.getFather() == null) v.addElement(new VPMShowCHRelType());
		}
		
	}
	else {
	    _trace.println("parent not a node");
	}
	
	// Apart from the cache, a PART_LIST id adds one VPMRelationNode per relation type from the
	// service; parentid must be non-null here.
	if (parentid.getType().equals("PART_LIST")) {
	    String[] relationTypes = new VPMRelationServices(
		    _trace.isActivated()).getRelationTypes(parentid);
	    _trace.println("\n\n\n");
	    _trace.println("\t Nb Relation(s) = " + relationTypes.length);
	    for (int i=0; i < relationTypes.length; i++) {
		_trace.println("\t >> Relation[" + i + "] = " + relationTypes[i]);
		v.addElement( new VPMRelationNode(relationTypes[i]));
	    }
	}	
	
	if (v.size() == 0) {
	  _trace.println("parent not a root or/and not a Part List");
	}
	
	return v;
    }
    
    /**
     * Always returns VPMRelType alone, whatever the parent.
     */
    public Vector getPrimaryRelTypes(CATSession session, PortalUID parent) {
    	Vector v = new Vector();
    	    	
    	v.addElement(new VPMRelType());
    	 
    	return v;
        }
    

	public RelTypeIF getRelType(CATSession session, String tag) {    	
    	return getRelType(session, tag, null);
    }

    /**
     * Exact tags map to the two expand types, and any tag starting with VPM_Relation becomes a
     * VPMRelationNode. The tag must be non-null to reach the prefix test, and unknown tags give
     * null.
     */
    public RelTypeIF getRelType(CATSession session, String tag, PortalUID puid) {	
    	if ("VPM_Expand".equals(tag)) {
		return new VPMRelType();
	} else if ("VPM_Expand_with_CH".equals(tag)) {
		return new VPMShowCHRelType();
	} else if (tag.startsWith("VPM_Relation")) {
		return new VPMRelationNode(tag);
	} else {
	    return null;
	}
    }



}
