// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM.utils;

// The VPM settings, read from system properties (true or false, false when unset).
public class vpmSettingsServices {
	public static boolean isMaskRequired() { return Boolean.getBoolean("VPMMaskRequired"); }
	public static boolean isXMLQueryRequired() { return Boolean.getBoolean("VPMXMLQueryRequired"); }
	public static boolean isDisplayConfigurationRequired() { return Boolean.getBoolean("VPMDisplayConfigurationRequired"); }
}
