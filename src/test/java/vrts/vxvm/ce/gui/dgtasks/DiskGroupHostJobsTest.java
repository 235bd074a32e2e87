package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Disk group and disk jobs against the host stand-in started in this JVM: what OK sends is done
 * on the host's model, and the console sees the change.
 */
public class DiskGroupHostJobsTest {
    private static IContainer s_container;
    private VmFake console = new VmFake();

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("dghost", "core,vxvm,vxvmdisk");
    }

    @After
    public void close() throws Exception {
	console.close();
    }

    private static IData named(String type, String name) throws Exception {
	Vector v = s_container.getObjects(type);
	for (int i = 0; i < v.size(); i++)
	    if (name.equals(((IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		return (IData) v.elementAt(i);
	return null;
    }

    private static Object open(final javax.swing.Action a, Class dialog) throws Exception {
	new Thread() {
	    public void run() {
		a.actionPerformed(null);
	    }
	}.start();
	Object d = VmFake.window(dialog);
	assertNotNull(dialog.getName(), d);
	return d;
    }

    /** The disk a subdisk lies on, once it is that one or after a while. */
    private static String diskOf(String sd, String want) throws Exception {
	String name = null;
	for (int t = 0; t < 60 && !want.equals(name); t++) {
	    Vector p = s_container.getObjects(named("vrts_vxvm_subdisk", sd).getParents("vrts_vxvm_disk"));
	    name = ((IData) p.elementAt(0)).getProperty("Name").getValue().toString();
	    if (!want.equals(name))
		Thread.sleep(50);
	}
	return name;
    }

    @Test
    public void unrelocateMovesTheSubdiskBackToItsDisk() throws Exception {
	Object d = open(new DGUnrelocateDiskAction(new VmDiskGroup(named("vrts_vxvm_diskgroup", "datadg"))), VmUnrelocateDiskDialog.class);
	javax.swing.JTable table = (javax.swing.JTable) VmFake.field(d, "table");
	((javax.swing.AbstractButton) table.getModel().getValueAt(0, 0)).setSelected(true);
	VmFake.press(d, "okAction");
	assertEquals("c1t0d0", diskOf("datadg03-01", "c1t0d0"));
    }
}
