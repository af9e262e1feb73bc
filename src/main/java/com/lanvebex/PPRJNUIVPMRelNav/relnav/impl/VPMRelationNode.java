package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelHandlerIF;

// VPM_Relation_<relation>: one VPM relation (GetParent, GetChildren, ...) followed on the server.
public class VPMRelationNode extends VPMRelType {

    private static final String VPM_RELATION = "VPM_Relation_";

    private String myRelation = null;

    // relation: the VPM relation, or the name of its type
    public VPMRelationNode(String relation) {
	// Strips one leading VPM_Relation_, so "GetParent" and "VPM_Relation_GetParent" give the same
	// relation; a null relation throws NullPointerException.
	myRelation = relation.startsWith(VPM_RELATION) ? relation.substring(VPM_RELATION.length()) : relation;
    }

    public String getRelName() {
	// Always prefixed again, e.g. "GetParent" gives "VPM_Relation_GetParent".
	return VPM_RELATION + myRelation;
    }

    public RelHandlerIF getRelHandler() {
	return new VPMBasicRelationHandler(myRelation);
    }
}
