// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBregistry.services.icon;

import com.lanvebex.PPRNBbase.interfaces.PPRObjectIconModelIF;
import com.lanvebex.catjsystem.CATSession;

public class PPRObjectIconServices {
	// No adapter declares an icon model in this stand-in.
	public static PPRObjectIconModelIF getObjectIconModel(CATSession session, String adapter) {
		return null;
	}
}
