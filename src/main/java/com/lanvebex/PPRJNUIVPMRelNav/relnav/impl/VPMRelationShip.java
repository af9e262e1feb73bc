/*
 * Represents one relation type under a parent object as a graph node that collects that relation's
 * results. The constructor derives a collector UID from the parent's adapter, environment and ID,
 * with type CollectorNode, tagged with the relation name and the parent's type. It also builds a
 * link UID whose type adds the suffix "link". The label is the relation's NLS name, and the
 * tooltip prefixes it with a catalog message, or " ? " if the lookup fails.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectIconModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelTypeIF;

import java.awt.Color;

public class VPMRelationShip extends PPRLegacyGraphNode
{
	// ---------------------------------------------------------------------------------------
	// MEMBERS
	// ---------------------------------------------------------------------------------------
	protected CATSession   _session;
	protected PortalUID    _puid;
	protected PortalUID    _linkuid;
	protected String       _label;

	public VPMRelationShip(CATSession session,PortalUID parent,RelTypeIF oneRelType)
	{
		super(parent,null,null);

		_session = session;
		_label = oneRelType.getRelNLSName(_session);
		_puid = PortalUID.getPortalUID(parent.getAdapter(),parent.getEnvironment(),parent.getID(),"CollectorNode");
		_puid.addParameter("RelationType",oneRelType.getRelName());
		_puid.addParameter("ObjectType",parent.getType());

		_linkuid = PortalUID.getPortalUID(_puid.getAdapter(),_puid.getEnvironment(),_puid.getID(),_puid.getType()+"link");

		this.setColor(Color.magenta);
		this.setProperty("ExpandImmediately","true");
		String tooltip = " ? "; 
		try     
		{
			tooltip = session.getMessageCatalog().get("VPMRelationship","reltype.Tooltip");
		}
		catch(Exception e) {}
		this.setTooltipText(tooltip + _label);
	}
	public PortalUID getUID()
	{
		return _puid;
	}
	public PortalUID getFatherLinkUID()
	{
		return _linkuid;
	}

	/**
	 * The icon comes from the adapter's object icon model when one exists. Any exception or null
	 * answer falls back to the icon registered for the CollectorNode type.
	 */
	public String getIcon() 
	{
		String iconName = null;
		try
		{
			PPRObjectIconModelIF iconmodel = PPRObjectIconServices.getObjectIconModel(_session,this.getUID().getAdapter());
			if(iconmodel != null)
			{
				iconName = iconmodel.getIconName(_session,this.getUID(),1);
			}

		}
		catch (Exception e) {}
		if(iconName == null)
		{
			iconName = IconsServices.getIconName(_session,this.getUID().getType());    
		}
		return iconName;
	}

	public String getLabel() 
	{
		return _label;
	}
}
