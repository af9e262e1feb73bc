// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM.utils;

import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;

import java.util.Hashtable;

// The access models of the VPM servers, by driver name.
public class vpmPAMServices {
	private static final Hashtable PAMS = new Hashtable();

	public static void setPAM(String driverName, PortalAccessModel pam) {
		PAMS.put(driverName, pam);
	}

	public static PortalAccessModel getPAM(String driverName) {
		return (PortalAccessModel) PAMS.get(driverName);
	}
}
