package vrts.vxvm.ce.gui.objview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class PrintViewTest {

    /** The button of that text in the window, or null. */
    private static JButton button(Component c, String text) {
	if (c instanceof JButton && text.equals(((JButton) c).getText()))
	    return (JButton) c;
	for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
	    JButton b = button(((Container) c).getComponent(i), text);
	    if (b != null)
		return b;
	}
	return null;
    }

    @Test
    public void diskViewPrintWritesItsViewAsPostScript() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Vector disks = new Vector();
	disks.add(VmObjectFactory.createDisk(f.disk1));
	disks.add(VmObjectFactory.createDisk(f.disk2));
	VmDiskViewPanel panel = new VmDiskViewPanel(new VmObjectSelection(), new VScrollPane(), disks, null);
	// the panel builds its disk boxes on a thread of its own
	for (int t = 0; t < 100 && panel.getChildrenCount() < 2; t++)
	    Thread.sleep(50);
	assertEquals(2, panel.getChildrenCount());

	File out = File.createTempFile("diskview", ".ps");
	out.deleteOnExit();
	System.setProperty("vrts.print.file", out.getPath());
	// the fixture's box closer would cancel the print dialog; it stands still while no fake is current
	java.lang.reflect.Field current = VmFake.class.getDeclaredField("current");
	current.setAccessible(true);
	current.set(null, null);
	final VmDVPrintDisplayAction print = new VmDVPrintDisplayAction(panel, panel);
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		print.actionPerformed(null);
	    }
	});
	JButton ok = null;
	for (int t = 0; t < 100 && ok == null; t++) {
	    Window[] w = Window.getWindows();
	    for (int i = 0; i < w.length; i++)
		if (w[i] instanceof JDialog && w[i].isShowing())
		    ok = button(w[i], "Print");
	    if (ok == null)
		Thread.sleep(50);
	}
	assertNotNull("no print dialog", ok);
	final JButton press = ok;
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		press.doClick();
	    }
	});
	// the job prints on the event thread once the dialog is closed
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
	    }
	});
	byte[] head = new byte[4];
	FileInputStream in = new FileInputStream(out);
	in.read(head);
	in.close();
	assertEquals("%!PS", new String(head, "US-ASCII"));
	assertTrue(out.length() > 1000);
    }
}
