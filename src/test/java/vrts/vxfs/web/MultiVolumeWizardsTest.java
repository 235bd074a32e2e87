/*
 * Runs the remove, add and encapsulate volume wizards through WebHost's open and finish. The tests
 * then check the operation sent, the named volumes that become children of fs:data1, and the size
 * and free-space values the host recomputes. Two tests replay remove and add sequences and then
 * look up volumes by device id through the migration-policy classes, to show that an added volume
 * is not read in place of one that left. The subfs helper is the shared membership check.
 */
package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import javax.swing.JComboBox;

import org.junit.Test;

import vrts.ob.common.wizard.IWizardPage;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxfs.web.schema.task.MDSAddVolumePage;

/**
 * The web console's multi-volume wizards against the host stand-in: /data1 (2 GB, 1.5 GB free)
 * spans vol01 and vol03 of the volume set datavset, whose vol04 and vol05 are free; the snapshot /snap_data1 is mounted on one volume.
 */
public class MultiVolumeWizardsTest {
	/**
	 * A fresh seeded host for each test instance, since every test changes the volume set.
	 */
	private final WebHost host = new WebHost();

	public MultiVolumeWizardsTest() throws Exception {
	}

	@Test
	public void removeVolumeWizardTakesTheChosenVolumeOut() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_REMOVE_VOL_ID, new String[] { "fs:data1" });
		assertEquals("MDSRemoveVolume", page.getPageId());
		((JComboBox)WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem("vol03");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(502, host.last().minor);
		// The sub-file-system object for vol03 is gone from the model.
		assertNull(host.get("subfs:data1:vol03"));
		// its data went to vol01
		assertEquals("1073741824", host.value("fs:data1", "size_in_bytes"));
		// Size falls from 2147483648 to 1073741824, and free space falls by the same 1 GB, from
		// 1610612736 to 536870912.
		assertEquals("536870912", host.value("fs:data1", "free_space_in_bytes"));
	}

	@Test
	public void addVolumeWizardOffersTheSetsFreeVolumesAndAddsTheChosenOnes() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_ADD_VOL_ID, new String[] { "fs:data1" });
		assertEquals("MDSAddVolume", page.getPageId());
		String html = WebHost.render(page);
		assertTrue(html, html.indexOf("<option>vol04</option>") >= 0 && html.indexOf("<option>vol05</option>") >= 0);
		// vol03 already belongs to the file system, so it is not offered.
		assertTrue(html, html.indexOf("<option>vol03</option>") < 0);
		// The map plays the submitted form, whose selectedItems holds the names ticked in the
		// list.
		HashMap form = new HashMap();
		form.put("selectedItems", new String[] { "vol04", "vol05" });
		((MDSAddVolumePage)page).setParameters(form);
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(504, host.last().minor);
		assertEquals("vol04", subfs("vol04"));
		assertEquals("vol05", subfs("vol05"));
		// 256 MB each, all free
		assertEquals("2684354560", host.value("fs:data1", "size_in_bytes"));
		// 2 GB plus two 256 MB volumes gives 2684354560 bytes, and 1.5 GB free plus 512 MB gives
		// 2147483648.
		assertEquals("2147483648", host.value("fs:data1", "free_space_in_bytes"));
	}

	@Test
	public void encapsulateWizardPutsAVolumeInTheSetThenInTheFileSystem() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_ENCAP_VOL_ID, new String[] { "fs:data1" });
		assertEquals("MDSEncapVolume", page.getPageId());
		((JComboBox)WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem("vol06");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(505, host.last().minor);
		// vol06's type is now a volume-set volume, showing that it joined datavset before the file
		// system took it.
		assertEquals("vrts_vxvm_vset_volume", host.get("vxvm:vol:vol06").type);
		assertEquals("vol06", subfs("vol06"));
		// The file_name input sent is vol06, even though the test never typed a file name.
		assertEquals("vol06", host.last().text("file_name", null));
		// its data came along: the file system grew by 256 MB, none of it free
		assertEquals("1610612736", host.value("fs:data1", "free_space_in_bytes"));
	}

	@Test
	public void encapsulateWizardIsRefusedAVolumeHoldingAFileSystemAndAFileNameThatNamesNoFile() throws Exception {
		// Each row gives a volume, a file name and the host message expected: a volume in use, a
		// volume holding /snap_data1, and an empty name on a free volume.
		String[][] tries = { { "vol02", "vol02", "volume vol02 is in use" }, { "snapvol", "snapvol", "snapvol holds the file system /snap_data1" },
			{ "vol06", "", "/data1/ names no file" } };
		// /snap_data1 is unmounted first, so the refusal of snapvol cannot rest on that file
		// system being mounted.
		host.set("fs:snap_data1", 3, "status", new vrts.ob.ci.lang.dom.Uint32(4)); // unmounted
		for (int i = 0; i < tries.length; i++) {
			IWizardPage page = host.open(FSSchemaHandler.MDS_ENCAP_VOL_ID, new String[] { "fs:data1" });
			((JComboBox)WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem(tries[i][0]);
			((javax.swing.JTextField)WebHost.control((java.awt.Container)page, "FileName")).setText(tries[i][1]);
			host.wizard.next();
			assertTrue("encapsulated " + tries[i][0] + " as /data1/" + tries[i][1], host.finish().getError() != null);
			// The host's reason arrives as the I18N exception property that dispatch puts into the
			// output when a handler throws.
			assertEquals(tries[i][2], ((vrts.ob.ci.lang.dom.I18N)host.last().output.getProperty("exception").getValue()).getMessageString());
			assertNull(subfs(tries[i][0]));
		}
		// Size stays at 2 GB, so none of the refused attempts grew the file system.
		assertEquals("2147483648", host.value("fs:data1", "size_in_bytes"));
		assertFalse("vol02, with /home mounted, joined the set", host.get("vxvm:vset:datavset").children.contains(host.get("vxvm:vol:vol02").id));
	}

	@Test
	public void aVolumeAddedAfterAnotherLeftIsNotTakenForAVolumeOfTheFileSystemInItsMigrationPolicies() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_REMOVE_VOL_ID, new String[] { "fs:data1" });
		((JComboBox)WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem("vol01");
		host.wizard.next();
		assertNull(host.finish().getError());
		page = host.open(FSSchemaHandler.MDS_ADD_VOL_ID, new String[] { "fs:data1" });
		HashMap form = new HashMap();
		WebHost.render(page); // as the page is shown before its form comes back
		form.put("selectedItems", new String[] { "vol04" });
		((MDSAddVolumePage)page).setParameters(form);
		host.wizard.next();
		assertNull(host.finish().getError());
		// the file system's Migration Policies... item reads its volumes, which policies name by their index
		new vrts.migcfg.MigCfgAction(host.data(host.get("fs:data1").id), false, null);
		// vol03's devid must still resolve to vol03 after vol01 left and vol04 joined.
		assertEquals("vol03", vrts.migcfg.MigPolicy.getVolume(Long.parseLong(host.value("subfs:data1:vol03", "devid"))));
	}

	@Test
	public void aVolumeAddedAfterTheHighestLeftIsNotTakenForItInTheMigrationPolicies() throws Exception {
		// A leading - means remove and + means add, so vol04 is added and removed again before
		// vol05 is added.
		String[] steps = { "-vol01", "+vol04", "-vol04", "+vol05" };
		String vol04 = null;
		for (int i = 0; i < steps.length; i++) {
			IWizardPage page = host.open(steps[i].startsWith("-") ? FSSchemaHandler.MDS_REMOVE_VOL_ID : FSSchemaHandler.MDS_ADD_VOL_ID, new String[] { "fs:data1" });
			if (steps[i].startsWith("-")) {
				((JComboBox)WebHost.control((java.awt.Container)page, "VolList")).setSelectedItem(steps[i].substring(1));
			} else {
				HashMap form = new HashMap();
				// The page is rendered before its form is set, as in the single-add test above.
				WebHost.render(page);
				form.put("selectedItems", new String[] { steps[i].substring(1) });
				((MDSAddVolumePage)page).setParameters(form);
			}
			host.wizard.next();
			assertNull(host.finish().getError());
			java.util.Vector ids = host.get("fs:data1").children;
			// The i == 1 guard records vol04's devid only right after it was added, the one step
			// where it is certainly a child.
			for (int j = 0; i == 1 && j < ids.size(); j++)
				if ("vol04".equals(host.model.get((String)ids.elementAt(j)).text("Name")))
					vol04 = host.model.get((String)ids.elementAt(j)).text("devid");
		}
		// a policy that vol04 was chosen for keeps its number: vol05 is not read for it
		new vrts.migcfg.MigCfgAction(host.data(host.get("fs:data1").id), false, null);
		// After vol04 left and vol05 joined, vol04's old devid must resolve to no volume.
		assertNull(vrts.migcfg.MigPolicy.getVolume(Long.parseLong(vol04)));
	}

	/**
	 * Returns the name if some child of fs:data1 carries it, otherwise null.
	 */
	private String subfs(String name) {
		java.util.Vector ids = host.get("fs:data1").children;
		for (int i = 0; i < ids.size(); i++)
			if (name.equals(host.model.get((String)ids.elementAt(i)).text("Name")))
				return name;
		return null;
	}

	@Test
	public void addVolumeWizardOnASingleVolumeFileSystemShowsTheErrorPage() throws Exception {
		// /snap_data1 sits on a single volume, so the add wizard opens on its error page.
		IWizardPage page = host.open(FSSchemaHandler.MDS_ADD_VOL_ID, new String[] { "fs:snap_data1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_ADD_VOLUME_ON_NON_MDS_FS_ERROR")) >= 0);
	}

	@Test
	public void encapsulateWizardOnAnUnmountedFileSystemShowsTheErrorPage() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.MDS_ENCAP_VOL_ID, new String[] { "fs:app" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf(WebHost.text("WEB_ENCAP_VOLUME_ON_UNMOUNTED_FS_ERROR")) >= 0);
		// Showing the error page sends no operation to the host.
		assertEquals(0, host.sent.size());
	}
}
