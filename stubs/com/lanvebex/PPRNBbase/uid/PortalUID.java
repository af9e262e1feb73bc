// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBbase.uid;

import java.util.Hashtable;
import java.util.TreeMap;

// The identifier of an object in the navigator: adapter, environment, id, type and named parameters.
public class PortalUID {
	private String _adapter, _env, _id, _type;
	private Hashtable _parameters = new Hashtable();

	private PortalUID(String adapter, String env, String id, String type) {
		_adapter = adapter;
		_env = env;
		_id = id;
		_type = type;
	}

	public static PortalUID getPortalUID(String adapter, String env, String id, String type) {
		return new PortalUID(adapter, env, id, type);
	}

	public String getAdapter() { return _adapter; }
	public String getEnvironment() { return _env; }
	public String getID() { return _id; }
	public String getType() { return _type; }

	public void addParameter(String name, String value) {
		_parameters.put(name, value);
	}

	// null when the UID carries no parameters
	public Hashtable extractParameters() {
		return _parameters.isEmpty() ? null : _parameters;
	}

	public String toStringWithoutParameters() {
		return _adapter + "|" + _env + "|" + _id + "|" + _type;
	}

	public String toString() {
		return toStringWithoutParameters() + (_parameters.isEmpty() ? "" : new TreeMap(_parameters).toString());
	}
}
