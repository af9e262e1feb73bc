// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBregistry.services.register;

import java.util.Hashtable;

// The drivers of the data backends, registered by adapter name.
public class WSRegisterManager {
	private static final WSRegisterManager MANAGER = new WSRegisterManager();
	private Hashtable _datas = new Hashtable();

	public static WSRegisterManager getRegisterManager() {
		return MANAGER;
	}

	public void register(String adapter, Object datas) {
		_datas.put(adapter, datas);
	}

	public Object getDatas(String adapter) {
		return _datas.get(adapter);
	}
}
