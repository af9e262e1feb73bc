// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;

public interface PPRGraphNodeIF {
	PortalUID getUID();

	PortalUID getFatherLinkUID();

	String getLabel();

	String getIcon();
}
