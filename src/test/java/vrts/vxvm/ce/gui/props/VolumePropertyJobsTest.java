package vrts.vxvm.ce.gui.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Volume Properties against the host stand-in started in this JVM: OK sets the user and the
 * comment on the host, the page opened again reads them back, and a blank group is refused with
 * nothing sent; a volume set's page reads and sets its comment likewise.
 */
public class VolumePropertyJobsTest {
    private final VmFake fake = new VmFake();

    @After
    public void close() throws Exception {
	fake.close();
    }

    /** Presses OK of the properties window, on the event thread. */
    private static void ok(final vrts.ob.gui.widgets.property.IPropertyPage p) throws Exception {
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		p.onConfirm();
	    }
	});
    }

    @Test
    public void okSetsUserAndCommentAndRefusesABlankGroup() throws Exception {
	IContainer host = VmFake.host("volprops", "core,vxvm,vxvmdisk");
	java.util.Vector v = host.getObjects("vrts_vxvm_volume");
	VmVolume vol = null;
	for (int i = 0; i < v.size(); i++)
	    if ("vol01".equals(((IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		vol = new VmVolume((IData) v.elementAt(i));
	VolumePropertyPanel p = new VolumePropertyPanel(vol);
	VmFake.type(p, "txtUserValue", "oracle");
	VmFake.type(p, "txtCommentValue", "redo logs");
	ok(p);
	p = new VolumePropertyPanel(vol);
	assertEquals("oracle", ((javax.swing.text.JTextComponent) VmFake.field(p, "txtUserValue")).getText());
	assertEquals("redo logs", ((javax.swing.text.JTextComponent) VmFake.field(p, "txtCommentValue")).getText());
	VmFake.type(p, "txtGroupValue", " ");
	ok(p);
	assertTrue(fake.messages.size() > 0);
	assertEquals("root", ((javax.swing.text.JTextComponent) VmFake.field(new VolumePropertyPanel(vol), "txtGroupValue")).getText());
    }

    @Test
    public void volumeSetPageSetsAndReadsItsComment() throws Exception {
	IContainer host = VmFake.host("vsetprops", "core,vxvm,vxvmdisk,vxfs");
	vrts.vxvm.util.objects2.VmVolumeSet set = vrts.vxvm.util.objects2.VmObjectFactory.createVolumeSet(
	    (IData) host.getObjects("vrts_vxvm_volume_set").elementAt(0));
	VolumeSetPropertyPanel p = new VolumeSetPropertyPanel(set);
	VmFake.type(p, "txtCommentValue", "tiered data");
	ok(p);
	p = new VolumeSetPropertyPanel(set);
	assertEquals("tiered data", ((javax.swing.text.JTextComponent) VmFake.field(p, "txtCommentValue")).getText());
	assertEquals("[]", fake.messages.toString());
    }
}
