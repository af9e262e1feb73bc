// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBbase.exception;

public class CATPPRCtrlError extends Exception {
	public CATPPRCtrlError(String message) {
		super(message);
	}
}
