package vrts.ob.gui.isis.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.gui.core.integration.Integrator;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemCheck;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.unix.ce.VxVmEntryPoint;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRepair;
import vrts.vxvm.util.objects2.VmVolumeResize;

/**
 * The Tasks view against the host stand-in started in this JVM: a task's popup pauses and resumes
 * it, and each task's state reads in the words of the provider that made it.
 */
public class TaskViewTest {
    private static IContainer s_container;

    @BeforeClass
    public static void connect() throws Exception {
	vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
	s_container = VmFake.host("tasks", "core,vxvm,vxvmdisk,vxfs,salloc");
	// the console hears every change of the host
	s_container.registerForEvent(new IDatabaseListener() {
	    public void onChange(ChangeNotification n) {}
	    public void onEvent(EventNotification n) {}
	    public void onConnectionBreak(IContainer c) {}
	    public long getId() { return 4714; }
	}, "*");
    }

    /** The statuses and progress the view shows of the tasks of that name, sorted, once they are as expected or after 60 s. */
    private static String statuses(final TaskView view, final String name, String expected) throws Exception {
	final Vector text = new Vector();
	for (long end = System.currentTimeMillis() + 60000; !text.toString().equals(expected) && System.currentTimeMillis() < end;) {
	    Thread.sleep(100);
	    view.reload(s_container);
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    JTable t = view.getTable();
		    text.removeAllElements();
		    for (int r = 0; r < t.getRowCount(); r++)
			if (((JLabel) t.prepareRenderer(t.getCellRenderer(r, 0), r, 0)).getText().equals(name))
			    text.addElement(((JLabel) t.prepareRenderer(t.getCellRenderer(r, 2), r, 2)).getText() + " " + ((JLabel) t.prepareRenderer(t.getCellRenderer(r, 3), r, 3)).getText());
		    Collections.sort(text);
		}
	    });
	}
	return text.toString();
    }

    /** Whether the console has word from the host of a task of that name in that state. */
    private static boolean heard(String name, String state) throws Exception {
	Vector tasks = s_container.getObjects("VRTS_Task");
	for (int i = 0; i < tasks.size(); i++) {
	    IData t = (IData) tasks.elementAt(i);
	    if (name.equals(t.getProperty("Name").getValue().toString()) && state.equals(t.getProperty("State").getValue().toString()))
		return true;
	}
	return false;
    }

    /** Whether the console has word from the host of a task of that name in that state, waiting up to 60 s. */
    private static boolean hears(String name, String state) throws Exception {
	for (long end = System.currentTimeMillis() + 60000; !heard(name, state) && System.currentTimeMillis() < end;)
	    Thread.sleep(50);
	return heard(name, state);
    }

    private static VolumeCreationData volume(String dg) {
	VolumeCreationData v = new VolumeCreationData();
	v.setDiskGroupName(dg);
	v.setVolumeName("avol1");
	v.setVolumeSize(1048576);
	return v;
    }

    /** Right-clicks the task's row, as a user does, and clicks the popup's item of that text (answering its box). */
    private static void popup(final TaskView view, final String task, final String item) throws Exception {
	// the reloaded row and the popup come on the event thread: the click is tried until the popup shows
	final JPopupMenu[] shown = new JPopupMenu[1];
	for (long end = System.currentTimeMillis() + 60000; shown[0] == null && System.currentTimeMillis() < end;) {
	    // the task offers the volume manager's interface, whose extension the console has loaded (the
	    // console forgets an object's extension as the host changes the object, and this JVM has no loader)
	    final Vector tasks = s_container.getObjects("VRTS_Task");
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    try {
			for (int i = 0; i < tasks.size(); i++)
			    ((Map) VmFake.field(Integrator.getInstance(), "extensionIntegratorTable")).put(((IData) tasks.elementAt(i)).getId(), new VxVmEntryPoint());
		    } catch (Exception e) {
			throw new RuntimeException(e);
		    }
		    JTable t = view.getTable();
		    for (int r = 0; r < t.getRowCount(); r++)
			if (((JLabel) t.prepareRenderer(t.getCellRenderer(r, 0), r, 0)).getText().equals(task)) {
			    Rectangle c = t.getCellRect(r, 0, true);
			    t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, c.x + 2, c.y + 2, 1, true, MouseEvent.BUTTON3));
			}
		    if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0)
			shown[0] = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		}
	    });
	    if (shown[0] == null)
		Thread.sleep(50);
	}
	assertTrue("no popup of " + task, shown[0] != null);
	final JPopupMenu menu = shown[0];
	// the popup is closed before the next one is looked for
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		for (int i = 0; i < menu.getComponentCount(); i++)
		    if (menu.getComponent(i) instanceof JMenuItem && item.equals(((JMenuItem) menu.getComponent(i)).getText()))
			((JMenuItem) menu.getComponent(i)).doClick();
		menu.setVisible(false);
	    }
	});
    }

    @Test
    public void popupPausesAndResumesARunningTask() throws Exception {
	VmFake console = new VmFake();
	console.yes = true;
	JFrame frame = new JFrame();
	try {
	    TaskView view = new TaskView("tasks");
	    frame.getContentPane().add(view.getViewComponent());
	    frame.setSize(600, 200);
	    frame.setVisible(true);
	    Vector vols = s_container.getObjects("vrts_vxvm_volume");
	    new VmVolumeRepair(new VmVolume((IData) vols.elementAt(0))).doOperation();
	    hears("Repair volume", "0");
	    String[] items = { "Pause Task", "Resume Task" }, states = { "4", "3" };
	    for (int k = 0; k < 2; k++) {
		view.reload(s_container);
		popup(view, "Repair volume", items[k]);
		assertTrue(items[k], hears("Repair volume", states[k]));
	    }
	} finally {
	    frame.dispose();
	    console.close();
	}
    }

    @Test
    public void resizeTaskShowsInTheViewAndNotInTheTree() throws Exception {
	VmFake console = new VmFake();
	try {
	    final TaskView view = new TaskView("tasks");
	    Vector vols = s_container.getObjects("vrts_vxvm_volume");
	    for (int i = 0; i < vols.size(); i++)
		if ("vol06".equals(((IData) vols.elementAt(i)).getProperty("Name").getValue().toString())) {
		    VmVolumeResize resize = new VmVolumeResize(new VmVolume((IData) vols.elementAt(i)));
		    resize.setNewsize("512m");
		    resize.doOperation();
		}
	    view.reload(s_container);
	    final IData[] shown = new IData[1];
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    JTable t = view.getTable();
		    for (int r = 0; r < t.getRowCount(); r++)
			if (((JLabel) t.prepareRenderer(t.getCellRenderer(r, 0), r, 0)).getText().equals("Resize volume vol06"))
			    shown[0] = (IData) t.getValueAt(r, 0);
		}
	    });
	    assertTrue(shown[0] != null);
	    // the tree lists under the host the children the console reads of it
	    IData hostGroup = (IData) s_container.getObjects("VRTS_SystemGroup").elementAt(0);
	    assertFalse(Integrator.getInstance().getChildren(hostGroup).contains(shown[0].getId()));
	} finally {
	    console.close();
	}
    }

    @Test
    public void finishedAllocatorTaskReadsAsFinished() throws Exception {
	TaskView view = new TaskView("tasks");
	AllocatorRequestHandler allocator = new AllocatorRequestHandler(s_container);
	// a volume in a disk group the host lacks fails; then one in datadg is made, and its task is
	// read once the host has told the console it is done
	allocator.createStorageVolume(volume("nodg"));
	assertEquals("[Failed 0%]", statuses(view, "Create storage volume", "[Failed 0%]"));
	allocator.createStorageVolume(volume("datadg"));
	hears("Create storage volume", "4");
	assertEquals("[Failed 0%, Finished 100%]", statuses(view, "Create storage volume", "[Failed 0%, Finished 100%]"));
    }

    @Test
    public void finishedFileSystemTaskReadsFullProgress() throws Exception {
	TaskView view = new TaskView("tasks");
	Vector fss = s_container.getObjects("vrts_fs_vxfs");
	for (int i = 0; i < fss.size(); i++) {
	    VxFileSystem fs = new VxFileSystem((IData) fss.elementAt(i));
	    if ("/app".equals(fs.getIData().getProperty("mount_point").getValue().toString())) {
		new VxFileSystemCheck(fs).doOperation();
		assertEquals("[Finished 100%]", statuses(view, "Check file system " + fs.getIData().getProperty("Name").getValue(), "[Finished 100%]"));
		return;
	    }
	}
	fail("no file system /app");
    }
}
