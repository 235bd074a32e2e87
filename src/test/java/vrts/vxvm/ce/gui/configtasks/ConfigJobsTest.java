package vrts.vxvm.ce.gui.configtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Configuration jobs: the setting chosen in the dialog goes out in the set operation; the backup
 * set-ups keep their fields in the dialog only; the taskpad starts the jobs it offers.
 */
public class ConfigJobsTest {
    private final VmFake host = new VmFake();

    @Test
    public void hotRelocationOnSendsPolicy2() throws Exception {
	host.group(new String[] { "vol01" });
	// the dialog is modal: it is built as ConfigHotRelocAction builds it, without showing it
	Object d = new VmHotRelocationSettingDialog(null, new VmObject(host.named("host1")));
	try {
	    ((javax.swing.AbstractButton) VmFake.field(d, "chkHotRelocation")).setSelected(true);
	    VmFake.press(d, "okAction");
	    ISISOperation op = host.await(6012);
	    assertNotNull(op);
	    assertEquals("2", VmFake.in(op, "hot_relocation_policy"));
	} finally {
	    ((java.awt.Window) d).dispose();
	}
    }

    @Test
    public void taskThrottlingSendsEachTasksDelayWithNoGlobal() throws Exception {
	host.group(new String[] { "vol01" });
	Object d = new VmTaskThrottlingDialog(null, new VmObject(host.named("host1")));
	try {
	    VmFake.type(d, "txtResync", "200");
	    VmFake.press(d, "okAction");
	    ISISOperation op = host.await(6011);
	    assertNotNull(op);
	    assertEquals("200", VmFake.in(op, "task_io_delay_resync"));
	    assertEquals("0", VmFake.in(op, "task_io_delay_global"));
	} finally {
	    ((java.awt.Window) d).dispose();
	}
    }

    @Test
    public void statisticsMonitoringKeepsRateAndFileSizeInTheirBounds() throws Exception {
	host.group(new String[] { "vol01" });
	host.add("vrts_vxvm_statistics", "Statistics", null, null);
	Object d = new VmHistStatisticsDialog(null, new VmObject(host.named("host1")));
	try {
	    // a rate under 5 seconds, and the 1 GB the size field starts with, above 10 MB
	    VmFake.type(d, "rateStr", "2");
	    VmFake.press(d, "okAction");
	    ISISOperation op = host.await(10010);
	    assertNotNull(op);
	    assertEquals("5", VmFake.in(op, "collection_rate"));
	    assertEquals("" + 10 * 1024 * 1024, VmFake.in(op, "file_size"));
	} finally {
	    ((java.awt.Window) d).dispose();
	}
    }

    @Test
    public void backupSetUpsSendNothingAndNetBackupIsTitledSo() throws Exception {
	host.group(new String[] { "vol01" });
	VmObject o = new VmObject(host.named("host1"));
	javax.swing.JDialog be = new BackupExecSetupDialog(null, o), nb = new NetBackupSetupDialog(null, o);
	VmFake.press(be, "okAction");
	VmFake.press(nb, "okAction");
	assertTrue(host.sent.isEmpty());
	assertTrue(nb.getTitle().indexOf("NetBackup") >= 0);
	be.dispose();
	nb.dispose();
    }

    @Test
    public void taskpadOpensTheConfigurationChoiceAndKeepsTheStartupChoice() throws Exception {
	// a console user whose preferences the pad reads
	java.io.File dir = java.io.File.createTempFile("pad", "");
	dir.delete();
	dir.mkdir();
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	IData dg = host.group(new String[] { "vol01" });
	VmTaskPadDialog pad = VmTaskPadDialog.getInstance(null, dg);
	try {
	    ((javax.swing.AbstractButton) VmFake.field(pad, "chkStartupShow")).doClick();
	    assertEquals(Boolean.FALSE, vrts.vxvm.ce.VxVmCommon.vup.get("StartupShow"));
	    ((javax.swing.AbstractButton) VmFake.field(pad, "btnChangeCfg")).doClick();
	    assertNotNull(VmFake.window(VmChangeCfgDialog.class));
	} finally {
	    host.close();
	}
    }
}
