package vrts.migcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

import host.Operation;
import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.FsDesk;

/**
 * A migration rule's directories against the host stand-in's migration configuration: the
 * directory chooser lists what the host has under the file system, and the rule dialog takes a
 * directory the host knows and refuses one it does not.
 */
public class MigRulesDirsTest {
	private final FsDesk desk = new FsDesk();
	private final IData cfg;

	public MigRulesDirsTest() throws Exception {
		cfg = desk.host.data(desk.host.get("migcfg:config").id);
		MigPolicy.idobj = cfg;
		MigPolicy.setComponentVolumes(MigCfgAction.FindComponentVolumes(desk.host.data(desk.host.get("fs:data1").id)));
	}

	@After
	public void close() throws Exception {
		desk.close();
	}

	@Test
	public void directoryChooserListsTheFileSystemsDirectories() throws Exception {
		DirPanel panel = new DirPanel("/data1");
		assertEquals(MigCfgCommon.GETDIRECTORIES, ((Operation)desk.host.sent.lastElement()).minor);
		TreeNode root = (TreeNode)panel.dirtree.getModel().getRoot();
		Vector names = new Vector();
		for (int i = 0; i < root.getChildCount(); i++)
			names.add(root.getChildAt(i).toString());
		assertTrue(names.toString(), names.toString().indexOf("projects") >= 0 && names.toString().indexOf("archive") >= 0);
		assertFalse(names.toString(), names.toString().indexOf("bin") >= 0);
	}

	@Test
	public void ruleTakesAKnownDirectoryAndRefusesAnUnknownOne() throws Exception {
		Vector src = new Vector(), dest = new Vector();
		src.add(new Long(0));
		dest.add(new Long(1));
		MigRule rule = new MigRule(cfg, "/data1", "tiering", "old", src, dest);
		RulesPanel panel = new RulesPanel(rule);
		MigPolicy policy = new MigPolicy("/data1", "tiering");
		policy.rules = new MigRule[0];
		panel.dirtextfield.setText("/data1/nowhere");
		assertFalse(panel.UpdateValues(policy));
		assertEquals(MigCfgCommon.DIREXISTS, ((Operation)desk.host.sent.lastElement()).minor);
		assertEquals(1, desk.vm.messages.size());
		panel.dirtextfield.setText("/data1/archive");
		assertTrue(panel.UpdateValues(policy));
		assertEquals("/data1/archive", rule.dirpath);
	}
}
