/*
 * Builds a bar with Tools and Help menus tagged by ExtensionUtility.setIdentity and asks
 * MenuUtility for menus by identity. Tools is found; Action, which is absent, gives null both from
 * the given bar and from the active bar. All the work runs on the event thread.
 */
package vrts.ob.gui.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MenuUtilityTest {

	@Test
	public void aMenuAbsentFromTheBarIsNotFound() throws Exception {
		final JMenu[] tools = new JMenu[1];
		final Object[] found = new Object[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JMenuBar bar = new JMenuBar();
				tools[0] = new JMenu("Tools");
				ExtensionUtility.setIdentity(tools[0], MenuUtility.TOOLS_MENU);
				bar.add(tools[0]);
				JMenu help = new JMenu("Help");
				ExtensionUtility.setIdentity(help, MenuUtility.HELP_MENU);
				bar.add(help);
				found[0] = MenuUtility.getMenuItem(bar, MenuUtility.TOOLS_MENU);
				found[1] = MenuUtility.getMenuItem(bar, MenuUtility.ACTION_MENU);
				MenuUtility._setActiveMenuBar(bar);
				found[2] = MenuUtility.getMenuItem(MenuUtility.ACTION_MENU);
				// The active bar is reset so that later code does not see this test's bar.
				MenuUtility._setActiveMenuBar(null);
			}
		});
		assertSame(tools[0], found[0]);
		assertNull(found[1]);
		assertNull(found[2]);
	}
}
