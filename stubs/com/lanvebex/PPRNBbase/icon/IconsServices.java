// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBbase.icon;

import com.lanvebex.catjsystem.CATSession;

import java.util.Hashtable;

// The icons declared for object types and document extensions.
public class IconsServices {
	private static final Hashtable ICONS = new Hashtable();
	static {
		ICONS.put("PART_LIST", "Tree/I_VPMPartList");
		ICONS.put("CONFIG_HANDLER", "Tree/I_VPMConfigHandler");
		ICONS.put("CollectorNode", "Tree/I_PPRCollectorNode");
		ICONS.put("CATPart", "Tree/I_CATPart");
		ICONS.put("model", "Tree/I_CATIAModel");
	}

	public static String getIconName(CATSession session, String typeOrExtension) {
		return typeOrExtension == null ? null : (String) ICONS.get(typeOrExtension);
	}
}
