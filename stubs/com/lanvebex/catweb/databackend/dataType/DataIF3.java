// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

public interface DataIF3 extends DataIF {
	PELeaf[] expandNode(PENode node, int depth, boolean withDocuments);

	// The configuration handlers of a root part.
	PELeaf[] getPELeaffromRootPart(PENode rootPart);
}
