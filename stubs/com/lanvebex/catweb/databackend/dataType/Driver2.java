// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

public interface Driver2 extends Driver {
	Object getSupportedInterface(String interfaceName);
}
