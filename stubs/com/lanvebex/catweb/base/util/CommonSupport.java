// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.base.util;

// The navigator's busy cursor: this stand-in only keeps whether it is shown.
public class CommonSupport {
	private static boolean _waitingCursorShown = false;

	public static void showWaitingCursor() { _waitingCursorShown = true; }
	public static void hideWaitingCursor() { _waitingCursorShown = false; }
	public static boolean isWaitingCursorShown() { return _waitingCursorShown; }
}
