package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

import vrts.ob.gui.core.Environment;

/**
 * The start as a user runs it: the profile login makes the default profile, the
 * main window shows with its menus, the connect dialog opens, and the local store is made.
 * Needs a display (run under xvfb-run).
 */
public class StartTest {

	@Test
	public void startShowsMainWindowAndConnectDialog() throws Exception {
		File home = File.createTempFile("home", "");
		home.delete();
		home.mkdir();
		System.setProperty("user.home", home.getPath());
		System.setProperty("ob.broadcast.address", "127.0.0.1");

		Thread start = new Thread() {
			public void run() {
				OBGUI_App.main(new String[0]);
			}
		};
		start.start();
		// a first start makes the default profile and says so before the window opens
		JDialog notice = null;
		for (int i = 0; i < 200 && start.isAlive() && notice == null && Environment.getParentFrame() == null; i++)
			notice = showingDialog(null, 1);
		if (notice != null)
			notice.dispose();
		start.join(30000);

		Frame frame = Environment.getParentFrame();
		JDialog dialog = showingDialog(notice, 200);
		assertTrue(frame.isShowing());
		assertTrue("connect dialog", dialog != null);

		JMenuBar bar = ((JFrame)frame).getJMenuBar();
		StringBuffer menus = new StringBuffer();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i) != null)
				menus.append(bar.getMenu(i).getText()).append(' ');
		if (bar.getHelpMenu() != null)
			menus.append(bar.getHelpMenu().getText());
		String m = menus.toString();
		assertTrue(m, m.indexOf("File") != -1 && m.indexOf("Tools") != -1 && m.indexOf("Help") != -1);

		assertTrue(new File(home, ".VRTSob/preference").isDirectory());
		dialog.dispose();
	}

	private static JDialog showingDialog(Window other, int tries) throws InterruptedException {
		for (int i = 0; i < tries; i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j] instanceof JDialog && windows[j].isShowing() && windows[j] != other)
					return (JDialog)windows[j];
		}
		return null;
	}
}
