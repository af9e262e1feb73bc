/*
 * Tests that drive the relation plug-in end to end through VPMNodeFactory, VPMRelGroup, the
 * relation handlers and VPMRelationServices, against data read from a sample file. Before each
 * test, setUp registers a freshly read VPM1Driver under the adapter name "Classic VPM1" and
 * creates the BIKE root node in this test's session. The helpers turn a leaf id into a PortalUID
 * and run an expand by relation tag, and the assertions then compare labels, icons and UID
 * parameters. Some tests switch behaviour through system properties, which outlive a test, so
 * tearDown clears them after each one.
 */
package com.lanvebex.PPRJNUIVPMRelNav.relnav.impl;

import static org.junit.Assert.*;

import com.lanvebex.PPRNBbase.interfaces.PPRGraphNodeIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catweb.base.util.CommonSupport;
import com.lanvebex.catweb.cdmaBOM.CDMAUuid;
import com.lanvebex.catweb.cdmaBOM.VPM1Driver;
import com.lanvebex.catweb.databackend.dataType.DataIF;
import com.lanvebex.catweb.databackend.dataType.PELeaf;
import com.lanvebex.catweb.databackend.dataType.returnValue;
import com.lanvebex.pprjnavigatorcommonui.pprncuirelnavbase.interfaces.RelTypeIF;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The plug-in joined as the navigator joins it, on the Classic VPM1 stand-in and the sample data of stubs/.
public class VPMRelNavTest {

    /**
     * Every system property a test may set. tearDown clears each of them, so a level or mask set
     * in one test cannot change the relations or answer form that another test expects.
     */
    private static final String[] SETTINGS = { "VPMLevel", "VPMMaskRequired", "VPMXMLQueryRequired", "VPMDisplayConfigurationRequired" };

    private VPM1Driver driver;
    /**
     * JUnit 4 makes a new instance of the class for each test method, so each test starts with its
     * own session and relation group.
     */
    private CATSession session = new CATSession();
    private VPMRelGroup group = new VPMRelGroup();
    private PortalUID root;

    @Before
    public void setUp() throws Exception {
	// Reads the objects and links from the sample file on every setUp, so a test sees no changes
	// that an earlier test made to the driver.
	driver = new VPM1Driver("stubs/vpm1-sample.txt");
	// Every UID built by uid() names this adapter, so the plug-in reaches this driver through the
	// register manager rather than through the field.
	WSRegisterManager.getRegisterManager().register("Classic VPM1", driver);
	root = uid("BIKE");
	// The returned node is not kept; the call only makes the root known to the factory for this
	// session before a test starts.
	new VPMNodeFactory().createNode(session, root, null);
    }

    @After
    public void tearDown() {
	// System.clearProperty does nothing harmful for a property that was never set, so all four can
	// be cleared unconditionally.
	for (int i = 0; i < SETTINGS.length; i++)
	    System.clearProperty(SETTINGS[i]);
    }

    private PortalUID uid(String id) {
	PELeaf leaf = driver.getLeaf(id, null, null);
	// Builds the UID from the leaf's environment, its full uuid string and its type name, with no
	// parameters, unlike the UIDs that come back from an expand.
	return PortalUID.getPortalUID("Classic VPM1", leaf.getUuid().getEnv(), leaf.getUuid().toFullString(), leaf.getType().getName());
    }

    private PPRGraphNodeIF[] expand(String tag, PortalUID id) {
	// getRelType returns null for an unknown tag (see relationsOfferedByLevelAndFoundBackByTag),
	// so a wrong tag here fails with a NullPointerException. A new handler is taken for every
	// call, and null is passed as the third argument.
	return group.getRelType(session, tag).getRelHandler().expand(session, id, null);
    }

    // the child of that label in an expand of VPM_Expand
    private PortalUID child(PortalUID id, String label) {
	PPRGraphNodeIF[] nodes = expand("VPM_Expand", id);
	// indexOf takes the first child with that label. A label that is absent gives -1 and an
	// ArrayIndexOutOfBoundsException, and a null expand result fails inside labels.
	return nodes[labels(nodes).indexOf(label)].getUID();
    }

    private static List labels(PPRGraphNodeIF[] nodes) {
	// The labels are kept in node order. assertEquals against Arrays.asList works because
	// List.equals compares the elements pairwise in that order.
	Vector labels = new Vector();
	for (int i = 0; i < nodes.length; i++)
	    labels.addElement(nodes[i].getLabel());
	return labels;
    }

    private static List names(Vector relTypes) {
	Vector names = new Vector();
	for (int i = 0; i < relTypes.size(); i++)
	    names.addElement(((RelTypeIF) relTypes.elementAt(i)).getRelName());
	return names;
    }

    // ---------------------------------------------------------------------------------------
    // What the navigator asks of the plug-in
    // ---------------------------------------------------------------------------------------
    @Test
    public void opensANodeFromItsUidAndFromTheCache() {
	// No father link is given for the root. The icon is expected to follow the object type, and
	// retrieveNode is expected to return this very instance.
	PPRGraphNodeIF node = new VPMNodeFactory().createNode(session, root, null);
	assertEquals("Bicycle", node.getLabel());
	assertEquals("Tree/I_VPMPartList", node.getIcon());
	assertSame(node, VPMNodeFactory.retrieveNode(session, root));

	PortalUID frame = child(root, "Frame");
	// Frame was just reached by expanding root, so the factory is expected to give back that
	// cached node, whose leaf still knows its father. Compare with the node rebuilt after
	// clearNodes in expandsOnlyWhatItCan.
	PPRPELeafNodeIF cached = (PPRPELeafNodeIF) new VPMNodeFactory().createNode(session, frame, root);
	assertEquals("Frame", cached.getLabel());
	assertNotNull("the cached leaf, reached from its father", cached.getPELeaf().getFather());
    }

    @Test
    public void listsTheRelationsOfferedOnANode() {
	// With no property set, the root is offered exactly these ten relations in this order.
	assertEquals(Arrays.asList("VPM_Expand", "VPM_Expand_with_CH", "VPM_Relation_GetParent", "VPM_Relation_GetChildren",
		"VPM_Relation_GetWhereUsed", "VPM_Relation_GetWhereUsedUntilRoot", "VPM_Relation_GetPreviousVersion",
		"VPM_Relation_GetNextVersion", "VPM_Relation_GetDetailedPart", "VPM_Relation_GetAllComponent"),
		names(group.getAllRelTypes(session, root)));
	assertEquals(Arrays.asList("VPM_Expand"), names(group.getPrimaryRelTypes(session, root)));
    }

    @Test
    public void expandsANode() {
	PPRGraphNodeIF[] nodes = expand("VPM_Expand", root);
	assertEquals(Arrays.asList("Frame", "Front wheel", "Rear wheel", "Bell A.2"), labels(nodes));
	// Parameters of the first child: its nickname, the link "L01" it was reached through, and the
	// id of the node the expand started from as graphId.
	Hashtable parameters = nodes[0].getUID().extractParameters();
	assertEquals("Frame", parameters.get("Nickname"));
	assertEquals("L01", parameters.get("clinks"));
	assertEquals(root.getID(), parameters.get("graphId"));
	assertEquals(Arrays.asList("Top tube", "Frame detail"), labels(expand("VPM_Expand", nodes[0].getUID())));
	// The second grandchild is expected to use the CATPart icon rather than the part-list icon of
	// its father.
	assertEquals("Tree/I_CATPart", expand("VPM_Expand", nodes[0].getUID())[1].getIcon());
    }

    @Test
    public void expandsARootPartWithItsConfigurationHandlers() {
	PPRGraphNodeIF[] handlers = expand("VPM_Expand_with_CH", root);
	// The first entry is a pseudo handler for the unconfigured view, followed by the configuration
	// handlers of the root.
	assertEquals(Arrays.asList("Without Configuration", "City bike"), labels(handlers));
	assertEquals("Tree/I_VPMConfigHandler", handlers[1].getIcon());
	// Expanding under the City bike handler keeps only two of the root's four children.
	assertEquals(Arrays.asList("Frame", "Bell A.2"), labels(expand("VPM_Expand", handlers[1].getUID())));
    }

    @Test
    public void followsAVPMRelation() {
	PPRGraphNodeIF[] nodes = expand("VPM_Relation_GetWhereUsedUntilRoot", uid("SPOKE"));
	// The expected order is depth first: the first parent, then its parent the root, then the
	// second parent, with the root listed only once.
	assertEquals(Arrays.asList("Front wheel", "Bicycle", "Rear wheel"), labels(nodes));
	assertEquals(Arrays.asList("Frame detail"), labels(expand("VPM_Relation_GetDetailedPart", uid("FRAME"))));
	assertEquals(Arrays.asList("Frame detail", "Frame layout"), labels(expand("VPM_Relation_GetAllComponent", uid("FRAME"))));
	assertEquals(Arrays.asList("Bell A.1"), labels(expand("VPM_Relation_GetPreviousVersion", uid("BELL2"))));
	assertEquals(Arrays.asList("Bell A.2"), labels(expand("VPM_Relation_GetNextVersion", uid("BELL1"))));
	// Calls the services directly with the driver. A valid object with no parents gives error code
	// 0 and an empty array, not the null that a server error gives in
	// serverErrorsComeBackAsErrors.
	returnValue none = new VPMRelationServices(false).getRelations(driver, root, "GetParent");
	assertEquals("a root has no parents: " + none.getStatus(), 0, none.getErrorCode());
	assertEquals(0, none.getReturnValues().length);
    }

    @Test
    public void showsARelationAsACollectorNode() {
	VPMRelationShip collector = new VPMRelationShip(session, root, group.getRelType(session, "VPM_Relation_GetParent"));
	// The label is the display text of the relation, not its tag.
	assertEquals("Parents", collector.getLabel());
	assertEquals("Tree/I_PPRCollectorNode", collector.getIcon());
	assertEquals("CollectorNode", collector.getUID().getType());
	assertEquals("VPM_Relation_GetParent", collector.getUID().extractParameters().get("RelationType"));
	assertEquals("CollectorNodelink", collector.getFatherLinkUID().getType());
	String shown = collector.toString();
	// java.awt.Color prints its components as r=,g=,b=, so the check expects magenta, a tooltip
	// made from the relation label, and the ExpandImmediately property.
	assertTrue(shown, shown.contains("tooltip=\"VPM relation: Parents\"") && shown.contains("r=255,g=0,b=255")
		&& shown.contains("ExpandImmediately=true"));
    }

    // ---------------------------------------------------------------------------------------
    // The rules, branches and error paths
    // ---------------------------------------------------------------------------------------
    @Test
    public void relationsOfferedByLevelAndFoundBackByTag() {
	// At level 01.05.09 the spoke is offered GetParent alone. At 01.05.17 the root is offered six
	// relations, and with the display-configuration setting it is offered none.
	System.setProperty("VPMLevel", "01.05.09");
	assertEquals(Arrays.asList("VPM_Relation_GetParent"), names(group.getAllRelTypes(session, uid("SPOKE"))));
	System.setProperty("VPMLevel", "01.05.17");
	assertEquals(6, group.getAllRelTypes(session, root).size());
	System.setProperty("VPMDisplayConfigurationRequired", "true");
	assertEquals(0, group.getAllRelTypes(session, root).size());

	System.clearProperty("VPMLevel");
	Vector relTypes = group.getAllRelTypes(session, root);
	for (int i = 0; i < relTypes.size(); i++) {
	    RelTypeIF relType = (RelTypeIF) relTypes.elementAt(i);
	    // Uses the lookup that also takes the node. Each offered type must come back under the
	    // same name and with a handler of the same class.
	    RelTypeIF found = group.getRelType(session, relType.getRelName(), root);
	    assertEquals(relType.getRelName(), found.getRelName());
	    assertEquals(relType.getRelHandler().getClass(), found.getRelHandler().getClass());
	}
	// The lookup by tag alone returns null for a tag it does not know.
	assertNull(group.getRelType(session, "Unknown"));
    }

    @Test
    public void expandsOnlyWhatItCan() throws Exception {
	// An object that cannot be expanded gives null, while the cases below give an empty array.
	assertNull(expand("VPM_Expand", uid("TUBE")));
	PortalUID frame = child(root, "Frame");
	assertEquals(0, expand("VPM_Expand", child(frame, "Frame detail")).length);
	// Configuration handlers come only for a root part; Frame gets none.
	assertEquals(0, expand("VPM_Expand_with_CH", frame).length);

	// After clearNodes, retrieveNode no longer finds the node, and createNode rebuilds it from the
	// data, which leaves its leaf without a father.
	VPMNodeFactory.clearNodes(session);
	assertNull(VPMNodeFactory.retrieveNode(session, frame));
	PPRPELeafNodeIF restored = (PPRPELeafNodeIF) new VPMNodeFactory().createNode(session, frame, root);
	assertEquals("Frame", restored.getLabel());
	assertNull("restored from the data", restored.getPELeaf().getFather());

	// Replaces the registered driver with one that has no data interface. Both expands are then
	// expected to give empty arrays rather than fail.
	WSRegisterManager.getRegisterManager().register("Classic VPM1", new VPM1Driver("stubs/vpm1-sample.txt") {
	    public DataIF getDataIF() { return null; }
	});
	assertEquals("no data interface, no children", 0, expand("VPM_Expand", restored.getUID()).length);
	assertEquals(0, expand("VPM_Expand_with_CH", restored.getUID()).length);
    }

    @Test
    public void configurationHandlersAndClinksInTheUids() {
	PPRGraphNodeIF[] handlers = expand("VPM_Expand_with_CH", root);
	Hashtable kept = expand("VPM_Expand", handlers[1].getUID())[0].getUID().extractParameters();
	// A child reached under a configuration handler carries that handler's label as ConfigH and no
	// clinks. One reached under "Without Configuration" carries no ConfigH.
	assertEquals("City bike", kept.get("ConfigH"));
	assertNull(kept.get("clinks"));
	assertNull(expand("VPM_Expand", handlers[0].getUID())[0].getUID().extractParameters().get("ConfigH"));

	PortalUID spoke = child(child(root, "Front wheel"), "Spoke");
	// The clinks add up along the path: L02 for the link from root to Front wheel, followed by L07
	// for the link from Front wheel to Spoke.
	assertEquals("L02L07", spoke.extractParameters().get("clinks"));
    }

    @Test
    public void bothAnswerFormsGiveTheSameNodes() {
	System.setProperty("VPMLevel", "01.05.17");
	// The same expand is run in three answer forms: at level 01.05.17, at 01.05.18, and at
	// 01.05.18 with the mask and the XML query required.
	PPRGraphNodeIF[] specObjects = expand("VPM_Relation_GetChildren", root);
	assertFalse(Arrays.asList(driver.getEnvironmentList()).contains("CATCON:All:PRODB"));
	System.setProperty("VPMLevel", "01.05.18");
	PPRGraphNodeIF[] xml = expand("VPM_Relation_GetChildren", root);
	// The answer at 01.05.18 brings an environment that the driver did not list before, and it is
	// added to the driver's list.
	assertTrue("the environment of the answer is added", Arrays.asList(driver.getEnvironmentList()).contains("CATCON:All:PRODB"));
	System.setProperty("VPMMaskRequired", "true");
	System.setProperty("VPMXMLQueryRequired", "true");
	PPRGraphNodeIF[] completeMask = expand("VPM_Relation_GetChildren", root);

	assertEquals(Arrays.asList("Frame", "Front wheel", "Rear wheel", "Bell A.2"), labels(specObjects));
	for (int i = 0; i < specObjects.length; i++) {
	    // Whole UIDs, parameters included, must match index by index, so the order of the nodes
	    // must match as well.
	    assertEquals(specObjects[i].getUID().toString(), xml[i].getUID().toString());
	    assertEquals(specObjects[i].getUID().toString(), completeMask[i].getUID().toString());
	}
    }

    @Test
    public void serverErrorsComeBackAsErrors() {
	// A well-formed uuid whose id is absent from the sample data.
	CDMAUuid missing = new CDMAUuid("PRODA", "PART_LIST", "MISSING", null);
	PortalUID unknown = PortalUID.getPortalUID("Classic VPM1", "PRODA", missing.toFullString(), "PART_LIST");
	returnValue answer = new VPMRelationServices(false).getRelations(driver, unknown, "GetParent");
	assertNotEquals(0, answer.getErrorCode());
	// A server error gives a non-zero code and null values, and the waiting cursor must be off
	// again afterwards.
	assertNull(answer.getReturnValues());
	assertFalse(CommonSupport.isWaitingCursorShown());
	// The handler turns the same error into an empty array of nodes.
	assertEquals(0, new VPMBasicRelationHandler("GetParent").expand(session, unknown, null).length);

	answer = new VPMRelationServices(false).getRelations(driver, root, "GetSiblings");
	// A relation the server has no command for comes back with the status
	// "GetSiblings_CommandNotFound", and the waiting cursor is off again afterwards as well.
	assertEquals("GetSiblings_CommandNotFound", answer.getStatus());
	assertFalse(CommonSupport.isWaitingCursorShown());
    }
}
