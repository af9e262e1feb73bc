// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.FeatureModeler.CATSystemModule;

import java.util.Vector;

public class CATObjectList {
	private Vector _objects;

	public CATObjectList(Vector objects) {
		_objects = objects;
	}

	public int size() { return _objects.size(); }
	public Object get(int index) { return _objects.elementAt(index); }
}
