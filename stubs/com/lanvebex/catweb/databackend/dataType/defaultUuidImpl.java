// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

public class defaultUuidImpl implements Uuid {
	private String _env, _ident;

	public defaultUuidImpl(String env, String ident) {
		_env = env;
		_ident = ident;
	}

	public String getIdent() { return _ident; }
	public String getEnv() { return _env; }
	public String toFullString() { return _ident; }
	public String toStringInstanceUuid() { return _ident; }
}
