// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.FeatureModeler.CATSystemModule;

public class CATStringList {
	private String[] _strings;

	public CATStringList(String[] strings) {
		_strings = strings;
	}

	// The position of the string, from 1; 0 when it is absent.
	public int locate(String string) {
		for (int i = 0; i < _strings.length; i++)
			if (_strings[i].equals(string))
				return i + 1;
		return 0;
	}
}
