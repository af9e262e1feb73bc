// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

import java.util.Vector;

public interface RelGroupIF {
	Vector getAllRelTypes(CATSession session, PortalUID parent);

	Vector getPrimaryRelTypes(CATSession session, PortalUID parent);

	RelTypeIF getRelType(CATSession session, String tag);

	RelTypeIF getRelType(CATSession session, String tag, PortalUID puid);
}
