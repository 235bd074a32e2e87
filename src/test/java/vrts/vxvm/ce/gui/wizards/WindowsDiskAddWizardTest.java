package vrts.vxvm.ce.gui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.wizards.multivol.CreateMultiVolumeWizard;
import vrts.vxvm.ce.gui.wizards.multivol.CreateMultiVolumeWizardTest;
import vrts.vxvm.ce.gui.wizards.multivol.MultiVolSummaryPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The add-disk wizard on a host of OS type 0, against the host stand-in started in this JVM: its
 * info page lists each disk to add with what it holds and whether it will be changed; and the
 * multi-volume wizard's Add... opens its dialog there and Finish makes the volumes; a disk group
 * created Private there is protected.
 */
public class WindowsDiskAddWizardTest {
    private VmFake console = new VmFake();
    private DiskAddWizard w;

    @After
    public void close() throws Exception {
	if (w != null)
	    w.dispose();
	console.close();
    }

    /** The basic disk c3t1d0 of a Windows host stand-in. */
    private static Vector basicDisk() throws Exception {
	return disk("c3t1d0");
    }

    /** That disk of a Windows host stand-in. */
    private static Vector disk(String name) throws Exception {
	return disk(name, "core,vxvm,vxvmdisk");
    }

    /** That disk of a Windows host stand-in of those parts. */
    private static Vector disk(String name, String parts) throws Exception {
	System.setProperty("host.ostype", "0");
	IContainer c = VmFake.host("winadd", parts);
	Vector v = new Vector(), all = c.getObjects("vrts_vxvm_disk");
	for (int i = 0; i < all.size(); i++)
	    if (new VmDisk((IData) all.elementAt(i)).getName().equals(name))
		v.add(new VmDisk((IData) all.elementAt(i)));
	return v;
    }

    @Test
    public void infoPageListsTheDiskToAdd() throws Exception {
	Vector v = basicDisk();
	w = new DiskAddWizard(v, new DiskAddAction(v));
	w.setDiskGroupName("datadg");
	assertTrue(w.fillInfoTable());
	javax.swing.table.TableModel t = ((javax.swing.JTable) VmFake.field(VmFake.field(w, "ip"), "infoTable")).getModel();
	assertEquals("c3t1d0", ((VmDisk) t.getValueAt(0, 0)).getName());
	assertEquals("No volume", t.getValueAt(0, 1));
	assertEquals("Yes", t.getValueAt(0, 2));
    }

    @Test
    public void addedBasicDiskReadsDynamic() throws Exception {
	assertEquals("Dynamic", addToDatadg(basicDisk()).getDiskType());
    }

    @Test
    public void addedFreeDiskReadsDynamic() throws Exception {
	// c2t1d0, Free, of no type yet
	assertEquals("Dynamic", addToDatadg(disk("c2t1d0")).getDiskType());
    }

    /** The disks' Add Disk to Disk Group, datadg, Finish; the first disk, once in datadg. */
    private VmDisk addToDatadg(Vector v) throws Exception {
	final DiskAddAction a = new DiskAddAction(v);
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	w = (DiskAddWizard) VmFake.window(DiskAddWizard.class);
	w.setDiskGroupName("datadg");
	final DiskAddPage3 finish = (DiskAddPage3) VmFake.field(w, "tp");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		finish.actOnFinish();
	    }
	});
	VmDisk d = (VmDisk) v.elementAt(0);
	for (int t = 0; t < 1200 && !"datadg".equals(VmDisk.getDgname(d.getIData())); t++)
	    Thread.sleep(50);
	assertEquals("datadg", VmDisk.getDgname(d.getIData()));
	return d;
    }

    @Test
    public void aGroupCreatedPrivateIsProtected() throws Exception {
	// c2t1d0's Create disk group, windg, Private ticked (the summary reads Protected: Yes), Finish
	Vector v = disk("c2t1d0", "core,salloc,vxvm,vxvmdisk"); // with the allocator, whose pool sets the action asks for
	final CreateDiskGroupAction a = new CreateDiskGroupAction(v);
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	final CreateDiskGroupWizard g = (CreateDiskGroupWizard) VmFake.window(CreateDiskGroupWizard.class);
	g.setDGName("windg");
	g.setPrivate(true);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		g.tp.actOnFinish();
	    }
	});
	VmDisk d = (VmDisk) v.elementAt(0);
	for (int t = 0; t < 1200 && !"windg".equals(VmDisk.getDgname(d.getIData())); t++)
	    Thread.sleep(50);
	// so the popup offers Remove protection, not Add protected group
	assertTrue(d.getDiskGroup().getPrivate());
    }

    @Test
    public void theMultiVolumeWizardsAddOpensItsDialogAndFinishMakesTheVolumes() throws Exception {
	vrts.vxfs.ce.FSCommon.resource = new vrts.util.resource.VLocalizedResource(java.util.Locale.ENGLISH, "VxFsResourceBundle", getClass().getClassLoader());
	System.setProperty("host.ostype", "0");
	IContainer c = VmFake.host("winmultivol", "core,vxfs,vxvm");
	// datadg's popup > Create multi-volume
	final DGCreateMultiVolAction a = new DGCreateMultiVolAction(new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg")));
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	final Vector all = new Vector();
	all.add(VmFake.field(VmFake.window(CreateMultiVolumeWizard.class), "thirdPage"));
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Add... on its volumes page, as the user's click
	    public void run() {
		javax.swing.JButton add = null;
		for (int i = 0; i < all.size(); i++) {
		    java.awt.Component o = (java.awt.Component) all.elementAt(i);
		    if ("add".equals(o.getName()))
			add = (javax.swing.JButton) o;
		    if (o instanceof java.awt.Container)
			all.addAll(java.util.Arrays.asList(((java.awt.Container) o).getComponents()));
		}
		add.doClick();
	    }
	});
	// the volume dialog opened (and was closed as a message box is)
	assertTrue(console.messages.toString(), console.messages.toString().startsWith("[Add volumes: "));
	// two volumes as the dialog makes them; Finish makes them on this host too
	CreateMultiVolumeWizard w = (CreateMultiVolumeWizard) VmFake.window(CreateMultiVolumeWizard.class);
	CreateMultiVolumeWizardTest.add(w, 2);
	((MultiVolSummaryPage) VmFake.field(w, "summaryPage")).actOnFinish();
	w.dispose();
	for (int i = 0; i < 100 && VmFake.named(c, "vrts_vxvm_volume", "mv_1") == null; i++)
	    Thread.sleep(100);
	assertEquals("Concatenated", new VmVolume(VmFake.named(c, "vrts_vxvm_volume", "mv_1")).getVolumeType());
    }
}
