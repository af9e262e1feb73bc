// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public interface PPRObjectIconModelIF {
	String getIconName(CATSession session, PortalUID uid, int size);
}
