package vrts.migcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JList;

import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

import host.Operation;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.I18NUtility;
import vrts.vxfs.ce.FsDesk;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * A migration rule's directories against the host stand-in's migration configuration: the
 * directory chooser lists what the host has under the file system, and the rule dialog takes a
 * directory the host knows and refuses one it does not. The new-policy wizard, from the file
 * system's menu item, through its pages to the host. Analyze and Relocate, with the policy applied
 * before and without, end with the counts of the seeded files the rule selects; an exclude rule
 * keeps its files, and a relocation stopped halfway keeps the files it moved.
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

	@Test
	public void sizesOutOfOrderAndATooLargeSizeAreRefusedSayingWhatIsWrong() throws Exception {
		Vector src = new Vector(), dest = new Vector();
		src.add(new Long(0));
		dest.add(new Long(1));
		RulesPanel panel = new RulesPanel(new MigRule(cfg, "/data1", "tiering", "old", src, dest));
		MigPolicy policy = new MigPolicy("/data1", "tiering");
		policy.rules = new MigRule[0];
		panel.fsmalltext.setText("100"); // below Files larger than, 10000
		assertFalse(panel.UpdateValues(policy));
		panel.fsmalltext.setText("100000");
		panel.flargetext.setText("9999999999999999");
		assertFalse(panel.UpdateValues(policy));
		String shown = desk.vm.messages.toString();
		assertTrue(shown, shown.indexOf("The size of Files smaller than must be greater than the size of Files larger than.") > 0);
		assertTrue(shown, shown.indexOf("Enter a size in KB of at most 9007199254740991.") > 0);
	}

	/** The policy dialog of /data1, from the file system's menu item. */
	private Window policies() throws Exception {
		final MigCfgAction item = new MigCfgAction(desk.host.data(desk.host.get("fs:data1").id), false, null);
		return desk.run(new javax.swing.AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				item.actionPerformed(new ActionEvent(this, 0, (String)item.getValue(Action.NAME)));
			}
		}, MigpolicyDialog.class);
	}

	/** Presses Analyze or Relocate (all policies, the confirmation answered OK) and waits for the run to end: the progress window's counts. */
	private String run(Window dialog, String button) throws Exception {
		final AbstractButton b = (AbstractButton)VmFake.field(VmFake.field(dialog, "the_panel"), button);
		Progress progress = (Progress)desk.run(new javax.swing.AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				b.doClick();
			}
		}, Progress.class);
		for (int i = 0; i < 600 && !progress.doneprogress; i++)
			Thread.sleep(100);
		String counts = progress.the_panel.ltotal.getText() + ", " + progress.the_panel.lprocessed.getText();
		VmFake.press(progress, "cancelButton_Action"); // Close
		return counts;
	}

	@Test
	public void policyDialogClosesOnItsCancelButton() throws Exception {
		Window dialog = policies();
		FsDesk.press(dialog, MigCfgUtility.getLocalString("MIGCFG.CANCEL"));
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void analyzeAfterApplyCountsTheFilesTheRuleSelects() throws Exception {
		String fs = "/data1:/dev/vx/dsk/datadg/datavset"; // as Apply sends it
		Vector src = new Vector(), dest = new Vector();
		src.add(new Long(0));
		dest.add(new Long(1));
		assertTrue(MigPolicy.AddPolicy(fs, "aging"));
		assertTrue(MigRule.AddRule(cfg, fs, "aging", new MigRule(cfg, fs, "aging", "old", src, dest)));
		Window dialog = policies();
		assertEquals("Total files: 3, Files processed: 3", run(dialog, "anabutton"));
		// only the confirmation: the applied policy is sent again for the analysis and not refused
		assertEquals(1, desk.vm.messages.size());
		VmFake.press(dialog, "applycloseButton_Action");
		assertEquals(268435456L, desk.num("subfs:data1:vol01", "usage_in_bytes"));
	}

	@Test
	public void anExcludeRuleKeepsItsFilesAndAStoppedRelocationKeepsWhatItMoved() throws Exception {
		String fs = "/data1:/dev/vx/dsk/datadg/datavset";
		Vector src = new Vector(), dest = new Vector();
		src.add(new Long(0));
		dest.add(new Long(1));
		assertTrue(MigPolicy.InitAnalyze(fs));
		assertTrue(MigPolicy.AddPolicy(fs, "tiering"));
		assertTrue(MigRule.AddRule(cfg, fs, "tiering", new MigRule(cfg, fs, "tiering", "keep", "/data1/archive", "2019*", src, dest, 0, 0, -1, -1, -1, -1)));
		assertTrue(MigRule.AddRule(cfg, fs, "tiering", new MigRule(cfg, fs, "tiering", "old", src, dest)));
		Vector run = MigPolicy.StartAnalyze("/data1", true);
		String id = run.elementAt(0).toString(), in = run.elementAt(1).toString(), out = run.elementAt(2).toString();
		assertTrue(MigPolicy.AnalyzeStats(null, id, in, out, false, true).elementAt(1).toString().startsWith("vol01 vol03 0 0 0 2 "));
		// 2020.tar (64 MB) of the two that are not kept
		assertTrue(MigPolicy.AnalyzeStats(null, id, in, out, false, true).elementAt(1).toString().startsWith("vol01 vol03 0 67108864 1 2 "));
		assertEquals("[0]", MigPolicy.AnalyzeStats(null, id, in, out, true, true).toString());
		assertEquals(268435456L - 67108864L, desk.num("subfs:data1:vol01", "usage_in_bytes"));
	}

	/** A policy deleted, then the one listed after it modified: the rules list shows the modified policy's rules. */
	@Test
	public void aPolicyModifiedAfterADeletedOneShowsItsNewRules() throws Exception {
		String fs = "/data1:/dev/vx/dsk/datadg/datavset";
		Vector src = new Vector(), dest = new Vector();
		src.add(new Long(0));
		dest.add(new Long(1));
		assertTrue(MigPolicy.AddPolicy(fs, "aging"));
		assertTrue(MigPolicy.AddPolicy(fs, "tiering"));
		assertTrue(MigRule.AddRule(cfg, fs, "tiering", new MigRule(cfg, fs, "tiering", "old", src, dest)));
		final MigpolicyPanel panel = (MigpolicyPanel)VmFake.field(policies(), "the_panel");
		final MigPolicy changed = panel.policies[1].copyObject();
		changed.rules = new MigRule[] { changed.rules[0], new MigRule(cfg, fs, "tiering", "new", "/data1/archive", "*", src, dest, 1, 1, 10000, 1000000, 30, 30) };
		final Vector shown = new Vector();
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.plist.setSelectedValue("aging", false);
				panel.deletepolicybutton.doClick(); // answered yes
				panel.ValidValues(changed, true, null);
				for (int i = 0; i < panel.rlist.getModel().getSize(); i++)
					shown.add(panel.rlist.getModel().getElementAt(i));
			}
		});
		assertEquals("[old, new]", shown.toString());
	}

	/** Modify Policy opens the policy's wizard: its first page does not welcome to a new policy's wizard. */
	@Test
	public void modifyPolicyWizardDoesNotGreetANewPolicy() throws Exception {
		assertTrue(MigPolicy.AddPolicy("/data1:/dev/vx/dsk/datadg/datavset", "aging"));
		Object panel = VmFake.field(policies(), "the_panel");
		final JList list = (JList)VmFake.field(panel, "plist");
		final AbstractButton modify = (AbstractButton)VmFake.field(panel, "modifypolicybutton");
		Window wizard = desk.run(new javax.swing.AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				list.setSelectedIndex(0);
				modify.doClick();
			}
		}, MigrationChange.class);
		String welcome = (String)VmFake.field(((MigrationChange)wizard).getCurrentPage(), "title");
		FsDesk.press(wizard, I18NUtility.getLocalString("BTN.CANCEL"));
		assertFalse(welcome, welcome.indexOf("New") >= 0);
	}

	@Test
	public void newPolicyWizardRefusesAnEmptyNameThenItsPolicyIsRelocatedAndReachesTheHost() throws Exception {
		Window dialog = policies();
		final AbstractButton create = (AbstractButton)VmFake.field(VmFake.field(dialog, "the_panel"), "newpolicybutton");
		Window wizard = desk.run(new javax.swing.AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				create.doClick();
			}
		}, MigrationNew.class);
		String next = I18NUtility.getLocalString("BTN.NEXT");
		FsDesk.press(wizard, next);
		FsDesk.press(wizard, next);
		assertEquals(1, desk.vm.messages.size()); // no name
		assertEquals("Two", ((MigrationNew)wizard).getCurrentPageID());
		assertTrue(((MigrationNew)wizard).the_panel.propertyTable.getColumnModel().getColumn(0).getWidth() >= 75); // not the 15 px minimum
		VmFake.type(((MigrationNew)wizard).the_panel, "ftype_textfield", "tiering");
		FsDesk.press(wizard, next);
		FsDesk.press(wizard, I18NUtility.getLocalString("BTN.PREVIOUS"));
		assertEquals("Two", ((MigrationNew)wizard).getCurrentPageID());
		FsDesk.press(wizard, next);
		FsDesk.press(wizard, next);
		FsDesk.press(wizard, next);
		assertTrue(((MigrationNew)wizard).final_panel.jrd.getText().startsWith("Policy name: tiering\n\nRule: DefaultRule\n"));
		FsDesk.press(wizard, I18NUtility.getLocalString("BTN.FINISH"));
		assertFalse(wizard.isShowing());
		// relocated before Apply: the default rule moves the two archives and the manual (140 MB) from vol01 to vol03
		assertEquals("Total files: 3, Files processed: 3", run(dialog, "movebutton"));
		assertEquals(268435456L - 146800640L, desk.num("subfs:data1:vol01", "usage_in_bytes"));
		assertEquals(268435456L + 146800640L, desk.num("subfs:data1:vol03", "usage_in_bytes"));
		desk.host.sent.clear();
		VmFake.press(dialog, "applyButton_Action");
		boolean added = false;
		for (int i = 0; i < desk.host.sent.size(); i++) {
			Operation op = (Operation)desk.host.sent.elementAt(i);
			added |= op.minor == MigCfgCommon.ADDPOLICY && op.input.toString().indexOf("tiering") >= 0;
		}
		assertTrue(added);
	}
}
