// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.accessmodel.exception;

public class PortalAccessException extends Exception {
	public PortalAccessException(String message) {
		super(message);
	}
}
