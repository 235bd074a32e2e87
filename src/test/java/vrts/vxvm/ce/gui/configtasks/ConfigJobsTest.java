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
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own fake with empty
     * message and sent lists.
     */
    private final VmFake host = new VmFake();

    @Test
    public void hotRelocationOnSendsPolicy2() throws Exception {
	host.group(new String[] { "vol01" });
	// the dialog is modal: it is built as ConfigHotRelocAction builds it, without showing it
	Object d = new VmHotRelocationSettingDialog(null, new VmObject(host.named("host1")));
	try {
	    ((javax.swing.AbstractButton) VmFake.field(d, "chkHotRelocation")).setSelected(true);
	    VmFake.press(d, "okAction");
	    // assertNotNull makes a missing operation fail here, not as a NullPointerException on the
	    // next line.
	    ISISOperation op = host.await(6012);
	    assertNotNull(op);
	    // Ticking the box alone is expected to send policy 2, as a string input.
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
	    // Only the resync delay is typed, and the global delay still goes out, as 0.
	    assertEquals("0", VmFake.in(op, "task_io_delay_global"));
	} finally {
	    ((java.awt.Window) d).dispose();
	}
    }

    @Test
    public void taskThrottlingStaysOpenWhenTheGlobalDelayIsEmpty() throws Exception {
	host.group(new String[] { "vol01" });
	// Opened through the action, so the dialog is actually shown; the isShowing check below relies
	// on that, unlike the tests that only construct it.
	Object d = VmFake.open(new vrts.vxvm.ce.gui.actions.ConfigTaskAction(new VmObject(host.named("host1"))), VmTaskThrottlingDialog.class);
	try {
	    // A real click on the event thread, not setSelected, so the checkbox's action listeners
	    // run.
	    click((javax.swing.AbstractButton) VmFake.field(d, "chkGlobal"));
	    VmFake.type(d, "txtGlobal", "");
	    VmFake.press(d, "okAction");
	    // One message and a still-showing dialog together mean OK was refused rather than closing
	    // the dialog.
	    assertEquals(1, host.messages.size());
	    assertTrue(((java.awt.Window) d).isShowing());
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
	    // The typed rate 2 is expected to be raised to 5, and the starting size lowered to 10 MB,
	    // 10 * 1024 * 1024 = 10485760 bytes.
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
    public void statisticsRateStepsFromTheTypedRate() throws Exception {
	host.group(new String[] { "vol01" });
	host.add("vrts_vxvm_statistics", "Statistics", null, null);
	Object d = new VmHistStatisticsDialog(null, new VmObject(host.named("host1")));
	try {
	    VmFake.type(d, "rateStr", "100");
	    // Stepping from the typed 100 must give 101, so the spinner has to read the text just
	    // typed, not a value it held before.
	    click(((vrts.onegui.vm.widgets.Spinner) VmFake.field(d, "rateSpinner")).getIncrementButton());
	    assertEquals("101", ((javax.swing.text.JTextComponent) VmFake.field(d, "rateStr")).getText());
	} finally {
	    ((java.awt.Window) d).dispose();
	}
    }

    @Test
    public void statisticsFileSizeTypedInMBAndShownInKBIsSent() throws Exception {
	host.group(new String[] { "vol01" });
	host.add("vrts_vxvm_statistics", "Statistics", null, null);
	Object d = new VmHistStatisticsDialog(null, new VmObject(host.named("host1")));
	try {
	    final vrts.onegui.vm.widgets.VDecIntTextCombo size = (vrts.onegui.vm.widgets.VDecIntTextCombo) VmFake.field(d, "cmbFileSize");
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    // the field starts at 1 GB; the user picks MB, types 5 and then picks KB
		    size.getCombobox().setSelectedIndex(vrts.onegui.vm.widgets.VDecIntTextCombo.MB);
		    javax.swing.JTextField f = size.getTextfield();
		    f.setText("5");
		    // setText fires no key events, so a KEY_RELEASED for '5' is handed to each key
		    // listener directly, as a keystroke would reach them.
		    java.awt.event.KeyEvent released = new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_5, '5');
		    java.awt.event.KeyListener[] keys = f.getKeyListeners();
		    for (int i = 0; i < keys.length; i++)
			keys[i].keyReleased(released);
		    // The unit is switched to KB after typing; the expected 5 * 1024 * 1024 = 5242880
		    // bytes shows the switch must keep the 5 MB typed and not read 5 as KB.
		    size.getCombobox().setSelectedIndex(vrts.onegui.vm.widgets.VDecIntTextCombo.KB);
		}
	    });
	    VmFake.press(d, "okAction");
	    ISISOperation op = host.await(10010);
	    assertNotNull(op);
	    assertEquals("" + 5 * 1024 * 1024, VmFake.in(op, "file_size"));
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
	// Neither set-up dialog may send any operation on OK.
	assertTrue(host.sent.isEmpty());
	assertTrue(nb.getTitle().indexOf("NetBackup") >= 0);
	be.dispose();
	nb.dispose();
    }

    /** Clicks the button on the event thread, as a user does. */
    private static void click(final javax.swing.AbstractButton b) throws Exception {
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		b.doClick();
	    }
	});
    }

    /** A console user whose preferences the task pad reads and keeps. */
    private static void tester() throws Exception {
	// createTempFile reserves a unique name; deleting the file and making a directory there gives
	// a fresh, empty preference store.
	java.io.File dir = java.io.File.createTempFile("pad", "");
	dir.delete();
	dir.mkdir();
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
    }

    @Test
    public void taskpadOpensTheConfigurationChoiceAndKeepsTheStartupChoice() throws Exception {
	tester();
	IData dg = host.group(new String[] { "vol01" });
	VmTaskPadDialog pad = VmTaskPadDialog.getInstance(null, dg);
	try {
	    ((javax.swing.AbstractButton) VmFake.field(pad, "chkStartupShow")).doClick();
	    // The click is expected to store StartupShow in the user preferences at once, not only
	    // when the pad closes.
	    assertEquals(Boolean.FALSE, vrts.vxvm.ce.VxVmCommon.vup.get("StartupShow"));
	    ((javax.swing.AbstractButton) VmFake.field(pad, "btnChangeCfg")).doClick();
	    assertNotNull(VmFake.window(VmChangeCfgDialog.class));
	} finally {
	    // The fake is closed here because these tests open the pad, and further windows, through
	    // it.
	    host.close();
	}
    }

    @Test
    public void taskpadKeepsTheStartupChoiceBeforeAnyViewLoadedThePreferences() throws Exception {
	tester();
	IData dg = host.group(new String[] { "vol01" });
	VmTaskPadDialog pad = VmTaskPadDialog.getInstance(null, dg);
	try {
	    // Clearing vup models a console where no view has loaded the preferences yet; the click
	    // below must create them.
	    vrts.vxvm.ce.VxVmCommon.vup = null;
	    javax.swing.AbstractButton show = (javax.swing.AbstractButton) VmFake.field(pad, "chkStartupShow");
	    click(show);
	    assertNotNull(vrts.vxvm.ce.VxVmCommon.vup);
	    assertEquals(Boolean.valueOf(show.isSelected()), vrts.vxvm.ce.VxVmCommon.vup.get("StartupShow"));
	} finally {
	    host.close();
	}
    }

    @Test
    public void aWindowsHostOpensOneTaskpadWithNoResourceErrorOnTheWay() throws Exception {
	tester();
	final IData dg = host.group(new String[] { "vol01" });
	// StartupShow set and any open pad closed, so the count below sees only pads opened by the
	// toolbar updates.
	vrts.vxvm.ce.VxVmCommon.vup.put("StartupShow", Boolean.TRUE);
	VmTaskPadDialog.closeWindow();
	// a host of OS type 0, and the resource errors a debug run (-d) shows in a box
	java.lang.reflect.Field os = vrts.util.VISISCommon.class.getDeclaredField("OSType");
	// OSType is a private static field, so it is reached by reflection; its old value is kept and
	// put back in finally.
	os.setAccessible(true);
	Object osWas = os.get(null);
	os.set(null, new Integer(0));
	vrts.util.resource.VLocalizedResource resWas = vrts.vxvm.ce.VxVmCommon.resource;
	System.setProperty("vrts.showResourceErrors", "true");
	// A fresh English resource, with resource errors turned on, so any missing key would appear as
	// a message on the fake.
	vrts.vxvm.ce.VxVmCommon.resource = new vrts.util.resource.VLocalizedResource(java.util.Locale.ENGLISH, "VmResourceBundle", null);
	final javax.swing.JToolBar bar = new javax.swing.JToolBar();
	// Every method of this toolbar area returns a Vector holding the one toolbar, which is all the
	// customizer needs here.
	final vrts.ob.gui.extension.IToolBarArea area = (vrts.ob.gui.extension.IToolBarArea) java.lang.reflect.Proxy.newProxyInstance(
	    vrts.ob.gui.extension.IToolBarArea.class.getClassLoader(), new Class[] { vrts.ob.gui.extension.IToolBarArea.class },
	    new java.lang.reflect.InvocationHandler() {
		public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) {
		    java.util.Vector v = new java.util.Vector();
		    v.add(bar);
		    return v;
		}
	    });
	int pads = 0;
	try {
	    // the console updates the toolbar on the event thread at each selection change, as after connecting
	    final vrts.vxvm.ce.VxVmToolbarCustomizer toolbar = new vrts.vxvm.ce.VxVmToolbarCustomizer();
	    final java.util.Vector done = new java.util.Vector();
	    Runnable update = new Runnable() {
		public void run() {
		    toolbar.update(dg, area);
		    done.add(this);
		}
	    };
	    // Two updates queued back to back, as two selection changes; only one taskpad may result.
	    javax.swing.SwingUtilities.invokeLater(update);
	    javax.swing.SwingUtilities.invokeLater(update);
	    // Polls every 50 ms, up to 1200 times (60 seconds), until both updates have run.
	    for (int t = 0; t < 1200 && done.size() < 2; t++)
		Thread.sleep(50);
	    java.awt.Window[] w = java.awt.Window.getWindows();
	    for (int i = 0; i < w.length; i++)
		if (w[i] instanceof VmTaskPadDialog && w[i].isShowing())
		    pads++;
	} finally {
	    VmTaskPadDialog.closeWindow();
	    System.clearProperty("vrts.showResourceErrors");
	    vrts.vxvm.ce.VxVmCommon.resource = resWas;
	    os.set(null, osWas);
	}
	// Exactly one showing taskpad, and no messages, meaning no resource error box appeared on the
	// way.
	assertEquals(1, pads);
	assertEquals(host.messages.toString(), 0, host.messages.size());
    }
}
