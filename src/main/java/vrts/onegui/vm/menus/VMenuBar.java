package vrts.onegui.vm.menus;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import vrts.ob.gui.utils.OS;
import vrts.onegui.util.VoBug;

/**
 * This class implements a vos-enhanced MenuBar.
 */
public class VMenuBar
    extends JMenuBar {

  public VMenuBar()
  {
      super();
  }
    /**
     * Call once, after all other menus are added; anything added later lands to the right of the
     * help menu.
     */
    public void setHelpMenu(JMenu pHelp) {
	VoBug.whb("VMenuBar - setHelpMenu()");

	// outside Windows the help menu is pushed to the right edge
	if (!OS.isWindows()) {
	    // The glue takes up the free width.
	    add(Box.createHorizontalGlue());
	}

	add(pHelp);

    }
}
