// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catjsystem;

import java.util.Hashtable;

// A navigator session: its properties and its message catalog.
public class CATSession {
	private static final CATSession CURRENT = new CATSession();
	private Hashtable _properties = new Hashtable();

	public static CATSession getCurrentSession() {
		return CURRENT;
	}

	public Object getProperty(String name) {
		return _properties.get(name);
	}

	public void setProperty(String name, Object value) {
		if (value == null)
			_properties.remove(name);
		else
			_properties.put(name, value);
	}

	public CATMessageCatalog getMessageCatalog() {
		return new CATMessageCatalog();
	}
}
