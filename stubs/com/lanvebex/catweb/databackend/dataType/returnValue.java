// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

public class returnValue {
	private PELeaf[] _values;
	private int _errorCode;
	private String _status;

	public returnValue(PELeaf[] values, int errorCode, String status) {
		_values = values;
		_errorCode = errorCode;
		_status = status;
	}

	public PELeaf[] getReturnValues() { return _values; }
	public int getErrorCode() { return _errorCode; }
	public String getStatus() { return _status; }
}
