// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.catweb.databackend.dataType;

// An object of a data backend. A leaf with an extension is a document, so it is its own document.
public class PELeaf {
	private String _name, _extension;
	private PEType _type;
	private Uuid _uuid;
	private PELeaf _father;
	private Driver _from;

	public PELeaf(String name, PEType type, Uuid uuid, String extension, PELeaf father) {
		_name = name;
		_type = type;
		_uuid = uuid;
		_extension = extension;
		_father = father;
	}

	public String getName() { return _name; }
	public PEType getType() { return _type; }
	public PELeaf getDocument() { return _extension != null ? this : null; }
	public String getExtension() { return _extension; }
	public Uuid getUuid() { return _uuid; }
	public PELeaf getFather() { return _father; }
	public Driver getFrom() { return _from; }
	public void setFrom(Driver from) { _from = from; }
}
