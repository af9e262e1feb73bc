package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelHandlerIF;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelTypeIF;

// VPM_Expand: the children of a node.
public class VPMRelType implements RelTypeIF {

    /**
     * The tag VPMRelGroup.getRelType finds a type by, so each subclass must return its own
     * distinct name.
     */
    public String getRelName() {
	return "VPM_Expand";
    }

    // the name shown for the relation, from the catalog VPMRelationship
    public String getRelNLSName(CATSession session) {
	// getRelName() is overridden, so each subclass uses its own name as the catalog key.
	return session.getMessageCatalog().get("VPMRelationship", getRelName());
    }

    public RelHandlerIF getRelHandler() {
	// A new handler on every call; subclasses replace it with their own.
	return new VPMRelHandler();
    }
}
