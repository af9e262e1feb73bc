// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.cdmaBOM.utils;

import com.lanvebex.FeatureModeler.CATExceptionModule.CATSpecException;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrAccess;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PENode;
import com.lanvebex.catweb.databackend.dataType.PEType;

import java.util.Vector;

public class vpmDataServices {
	// The VPM server's level, from the system property VPMLevel.
	public static String getVPMLevel() {
		return System.getProperty("VPMLevel", "01.05.18");
	}

	// Parses the full uuid string of CDMAUuid.toFullString() or toFullStringWithClink().
	public static CDMAUuid toCDMAUuid(String full) {
		String rest = full.substring(34);
		int link = rest.indexOf('/');
		return new CDMAUuid(full.substring(8, 16).trim(), full.substring(16, 34).trim(),
			link < 0 ? rest : rest.substring(0, link), link < 0 ? null : rest.substring(link + 1).getBytes());
	}

	// One leaf a row: its "Name", its "Extension" when not empty (a document), the uuid string last.
	public static PELeaf[] fromAttributesToPELeaf(Vector title, Vector result, PEType type, String env) {
		int name = title.indexOf("Name"), extension = title.indexOf("Extension");
		PELeaf[] leaves = new PELeaf[result.size()];
		for (int i = 0; i < leaves.length; i++) {
			Vector row = (Vector) result.elementAt(i);
			CDMAUuid uuid = toCDMAUuid((String) row.lastElement());
			String ext = extension < 0 || "".equals(row.elementAt(extension)) ? null : (String) row.elementAt(extension);
			leaves[i] = ext != null ? new PELeaf((String) row.elementAt(name), type, uuid, ext, null)
				: new PENode((String) row.elementAt(name), type, uuid, null);
		}
		return leaves;
	}

	// A spec object of the server has an attribute a column, each a list of one value, the uuid last.
	public static PELeaf fromSPCToPELeaf(CATISpecObject spc) throws CATSpecException {
		CATISpecAttrAccess attributes = (CATISpecAttrAccess) spc;
		Vector title = new Vector(), row = new Vector(), result = new Vector();
		CATISpecAttrKey[] keys = attributes.listAttrKeys();
		for (int i = 0; i < keys.length; i++) {
			title.addElement(keys[i].getName());
			row.addElement(attributes.getStringList(keys[i]).get(0));
		}
		result.addElement(row);
		CDMAUuid uuid = toCDMAUuid((String) row.lastElement());
		return fromAttributesToPELeaf(title, result, new PEType(uuid.getCatab()), uuid.getEnv())[0];
	}
}
