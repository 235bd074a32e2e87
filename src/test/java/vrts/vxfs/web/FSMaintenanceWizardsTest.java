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

	/** Only a mounted file system is defragmented: the wizard on the unmounted /app shows the error page. */
	@Test
	public void defragmentWizardRefusesAnUnmountedFileSystem() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.DEFRAG_FS_ID, new String[] { "fs:app" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_DEFRAG_FS_NOT_MOUNTED")) >= 0);
		assertEquals(0, host.sent.size());
	}

	@Test
	public void defragmentWizardDefragmentsTheMountedFileSystem() throws Exception {
		assertEquals("DefragFs", host.open(FSSchemaHandler.DEFRAG_FS_ID, new String[] { "fs:data1" }).getPageId());
		host.wizard.next();
		IOperationResult result = host.wizard.finish(new vrts.vxfs.web.schema.task.DefragFsOperationHandler());
		assertNull(result.getError());
		assertEquals(508, host.last().minor);
		assertEquals("true", host.last().text("defrag_the_extents", null));
		assertTrue(host.last().taskId != null);
	}

	/** A disk has no file system to check: the wizard opens on its error page. */
	@Test
	public void checkWizardOnADiskShowsTheErrorPage() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.CHECK_FS_ID, new String[] { "vxvm:disk:c1t0d0" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_FS_NOT_KNOWN")) >= 0);
	}
}
