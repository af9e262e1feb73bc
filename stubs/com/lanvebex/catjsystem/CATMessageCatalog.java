// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catjsystem;

import java.util.ResourceBundle;

// The texts of the catalogs: each catalog is a properties resource of its name on the class path.
public class CATMessageCatalog {
	// Throws java.util.MissingResourceException when the catalog or the key is missing.
	public String get(String catalog, String key) {
		return ResourceBundle.getBundle(catalog).getString(key);
	}
}
