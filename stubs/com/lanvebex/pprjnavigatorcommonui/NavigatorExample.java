// Stand-in for the PPR navigator host (the real one cannot be had): the navigator's part, as a short example.
// Usage: NavigatorExample <data file> <id of a root part> [<id of another part> ...]
package com.lanvebex.pprjnavigatorcommonui;

import com.lanvebex.PPRJNUIVPMRelNav.relnav.impl.VPMNodeFactory;
import com.lanvebex.PPRJNUIVPMRelNav.relnav.impl.VPMRelGroup;
import com.lanvebex.PPRJNUIVPMRelNav.relnav.impl.VPMRelationShip;
import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catweb.cdmaBOM.VPM1Driver;
import com.lanvebex.catweb.cdmaBOM.utils.vpmDataServices;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelTypeIF;

import java.util.Vector;

public class NavigatorExample {
	public static void main(String[] args) throws Exception {
		VPM1Driver driver = new VPM1Driver(args[0]);
		WSRegisterManager.getRegisterManager().register("Classic VPM1", driver);
		CATSession session = CATSession.getCurrentSession();
		VPMNodeFactory factory = new VPMNodeFactory();
		VPMRelGroup group = new VPMRelGroup();
		System.out.println("VPM level " + vpmDataServices.getVPMLevel());

		PortalUID rootUid = null;
		for (int a = 1; a < args.length; a++) {
			PELeaf leaf = driver.getLeaf(args[a], null, null);
			PortalUID uid = PortalUID.getPortalUID("Classic VPM1", leaf.getUuid().getEnv(), leaf.getUuid().toFullString(), leaf.getType().getName());
			rootUid = rootUid == null ? uid : rootUid;
			System.out.println("\nOpened " + factory.createNode(session, uid, null));
			Vector relTypes = group.getAllRelTypes(session, uid);
			for (int i = 0; i < relTypes.size(); i++) {
				RelTypeIF relType = (RelTypeIF) relTypes.elementAt(i);
				System.out.println("  " + relType.getRelName() + ": " + new VPMRelationShip(session, uid, relType));
				PPRGraphNodeIF[] nodes = relType.getRelHandler().expand(session, uid, null);
				for (int j = 0; nodes != null && j < nodes.length; j++)
					System.out.println("      " + nodes[j]);
			}
		}

		System.out.println("\nThe tree below the root:");
		walk(session, group, rootUid, "    ");
		PPRGraphNodeIF[] handlers = group.getRelType(session, "VPM_Expand_with_CH").getRelHandler().expand(session, rootUid, null);
		for (int i = 0; i < handlers.length; i++) {
			System.out.println("\nThe tree below the configuration handler " + handlers[i]);
			walk(session, group, handlers[i].getUID(), "    ");
		}

		PortalUID child = group.getRelType(session, "VPM_Expand").getRelHandler().expand(session, rootUid, null)[0].getUID();
		System.out.println("\nA child again, from the cache: " + factory.createNode(session, child, rootUid));
		VPMNodeFactory.clearNodes(session);
		System.out.println("After clearNodes, from the data: " + factory.createNode(session, child, rootUid));
	}

	private static void walk(CATSession session, VPMRelGroup group, PortalUID uid, String indent) {
		Vector relTypes = group.getPrimaryRelTypes(session, uid);
		for (int i = 0; i < relTypes.size(); i++) {
			PPRGraphNodeIF[] nodes = ((RelTypeIF) relTypes.elementAt(i)).getRelHandler().expand(session, uid, null);
			for (int j = 0; nodes != null && j < nodes.length; j++) {
				System.out.println(indent + nodes[j]);
				walk(session, group, nodes[j].getUID(), indent + "    ");
			}
		}
	}
}
