package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardPage;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * The web console's file-system upkeep wizards (remove from the file system table, check,
 * defragment) against the host stand-in: /app is unmounted and in the table, /data1 mounted.
 */
public class FSMaintenanceWizardsTest {
	private final WebHost host = new WebHost();

	public FSMaintenanceWizardsTest() throws Exception {
	}

	@Test
	public void removeFileSystemWizardDropsTheUnmountedOneFromTheTable() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.REMOVE_FS_OP_ID, new String[] { "fs:app" });
		assertEquals("RemoveFS", page.getPageId());
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(504, host.last().minor);
		assertNull(host.get("fs:app"));
	}

	@Test
	public void checkWizardChecksAnUnmountedFileSystem() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.CHECK_FS_ID, new String[] { "fs:app" });
		assertEquals("CheckFs", page.getPageId());
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(506, host.last().minor);
		assertEquals("vxfs", host.last().text("fs_type", null));
		assertTrue(host.last().taskId != null);
	}

	@Test
	public void checkWizardOnAMountedFileSystemShowsTheErrorPage() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.CHECK_FS_ID, new String[] { "fs:data1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_CHECK_FS_ON_MOUNTED_FS_ERROR")) >= 0);
	}

	/** Defragmenting a vxfs file system needs the defragment licence: the host licenses nothing. */
	@Test
	public void defragmentWizardStopsAtTheLicenceCheck() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.DEFRAG_FS_ID, new String[] { "fs:data1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_CANNOT_DEFRAG")) >= 0);
		assertEquals(0, host.sent.size());
	}

	/** Past the check: the pages its handler sets up for a file system that may be defragmented. */
	@Test
	public void defragmentPagesPastTheCheckDefragmentTheMountedFileSystem() throws Exception {
		host.open(FSSchemaHandler.DEFRAG_FS_ID, new String[] { "fs:data1" });
		java.util.HashMap config = new java.util.HashMap();
		config.put("SelectedFs", new vrts.vxfs.util.objects.VxFileSystem(host.data(host.get("fs:data1").id)));
		host.wizard.addPage("DefragFs", "vrts.vxfs.web.schema.task.DefragFsPage");
		host.wizard.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
		host.wizard.setFirstPage("DefragFs");
		host.wizard.addPageTransition("DefragFs", 0, "FsSummary");
		host.wizard.addConfigData(config);
		assertEquals("DefragFs", host.wizard.start().getPageId());
		host.wizard.next();
		IOperationResult result = host.wizard.finish(new vrts.vxfs.web.schema.task.DefragFsOperationHandler());
		assertNull(result.getError());
		assertEquals(508, host.last().minor);
		assertEquals("true", host.last().text("defrag_the_extents", null));
		assertTrue(host.last().taskId != null);
	}
}
