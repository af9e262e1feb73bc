// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.FeatureModeler.CATSpecObjectModule;

public interface CATISpecAttrKey {
	String getName();

	// 64 for a list.
	int getType();
}
