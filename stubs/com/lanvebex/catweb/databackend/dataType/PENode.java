// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

// An object that has children.
public class PENode extends PELeaf {
	public PENode(String name, PEType type, Uuid uuid, PELeaf father) {
		super(name, type, uuid, null, father);
	}

	// This stand-in caches no children: DataIF3.expandNode reads them from the data each time.
	public void setChildren(PELeaf[] children) {
	}
}
