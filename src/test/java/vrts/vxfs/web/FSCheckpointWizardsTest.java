/*
 * Opens each checkpoint wizard through WebHost on named objects, steps to FsSummary and finishes,
 * then checks the last sent operation and the host's status bits, mount point or object presence.
 * Bit 0x2 is read as the mount flag of data1_ckpt1 and bit 0x200 as the quota flag of data1.
 * Wizards whose precondition fails open on FsError, and some tests also check that nothing was
 * sent.
 */
package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import javax.swing.JTextField;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.wizard.IWizardPage;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxfs.web.schema.task.RemoveCheckPointPage;

/**
 * The checkpoint wizards of the web console (mount, unmount, remove, quota off) against the host
 * stand-in: /data1 has the unmounted checkpoint data1_ckpt1.
 */
public class FSCheckpointWizardsTest {
	private final WebHost host = new WebHost();

	public FSCheckpointWizardsTest() throws Exception {
	}

	/**
	 * Parses the status text as a long so bit masks can be applied.
	 */
	private long status(String name) {
		return Long.parseLong(host.value(name, "status"));
	}

	@Test
	public void mountCheckpointWizardMountsItOnTheGivenPoint() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MOUNT_CHK_PT_OP_ID, new String[] { "fs:data1_ckpt1" });
		assertEquals("MountChkPoint", page.getPageId());
		((JTextField)WebHost.control((java.awt.Container)page, "MountPoint")).setText("/ckpt1");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals("data1_ckpt1", host.last().text("chkpt_name", null));
		// After the mount, bit 0x2 is set: status & 0x2 gives 0x2.
		assertEquals(0x2, status("fs:data1_ckpt1") & 0x2);
		assertEquals("/ckpt1", host.value("fs:data1_ckpt1", "mount_point"));
	}

	@Test
	public void mountCheckpointWizardOnAMountedCheckpointShowsTheErrorPage() throws Exception {
		// 0x82 includes bit 0x2, so the checkpoint starts out mounted; the wizard refuses before
		// any operation goes out, hence sent stays empty.
		host.set("fs:data1_ckpt1", 3, "status", new Uint32(0x82));
		IWizardPage page = host.open(FSSchemaHandler.MOUNT_CHK_PT_OP_ID, new String[] { "fs:data1_ckpt1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_CHK_PT_ALREADY_MOUNTED")) >= 0);
		assertEquals(0, host.sent.size());
	}

	@Test
	public void unmountCheckpointWizardUnmountsIt() throws Exception {
		host.set("fs:data1_ckpt1", 3, "status", new Uint32(0x82));
		host.set("fs:data1_ckpt1", 7, "mount_point", new UnicodeString("/ckpt1"));
		IWizardPage page = host.open(FSSchemaHandler.UNMOUNT_CHK_PT_OP_ID, new String[] { "fs:data1_ckpt1" });
		// Steps through however many pages lie before FsSummary when the checkpoint itself is
		// opened.
		while (!page.getPageId().equals("FsSummary"))
			page = host.wizard.next();
		assertNull(host.finish().getError());
		assertEquals(505, host.last().minor);
		assertEquals(0, status("fs:data1_ckpt1") & 0x2);
	}

	@Test
	public void unmountCheckpointWizardOnItsFileSystemUnmountsIt() throws Exception {
		host.set("fs:data1_ckpt1", 3, "status", new Uint32(0x82));
		host.set("fs:data1_ckpt1", 7, "mount_point", new UnicodeString("/ckpt1"));
		// Opened on the parent data1, the wizard shows UnMountChkPoint and one step reaches
		// FsSummary; the outcome is the same minor 505 and a cleared 0x2 bit.
		IWizardPage page = host.open(FSSchemaHandler.UNMOUNT_CHK_PT_OP_ID, new String[] { "fs:data1" });
		assertEquals("UnMountChkPoint", page.getPageId());
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(505, host.last().minor);
		assertEquals(0, status("fs:data1_ckpt1") & 0x2);
	}

	@Test
	public void removeCheckpointWizardRemovesTheChosenOnes() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.REMOVE_CHK_PT_OP_ID, new String[] { "fs:data1" });
		assertEquals("RemoveChkPt", page.getPageId());
		// The rendered page lists the checkpoints of data1 as options, data1_ckpt1 among them.
		assertTrue(WebHost.render(page).indexOf("<option>data1_ckpt1</option>") >= 0);
		HashMap form = new HashMap();
		// The selection is passed as the form map read by setParameters, under selectedItems with
		// a String array value.
		form.put("selectedItems", new String[] { "data1_ckpt1" });
		((RemoveCheckPointPage)page).setParameters(form);
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(502, host.last().minor);
		// Minor 502 removes the checkpoint, after which the host has no object by that name.
		assertNull(host.get("fs:data1_ckpt1"));
	}

	@Test
	public void disableQuotaWizardTurnsTheQuotaOff() throws Exception {
		// OR-ing 0x200 into the current status turns the quota flag on without losing other bits;
		// after finish that bit is clear again.
		host.set("fs:data1", 3, "status", new Uint32(status("fs:data1") | 0x200));
		IWizardPage page = host.open(FSSchemaHandler.DISABLE_CHK_PT_QUOTA_ID, new String[] { "fs:data1" });
		assertEquals("DisableChkPtQuota", page.getPageId());
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(506, host.last().minor);
		assertEquals(0, status("fs:data1") & 0x200);
	}

	@Test
	public void disableQuotaWizardWithNoQuotaShowsTheErrorPage() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.DISABLE_CHK_PT_QUOTA_ID, new String[] { "fs:data1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf("Checkpoint quotas are not enabled on the file system.") >= 0);
	}

	/** Of the unmounted /app and /data1 with its quota on, the wizard takes /data1. */
	@Test
	public void disableQuotaWizardPassesAnUnmountedFileSystemForTheMountedOne() throws Exception {
		// With fs:app first in the list, the wizard still opens DisableChkPtQuota, passing over
		// the unmounted object for data1.
		host.set("fs:data1", 3, "status", new Uint32(status("fs:data1") | 0x200));
		IWizardPage page = host.open(FSSchemaHandler.DISABLE_CHK_PT_QUOTA_ID, new String[] { "fs:app", "fs:data1" });
		assertEquals("DisableChkPtQuota", page.getPageId());
	}
}
