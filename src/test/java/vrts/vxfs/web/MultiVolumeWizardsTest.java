package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;

import org.junit.Test;

import vrts.ob.common.wizard.IWizardPage;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * The web console's multi-volume wizards against the host stand-in: /data1 (2 GB, 1.5 GB free)
 * spans vol01 and vol02; the snapshot /snap_data1 is mounted on one volume.
 */
public class MultiVolumeWizardsTest {
	private final WebHost host = new WebHost();

	public MultiVolumeWizardsTest() throws Exception {
	}

	@Test
	public void removeVolumeWizardTakesTheChosenVolumeOut() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_REMOVE_VOL_ID, new String[] { "fs:data1" });
		assertEquals("MDSRemoveVolume", page.getPageId());
		((JComboBox)WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem("vol02");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(502, host.last().minor);
		assertNull(host.get("subfs:data1:vol02"));
		// its data went to vol01
		assertEquals("1073741824", host.value("fs:data1", "size_in_bytes"));
		assertEquals("536870912", host.value("fs:data1", "free_space_in_bytes"));
	}

	@Test
	public void addVolumeWizardOnASingleVolumeFileSystemShowsTheErrorPage() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_ADD_VOL_ID, new String[] { "fs:snap_data1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_ADD_VOLUME_ON_NON_MDS_FS_ERROR")) >= 0);
	}

	@Test
	public void encapsulateWizardOnAnUnmountedFileSystemShowsTheErrorPage() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_ENCAP_VOL_ID, new String[] { "fs:app" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_ENCAP_VOLUME_ON_UNMOUNTED_FS_ERROR")) >= 0);
		assertEquals(0, host.sent.size());
	}
}
