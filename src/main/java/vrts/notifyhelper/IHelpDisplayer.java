/*
 * Shows help for a given identifier on behalf of a Swing dialog.
 */
package vrts.notifyhelper;

import javax.swing.JDialog;

public interface IHelpDisplayer {
	void showHelp(JDialog d, String helpID);
}
