// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM.utils;

public class versionComparator {
	// Compares dotted levels such as 01.05.18: 0 when equal, 1 when a is higher, 2 when a is lower.
	public static int compare(String a, String b) {
		String[] la = a.split("\\."), lb = b.split("\\.");
		for (int i = 0; i < Math.max(la.length, lb.length); i++) {
			int va = i < la.length ? Integer.parseInt(la[i]) : 0;
			int vb = i < lb.length ? Integer.parseInt(lb[i]) : 0;
			if (va != vb)
				return va > vb ? 1 : 2;
		}
		return 0;
	}
}
