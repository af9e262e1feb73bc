// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.FeatureModeler.CATExceptionModule;

public class CATSpecException extends Exception {
	public CATSpecException(String message) {
		super(message);
	}
}
