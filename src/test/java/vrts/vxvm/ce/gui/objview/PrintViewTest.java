package vrts.vxvm.ce.gui.objview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class PrintViewTest {

    /** The button of that text in the window, or null. */
    private static AbstractButton button(Component c, String text) {
	if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
	    return (AbstractButton) c;
	for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
	    AbstractButton b = button(((Container) c).getComponent(i), text);
	    if (b != null)
		return b;
	}
	return null;
    }

    /** Clicks the button of that text in the showing dialog, once it shows (looked for on the event thread, up to 60 s), then lets the event thread finish. */
    private static void press(final String text) throws Exception {
	final AbstractButton press = shown(text);
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		press.doClick();
	    }
	});
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
	    }
	});
    }

    /** The button of that text in the showing dialog, once it shows (looked for on the event thread, up to 60 s). */
    private static AbstractButton shown(final String text) throws Exception {
	final AbstractButton[] ok = new AbstractButton[1];
	for (long end = System.currentTimeMillis() + 60000; ok[0] == null && System.currentTimeMillis() < end;) {
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    Window[] w = Window.getWindows();
		    for (int i = 0; i < w.length; i++)
			if (w[i] instanceof JDialog && w[i].isShowing() && ok[0] == null)
			    ok[0] = button(w[i], text);
		}
	    });
	    if (ok[0] == null)
		Thread.sleep(50);
	}
	assertNotNull("no dialog with " + text, ok[0]);
	return ok[0];
    }

    /** The file the printer stand-in writes the next print to; the fixture's box closer, which would cancel the print dialog, stands still. */
    private static File printer(String name) throws Exception {
	File out = File.createTempFile(name, ".ps");
	out.deleteOnExit();
	System.setProperty("vrts.print.file", out.getPath());
	// the box closer stands still while no fake is current
	java.lang.reflect.Field current = VmFake.class.getDeclaredField("current");
	current.setAccessible(true);
	current.set(null, null);
	return out;
    }

    /** Chooses the menu item as the user would; a dialog it opens does not hold the test. */
    private static void choose(final AbstractButton item) {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		item.doClick();
	    }
	});
    }

    @Test
    public void diskViewPrintWritesItsViewAsPostScript() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Vector disks = new Vector();
	disks.add(VmObjectFactory.createDisk(f.disk1));
	disks.add(VmObjectFactory.createDisk(f.disk2));
	VmDiskViewPanel panel = new VmDiskViewPanel(new VmObjectSelection(), new VScrollPane(), disks, null);
	// the panel builds its disk boxes on a thread of its own
	for (int t = 0; t < 1200 && panel.getChildrenCount() < 2; t++)
	    Thread.sleep(50);
	assertEquals(2, panel.getChildrenCount());

	File out = printer("diskview");
	final VmDVPrintDisplayAction print = new VmDVPrintDisplayAction(panel, panel);
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		print.actionPerformed(null);
	    }
	});
	// the job prints on the event thread once the dialog is closed
	press("Print");
	byte[] head = new byte[4];
	FileInputStream in = new FileInputStream(out);
	in.read(head);
	in.close();
	assertEquals("%!PS", new String(head, "US-ASCII"));
	assertTrue(out.length() > 1000);
    }

    @Test
    public void gridPrintsInTheOrientationChosenInItsPageSetup() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Window grid = ViewWindowsTest.open(new VolDiskViewAction(VmObjectFactory.createDiskGroup(f.dg)), VoldiskView.class);
	File out = printer("grid");
	javax.swing.JMenu file = ((javax.swing.JFrame) grid).getJMenuBar().getMenu(0);
	choose(file.getItem(0));
	press("Landscape");
	press("OK");
	choose(file.getItem(1));
	press("Print");
	String ps = new String(java.nio.file.Files.readAllBytes(out.toPath()), "ISO-8859-1");
	grid.dispose();
	// on a landscape page every drawing is turned a quarter: no upright transform is left
	assertTrue(java.util.regex.Pattern.compile("(?m)^\\[0\\.0 -[0-9.]+ [0-9.]+ 0\\.0 ").matcher(ps).find());
	assertFalse(java.util.regex.Pattern.compile("(?m)^\\[[1-9][0-9.]* -?0\\.0 -?0\\.0 [1-9]").matcher(ps).find());
    }

    @Test
    public void gridPageSetupOpensWithTheFormatChosenThereBefore() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Window grid = ViewWindowsTest.open(new VolDiskViewAction(VmObjectFactory.createDiskGroup(f.dg)), VoldiskView.class);
	printer("setup");
	javax.swing.JMenu file = ((javax.swing.JFrame) grid).getJMenuBar().getMenu(0);
	choose(file.getItem(0));
	press("Landscape");
	press("OK");
	choose(file.getItem(0));
	final AbstractButton landscape = shown("Landscape");
	final boolean[] chosen = new boolean[1];
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		chosen[0] = landscape.isSelected();
	    }
	});
	press("Cancel");
	grid.dispose();
	assertTrue("the page setup opened in portrait", chosen[0]);
    }
}
