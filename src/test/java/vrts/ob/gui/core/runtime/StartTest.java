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
 * The start as a user runs it: the main window shows with its menus, the
 * connect dialog opens, and the local store is made.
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

		OBGUI_App.main(new String[0]);

		Frame frame = Environment.getParentFrame();
		JDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j] instanceof JDialog && windows[j].isShowing())
					dialog = (JDialog)windows[j];
		}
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
}
