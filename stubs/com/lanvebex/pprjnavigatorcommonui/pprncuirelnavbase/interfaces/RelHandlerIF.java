// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces;

import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public interface RelHandlerIF {
	PPRGraphNodeIF[] expand(CATSession session, PortalUID id, ControlSetIF controlSet);
}
