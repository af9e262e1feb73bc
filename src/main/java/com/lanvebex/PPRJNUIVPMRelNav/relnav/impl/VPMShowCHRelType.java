package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelHandlerIF;

// VPM_Expand_with_CH: the configuration handlers of a root part.
public class VPMShowCHRelType extends VPMRelType {

    public String getRelName() {
	return "VPM_Expand_with_CH";
    }

    /**
     * Without this override the VPMRelHandler inherited from VPMRelType would be used.
     */
    public RelHandlerIF getRelHandler() {
	return new VPMShowCHRelHandler();
    }
}
