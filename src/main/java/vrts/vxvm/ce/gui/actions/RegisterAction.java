/*
 * Starts an external command with Runtime.exec when triggered. The IData constructor argument is
 * not stored, and any exception raised while starting the command is logged rather than shown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class RegisterAction extends VmDefaultTaskAction {

	public RegisterAction (IData idata) {
		super(VxVmCommon.resource.getText("REGISTER_STR"));
	}
	public RegisterAction (IData idata, ImageIcon icon) {
		super(VxVmCommon.resource.getText("REGISTER_STR"), icon);
	}

	/** Invokes the action */
	public void actionPerformed(ActionEvent evt) {
		Runtime rt=Runtime.getRuntime();
		try{
			String cmd = new String("siglicolr -p 0 27 23");
			// The process is started and not waited on.
			rt.exec(cmd);
		} catch (Exception e) {
			Bug.log("*** OLRSkin not found ***");
		}
	}
}
