/*
 * A navigator graph node that also holds the PELeaf it was built from and gives it back unchanged
 * through getPELeaf.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.interfaces.implementation.PPRGraphNode;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catweb.databackend.dataType.PELeaf;

public class PPRLegacyGraphNode extends PPRGraphNode implements PPRPELeafNodeIF {

    /**
     * Set only in the constructor, with no null check, so getPELeaf returns null if null was
     * passed.
     */
    private PELeaf _peleaf;

    public PPRLegacyGraphNode(PortalUID uid, PortalUID fatherLinkUid, PELeaf peleaf) {
	super(uid, fatherLinkUid);
	_peleaf = peleaf;
    }

    public PELeaf getPELeaf() {
	return _peleaf;
    }
}
