// Stand-in for the VPM server of the PPR navigator host (the real one cannot be had): answers the query
// commands GetChildren, GetParent, GetWhereUsed and GetComponent ("<name>.SU") from the data of a
// Classic VPM1 driver stand-in, as spec objects or, with _CSVFormat, as XML for QueryServices.parseXml.
package com.lanvebex.catweb.accessmodel.resourcemanager;

import com.lanvebex.FeatureModeler.CATExceptionModule.CATSpecException;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrAccess;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecAttrKey;
import com.lanvebex.FeatureModeler.CATSpecObjectModule.CATISpecObject;
import com.lanvebex.FeatureModeler.CATSystemModule.CATObjectList;
import com.lanvebex.catweb.accessmodel.data.PACommand;
import com.lanvebex.catweb.accessmodel.data.PACommandIF;
import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.exception.PortalAccessException;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.cdmaBOM.VPM1Driver;
import com.lanvebex.catweb.cdmaBOM.utils.vpmDataServices;
import com.lanvebex.catweb.databackend.dataType.PELeaf;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class PortalAccessModel {
	private static final String[] COMMANDS = { "GetChildren", "GetParent", "GetWhereUsed", "GetComponent" };

	private VPM1Driver _data;

	public PortalAccessModel(VPM1Driver data) {
		_data = data;
	}

	public PACommandIF getCommandOnObject(String id, String type, String env, String commandName) {
		String command = commandName.replaceFirst("\\.SU$", "");
		if (!commandName.endsWith(".SU") || !Arrays.asList(COMMANDS).contains(command))
			return new PACommand("NoCommandTag", null);
		Hashtable hidden = new Hashtable();
		hidden.put("_commandKey", command);
		return new PACommand(command + "Tag", hidden);
	}

	public PAResult executeCommand(Hashtable args) throws PortalAccessException {
		String command = (String) args.get("_commandKey");
		if (!Arrays.asList(COMMANDS).contains(command))
			throw new PortalAccessException("Unknown command key " + command);
		String id = vpmDataServices.toCDMAUuid((String) args.get("_VpmUuid")).toStringInstanceUuid();
		if (_data.getLeaf(id, null, null) == null)
			return new PAResult(1, "Error", "The object " + id + " is not in the database", null);

		// GetChildren and GetParent follow the assembly (CATASS) or the history (CATHIS) links
		int from = command.equals("GetParent") || command.equals("GetWhereUsed") ? 1 : 0;
		String kind = command.equals("GetComponent") ? "component" : "CATHIS".equals(args.get("_RelationType")) ? "history" : "assembly";
		Vector found = new Vector();
		follow(kind, from, id, "Detailed".equals(args.get("_ComponentAnalysis")) ? "detailed" : null,
			"True".equals(args.get("_UntilRoot")), new Vector(), found);

		SpecObject answer = new SpecObject(command);
		String list = from == 1 ? "_FathersList" : "_ChildrenList";
		if ("True".equals(args.get("_CSVFormat"))) {
			boolean complete = "COMPLETEMASK".equals(args.get("_mask"));
			// one XML a group of objects of one type and environment
			Vector groups = new Vector(), keys = new Vector(), environments = new Vector();
			for (int i = 0; i < found.size(); i++) {
				PELeaf leaf = (PELeaf) found.elementAt(i);
				String env = leaf.getUuid().getEnv();
				String key = leaf.getType().getName() + " " + env;
				if (!keys.contains(key)) {
					keys.addElement(key);
					groups.addElement(new StringBuffer("<query>" + columns(title(complete), "title")));
				}
				((StringBuffer) groups.elementAt(keys.indexOf(key))).append(columns(values(leaf, complete), "row"));
				if (!environments.contains(env))
					environments.addElement(env);
			}
			Vector xmls = new Vector();
			for (int i = 0; i < groups.size(); i++)
				xmls.addElement(groups.elementAt(i) + "</query>");
			answer.put(list, xmls);
			answer.put("_EnvironmentList", environments);
		} else {
			Vector specs = new Vector();
			for (int i = 0; i < found.size(); i++) {
				PELeaf leaf = (PELeaf) found.elementAt(i);
				SpecObject spec = new SpecObject(leaf.getName());
				Vector title = title(false), values = values(leaf, false);
				for (int j = 0; j < title.size(); j++)
					spec.put((String) title.elementAt(j), new Vector(Arrays.asList(values.elementAt(j))));
				specs.addElement(spec);
			}
			answer.put(list, specs);
		}
		return new PAResult(0, "OK", command + ": " + found.size() + " object(s)", answer);
	}

	// The objects that the rows of a kind lead to from id (column "from" to the other one), all the way
	// up or down with untilRoot; for components, only those whose third column is the filter when given.
	private void follow(String kind, int from, String id, String filter, boolean untilRoot, Vector ids, Vector found) {
		Vector rows = _data.getRows(kind);
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.elementAt(i);
			String to = row[1 - from];
			if (!row[from].equals(id) || filter != null && !(row.length > 2 && filter.equals(row[2])) || ids.contains(to))
				continue;
			if (untilRoot)
				ids.addElement(to);
			found.addElement(_data.getLeaf(to, from == 0 && kind.equals("assembly") ? row[2] : null, null));
			if (untilRoot)
				follow(kind, from, to, filter, true, ids, found);
		}
	}

	// The attributes that the mask gives, the uuid last.
	private static Vector title(boolean complete) {
		return new Vector(Arrays.asList(complete ? new String[] { "Name", "Extension", "Type", "Environment", "Uuid" }
			: new String[] { "Name", "Extension", "Uuid" }));
	}

	private static Vector values(PELeaf leaf, boolean complete) {
		Vector values = new Vector();
		values.addElement(leaf.getName());
		values.addElement(leaf.getExtension() == null ? "" : leaf.getExtension());
		if (complete) {
			values.addElement(leaf.getType().getName());
			values.addElement(leaf.getUuid().getEnv());
		}
		values.addElement(((CDMAUuid) leaf.getUuid()).toFullStringWithClink());
		return values;
	}

	private static String columns(Vector values, String tag) {
		StringBuffer xml = new StringBuffer("<" + tag + ">");
		for (int i = 0; i < values.size(); i++)
			xml.append("<col>").append(((String) values.elementAt(i)).replace("&", "&amp;").replace("<", "&lt;")).append("</col>");
		return xml.append("</" + tag + ">").toString();
	}

	// A spec object: named attributes, each a list.
	private static class SpecObject implements CATISpecObject, CATISpecAttrAccess {
		private String _name;
		private Vector _keys = new Vector();
		private Hashtable _lists = new Hashtable();

		SpecObject(String name) {
			_name = name;
		}

		void put(String key, Vector list) {
			_keys.addElement(key);
			_lists.put(key, list);
		}

		public String getName() { return _name; }

		public CATISpecAttrKey[] listAttrKeys() {
			CATISpecAttrKey[] keys = new CATISpecAttrKey[_keys.size()];
			for (int i = 0; i < keys.length; i++) {
				final String name = (String) _keys.elementAt(i);
				keys[i] = new CATISpecAttrKey() {
					public String getName() { return name; }
					public int getType() { return 64; }
				};
			}
			return keys;
		}

		public CATObjectList getStringList(CATISpecAttrKey key) throws CATSpecException { return new CATObjectList(list(key)); }
		public int getListSize(CATISpecAttrKey key) throws CATSpecException { return list(key).size(); }
		public CATISpecObject getSpecObject(CATISpecAttrKey key, int index) throws CATSpecException { return (CATISpecObject) list(key).elementAt(index); }

		private Vector list(CATISpecAttrKey key) throws CATSpecException {
			Vector list = (Vector) _lists.get(key.getName());
			if (list == null)
				throw new CATSpecException("No attribute " + key.getName());
			return list;
		}
	}
}
