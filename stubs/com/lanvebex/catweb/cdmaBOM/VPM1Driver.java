// Stand-in for the Classic VPM1 data backend of the PPR navigator host (the real one cannot be had):
// a driver on a product structure read from a text file (its form: README.md), with its VPM server,
// a PortalAccessModel registered for vpmPAMServices.getPAM under the driver's name.
package com.lanvebex.catweb.cdmaBOM;

import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;
import com.lanvebex.catweb.cdmaBOM.utils.vpmDataServices;
import com.lanvebex.catweb.cdmaBOM.utils.vpmPAMServices;
import com.lanvebex.catweb.databackend.dataType.DataIF;
import com.lanvebex.catweb.databackend.dataType.DataIF3;
import com.lanvebex.catweb.databackend.dataType.Driver2;
import com.lanvebex.catweb.databackend.dataType.EnvironmentIF;
import com.lanvebex.catweb.databackend.dataType.EnvironmentIF2;
import com.lanvebex.catweb.databackend.dataType.MetadataIF;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.PENode;
import com.lanvebex.catweb.databackend.dataType.PEType;
import com.lanvebex.catweb.databackend.dataType.Uuid;
import com.lanvebex.catweb.databackend.dataType.persistantDataIF;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class VPM1Driver implements Driver2, DataIF3, persistantDataIF, EnvironmentIF, EnvironmentIF2, MetadataIF {
	private Hashtable _objects = new Hashtable(); // id -> {id, environment, VPM type, name[, extension]}
	private Hashtable _rows = new Hashtable(); // assembly, history, component, handler -> Vector of String[]
	private Hashtable _types = new Hashtable(); // VPM type -> PEType
	private Vector _environments = new Vector(); // the loaded ones, "CATCON:All:<env>"

	public VPM1Driver(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			if (line.trim().isEmpty() || line.trim().startsWith("#"))
				continue;
			String[] fields = line.trim().split(";");
			String[] row = Arrays.copyOfRange(fields, 1, fields.length);
			if (fields[0].equals("object")) {
				_objects.put(row[0], row);
				if (!_types.containsKey(row[2]))
					_types.put(row[2], new PEType(row[2]));
			} else
				getRows(fields[0]).addElement(row);
		}
		vpmPAMServices.setPAM(getName(), new PortalAccessModel(this));
	}

	public Vector getRows(String kind) {
		if (!_rows.containsKey(kind))
			_rows.put(kind, new Vector());
		return (Vector) _rows.get(kind);
	}

	// The object id, reached through an assembly link (or null) below a father (or null); null when unknown.
	public PELeaf getLeaf(String id, String link, PELeaf father) {
		String[] object = (String[]) _objects.get(id);
		if (object == null)
			return null;
		CDMAUuid uuid = new CDMAUuid(object[1], object[2], id, link == null ? null : link.getBytes());
		PEType type = (PEType) _types.get(object[2]);
		PELeaf leaf = object.length > 4 ? new PELeaf(object[3], type, uuid, object[4], father) : new PENode(object[3], type, uuid, father);
		leaf.setFrom(this);
		return leaf;
	}

	public String getName() { return "Classic VPM1"; }
	public DataIF getDataIF() { return this; }
	public EnvironmentIF getEnvironmentIF() { return this; }
	public MetadataIF getMetadataIF() { return this; }

	public Object getSupportedInterface(String interfaceName) {
		return persistantDataIF.class.getName().equals(interfaceName) ? this : null;
	}

	public PELeaf[] openNode(PENode node) {
		return expandNode(node, 1, false);
	}

	// The children of a part through its assembly links, or the parts that a configuration handler keeps.
	public PELeaf[] expandNode(PENode node, int depth, boolean withDocuments) {
		String id = node.getUuid().toStringInstanceUuid();
		Vector children = new Vector();
		Vector assembly = getRows("assembly"), handlers = getRows("handler");
		for (int i = 0; i < assembly.size(); i++) {
			String[] link = (String[]) assembly.elementAt(i);
			if (link[0].equals(id))
				children.addElement(getLeaf(link[1], link[2], node));
		}
		for (int i = 0; i < handlers.size(); i++) {
			String[] handler = (String[]) handlers.elementAt(i);
			for (int k = 2; handler[0].equals(id) && k < handler.length; k++)
				children.addElement(getLeaf(handler[k], null, node));
		}
		PELeaf[] result = new PELeaf[children.size()];
		children.copyInto(result);
		return result;
	}

	public PELeaf[] getPELeaffromRootPart(PENode rootPart) {
		Vector handlers = getRows("handler"), result = new Vector();
		for (int i = 0; i < handlers.size(); i++) {
			String[] handler = (String[]) handlers.elementAt(i);
			if (handler[1].equals(rootPart.getUuid().toStringInstanceUuid()))
				result.addElement(getLeaf(handler[0], null, rootPart));
		}
		PELeaf[] leaves = new PELeaf[result.size()];
		result.copyInto(leaves);
		return leaves;
	}

	public boolean isQueryableByUuid(Uuid uuid, String vpmType, Object context) {
		return restoreFromUuid(uuid, vpmType, context) != null;
	}

	// The object of a full uuid string, when it is of that VPM type.
	public PELeaf restoreFromUuid(Uuid uuid, String vpmType, Object context) {
		PELeaf leaf = getLeaf(vpmDataServices.toCDMAUuid(uuid.toFullString()).toStringInstanceUuid(), null, null);
		return leaf != null && leaf.getType().getName().equals(vpmType) ? leaf : null;
	}

	public String[] getEnvironmentList() {
		String[] list = new String[_environments.size()];
		_environments.copyInto(list);
		return list;
	}

	public void createContext(String context, String scope, String env) {
		if (!_environments.contains(context + ":" + scope + ":" + env))
			_environments.addElement(context + ":" + scope + ":" + env);
	}

	public PELeaf[] getTypes() {
		PEType[] types = new PEType[_types.size()];
		_types.values().toArray(types);
		return types;
	}
}
