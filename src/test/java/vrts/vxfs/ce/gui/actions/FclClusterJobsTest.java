/*
 * Runs the file change log and cluster mount actions from a file system's menu through FsDesk
 * against the seeded host model. Each test checks the minor code of the last operation sent and
 * the file system's properties afterwards. Actions with no dialog go through desk.run with a null
 * window class, which returns once an operation is sent. Cluster tests first set status bit 0x8
 * through cluster(). A fresh desk is made per test and closed after it.
 */
package vrts.vxfs.ce.gui.actions;

import static org.junit.Assert.assertEquals;

import java.awt.Window;


import org.junit.After;
import org.junit.Test;

import host.Operation;
import host.Reply;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.vxfs.ce.FsDesk;
import vrts.vxfs.ce.gui.dialogs.FCLTuneDialog;
import vrts.vxfs.ce.gui.dialogs.SetPolicyNodesDialog;
import vrts.vxfs.ce.gui.dialogs.SetPrimaryDialog;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The file change log (behind its licence check) and cluster mount jobs (behind the cluster
 * licence check) of a file system's menu, against the host stand-in.
 */
public class FclClusterJobsTest {
	/**
	 * A new desk per test instance, so every test starts from the seeded model with empty answers
	 * and messages.
	 */
	private final FsDesk desk = new FsDesk();

	public FclClusterJobsTest() throws Exception {
	}

	@After
	public void close() throws Exception {
		desk.close();
	}

	private Operation last() {
		// The newest operation sent; throws if none was.
		return (Operation)desk.host.sent.lastElement();
	}

	/** fs:data1 mounted as a cluster file system (status bit 0x8), or fs:app as an unmounted one. */
	private void cluster(String name) throws Exception {
		// ORs 8 into the current status so the other bits stay, e.g. a status of 0x6 becomes 0xE.
		desk.host.model.setProperties(desk.host.get(name), new Reply().put(3, "status", new Uint32(desk.num(name, "status") | 8)));
	}

	@Test
	public void fclEnableSyncDisableRemove() throws Exception {
		// The log moves through fcl_state 1 after enable (501), 2 after disable (502) and 0 after
		// remove (504); sync (503) leaves the state and returns result 0.
		desk.run(new FCLEnableAction(desk.fs("fs:data1")), null);
		assertEquals(501, last().minor);
		assertEquals(1, desk.num("fs:data1", "fcl_state"));
		desk.run(new FCLSyncAction(desk.fs("fs:data1")), null);
		assertEquals(503, last().minor);
		assertEquals(0, last().result);
		desk.run(new FCLDisableAction(desk.fs("fs:data1")), null);
		assertEquals(502, last().minor);
		assertEquals(2, desk.num("fs:data1", "fcl_state"));
		desk.run(new FCLRemoveAction(desk.fs("fs:data1")), null);
		assertEquals(504, last().minor);
		assertEquals(0, desk.num("fs:data1", "fcl_state"));
	}

	@Test
	public void fclTuneSendsTheTypedTimes() throws Exception {
		Window w = desk.run(new FCLTuneAction(desk.fs("fs:data1")), FCLTuneDialog.class);
		// The keep time is typed through VmFake.type, and the host stores the same number as
		// fcl_keeptime.
		VmFake.type(w, "txtKeepTime", "7200");
		FsDesk.press(w, "OK");
		assertEquals(505, last().minor);
		assertEquals(7200, desk.num("fs:data1", "fcl_keeptime"));
	}

	@Test
	public void setPolicyNodesThenClearThePolicy() throws Exception {
		// The node policy dialog is for cluster file systems, so the cluster bit is set first.
		cluster("fs:data1");
		Window w = desk.run(new SetPolicyNodesAction(desk.fs("fs:data1")), SetPolicyNodesDialog.class);
		List2ListPanel nodes = (List2ListPanel)VmFake.field(w, "lstNodes");
		// Moves every offered node to the policy side; the expected policy_nodes is the host's
		// name alone.
		FsDesk.change(nodes, "addList2Objects", nodes.getAllList1Objects());
		FsDesk.press(w, "OK");
		assertEquals(507, last().minor);
		assertEquals(desk.host.server.hostName(), desk.host.get("fs:data1").text("policy_nodes"));
		// Clearing sends the same minor 507 with an empty node list.
		desk.run(new ClearPolicyAction(desk.fs("fs:data1")), null);
		assertEquals(507, last().minor);
		assertEquals("", desk.host.get("fs:data1").text("policy_nodes"));
	}

	/** Apply leaves the policy's nodes in the policy list, so the OK after it sends them again. */
	@Test
	public void okAfterApplyKeepsThePolicyNodes() throws Exception {
		cluster("fs:data1");
		// Seeds the policy with the host's name, so the dialog opens with that node already in the
		// policy list.
		desk.host.model.setProperties(desk.host.get("fs:data1"), new Reply().put(7, "policy_nodes", new vrts.ob.ci.lang.dom.UnicodeString(desk.host.server.hostName())));
		Window w = desk.run(new SetPolicyNodesAction(desk.fs("fs:data1")), SetPolicyNodesDialog.class);
		FsDesk.press(w, "Apply");
		FsDesk.press(w, "OK");
		assertEquals(desk.host.server.hostName(), desk.host.get("fs:data1").text("policy_nodes"));
	}

	@Test
	public void setPrimaryToTheNodeChosen() throws Exception {
		cluster("fs:data1");
		Window w = desk.run(new SetPrimaryAction(desk.fs("fs:data1")), SetPrimaryDialog.class);
		FsDesk.press(w, "OK");
		assertEquals(505, last().minor);
		// node_name is read with null as its default, so an operation sent without the field fails
		// the comparison.
		assertEquals(desk.host.server.hostName(), last().text("node_name", null));
		assertEquals(0, last().result);
	}

	@Test
	public void deleteClusterMountOfAnUnmountedFileSystem() throws Exception {
		// fs:app is unmounted in the seeded model, so this marks a cluster entry that is not
		// mounted.
		cluster("fs:app");
		desk.run(new DeleteClusterMountAction(desk.fs("fs:app")), null);
		assertEquals(506, last().minor);
		// Minor 506 drops the cluster mount, clearing bit 8.
		assertEquals(0, desk.num("fs:app", "status") & 8);
	}
}
