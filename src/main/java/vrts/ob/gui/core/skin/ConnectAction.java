package vrts.ob.gui.core.skin;

import javax.swing.Action;

/**
 * The skin's action that connects to a host; the console puts it in the File
 * menu and on the toolbar.
 */
public interface ConnectAction extends Action
{
}
