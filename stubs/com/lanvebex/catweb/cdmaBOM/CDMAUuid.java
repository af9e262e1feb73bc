// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM;

import com.lanvebex.catweb.databackend.dataType.Uuid;

// The uuid of a VPM object. Its full string: "CDMAUUID", the environment padded to 8, the VPM type
// (catab) padded to 18, then the object's own id; with the clink, "/" and the assembly link after it.
public class CDMAUuid implements Uuid {
	private String _env, _catab, _id;
	private byte[] _clink;

	public CDMAUuid(String env, String catab, String id, byte[] clink) {
		_env = env;
		_catab = catab;
		_id = id;
		_clink = clink;
	}

	public String getCatab() { return _catab; }
	public String getEnv() { return _env; }
	public byte[] getCLink() { return _clink; }
	public String toStringInstanceUuid() { return _id; }

	public String toFullString() {
		return String.format("CDMAUUID%-8s%-18s%s", _env, _catab, _id);
	}

	public String toFullStringWithClink() {
		return _clink == null ? toFullString() : toFullString() + "/" + new byteToStringService().seqToString(_clink);
	}
}
