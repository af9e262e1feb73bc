// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

// A type of the backend, named after it.
public class PEType extends PELeaf {
	public PEType(String name) {
		super(name, null, null, null, null);
	}
}
