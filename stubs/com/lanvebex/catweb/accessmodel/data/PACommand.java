// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.accessmodel.data;

import java.util.Hashtable;

public class PACommand implements PACommandIF {
	private String _tag;
	private Hashtable _hiddenAttributes;

	public PACommand(String tag, Hashtable hiddenAttributes) {
		_tag = tag;
		_hiddenAttributes = hiddenAttributes;
	}

	public String getTag() { return _tag; }
	public Hashtable getHiddenAttributes() { return _hiddenAttributes; }
}
