package vrts.vxvm.ce.gui.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Volume Properties on a host of OS type 0, against the host stand-in started in this JVM: OK sets
 * the label of the volume's file system, the page opened again reads it back, and a label the host
 * refuses shows the host's reason; a mirrored volume's layout reads as on other hosts; and a
 * dynamic volume or disk that no disk group holds opens its properties.
 */
public class WindowsVolumePropertyJobsTest {
    private final VmFake fake = new VmFake();

    @After
    public void close() throws Exception {
	fake.close();
    }

    private static VolumePropertyPanel properties(IContainer c) throws Exception {
	return new VolumePropertyPanel(new VmVolume(c.getObject(host.HostObject.vx(host.Model.idFor("vxvm:vol:vol01")))));
    }

    /** Types the label and presses OK of the properties window, on the event thread. */
    private static void ok(final VolumePropertyPanel p, String label) throws Exception {
	VmFake.type(p, "txtFSysLableValue", label);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		p.onConfirm();
	    }
	});
    }

    @Test
    public void labelIsSetAndReadBackAndARefusedOneShowsTheHostsReason() throws Exception {
	System.setProperty("host.ostype", "0");
	IContainer c = VmFake.host("winprops", "core,vxfs,vxvm,vxvmdisk");
	ok(properties(c), "DA*TA");
	assertTrue(fake.messages.toString(), fake.messages.toString().indexOf("a label may not hold *") >= 0);
	ok(properties(c), "DATA");
	assertEquals("DATA", ((javax.swing.text.JTextComponent) VmFake.field(properties(c), "txtFSysLableValue")).getText());
    }

    @Test
    public void aMirrorsAndASubdisksCommentAreSetAndReadBack() throws Exception {
	System.setProperty("host.ostype", "0");
	IContainer c = VmFake.host("wincomments", "core,vxvm,vxvmdisk");
	final PlexPropertyPanel plex = new PlexPropertyPanel(new VmPlex(c.getObject(host.HostObject.vx(host.Model.idFor("vxvm:plex:vol02-01")))));
	final SDPropertyPanel sd = new SDPropertyPanel(new VmSubdisk(c.getObject(host.HostObject.vx(host.Model.idFor("vxvm:sd:datadg02-01")))));
	VmFake.type(plex, "txtCommentValue", "primary");
	VmFake.type(sd, "txtCommentValue", "first");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		plex.onConfirm();
		sd.onConfirm();
	    }
	});
	assertEquals("[]", fake.messages.toString());
	assertEquals("primary", new VmPlex(c.getObject(host.HostObject.vx(host.Model.idFor("vxvm:plex:vol02-01")))).getComment());
	assertEquals("first", new VmSubdisk(c.getObject(host.HostObject.vx(host.Model.idFor("vxvm:sd:datadg02-01")))).getComment());
    }

    @Test
    public void mirroredVolumeReadsMirroredConcatenated() throws Exception {
	System.setProperty("host.ostype", "0");
	IContainer c = VmFake.host("winlayout", "core,vxvm,vxvmdisk");
	VolumePropertyPanel p = new VolumePropertyPanel(new VmVolume(c.getObject(host.HostObject.vx(host.Model.idFor("vxvm:vol:vol02")))));
	assertEquals("Mirrored concatenated", ((javax.swing.JLabel) VmFake.field(p, "lblTypeValue")).getText());
    }

    @Test
    public void aDynamicVolumeAndDiskOutsideAnyGroupOpenTheirProperties() throws Exception {
	fake.add("VRTS_SystemGroup", "host1", null, new Object[] { "OSType", new vrts.ob.ci.lang.dom.SimpleString("0") });
	fake.add("vrts_vxvm_misc", "misc", null, new Object[] { "blocksize", new vrts.ob.ci.lang.dom.Int32(512) });
	vrts.ob.ci.dom.IData vol = fake.add("vrts_vxvm_volume", "vol9", null, new Object[] { "LDM VOLUME TYPE", new vrts.ob.ci.lang.dom.Uint32(10) });
	vrts.ob.ci.dom.IData disk = fake.add("vrts_vxvm_disk", "Harddisk9", null, new Object[] { "LDM DEVICE TYPE", new vrts.ob.ci.lang.dom.Uint32(1) });
	assertEquals("-", ((javax.swing.JLabel) VmFake.field(new VolumePropertyPanel(new VmVolume(vol)), "lblDiskGroupValue")).getText());
	assertEquals("Harddisk9", ((javax.swing.JLabel) VmFake.field(new DiskPropertyPanel(new vrts.vxvm.util.objects2.VmDisk(disk)), "lblNameValue")).getText());
    }
}
