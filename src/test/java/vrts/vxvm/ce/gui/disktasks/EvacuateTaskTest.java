package vrts.vxvm.ce.gui.disktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.common.preferences.VPreferences;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmPreferences;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.prefs.VmGeneralPreferencePage;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;

/**
 * The evacuate dialog runs its operation as a task on a host that is not of OS type 0: the
 * host names the task it runs, which the Tasks view lists.
 */
public class EvacuateTaskTest {

    @Test
    public void anEvacuateIsATaskOfTheTasksView() throws Exception {
	IContainer c = VmFake.host("evacuatetask", "core,vxvm,vxvmdisk");
	VmFake console = new VmFake();
	try {
	    final DiskEvacuateAction a = new DiskEvacuateAction(new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c1t0d0")));
	    SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
		public void run() {
		    a.actionPerformed(null);
		}
	    });
	    VmFake.press(VmFake.window(VmEvacuateDiskDialog.class), "okAction");
	    IData task = null;
	    for (int t = 0; t < 1200 && task == null; t++, Thread.sleep(50))
		task = VmFake.named(c, "VRTS_Task", "Evacuate disk c1t0d0");
	    assertEquals(console.messages.toString(), "Evacuate disk c1t0d0", task == null ? c.getObjects("VRTS_Task").toString() : task.getProperty("Name").getValue().toString());
	} finally {
	    console.close();
	}
    }

    /**
     * Show dialog information panel cleared on the general preference page hides the panel at the
     * top of the task dialogs: the evacuate dialog opens without its information text.
     */
    @Test
    public void theEvacuateDialogShowsNoInformationPanelWhenThePreferenceIsOff() throws Exception {
	VmFake console = new VmFake();
	try {
	    VmEvacuateDiskDialog d = evacuateAfterTheGeneralPage("evacuateinfo", "chkShowDialogInfoPanel", false);
	    assertFalse("the information panel shows", d.getGeneralInfoPanel().isVisible());
	} finally {
	    console.close();
	}
    }

    /** Task dialogs are modal ticked on the general preference page makes the evacuate dialog modal. */
    @Test
    public void theEvacuateDialogIsModalWhenThePreferenceIsOn() throws Exception {
	VmFake console = new VmFake();
	try {
	    assertTrue("the dialog is not modal", evacuateAfterTheGeneralPage("evacuatemodal", "chkTaskDialogsModal", true).isModal());
	} finally {
	    console.close();
	}
    }

    /** Sets a box of the general preference page, OK, then opens Evacuate on c1t0d0 as its menu item does. */
    private static VmEvacuateDiskDialog evacuateAfterTheGeneralPage(String home, String box, boolean on) throws Exception {
	IContainer c = VmFake.host(home, "core,vxvm,vxvmdisk");
	// a profile's preferences, as the entry point joins them
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = System.getProperty("user.home");
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	new VxVmPreferences().initPreferences(VxVmCommon.vup);
	VmGeneralPreferencePage page = new VmGeneralPreferencePage();
	javax.swing.AbstractButton b = (javax.swing.AbstractButton) VmFake.field(page, box);
	assertTrue(b.isSelected() != on);
	b.setSelected(on);
	page.onOk();
	final DiskEvacuateAction a = new DiskEvacuateAction(new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c1t0d0")));
	SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	return (VmEvacuateDiskDialog) VmFake.window(VmEvacuateDiskDialog.class);
    }
}
