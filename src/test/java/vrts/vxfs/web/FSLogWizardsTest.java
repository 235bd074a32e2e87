/*
 * Runs the intent log and quick log wizards through WebHost, filling form controls by name before
 * stepping to FsSummary and finishing, then reads the host's intent_log_size or mnttab_options.
 * The quick log tests that expect success first set layout_version to 5.
 */
package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.wizard.IWizardPage;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * The web console's intent log and quick log wizards on the mounted multi-volume /data1 of the
 * host stand-in. Quick logs are for layout versions 4 and 5; the seed's file systems are version 6.
 */
public class FSLogWizardsTest {
	private final WebHost host = new WebHost();

	public FSLogWizardsTest() throws Exception {
	}

	@Test
	public void intentLogWizardSetsTheSizeOnTheChosenVolume() throws Exception {
		IWizardPage page = host.open(FSSchemaHandler.ILOG_ID, new String[] { "fs:data1" });
		assertEquals("ILog", page.getPageId());
		java.awt.Container form = (java.awt.Container)page;
		((JTextField)WebHost.control(form, "ILogSize")).setText("2048");
		((JComboBox)WebHost.control(form, "VolumeName")).setSelectedItem("vol03");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		// The chosen volume goes out as volume_name; the size typed as 2048 reads back as
		// intent_log_size 1048576, which is 512 times the entry.
		assertEquals("vol03", host.last().text("volume_name", null));
		assertEquals("1048576", host.value("fs:data1", "intent_log_size"));
	}

	@Test
	public void quickLogEnableWizardPutsTheChosenDeviceInTheMountOptions() throws Exception {
		host.set("fs:data1", 3, "layout_version", new Uint32(5));
		IWizardPage page = host.open(FSSchemaHandler.QLOG_ENABLE_ID, new String[] { "fs:data1" });
		assertEquals("QLogEnable", page.getPageId());
		((JComboBox)WebHost.control((java.awt.Container)page, "Device")).setSelectedItem("3");
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals("rw,log,qlog=3", host.value("fs:data1", "mnttab_options"));
	}

	@Test
	public void quickLogDisableWizardTakesItOut() throws Exception {
		host.set("fs:data1", 3, "layout_version", new Uint32(5));
		host.set("fs:data1", 7, "mnttab_options", new UnicodeString("rw,log,qlog=3"));
		IWizardPage page = host.open(FSSchemaHandler.QLOG_DISABLE_ID, new String[] { "fs:data1" });
		assertEquals("QLogDisable", page.getPageId());
		assertEquals("FsSummary", host.wizard.next().getPageId());
		assertNull(host.finish().getError());
		assertEquals(506, host.last().minor);
		// Disable takes out only the qlog=3 entry and its comma, leaving rw,log.
		assertEquals("rw,log", host.value("fs:data1", "mnttab_options"));
	}

	@Test
	public void quickLogWizardOnAVersion6FileSystemShowsTheErrorPage() throws Exception {
		// data1 keeps its seeded layout here, so the enable wizard opens on FsError.
		IWizardPage page = host.open(FSSchemaHandler.QLOG_ENABLE_ID, new String[] { "fs:data1" });
		assertEquals("FsError", page.getPageId());
		assertTrue(WebHost.render(page).indexOf("only on a file system of layout version 4 or 5.") >= 0);
	}
}
