// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM;

public class byteToStringService {
	public String seqToString(byte[] sequence) {
		return new String(sequence);
	}
}
