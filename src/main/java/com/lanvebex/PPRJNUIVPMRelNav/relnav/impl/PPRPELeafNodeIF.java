package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.catweb.databackend.dataType.PELeaf;

// A graph node that carries the PELeaf it shows.
public interface PPRPELeafNodeIF extends PPRGraphNodeIF {

    /**
     * The test casts nodes made by VPMNodeFactory to this interface to reach their leaf.
     */
    public PELeaf getPELeaf();
}
