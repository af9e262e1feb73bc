// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

public interface RelTypeIF {
	String getRelName();

	String getRelNLSName(CATSession session);

	RelHandlerIF getRelHandler();
}
