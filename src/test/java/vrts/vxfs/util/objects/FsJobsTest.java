/*
 * Runs each file-system operation class against a FakeHost and inspects the ISISOperation it
 * sends: the minor number, the InterfaceId GUID and chosen input properties. The send helper sets
 * an empty reply on the host before calling doOperation, then takes the last operation the host
 * recorded. Operations target either the /data1 VxFileSystem built in the constructor or the
 * volume vol. The last test instead changes the shared props table after construction and reads
 * the change back through fs.
 */
package vrts.vxfs.util.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.objects.FakeHost;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Each file-system job as the console sends it: the operation classes' number, interface and the
 * parameters the host reads.
 */
public class FsJobsTest {
	/**
	 * Interface id shared by the create, mount, unmount, remount, check, defrag and capacity
	 * monitor operations below.
	 */
	private static final String CORE = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";

	private final FakeHost host = new FakeHost();
	/**
	 * Property table of the /data1 file system, kept as a field so a test can change
	 * mnttab_options after fs is built and see the change through fs.
	 */
	private final Hashtable props = new Hashtable();
	private final VxFileSystem fs;
	/**
	 * Volume with id 2; it is the target of create and quick log make, and the snapshot device.
	 */
	private final VISISObject vol = new VISISObject(host.add(FakeHost.id(2), "vrts_vxvm_volume", new Hashtable()));

	public FsJobsTest() throws Exception {
		props.put("mount_point", FakeHost.property("mount_point", new UnicodeString("/data1")));
		fs = new VxFileSystem(host.add(FakeHost.id(1), "vrts_fs_basic", props));
	}

	private ISISOperation send(VISISOperation op, String iface, int minor) throws Exception {
		// Anonymous response with result code 0 and an empty property set; it must be on the host
		// before doOperation runs, so the operation has a reply to read.
		OperationResponse r = new OperationResponse() {};
		r.setResult(new Uint32(0));
		r.setPropertySet(new PropertySet());
		host.reply = r;
		op.doOperation();
		// The operation just sent is the last one the host recorded; its minor and its InterfaceId
		// operation value are compared with the expected ones.
		ISISOperation s = (ISISOperation)host.sent.lastElement();
		assertEquals(minor, s.getMinor());
		assertEquals(new GUID(iface), s.getOperationValue("InterfaceId"));
		return s;
	}

	private static String in(ISISOperation s, String key) {
		// Reads an input property as text, so numbers and booleans compare as strings such as "3"
		// or "true".
		return s.getInputPropertySet().getProperty(key).getValue().toString();
	}

	@Test
	public void createFileSystem() throws Exception {
		VxFileSystemCreate op = new VxFileSystemCreate(vol);
		op.setType("vxfs");
		op.setBlock_device("/dev/vx/dsk/datadg/vol01");
		op.setMount_point("/data2");
		op.setMount_also(true);
		ISISOperation s = send(op, CORE, 502);
		assertEquals("vxfs", in(s, "fs_type"));
		assertEquals("/dev/vx/dsk/datadg/vol01", in(s, "block_device"));
		// A boolean set true goes out as the text "true".
		assertEquals("true", in(s, "mount_also"));
	}

	@Test
	public void mountUnmountRemountCheckDefrag() throws Exception {
		VxFileSystemMount mount = new VxFileSystemMount(fs);
		mount.setMount_point("/data1");
		assertEquals("/data1", in(send(mount, CORE, 504), "mount_point"));
		VxFileSystemUnmount umount = new VxFileSystemUnmount(fs);
		umount.setForce_unmount(true);
		assertEquals("true", in(send(umount, CORE, 505), "force_unmount"));
		VxFileSystemRemount remount = new VxFileSystemRemount(fs);
		remount.setSpecificMountOptions("ro");
		assertEquals("ro", in(send(remount, CORE, 509), "specific_mount_options"));
		VxFileSystemCheck check = new VxFileSystemCheck(fs);
		check.setRaw_device("/dev/vx/rdsk/datadg/vol01");
		assertEquals("/dev/vx/rdsk/datadg/vol01", in(send(check, CORE, 506), "raw_device"));
		VxFileSystemDefrag defrag = new VxFileSystemDefrag(fs);
		defrag.setNo_of_passes(3);
		assertEquals("3", in(send(defrag, CORE, 508), "no_of_passes"));
	}

	@Test
	public void convertAndRemoveFileSystem() throws Exception {
		// Convert sends minor 501 under its own interface; no input property is checked.
		send(new VxFileSystemConvert(fs), "{03fbe934-1dd2-11b2-b7ad-080020b057b0}", 501);
		VxFstabDeleteEntry remove = new VxFstabDeleteEntry(fs);
		remove.setMount_point("/data1");
		// The fstab delete also uses minor 504, the same as mount under CORE, so a minor alone
		// does not identify an operation without its interface.
		assertEquals("/data1", in(send(remove, "{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}", 504), "mount_point"));
	}

	@Test
	public void checkpointsAndQuota() throws Exception {
		String set = "{3905808a-1dd2-11b2-a4dd-080020b057b0}";
		VxCheckPointCreate create = new VxCheckPointCreate(fs);
		create.setChkpt_name("ckpt2");
		assertEquals("ckpt2", in(send(create, set, 501), "chkpt_name"));
		VxCheckPointRemove remove = new VxCheckPointRemove(fs);
		remove.setChkpt_name("ckpt2");
		assertEquals("ckpt2", in(send(remove, set, 502), "chkpt_name"));
		// Set and disable quota are sent without parameters; only their minors 505 and 506 are
		// checked.
		send(new VxCheckPointSetQuota(fs), set, 505);
		send(new VxCheckPointDisableQuota(fs), set, 506);
	}

	@Test
	public void snapshot() throws Exception {
		VxFileSystemSnapshot op = new VxFileSystemSnapshot(fs);
		// The device is given as the volume object; the sent device_objid is its id,
		// FakeHost.id(2). snap_size is compared as a Uint64 value rather than text.
		op.seDevice_objid(vol);
		op.setSnap_size(2048);
		ISISOperation s = send(op, "{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}", 501);
		assertEquals(FakeHost.id(2), s.getInputPropertySet().getProperty("device_objid").getValue());
		assertEquals(new Uint64(2048), s.getInputPropertySet().getProperty("snap_size").getValue());
	}

	@Test
	public void fileChangeLog() throws Exception {
		String set = "{624b4622-1dd2-11b2-95fd-080020b057b0}";
		send(new VxFileSystemFCLEnable(fs), set, 501);
		VxFileSystemFCLTune tune = new VxFileSystemFCLTune(fs);
		tune.setFcl_keeptime(3600);
		// keeptime 3600 travels as the text "3600" under fcl_keeptime.
		assertEquals("3600", in(send(tune, set, 505), "fcl_keeptime"));
	}

	@Test
	public void clusterPolicyPrimaryAndDelete() throws Exception {
		String k = "{703c2856-1dd2-11b2-a4dd-080020b057b0}";
		VxFileSystemSetPolicy policy = new VxFileSystemSetPolicy(fs);
		Vector nodes = new Vector();
		nodes.add("node1");
		policy.setPolicy_node_names(nodes);
		// policy_node_names arrives as a Vector, whose first element reads "node1".
		assertEquals("node1", ((Vector)send(policy, k, 507).getInputPropertySet().getProperty("policy_node_names").getValue()).elementAt(0).toString());
		VxFileSystemSetPrimary primary = new VxFileSystemSetPrimary(fs);
		primary.setNode_name("node1");
		assertEquals("node1", in(send(primary, k, 505), "node_name"));
		send(new VxFileSystemDeleteClusterMount(fs), k, 506);
	}

	@Test
	public void multiVolumeAddRemoveEncapsulate() throws Exception {
		// Multi-volume interface: add is minor 504, remove 502, encapsulate 505.
		String m = "{fd4b4452-1dd1-11b2-b481-080020e65ad2}";
		VxFileSystemAddFSVol add = new VxFileSystemAddFSVol(fs);
		add.setMds_volume("vol03");
		assertEquals("vol03", in(send(add, m, 504), "mds_volume"));
		VxFileSystemRemoveFSVol remove = new VxFileSystemRemoveFSVol(fs);
		remove.setMds_volume("vol02");
		assertEquals("vol02", in(send(remove, m, 502), "mds_volume"));
		VxFileSystemEncapVolume encap = new VxFileSystemEncapVolume(fs);
		encap.setFile_name("/data1/db");
		assertEquals("/data1/db", in(send(encap, m, 505), "file_name"));
	}

	@Test
	public void intentLogAndQuickLog() throws Exception {
		VxILogEnable ilog = new VxILogEnable(fs);
		ilog.setIntent_log_size(16384);
		assertEquals("16384", in(send(ilog, "{78f2d9ec-1dd2-11b2-bbf8-080020b057b0}", 501), "intent_log_size"));
		// Quick log make targets the volume while enable targets the file system; both share one
		// interface, with minors 501 and 505.
		send(new VxQLogMake(vol), "{103f7ee4-1dd2-11b2-a4dd-080020b057b0}", 501);
		send(new VxQLogEnable(fs), "{103f7ee4-1dd2-11b2-a4dd-080020b057b0}", 505);
	}

	@Test
	public void capacityMonitorOnAndOff() throws Exception {
		VxFileSystemSetCapacityMonitor on = new VxFileSystemSetCapacityMonitor(fs);
		on.setCapmon_threshold(80);
		// The setter's value goes out under capmon_threshold_percent; the constructor taking false
		// selects minor 512 instead of 511.
		assertEquals("80", in(send(on, CORE, 511), "capmon_threshold_percent"));
		send(new VxFileSystemSetCapacityMonitor(fs, false), CORE, 512);
	}

	@Test
	public void allocationPolicyNamesAreQuoted() throws Exception {
		String m = "{fd4b4452-1dd1-11b2-b481-080020e65ad2}";
		AssignAllocpFS assign = new AssignAllocpFS(fs);
		assign.setDataPolicyName("fast");
		// Policy names are sent wrapped in double quotes, fast becoming "fast", both as a single
		// value and inside the allocp_names vector.
		assertEquals("\"fast\"", in(send(assign, m, 508), "data_allocp_name"));
		DeleteAllocp delete = new DeleteAllocp(fs);
		ArrayList names = new ArrayList();
		names.add("fast");
		delete.setAllocpNames(names);
		Vector sent = (Vector)send(delete, m, 511).getInputPropertySet().getProperty("allocp_names").getValue();
		assertEquals("\"fast\"", sent.elementAt(0).toString());
	}

	@Test
	public void quickLogIsSeenInTheMountOptionsOnly() throws Exception {
		// "rw,qlogrmwait" contains qlog as a substring yet is not read as enabled, whereas
		// "qlog=vxlog1" is.
		props.put("mnttab_options", FakeHost.property("mnttab_options", new UnicodeString("rw,qlogrmwait")));
		assertFalse(fs.getQlogEnabled());
		props.put("mnttab_options", FakeHost.property("mnttab_options", new UnicodeString("rw,qlog=vxlog1")));
		assertTrue(fs.getQlogEnabled());
	}
}
