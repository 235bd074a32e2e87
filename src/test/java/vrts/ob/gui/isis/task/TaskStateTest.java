package vrts.ob.gui.isis.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.ExtensionCache;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemCheck;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeResize;

/**
 * The Tasks view draws a task with the view customizer of the extension of the task's creator,
 * loaded from the jar the host stand-in serves: a resize of vol06 aborted while it runs reads
 * Failed where it stopped, a file system check that ended well reads Successful.
 */
public class TaskStateTest {

    /** The status and progress the view shows of the task of that name. */
    private static String shown(final TaskView view, IContainer c, final String name) throws Exception {
	view.reload(c);
	final String[] text = new String[1];
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		JTable t = view.getTable();
		for (int r = 0; r < t.getRowCount(); r++)
		    if (((JLabel) t.prepareRenderer(t.getCellRenderer(r, 0), r, 0)).getText().equals(name))
			text[0] = ((JLabel) t.prepareRenderer(t.getCellRenderer(r, 2), r, 2)).getText() + " " + ((JLabel) t.prepareRenderer(t.getCellRenderer(r, 3), r, 3)).getText();
	    }
	});
	return text[0];
    }

    private static IData named(IContainer c, String type, String key, String name) throws Exception {
	Vector v = c.getObjects(type);
	for (int i = 0; i < v.size(); i++)
	    if (name.equals(((IData) v.elementAt(i)).getProperty(key).getValue().toString()))
		return (IData) v.elementAt(i);
	return null;
    }

    @Test
    public void anAbortedResizeReadsFailedAndAFinishedCheckSuccessful() throws Exception {
	IContainer c = VmFake.host("taskstate", "core,vxvm,vxvmdisk,vxfs");
	VmFake console = new VmFake();
	console.yes = true;
	// the console's skin, by whose name the extensions the host offers are chosen
	Field skin = Environment.class.getDeclaredField("currentSkinObject");
	skin.setAccessible(true);
	final Object shell = skin.get(null);
	skin.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { vrts.ob.gui.core.skin.ISkin.class }, new InvocationHandler() {
	    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
		return m.getName().equals("getName") ? "IsisSkin" : m.invoke(shell, a);
	    }
	}));
	ExtensionCache.EXT_CACHE_INSTANCE.setExtensionDownloadDir(java.nio.file.Files.createTempDirectory("extensions").toString());
	// a profile, whose preferences the volume manager's extension reads as it starts
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = System.getProperty("user.home");
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	try {
	    TaskView view = new TaskView("tasks");
	    VmVolumeResize resize = new VmVolumeResize(new VmVolume(named(c, "vrts_vxvm_volume", "Name", "vol06")));
	    resize.setNewsize("512m");
	    resize.doOperation();
	    VmProgress task = new VmProgress(named(c, "VRTS_Task", "Name", "Resize volume vol06"));
	    for (int i = 0; i < 1200 && task.getPercentComplete() < 20; i++)
		Thread.sleep(50);
	    new TaskAbortAction(task).actionPerformed(null);
	    for (int i = 0; i < 1200 && task.getState() != 2; i++)
		Thread.sleep(50);
	    String aborted = shown(view, c, "Resize volume vol06");
	    assertTrue(aborted, aborted.startsWith("Failed ") && !aborted.endsWith(" 100%"));
	    VxFileSystem fs = new VxFileSystem(named(c, "vrts_fs_vxfs", "mount_point", "/app"));
	    new VxFileSystemCheck(fs).doOperation();
	    assertEquals("Successful 100%", shown(view, c, "Check file system " + fs.getIData().getProperty("Name").getValue()));
	} finally {
	    console.close();
	}
    }
}
