/*
 * Expands a node along one fixed relation type. It fetches the related leaves through
 * VPMRelationServices and wraps each one in a PPRLegacyGraphNode with an id, a label and an icon.
 * Each node is then registered in the session cache of VPMNodeFactory, so later lookups by that id
 * find it. The relation type is set once per instance and reused by every expand call.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.databackend.dataType.Driver;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.Uuid;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.ControlSetIF;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelHandlerIF;

public class VPMBasicRelationHandler implements RelHandlerIF {

    /**
     * Relation type passed to getRelations on every expand; it is set only in the constructor and
     * is what getType returns.
     */
    private String          myRelationType = null;

    static CATTrace         _trace         = CATTrace.getTrace("VPMRelationType");

    public VPMBasicRelationHandler(String relType) {
	myRelationType = relType;
    }


    public String getType() {
	return myRelationType;
    }

    public PPRGraphNodeIF[] expand(CATSession session, PortalUID id,
	    ControlSetIF ctrlset) {

	VPMRelationServices service = new VPMRelationServices(_trace.isActivated());

        // The driver is whatever the register holds under the adapter name carried by the id, cast
        // to Driver without a type check.
        Driver driver = (Driver) WSRegisterManager.getRegisterManager().getDatas(id.getAdapter());
        
	PELeaf[] peleaves = service.getRelations(driver, id, myRelationType).getReturnValues();
	// A null result from the service yields an empty array, so callers get an array in both cases.
	return peleaves != null ? computeGraphNode(session, peleaves, id)
		: new PPRGraphNodeIF[0];

    }

    /**
     * Builds one node per leaf in the same order, so graphNodes[i] always belongs to peleaves[i].
     */
    private PPRGraphNodeIF[] computeGraphNode(CATSession session,
	    PELeaf[] peleaves, PortalUID myId) {
	_trace.println("Legacy call returned " + peleaves.length + " peleaves");
	PPRGraphNodeIF[] graphNodes = new PPRGraphNodeIF[peleaves.length];
	for (int i = 0; i < peleaves.length; i++) {
	    PELeaf pel = peleaves[i];
	    PortalUID fileUID = computeId(pel, myId.getAdapter());

	    PPRLegacyGraphNode node = new PPRLegacyGraphNode(fileUID,
		     null, pel);
	    String iconname = IconsServices.getIconName(session, ((PELeaf) pel
		    .getType()).getName());

	    // When the leaf has a document, the icon found by type name is dropped and replaced by the
	    // lookup on the document extension, or on the leaf's own extension when the document has
	    // none; a null from that lookup ends in the default icon below.
	    if (pel.getDocument() != null) {
		String extension = pel.getDocument().getExtension();
		String searchExtension = (extension != null) ? extension : pel
			.getExtension();
		iconname = IconsServices.getIconName(session, searchExtension);
	    }
	    String icon = iconname != null ? iconname
		    : "Tree/I_PPRTree_Document";
	    _trace.println(" set icon =" + icon);

	    node.setLabel(pel.getName());
	    node.setIcon(icon);
	    // If computeId returned null, declareNode returns without caching, but the node is still
	    // placed in the result.
	    VPMNodeFactory.declareNode(session, fileUID, node);
	    
	    graphNodes[i] = node;

	}
	return graphNodes;
    }

    /**
     * The object name is the document extension when there is a document, else the type name. The
     * id string comes from toFullStringWithClink for a CDMAUuid, else from toStringInstanceUuid.
     * For example, a plain Uuid on a leaf whose document extension is "txt" gives
     * getPortalUID(adapter, env, instanceString, "txt"). A null leaf or uuid gives null.
     */
    private PortalUID computeId(PELeaf pel, String adapter) {

	PortalUID puid = null;

	if ((pel == null) || (pel.getUuid() == null)) {
	    _trace.println(" computeId() / PortalUID = " + puid);
	    return puid;
	}

	Uuid uid = pel.getUuid();
	
	_trace.println(" computeId() / leaf.getDocument() = " + pel.getDocument());
	
	if (pel != null && pel.getDocument() != null) {
	    String ObjectName ="";
	    if(uid instanceof CDMAUuid) {
		CDMAUuid cdmaUuid = (CDMAUuid) uid;
		_trace.println("computeId()" + " leaf.getDocument().getExtension()=" + pel.getDocument().getExtension());
		ObjectName = pel.getDocument().getExtension();
		puid = PortalUID.getPortalUID(adapter, uid.getEnv(),
			cdmaUuid.toFullStringWithClink(), ObjectName);		
	    } else {
		ObjectName = pel.getDocument().getExtension();
		puid = PortalUID.getPortalUID(adapter, uid.getEnv(),
			uid.toStringInstanceUuid(), ObjectName);
	    }
	} else {
	    if(uid instanceof CDMAUuid) {
		CDMAUuid cdmaUuid = (CDMAUuid) uid;
		String ObjectName = ((PELeaf) pel.getType()).getName();
		puid = PortalUID.getPortalUID(adapter, uid.getEnv(),
			cdmaUuid.toFullStringWithClink(), ObjectName);
	    } else {
		String ObjectName = ((PELeaf) pel.getType()).getName();
		puid = PortalUID.getPortalUID(adapter, uid.getEnv(),
			uid.toStringInstanceUuid(), ObjectName);
	    }
	}

	if (puid != null) {
	    puid.addParameter("Nickname", pel.getName());
	}

	_trace.println(" computeId() / PortalUID = " + puid);

	return puid;
    }
}
