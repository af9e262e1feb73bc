// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.accessmodel.data;

public class PAResult {
	private int _error;
	private String _shortMessage, _longMessage;
	private Object _object;

	public PAResult(int error, String shortMessage, String longMessage, Object object) {
		_error = error;
		_shortMessage = shortMessage;
		_longMessage = longMessage;
		_object = object;
	}

	public int getError() { return _error; }
	public String getShortMessage() { return _shortMessage; }
	public String getLongMessage() { return _longMessage; }
	public Object getObject() { return _object; }
}
