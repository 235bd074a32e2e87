package vrts.vxvm.ce.gui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The create volume wizard on a host with no layout licensed: a named, sized volume is
 * refused on the layout page and nothing is sent. Against the host stand-in started in this JVM,
 * Maxsize fills in the largest size the disk group's disks allow.
 */
public class CreateVolumeWizardTest {
    private final VmFake host = new VmFake();

    @Test
    public void withNoLayoutLicensedTheVolumeIsRefused() throws Exception {
	VmDiskGroup dg = new VmDiskGroup(host.group(new String[] { "vol01" }));
	CreateVolumeWizard w = new CreateVolumeWizard(dg, new Vector(), new DGCreateVolAction(dg));
	try {
	    // the disk selection page builds this page as the user leaves it
	    CreateVolumePage2 page = (CreateVolumePage2) w.getPage(CreateVolumePage2.PAGE_ID);
	    page.setUIPanel(page.buildUI());
	    assertTrue(w.gotoPage(CreateVolumePage2.PAGE_ID));
	    Object info = VmFake.field(page.cvp1, "topPanel");
	    VmFake.type(info, "vnTextField", "newvol");
	    ((vrts.onegui.vm.widgets.VDecIntTextCombo) VmFake.field(info, "sizeTextCombo")).getTextfield().setText("1");
	    assertEquals(CreateVolumePage2.PAGE_ID, page.actOnNext());
	    Thread.sleep(300);
	    assertTrue(host.messages.toString(), host.messages.toString().indexOf("mirror") >= 0);
	    assertNull(host.await(2006, 5));
	} finally {
	    w.dispose();
	    host.close();
	}
    }

    @Test
    public void maxsizeShowsTheLargestSizeTheDisksAllow() throws Exception {
	vrts.ob.ci.dom.IContainer c = VmFake.host("maxsize", "core,vxvm,salloc");
	Vector groups = c.getObjects("vrts_vxvm_diskgroup");
	VmDiskGroup dg = null;
	for (int i = 0; i < groups.size(); i++)
	    if ("datadg".equals(((vrts.ob.ci.dom.IData) groups.elementAt(i)).getProperty("Name").getValue().toString()))
		dg = new VmDiskGroup((vrts.ob.ci.dom.IData) groups.elementAt(i));
	CreateVolumeWizard w = new CreateVolumeWizard(dg, new Vector(), new DGCreateVolAction(dg));
	try {
	    CreateVolumePage2 page = (CreateVolumePage2) w.getPage(CreateVolumePage2.PAGE_ID);
	    page.setUIPanel(page.buildUI());
	    assertTrue(w.gotoPage(CreateVolumePage2.PAGE_ID));
	    final Object info = VmFake.field(page.cvp1, "topPanel");
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    ((javax.swing.AbstractButton) field(info, "maximizeButton")).doClick();
		}
	    });
	    // the most free disk of datadg, datadg01, has 6291456 sectors free
	    assertEquals(6291456L, ((vrts.onegui.vm.widgets.VDecIntTextCombo) VmFake.field(info, "sizeTextCombo")).getSectorValue());
	    assertTrue(host.messages.toString(), host.messages.isEmpty());
	} finally {
	    w.dispose();
	    host.close();
	}
    }

    @Test
    public void maxSizeOfTheAllocatorPageShowsTheLargestSizeInTheUnitChosen() throws Exception {
	vrts.ob.ci.dom.IContainer c = VmFake.host("allocmax", "core,vxvm,salloc");
	VmDiskGroup dg = new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg"));
	CreateVolumeWizard w = new CreateVolumeWizard(dg, new Vector(), new DGCreateVolAction(dg));
	try {
	    // the volume as the template page leaves it: datadg, no pool, no capability
	    vrts.salloc.volume.VolumeCreationData v = new vrts.salloc.volume.VolumeCreationData();
	    v.setDiskGroupName("datadg");
	    v.setStoragePoolName("", "datadg");
	    final Object page = w.getPage(vrts.salloc.volume.ui.VolumeInfoPage.PAGE_ID);
	    VmFake.set(page, "newVolumeDetails", v);
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    ((javax.swing.JComboBox) field(page, "unitNames")).setSelectedItem("TB");
		    ((javax.swing.AbstractButton) field(page, "maxSize")).doClick();
		}
	    });
	    // datadg01, the most free disk, has 3 GB free: 3/1024 TB
	    assertEquals("0.0029296875", ((javax.swing.text.JTextComponent) field(page, "volSize")).getText());
	} finally {
	    w.dispose();
	    host.close();
	}
    }

    private static Object field(Object o, String name) {
	try {
	    return VmFake.field(o, name);
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }
}
