/*
 * Drives each file change log wizard through WebHost: open it on an object name, step to
 * FsSummary, finish, then read the host's fcl_state or tunables. Tests that need a starting state
 * first write fcl_state through the state helper.
 */
package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardPage;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * The web console's file change log wizards on the mounted /data1 of the host stand-in, whose
 * "fcl_state" is 0 none, 1 on, 2 off.
 */
public class FCLWizardsTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own WebHost and host changes
	 * do not carry over.
	 */
	private final WebHost host = new WebHost();

	public FCLWizardsTest() throws Exception {
	}

	/** Through the confirm page (yes is preselected) to Finish. */
	private IOperationResult confirm(String wizardId, String pageId) throws Exception {
		IWizardPage page = host.open(wizardId, new String[] { "fs:data1" });
		assertEquals(pageId, page.getPageId());
		// One step leads from the opening page to FsSummary; finish returns the result, whose
		// getError is null on success.
		assertEquals("FsSummary", host.wizard.next().getPageId());
		return host.finish();
	}

	private void state(long state) throws Exception {
		// Writes fcl_state on data1 as a Uint64 before the wizard opens.
		host.set("fs:data1", 5, "fcl_state", new Uint64(state));
	}

	@Test
	public void enableWizardTurnsTheLogOn() throws Exception {
		assertNull(confirm(FSSchemaHandler.FCL_ENABLE_ID, "FCLEnableFs").getError());
		assertEquals("1", host.value("fs:data1", "fcl_state"));
	}

	@Test
	public void disableWizardTurnsTheLogOff() throws Exception {
		state(1);
		assertNull(confirm(FSSchemaHandler.FCL_DISABLE_ID, "FCLDisableFs").getError());
		assertEquals("2", host.value("fs:data1", "fcl_state"));
	}

	@Test
	public void synchronizeWizardReachesTheHostAndIsRefusedWhenTheLogIsOff() throws Exception {
		state(1);
		assertNull(confirm(FSSchemaHandler.FCL_SYNCHRONIZE_ID, "FCLSychronize").getError());
		// Synchronize changes no state, so the sent minor 503 is what shows it reached the host;
		// with the log off, at 2, the same wizard finishes with an error.
		assertEquals(503, host.last().minor);
		state(2);
		assertTrue(confirm(FSSchemaHandler.FCL_SYNCHRONIZE_ID, "FCLSychronize").getError() != null);
	}

	@Test
	public void removeWizardRemovesTheStoppedLog() throws Exception {
		state(2);
		assertNull(confirm(FSSchemaHandler.FCL_REMOVE_ID, "FCLRemove").getError());
		assertEquals("0", host.value("fs:data1", "fcl_state"));
	}

	@Test
	public void tuneWizardShowsTheHostsValuesAndSetsTheNewOnes() throws Exception {
		host.set("fs:data1", 5, "fcl_keeptime", new Uint64(600));
		IWizardPage page = host.open(FSSchemaHandler.FCL_TUNE_ID, new String[] { "fs:data1" });
		java.awt.Container form = (java.awt.Container)page;
		// The tune page is filled from the host: keeptime 600 shows as "600" in KeepRecords before
		// any edit.
		assertEquals("600", ((JTextField)WebHost.control(form, "KeepRecords")).getText());
		((JTextField)WebHost.control(form, "MaxLog")).setText("2048");
		((JTextField)WebHost.control(form, "KeepRecords")).setText("3600");
		((JTextField)WebHost.control(form, "WriteInterval")).setText("60");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		// Fields map to properties as MaxLog to fcl_maxalloc, KeepRecords to fcl_keeptime and
		// WriteInterval to fcl_winterval.
		assertEquals("2048", host.value("fs:data1", "fcl_maxalloc"));
		assertEquals("3600", host.value("fs:data1", "fcl_keeptime"));
		assertEquals("60", host.value("fs:data1", "fcl_winterval"));
	}

	@Test
	public void enableWizardOnAnUnmountedFileSystemShowsTheErrorPage() throws Exception {
		// fs:app is unmounted, so the wizard opens straight on FsError, with no page steps.
		IWizardPage page = host.open(FSSchemaHandler.FCL_ENABLE_ID, new String[] { "fs:app" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_FCL_ENABLE_ON_UNMOUNTED_FS_ERROR")) >= 0);
	}
}
