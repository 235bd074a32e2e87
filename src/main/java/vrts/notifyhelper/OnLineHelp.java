/*
 * Passes help requests to the displayer stored in a shared static field, ignoring them when none
 * is set.
 */
package vrts.notifyhelper;

import javax.swing.JDialog;

/**
 *  generic class to display online help.
 */

public class OnLineHelp {

    static public IHelpDisplayer displayer =null;

    static public void showHelp(JDialog parent, String targetName){
	// Read once into a local, so the field being cleared mid-call cannot cause a null call.
	IHelpDisplayer current = displayer;
	if (current != null) {
	    current.showHelp(parent, targetName);
	}
    }
}
