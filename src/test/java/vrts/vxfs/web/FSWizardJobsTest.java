/*
 * Drives the file-system wizards end to end against the in-process host model. Each test opens a
 * wizard through the schema's handler for a task id, sets Swing controls that it finds by name on
 * the pages, steps with next, and calls finish with an operation handler loaded by class name. The
 * assertions then read back the operations the host received in host.sent, their minor numbers and
 * inputs, and the model's properties after the handler ran. JUnit builds a new instance for each
 * test method, so each test starts with its own host, dbs and schema. The wizard field holds the
 * controller from the last open call, and finish and the page checks depend on it.
 */
package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import host.HostObject;
import host.Model;
import host.Operation;
import vrts.ob.common.wizard.IOperationHandler;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.IWizardPage;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.Environment;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * File-system wizards as the web console runs them: the schema gives the wizard handler for a
 * task id, the handler registers its pages, the user goes through them and Finish runs the task's
 * operation handler, whose operation reaches the host stand-in.
 */
public class FSWizardJobsTest {
	/**
	 * Each test instance gets its own seeded host, so model changes and entries in sent made by
	 * one test do not reach another.
	 */
	private final WebHost host = new WebHost();
	private final Environment env = new Environment(Locale.ENGLISH);
	/**
	 * This single-container list is the data source that both the wizard handler and the
	 * controller receive. The constructor fills it.
	 */
	private final Vector dbs = new Vector();
	private final FSSchemaHandler schema = new FSSchemaHandler();
	/**
	 * Assigned only by open. It must be set before finish or any wizard call is made.
	 */
	private WizardController wizard;

	/**
	 * Puts the host's container into dbs and initialises the schema before any test runs, because
	 * open asks the schema for its wizard handlers.
	 */
	public FSWizardJobsTest() throws Exception {
		dbs.add(host.container);
		schema.init();
	}

	/**
	 * Looks up the English resource text, so assertions match what pages render in the English
	 * Environment instead of hard-coding strings.
	 */
	private static String text(String key) {
		return FSSchemaHandler.getResource().getText(key, Locale.ENGLISH);
	}

	/** Opens the wizard of a task id on the named objects and shows its first page. */
	private IWizardPage open(String wizardId, String[] names) throws Exception {
		// The context holds the model ids of the chosen objects. An empty names array gives an
		// empty context, which the create-file-system test uses to make the wizard find volumes
		// itself.
		Vector context = new Vector();
		for (int i = 0; i < names.length; i++)
			context.add(host.get(names[i]).id);
		// The handler and the controller get the same dbs, context and environment.
		// updateWizardData must run after the controller exists because it works on that
		// controller, and start then returns the first page.
		IWizardHandler handler = schema.getWizardHandler(wizardId);
		handler.init(dbs, context, env);
		wizard = new WizardController(dbs, context, env);
		handler.updateWizardData(wizard);
		return wizard.start();
	}

	/**
	 * Loads the named class from the schema's task package by reflection and hands a new instance
	 * to the controller's finish. The returned result carries either an error or a response.
	 */
	private IOperationResult finish(String operationHandler) throws Exception {
		return wizard.finish((IOperationHandler)Class.forName("vrts.vxfs.web.schema.task." + operationHandler).newInstance());
	}

	/**
	 * Parses the model's status property as a long so tests can mask bits. For example, status &
	 * 0x2 goes from 0 to 0x2 once the mount wizard has run.
	 */
	private long status(String name) {
		return Long.parseLong(host.get(name).data.getProperty("status").getValue().toString());
	}

	@Test
	public void createFileSystemWizardOffersAFreeVolumeAndSummarisesTheChoice() throws Exception {
		// a volume that holds no file system yet
		HostObject vol02 = host.get("vxvm:vol:vol02");
		// Builds a volume vol09 that copies vol02's type, creator, interfaces and properties, so
		// the wizard treats it like any other volume.
		HostObject vol = new HostObject(HostObject.OBJECT, Model.idFor("vxvm:vol:vol09"), vol02.type);
		vol.creator = vol02.creator;
		vol.interfaces = vol02.interfaces;
		vol.data = (vrts.ob.ci.dom.PropertySet)vol02.data.clone();
		// The copied Name is dropped and replaced with vol09, so the new volume is listed under
		// its own name.
		vol.data.remove("Name");
		vol.data.insert(new vrts.ob.ci.dom.Property(7, 0L, "Name", new vrts.ob.ci.lang.dom.UnicodeString("vol09")));
		java.util.Vector parents = new java.util.Vector();	// its disk group and folder, not vol02's file system
		// Keeps only the parents whose type does not start with vrts_fs, so vol09 is linked to the
		// disk group and folder but to no file system, and counts as free.
		for (int i = 0; i < vol02.parents.size(); i++)
			if (!host.model.get((String)vol02.parents.elementAt(i)).type.startsWith("vrts_fs"))
				parents.addElement(vol02.parents.elementAt(i));
		host.model.create(vol, (String[])parents.toArray(new String[0]));

		// Opens with no object chosen, so the page must list candidate volumes on its own.
		IWizardPage page = open(FSSchemaHandler.CREATE_FS_OP_ID, new String[0]);
		assertEquals("CreateFsOption", page.getPageId());
		JComboBox volumes = (JComboBox)WebHost.control((java.awt.Container)page, "VolumeName");
		String offered = "";
		// Appends each offered item followed by a space. Two volumes therefore give the string
		// "vol09 vol06 ", and the order matters to the assertion.
		for (int i = 0; i < volumes.getItemCount(); i++)
			offered += volumes.getItemAt(i) + " ";
		assertEquals("vol09 vol06 ", offered); // the volume set datavset holds /data1
		volumes.setSelectedItem("vol09");
		assertEquals("vol09", volumes.getSelectedItem());
		assertEquals("FsSummary", wizard.next().getPageId());
		String summary = WebHost.render(wizard.getCurrentPage());
		// The summary must name vxfs, the file-system type being created.
		assertTrue(summary, summary.indexOf("vxfs") >= 0);
		// what Finish hands to the create operation: the volume object chosen
		java.util.HashMap chosen = (java.util.HashMap)wizard.getSessionData().get("CreateFsOption");
		// The session data, keyed by page id CreateFsOption, maps the control name VolumeName to
		// the volume object. That object's id must equal vol09's model id.
		assertEquals(vol.id, ((vrts.vxvm.util.objects2.VmObject)chosen.get("VolumeName")).getIData().getId().toString());
	}

	@Test
	public void createFileSystemWizardShowsTheHostsReasonOnItsResultPage() throws Exception {
		// Ticking ShowMountOption adds a mount page, so the first next lands on that page and only
		// the second one reaches FsSummary.
		IWizardPage page = open(FSSchemaHandler.CREATE_FS_OP_ID, new String[0]);
		((javax.swing.JCheckBox)WebHost.control((java.awt.Container)page, "ShowMountOption")).setSelected(true);
		page = wizard.next();
		((JTextField)WebHost.control((java.awt.Container)page, "MountPoint")).setText("/data1");
		assertEquals("FsSummary", wizard.next().getPageId());
		assertNotNull(finish("CreateFSOperationHandler").getError());
		String shown = WebHost.render(wizard.getCurrentPage());
		// The result page shows the failure text followed by the host's own message, so the reason
		// travels from the host's exception to the page.
		assertTrue(shown, shown.indexOf(text("WEB_RESULT_FAILED") + " /data1 is in use") >= 0);
	}

	@Test
	public void createCheckpointWizardCreatesTheNamedCheckpoint() throws Exception {
		IWizardPage page = open(FSSchemaHandler.CREATE_CHK_PT_OP_ID, new String[] { "fs:data1" });
		assertEquals("CreateChkPoint", page.getPageId());
		JTextField name = (JTextField)WebHost.control((java.awt.Container)page, "CheckPointName");
		// the page asked the host for a free name first
		assertTrue(name.getText().length() > 0);
		name.setText("ckpt9");
		assertEquals("FsSummary", wizard.next().getPageId());
		IOperationResult result = finish("CreateCheckPointOperationHandler");
		assertNull(result.getError());
		// The last operation sent is the create. The test expects minor 501 and the typed name in
		// the chkpt_name input.
		Operation create = (Operation)host.sent.lastElement();
		assertEquals(501, create.minor);
		assertEquals("ckpt9", create.text("chkpt_name", null));
		// Each parent of fs:data1 is checked by name, and found becomes true if any of them is
		// ckpt9.
		boolean found = false;
		java.util.Vector parents = host.get("fs:data1").parents;
		for (int i = 0; i < parents.size(); i++)
			found |= "ckpt9".equals(host.model.get((String)parents.get(i)).text("Name"));
		assertTrue(found);
		// the result page, as the create wizard shows it after Finish
		IWizardPage shown = new vrts.vxfs.web.schema.task.FSResultPage();
		shown.init(dbs, new Vector(), new java.util.HashMap(), env);
		shown.showing(wizard.getSessionData());
		assertTrue(WebHost.render(shown).indexOf(text("WEB_RESULT_CREATE_CHK_PT")) >= 0);
	}

	@Test
	public void createCheckpointWizardMountingItReadOnlyInTheTableWritesRoToBothTables() throws Exception {
		// Ticking Mount on the first page puts the MountChkPoint page before the summary.
		java.awt.Container page = (java.awt.Container)open(FSSchemaHandler.CREATE_CHK_PT_OP_ID, new String[] { "fs:data1" });
		((JTextField)WebHost.control(page, "CheckPointName")).setText("ckpt9");
		((javax.swing.AbstractButton)WebHost.control(page, "Mount")).setSelected(true);
		page = (java.awt.Container)wizard.next();
		assertEquals("MountChkPoint", ((IWizardPage)page).getPageId());
		((JTextField)WebHost.control(page, "MountPoint")).setText("/ckpt9");
		((javax.swing.AbstractButton)WebHost.control(page, "ReadOnly")).setSelected(true);
		((javax.swing.AbstractButton)WebHost.control(page, "AddToFsTab")).setSelected(true);
		assertEquals("FsSummary", wizard.next().getPageId());
		assertNull(finish("CreateCheckPointOperationHandler").getError());
		java.util.Vector parents = host.get("fs:data1").parents;
		// If no parent is named ckpt9, cp stays null and the next assertion throws a
		// NullPointerException.
		HostObject cp = null;
		for (int i = 0; i < parents.size(); i++)
			if ("ckpt9".equals(host.model.get((String)parents.get(i)).text("Name")))
				cp = host.model.get((String)parents.get(i));
		assertEquals("ro", cp.text("mnttab_options"));
		assertEquals("ro", cp.text("fstab_options"));
		// Masking with 0x6 requires both bits 0x2 and 0x4 to be set. For example, a status of 0x7
		// gives 0x6, while 0x3 gives only 0x2 and fails.
		assertEquals(0x6, Long.parseLong(cp.text("status")) & 0x6);
	}

	@Test
	public void removeCheckpointWizardWithNoneChosenSendsNothingAndItsResultPageShowsTheResultText() throws Exception {
		// The first page is rendered and left without any checkpoint chosen.
		WebHost.render(open(FSSchemaHandler.REMOVE_CHK_PT_OP_ID, new String[] { "fs:data1" }));
		assertEquals("FsSummary", wizard.next().getPageId());
		// The count before finish lets the test prove that finish sent no operation.
		int sent = host.sent.size();
		IOperationResult result = finish("RemoveCheckPointOperationHandler");
		// the empty answer: no response and no error
		assertNull(result.getOperationResponse());
		assertNull(result.getError());
		assertEquals(sent, host.sent.size());
		IWizardPage shown = new vrts.vxfs.web.schema.task.FSResultPage();
		shown.init(dbs, new Vector(), new java.util.HashMap(), env);
		shown.showing(wizard.getSessionData());
		assertTrue(WebHost.render(shown).indexOf(text("WEB_RESULT_REMOVE_CHK_PT")) >= 0);
	}

	@Test
	public void createFileSystemWizardMakesItWithTheBlockSizeChosen() throws Exception {
		// vol06 comes in as the context, so the first page already has its volume and only the
		// block size is changed.
		IWizardPage page = open(FSSchemaHandler.CREATE_FS_OP_ID, new String[] { "vxvm:vol:vol06" });
		((JComboBox)WebHost.control((java.awt.Container)page, "BlockSize")).setSelectedItem("4096");
		assertEquals("FsSummary", wizard.next().getPageId());
		assertNull(finish("CreateFSOperationHandler").getError());
		// The new file system's id comes back in the objectid output property. It is upper-cased
		// because the model keys its ids in upper case, as WebHost.data also does.
		HostObject fs = host.model.get(host.last().output.getProperty("objectid").getValue().toString().toUpperCase());
		assertEquals("/dev/vx/dsk/datadg/vol06", fs.text("Name"));
		assertEquals("4096", fs.text("block_size"));
	}

	@Test
	public void mountWizardMountsTheFileSystem() throws Exception {
		// fs:app starts unmounted.
		assertEquals(0, status("fs:app") & 0x2);
		IWizardPage page = open(FSSchemaHandler.MOUNT_OP_ID, new String[] { "fs:app" });
		assertEquals("MountOption", page.getPageId());
		((JTextField)WebHost.control((java.awt.Container)page, "MountPoint")).setText("/app");
		assertEquals("FsSummary", wizard.next().getPageId());
		IOperationResult result = finish("MountOperationHandler");
		assertNull(result.getError());
		assertEquals(text("WEB_RESULT_MOUNT_FS"), result.getResult());
		// The test expects the mount to go out with minor 504.
		assertEquals(504, ((Operation)host.sent.lastElement()).minor);
		assertEquals(0x2, status("fs:app") & 0x2);
	}

	@Test
	public void mountWizardMountsItReadOnlyWhenAsked() throws Exception {
		java.awt.Container page = (java.awt.Container)open(FSSchemaHandler.MOUNT_OP_ID, new String[] { "fs:app" });
		((javax.swing.AbstractButton)WebHost.control(page, "UseFsTabOptions")).setSelected(false);
		((JTextField)WebHost.control(page, "MountPoint")).setText("/app");
		((javax.swing.AbstractButton)WebHost.control(page, "ReadOnly")).setSelected(true);
		assertEquals("FsSummary", wizard.next().getPageId());
		assertNull(finish("MountOperationHandler").getError());
		assertEquals("ro,suid", host.value("fs:app", "mnttab_options"));
	}

	@Test
	public void mountWizardWithTheTablesOptionsMountsItAsTheTableSays() throws Exception {
		// Puts ro,log in fstab_options before opening, so the page starts with UseFsTabOptions
		// ticked and the mount must copy those options into mnttab_options.
		host.set("fs:app", 7, "fstab_options", new vrts.ob.ci.lang.dom.UnicodeString("ro,log"));
		java.awt.Container page = (java.awt.Container)open(FSSchemaHandler.MOUNT_OP_ID, new String[] { "fs:app" });
		assertTrue(((javax.swing.AbstractButton)WebHost.control(page, "UseFsTabOptions")).isSelected());
		assertEquals("FsSummary", wizard.next().getPageId());
		assertNull(finish("MountOperationHandler").getError());
		assertEquals("ro,log", host.value("fs:app", "mnttab_options"));
	}

	@Test
	public void unmountWizardUnmountsTheFileSystem() throws Exception {
		// fs:home starts mounted.
		assertEquals(0x2, status("fs:home") & 0x2);
		IWizardPage page = open(FSSchemaHandler.UNMOUNT_OP_ID, new String[] { "fs:home" });
		assertEquals("UnMount", page.getPageId());
		// Steps through however many pages the unmount wizard has until it reaches the summary. A
		// null from next fails the test instead of looping forever.
		while (!wizard.getCurrentPage().getPageId().equals("FsSummary"))
			assertNotNull(wizard.next());
		IOperationResult result = finish("UnMountOperationHandler");
		assertNull(result.getError());
		// unmounted, then (the remove page's default) taken out of the file system table
		assertEquals(505, ((Operation)host.sent.firstElement()).minor);
		assertEquals(504, ((Operation)host.sent.lastElement()).minor);
		// After the second operation, fs:home is gone from the model.
		assertNull(host.get("fs:home"));
	}

	@Test
	public void quotaPageRefusesASoftLimitAboveTheHardOneThenSetsTheQuotaItShowsWhenOpenedAgain() throws Exception {
		IWizardPage page = open(FSSchemaHandler.ENABLE_CHK_PT_QUOTA_ID, new String[] { "fs:data1" });
		assertEquals("EnableChkPtQuota", page.getPageId());
		java.awt.Container form = (java.awt.Container)page;
		((JTextField)WebHost.control(form, "HardLimitSize")).setText("2048");
		((JTextField)WebHost.control(form, "SoftLimitSize")).setText("4096");
		// the box starts ticked, and a ticked box asks that writes do not fail at the soft limit
		assertEquals("Allow writes past the soft limit", ((javax.swing.JCheckBox)WebHost.control(form, "FailOnSLimit")).getText());
		// A soft limit of 4096 above the hard limit of 2048 is refused, so next returns the same
		// page.
		assertEquals(page, wizard.next());
		int sent = host.sent.size();
		String shown = "";
		// Gathers the text of the form's direct JLabel children to find the error message the page
		// shows.
		java.awt.Component[] cs = form.getComponents();
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof javax.swing.JLabel)
				shown += ((javax.swing.JLabel)cs[i]).getText();
		assertTrue(shown, shown.indexOf(text("WEB_SLIMIT_GREATER_THAN_HLIMIT")) >= 0);
		((JTextField)WebHost.control(form, "SoftLimitSize")).setText("1024");
		assertEquals("FsSummary", wizard.next().getPageId());
		// Moving between pages sends nothing to the host; only finish does.
		assertEquals(sent, host.sent.size());
		assertNull(finish("EnableChkPtQuotaOperationHandler").getError());
		assertEquals(505, ((Operation)host.sent.lastElement()).minor);
		// The checkbox was left ticked, and the test expects fail_on_slimit to be sent as false.
		assertEquals("false", ((Operation)host.sent.lastElement()).text("fail_on_slimit", null));
		// Bit 0x200 of fs:data1's status must be set after the quota is enabled.
		assertEquals(0x200, status("fs:data1") & 0x200);
		// opened again, the page shows the limits set (in KB)
		java.awt.Container again = (java.awt.Container)open(FSSchemaHandler.ENABLE_CHK_PT_QUOTA_ID, new String[] { "fs:data1" });
		assertEquals("2048", ((JTextField)WebHost.control(again, "HardLimitSize")).getText());
		assertEquals("1024", ((JTextField)WebHost.control(again, "SoftLimitSize")).getText());
	}

	@Test
	public void mountWizardOnAMountedFileSystemShowsTheErrorPage() throws Exception {
		// fs:data1 is already mounted, so the wizard starts on the error page instead of
		// MountOption.
		IWizardPage page = open(FSSchemaHandler.MOUNT_OP_ID, new String[] { "fs:data1" });
		assertEquals("FsError", page.getPageId());
		assertEquals(text("WEB_FSERROR_TITLE_INFO"), page.getTitle());
		String shown = WebHost.render(page);
		assertTrue(shown, shown.indexOf(text("WEB_FS_ALREADY_MOUNTED_ERROR")) >= 0);
		assertEquals(4L, page.getButtonStatus("FinishButton"));
		// Opening the error page sends no operation to the host.
		assertEquals(0, host.sent.size());
	}

	@Test
	public void quotaPageReadsADecimalLimitWhateverTheDefaultLocale() throws Exception {
		// Saves the default locale and switches to Germany, where the comma is the decimal
		// separator, so the page must still read "1.5" with a dot. The finally block restores the
		// saved locale for the other tests.
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			java.awt.Container form = (java.awt.Container)open(FSSchemaHandler.ENABLE_CHK_PT_QUOTA_ID, new String[] { "fs:data1" });
			((JTextField)WebHost.control(form, "HardLimitSize")).setText("1.5");
			((JTextField)WebHost.control(form, "SoftLimitSize")).setText("1");
			// A hard limit of 1.5 is above the soft limit of 1, so validation passes, and 1.5
			// times 1024 gives the 1536 expected in chkpt_hlimit.
			assertEquals("FsSummary", wizard.next().getPageId());
			assertNull(finish("EnableChkPtQuotaOperationHandler").getError());
			// 1.5 KB
			assertEquals("1536", ((Operation)host.sent.lastElement()).text("chkpt_hlimit", null));
		} finally {
			Locale.setDefault(was);
		}
	}
}
