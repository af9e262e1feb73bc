// Stand-in for the PPR navigator host (the real one cannot be had): only what the plug-in calls.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

import java.awt.Color;
import java.util.Hashtable;

// A node as the navigator shows it; toString() is what its tree would display.
public class PPRGraphNode implements PPRGraphNodeIF {
	private PortalUID _uid, _fatherLinkUid;
	private String _label, _icon, _tooltip;
	private Color _color;
	private Hashtable _properties = new Hashtable();

	public PPRGraphNode(PortalUID uid, PortalUID fatherLinkUid) {
		_uid = uid;
		_fatherLinkUid = fatherLinkUid;
	}

	public PortalUID getUID() { return _uid; }
	public PortalUID getFatherLinkUID() { return _fatherLinkUid; }
	public String getLabel() { return _label; }
	public String getIcon() { return _icon; }

	public void setLabel(String label) { _label = label; }
	public void setIcon(String icon) { _icon = icon; }
	public void setColor(Color color) { _color = color; }
	public void setProperty(String name, String value) { _properties.put(name, value); }
	public void setTooltipText(String tooltip) { _tooltip = tooltip; }

	public String toString() {
		return getLabel() + " [" + getIcon() + "] " + getUID()
			+ (_tooltip != null ? " tooltip=\"" + _tooltip + "\"" : "")
			+ (_color != null ? " color=" + _color : "")
			+ (_properties.isEmpty() ? "" : " " + _properties)
			+ (getFatherLinkUID() != null ? " link=" + getFatherLinkUID() : "");
	}
}
