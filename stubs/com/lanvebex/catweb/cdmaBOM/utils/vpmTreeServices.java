// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM.utils;

import com.lanvebex.catweb.databackend.dataType.PELeaf;

public class vpmTreeServices {
	// The id of the tree a leaf belongs to: its top father's uuid.
	public static String getGraphId(PELeaf leaf) {
		while (leaf.getFather() != null)
			leaf = leaf.getFather();
		return leaf.getUuid().toFullString();
	}
}
