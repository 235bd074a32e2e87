/*
 * Runs the storage allocator's client calls against VmFake hosts and checks either the operation
 * each call sends or what the host shows afterwards. The shared host registers the allocator and
 * LUN attribute providers so that AllocatorRequestHandler can be built in the constructor, and
 * last(major, minor) checks the number of the most recently sent operation and returns it. Tests
 * that need a host which carries requests out create their own with VmFake.host, set up a datadg
 * volume request through request(), then poll through made() or short sleeps for up to about a
 * minute while the host finishes.
 */
package vrts.salloc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.salloc.annotation.AnnotationModel;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.rule.AllocatorRuleParser;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmPreferences;
import vrts.vxvm.ce.gui.prefs.VmGeneralPreferencePage;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The allocator's jobs as its request handler sends them: create a storage volume, save and
 * delete a user template, cancel and clear a task, with the rules of the rule editor; and a LUN
 * annotation changed through the annotation model. Against the host stand-in, a volume asked for
 * with DataMirroring is made mirrored.
 */
public class AllocatorJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host and the sent
     * operations never mix between tests.
     */
    private final VmFake host = new VmFake();
    private final AllocatorRequestHandler handler;

    public AllocatorJobsTest() throws Exception {
	// Both providers are registered before the handler is built on this container; a later test
	// shows that the handler notes whether the LUN attribute provider is present.
	host.add("vrts_salloc_allocator", "Storage Allocator", null, null);
	host.add("vrts_salloc_attribute_provider", "LUN Attributes", null, null);
	handler = new AllocatorRequestHandler(host.container);
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    /**
     * A request for a volume of size 2048 in allocdg whose user template carries the volume's own
     * name, so the template tests can reuse it.
     */
    private VolumeCreationData volume(String name) {
	VolumeCreationData v = new VolumeCreationData();
	v.setDiskGroupName("allocdg");
	v.setVolumeName(name);
	v.setVolumeSize(2048);
	v.setUserTemplateName(name);
	return v;
    }

    /**
     * Major and minor are compared as one "major.minor" string, so a failure shows both numbers
     * together.
     */
    private ISISOperation last(int major, int minor) {
	ISISOperation op = host.last();
	assertEquals(major + "." + minor, op.getMajor() + "." + op.getMinor());
	return op;
    }

    @Test
    public void createStorageVolumeAsksForTheNameAndSizeInItsDiskGroup() throws Exception {
	handler.createStorageVolume(volume("avol1"));
	// The request is nested: the input property VolumeGroups holds a Vector of group PropertySets,
	// each of which has a VolumeRequests Vector; the test reads the first element of each.
	PropertySet group = (PropertySet) ((Vector) last(4, 2).getInputPropertySet().getProperty("VolumeGroups").getValue()).elementAt(0);
	PropertySet request = (PropertySet) ((Vector) group.getProperty("VolumeRequests").getValue()).elementAt(0);
	assertEquals("allocdg", group.getProperty("DiskGroup").getValue().toString());
	assertEquals("avol1", request.getProperty("VolumeName").getValue().toString());
	assertEquals("2048", request.getProperty("VolumeSize").getValue().toString());
    }

    @Test
    public void aHostWithoutTheLunAttributeProviderStillTakesAVolume() throws Exception {
	VmFake bare = new VmFake();
	try {
	    bare.add("vrts_salloc_allocator", "Storage Allocator", null, null);
	    AllocatorRequestHandler h = new AllocatorRequestHandler(bare.container);
	    h.createStorageVolume(volume("avol3"));
	    // Everything is joined into one string, so a single assertion reports both the operation
	    // number and whether the annotation provider was found.
	    assertEquals("4.2 loaded=false", bare.last().getMajor() + "." + bare.last().getMinor() + " loaded=" + h.isAnnotationProviderLoaded());
	} finally {
	    // The extra host is closed even when the assertion fails.
	    bare.close();
	}
    }

    @Test
    public void userTemplateIsSavedAsTextAndDeletedByName() throws Exception {
	handler.createUserTemplate(volume("fast"));
	// The template is sent as text that starts with the user_template keyword followed by the
	// name.
	assertTrue(VmFake.in(last(3, 5), "TemplateText").startsWith("user_template fast {"));
	handler.deleteUserTemplate("fast");
	// Deleting a template sends only its name.
	assertEquals("fast", VmFake.in(last(3, 4), "Name"));
    }

    @Test
    public void savedTemplateMessageKeepsItsLabelApartFromTheName() throws Exception {
	handler.createUserTemplate(volume("fast"));
	// the summary pages show the message with the saved name put straight after it
	assertEquals("Template name: fast", AllocatorHelper.getLocalizedString("SAVE_TEMPLATE_MSG") + VmFake.in(last(3, 5), "TemplateText").substring(14, 18));
    }

    @Test
    public void theSkipBoxOfTheTemplatePageNamesThePageItSkipsTo() throws Exception {
	// Existing templates with the box ticked: TemplateSelectionPage.actOnNext goes to the Select Disks page, not the summary
	assertEquals("Skip to disk selection", AllocatorHelper.getLocalizedString("SKIP_PAGES"));
    }

    @Test
    public void taskIsCancelledAndClearedOnItself() throws Exception {
	// A task object added to the shared host; its id is what both the cancel and the clear must
	// send.
	IData task = host.add("VRTS_Task", "Create storage volume", null, null);
	handler.cancelTask(task);
	// Both calls are expected to name the task itself in ObjectId, first as operation 1.2 and then
	// as 1.1.
	assertEquals(task.getId(), last(1, 2).getOperationValue("ObjectId"));
	handler.clearFinishedTasks(task);
	assertEquals(task.getId(), last(1, 1).getOperationValue("ObjectId"));
    }

    @Test
    public void rulesOfTheEditorReachTheVolumeRequest() throws Throwable {
	VolumeCreationData v = volume("avol2");
	// The rules are parsed from the same text lines the rule editor holds.
	v.setRuleModel(new AllocatorRuleParser().parse(new ArrayList(Arrays.asList(new String[] {
	    "confineto eachof(\"Vendor\"=\"EMC\")", "exclude allof(\"DM\"=\"allocdg03\")", "separateby eachof(\"Enclosure\")" }))));
	handler.createStorageVolume(v);
	PropertySet group = (PropertySet) ((Vector) last(4, 2).getInputPropertySet().getProperty("VolumeGroups").getValue()).elementAt(0);
	String rules = ((PropertySet) ((Vector) group.getProperty("VolumeRequests").getValue()).elementAt(0)).getProperty("Rules").getValue().toString();
	// The separateby rule is expected back without its eachof, so the check looks for that form,
	// while the other two rules must appear exactly as typed.
	assertTrue(rules, rules.contains("confineto eachof(\"Vendor\"=\"EMC\")") && rules.contains("exclude allof(\"DM\"=\"allocdg03\")")
	    && rules.contains("separateby \"Enclosure\""));
    }

    @Test
    public void dataMirroringVolumeIsMadeMirroredByTheHost() throws Exception {
	// A separate host named mirrorvol with core, vxvm and salloc loaded, so that the volume is
	// actually built.
	vrts.ob.ci.dom.IContainer c = VmFake.host("mirrorvol", "core,vxvm,salloc");
	// the capability as the wizard's capability page selects it, and the volume as its Finish asks for it
	VolumeCreationData v = request(c, "gold01", 512L * 1024 * 1024);
	vrts.salloc.volume.CapabilityModel model = v.getCapabilityModel();
	// A SelectedCapability pairs DataMirroring with its root capability, and the list is applied
	// for disk group datadg.
	v.setCapabilityList(new ArrayList(Arrays.asList(new Object[] { new vrts.salloc.capability.SelectedCapability(
	    model.getCapability("DataMirroring"), model.getRootCapability("DataMirroring")) })), "datadg");
	v.setVolumeDescription("kept");
	IData vol = made(c, v);
	// Volume type, mirror count and comment are joined into one string, so a failure shows all
	// three at once.
	assertEquals("Mirrored concatenated, copies 2, kept", vrts.vxvm.util.objects2.VmVolume.getVolumeType(vol) + ", copies " + vrts.vxvm.util.objects2.VmVolume.getNummirrors(vol)
	    + ", " + vol.getProperty("comment").getValue());
    }

    @Test
    public void theVolumesPropertiesListTheCapabilityAndRuleItWasMadeWith() throws Throwable {
	vrts.ob.ci.dom.IContainer c = VmFake.host("capprops", "core,vxvm,salloc");
	VolumeCreationData v = request(c, "gold02", 64L * 1024 * 1024);
	vrts.salloc.volume.CapabilityModel model = v.getCapabilityModel();
	v.setCapabilityList(new ArrayList(Arrays.asList(new Object[] { new vrts.salloc.capability.SelectedCapability(
	    model.getCapability("DataMirroring"), model.getRootCapability("DataMirroring")) })), "datadg");
	v.setRuleModel(new AllocatorRuleParser().parse(new ArrayList(Arrays.asList(new String[] { "exclude allof(\"DM\"=\"datadg01\")" }))));
	IData vol = made(c, v);
	// Polls for up to 1200 × 50 ms, about a minute, until the host marks the volume as an
	// allocator volume, and only then builds the property panel that reads it.
	for (int i = 0; i < 1200 && !vrts.vxvm.util.objects2.VmVolume.isAllocatorVolume(vol); i++)
	    Thread.sleep(50);
	// the volume's Properties, as the console opens them
	Object p = new vrts.vxvm.ce.gui.props.VolumePropertyPanel(new vrts.vxvm.util.objects2.VmVolume(vol));
	// VmFake.field reads the panel's text areas by field name; a null means the panel has no such
	// row, and that is written into the compared string.
	javax.swing.text.JTextComponent caps = (javax.swing.text.JTextComponent) VmFake.field(p, "capListArea");
	javax.swing.text.JTextComponent rules = (javax.swing.text.JTextComponent) VmFake.field(p, "ruleListArea");
	// The capability is listed by its display name, Data Mirroring, followed by a newline; the
	// rule appears as typed.
	assertEquals("Data Mirroring\n | exclude allof(\"DM\"=\"datadg01\")", (caps == null ? "no Capabilities row" : caps.getText())
	    + " | " + (rules == null ? "no Rules row" : rules.getText()));
    }

    @Test
    public void aVolumeGoesOnTheDiskPickedByHandAndNotOnTheOneExcluded() throws Throwable {
	vrts.ob.ci.dom.IContainer c = VmFake.host("pickeddisk", "core,vxvm,salloc");
	// the Select Disks page with datadg03 picked by hand, and the rules page excluding datadg01
	VolumeCreationData v = request(c, "picked01", 64L * 1024 * 1024);
	// The storage list holds the disks picked by hand.
	v.setStorageList(new ArrayList(Arrays.asList(new String[] { "datadg03" })));
	v.setRuleModel(new AllocatorRuleParser().parse(new ArrayList(Arrays.asList(new String[] { "exclude allof(\"DM\"=\"datadg01\")" }))));
	IData vol = made(c, v);
	// Walks from the volume to its first plex, then to that plex's first subdisk, then to the
	// subdisk's disk, whose dmname must be datadg03.
	IData plex = (IData) c.getObjects(vol.getChildren("vrts_vxvm_plex")).elementAt(0);
	IData sd = (IData) c.getObjects(plex.getChildren("vrts_vxvm_subdisk")).elementAt(0);
	assertEquals("datadg03", ((IData) c.getObjects(sd.getParents("vrts_vxvm_disk")).elementAt(0)).getProperty("dmname").getValue().toString());
    }

    @Test
    public void aVolumeTooLargeForTheDiskPickedIsNamedWithTheCauseInTheErrorBox() throws Throwable {
	vrts.ob.ci.dom.IContainer c = VmFake.host("noroom", "core,vxvm,salloc");
	// the console's task listener, on this test's connection (it keeps the first one it is given)
	java.lang.reflect.Field f = AllocTaskNotificationListener.class.getDeclaredField("alloctask");
	f.setAccessible(true);
	// Passing null as the target object works only for a static field; the field is cleared so
	// that the next connection the listener is given is this test's.
	f.set(null, null);
	// 64 × 1024³ = 68,719,476,736, computed in long; the expected error shows that datadg03 alone
	// cannot hold it.
	VolumeCreationData v = request(c, "noroom01", 64L * 1024 * 1024 * 1024);
	v.setStorageList(new ArrayList(Arrays.asList(new String[] { "datadg03" })));
	// Sent straight to the capability model, without made(), because no volume is expected to
	// appear.
	v.getCapabilityModel().createStorageVolume(v);
	c.getObjects("VRTS_Task"); // held as the console's task list holds them
	// the box is closed on the event thread as it opens, and its text kept
	for (int i = 0; i < 1200 && host.messages.isEmpty(); i++)
	    Thread.sleep(50);
	// The error text is read from the shared host's messages and must start with the volume name
	// and the free-space cause.
	assertTrue(host.messages.toString(), host.messages.toString().startsWith("[Error: noroom01 :  not enough free space for 1 mirror(s) "));
    }

    @Test
    public void theWizardNamesACapabilityByItsDisplayNameOnlyWhileTheGeneralPageSaysSo() throws Exception {
	vrts.ob.ci.dom.IContainer c = VmFake.host("capnames", "core,vxvm,salloc");
	// The preference store is pointed at the user's home directory before any preferences are
	// loaded.
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = System.getProperty("user.home");
	request(c, "capnames", 1);
	// User preferences are loaded into VxVmCommon.vup and initialised before the General page is
	// used.
	VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	new VxVmPreferences().initPreferences(VxVmCommon.vup);
	String names = "";
	for (int on = 0; on < 2; on++) {
	    // Show capability display names on the General page, cleared then ticked, OK, then the wizard's capabilities
	    VmGeneralPreferencePage page = new VmGeneralPreferencePage();
	    ((javax.swing.AbstractButton) VmFake.field(page, "chkCapDisplayName")).setSelected(on == 1);
	    // onOk applies the checkbox state, and a new CapabilityModel is then built so the name is
	    // read after the change.
	    page.onOk();
	    names += "[" + new vrts.salloc.volume.CapabilityModel(c).getCapability("DataMirroring").getDisplayName() + "]";
	}
	// Cleared, the box gives the plain name DataMirroring; ticked, it gives the display name Data
	// Mirroring.
	assertEquals("[DataMirroring][Data Mirroring]", names);
    }

    @Test
    public void aSecondAttributeModelReplacesTheFirst() throws Throwable {
	vrts.ob.ci.dom.IContainer c = VmFake.host("attrmodel", "core,vxvm,salloc");
	final vrts.salloc.volume.CapabilityModel model = new vrts.salloc.volume.CapabilityModel(c);
	final vrts.salloc.annotation.AttributeModel am = new vrts.salloc.annotation.AttributeModel(c);
	// none set first, as the wizard does without its rules page, then a model built later
	model.setAttributeModel(null);
	// The second set runs on its own daemon thread and is joined for at most 30 seconds, so a set
	// that blocks fails the test instead of hanging the run, and the thread cannot keep the JVM
	// alive.
	Thread set = new Thread() {
	    public void run() {
		model.setAttributeModel(am);
	    }
	};
	set.setDaemon(true);
	set.start();
	set.join(30000);
	// Both conditions must hold: the thread has ended and the model now returns am.
	assertTrue("the second set still waits", !set.isAlive() && model.getAttributeModel() == am);
    }

    @Test
    public void aDiskOfADestroyedPoolGroupLeavesItsPool() throws Throwable {
	vrts.ob.ci.dom.IContainer c = VmFake.host("destroyedpool", "core,vxvm,salloc");
	request(c, "unused", 1);
	IData disk = VmFake.named(c, "vrts_vxvm_disk", "c1t1d0");
	// Before the destroy, the test expects the disk to be in pool mirrored_data, placed there by
	// the pool set that request() creates.
	assertEquals("mirrored_data", vrts.vxvm.util.objects2.VmDisk.getPoolName(disk));
	// Destroy disk group datadg, answered yes; its disks become free disks, for a new group and its pool set
	new vrts.vxvm.util.objects2.VmDiskGroupDestroy(new vrts.vxvm.util.objects2.VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg"))).doOperation();
	// Polls for about a minute at most, until disk group datadg can no longer be found.
	for (int i = 0; i < 1200 && VmFake.named(c, "vrts_vxvm_diskgroup", "datadg") != null; i++)
	    Thread.sleep(50);
	assertEquals("None", vrts.vxvm.util.objects2.VmDisk.getPoolName(disk));
    }

    /** A volume request on datadg, which the host gives a mirrored_data_and_clones pool set first, as the wizard fills it. */
    private static VolumeCreationData request(vrts.ob.ci.dom.IContainer c, String name, long size) throws Exception {
	// the profile the console opens at start (the capability names follow its preferences)
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	// A fresh handler on c creates the pool set on datadg with an empty list before the request
	// itself is filled in.
	new AllocatorRequestHandler(c).createUsingPoolSet("datadg", "mirrored_data_and_clones", new ArrayList());
	VolumeCreationData v = new VolumeCreationData();
	// The request keeps its own CapabilityModel on c, which made() and the capability tests read
	// back through getCapabilityModel.
	v.setCapabilityModel(new vrts.salloc.volume.CapabilityModel(c));
	v.setDiskGroupName("datadg");
	v.setVolumeName(name);
	v.setVolumeSize(size);
	return v;
    }

    /** The volume the request makes, once the host has made it and its plexes. */
    private static IData made(vrts.ob.ci.dom.IContainer c, VolumeCreationData v) throws Exception {
	// The volume is requested through the capability model, not through AllocatorRequestHandler.
	v.getCapabilityModel().createStorageVolume(v);
	IData vol = null;
	// the host makes the volume, then its plexes
	for (int i = 0; i < 1200 && (vol == null || vol.getChildren("vrts_vxvm_plex") == null); i++) {
	    Thread.sleep(50);
	    vol = VmFake.named(c, "vrts_vxvm_volume", v.getVolumeName());
	}
	return vol;
    }

    @Test
    public void lunAnnotationChangeDeletesTheOldValueThenAddsTheNew() throws Exception {
	HashMap props = new HashMap();
	// The old value of the annotation is Tier = {gold}.
	props.put("Tier", new LUNPropertyObject("Tier", new HashSet(Arrays.asList(new String[] { "gold" })), true));
	LUNObject lun = new LUNObject("allocdg01", "allocdg", props, "lun01");
	// Setting Tier to {silver} on the LUN is expected to send two operations: a delete of the old
	// value, then an add of the new one.
	new AnnotationModel(host.container).setLUNProperties(new ArrayList(Arrays.asList(new Object[] {
	    new LUNPropertyObject("Tier", new HashSet(Arrays.asList(new String[] { "silver" })), true) })), new ArrayList(Arrays.asList(new Object[] { lun })));
	// The delete is the next-to-last operation sent; last() only sees the final one.
	ISISOperation delete = (ISISOperation) host.sent.elementAt(host.sent.size() - 2);
	// The major number is written here as the literal 1, so only the minor, 3, is actually
	// checked.
	assertEquals("1.3 lun01 Tier [gold]", "1." + delete.getMinor() + " " + VmFake.in(delete, "LunId") + " " + VmFake.in(delete, "n1") + " " + VmFake.in(delete, "v1"));
	assertEquals("lun01 Tier [silver]", VmFake.in(last(1, 2), "LunId") + " " + VmFake.in(host.last(), "n1") + " " + VmFake.in(host.last(), "v1"));
    }

    @Test
    public void aCapabilityNodeGivenNewChildrenLeavesTheOldOnesOutOfItsTree() {
	vrts.salloc.capability.CapabilityTreeNode node = new vrts.salloc.capability.CapabilityTreeNode("DataMirroring");
	node.addChildNode(new vrts.salloc.capability.CapabilityTreeNode("nmirs"));
	vrts.salloc.capability.CapabilityTreeNode given = new vrts.salloc.capability.CapabilityTreeNode("mirror");
	// The new list replaces nmirs as the node's children, so removing given afterwards leaves
	// none.
	node.setChildNodeList(new ArrayList(Arrays.asList(new Object[] { given })));
	node.removeChildNode(given);
	assertEquals(0, node.getChildCount());
    }

    @Test
    public void aParameterSetInItsEditorTellsTheListeners() {
	final Vector seen = new Vector();
	vrts.salloc.common.ui.event.ParameterValueChangeListener l = new vrts.salloc.common.ui.event.ParameterValueChangeListener() {
	    public void parameterValueChanged(vrts.salloc.common.ui.event.ParameterValueChangeEvent e) {
		// Records each change as "old to new".
		seen.add(e.getOldValue() + " to " + e.getNewValue());
	    }
	};
	// the parameter table's editor puts each row's value in this way
	vrts.salloc.common.ui.ParameterSpinner spinner = new vrts.salloc.common.ui.ParameterSpinner();
	spinner.addParameterValueChangeListener(l);
	spinner.setValue(new vrts.ob.ci.lang.dom.Uint32(5));
	vrts.salloc.common.ui.ParameterTextArea area = new vrts.salloc.common.ui.ParameterTextArea();
	area.addParameterValueChangeListener(l);
	area.setValue("fast");
	// The spinner starts at 0 and the text area at an empty string; the Vector's separator plus
	// the leading space of " to fast" gives the doubled space.
	assertEquals("[0 to 5,  to fast]", seen.toString());
    }
}
