// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catjsystem;

import java.util.Arrays;

// A named trace, on when the system property CATTraces lists its name (comma separated).
public class CATTrace {
	private String _name;

	private CATTrace(String name) {
		_name = name;
	}

	public static CATTrace getTrace(String name) {
		return new CATTrace(name);
	}

	public boolean isActivated() {
		return Arrays.asList(System.getProperty("CATTraces", "").split(",")).contains(_name);
	}

	public void println(String text) {
		if (isActivated())
			System.out.println("[" + _name + "] " + text);
	}
}
