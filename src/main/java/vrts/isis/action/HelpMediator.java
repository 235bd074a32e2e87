/*
 * Implements IHelpDisplayer by passing the help ID and owning dialog to VRTSHelp, logging the
 * request first when debugging is on.
 */
package vrts.isis.action;

import javax.swing.JDialog;

import vrts.notifyhelper.IHelpDisplayer;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.help.VRTSHelp;

/**
 * Displays help documents through VRTSHelp.
 */


class HelpMediator implements IHelpDisplayer {

    public void showHelp(JDialog d, String hid) {
        if(Debug.debug) {
            Debug.write(this, "ap: help requested: '"+hid+"'");
        }
        VRTSHelp.showDocument(hid, d);
    }

}
