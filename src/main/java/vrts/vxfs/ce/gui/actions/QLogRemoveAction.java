/*
 * Removes the quick log device from one volume after a yes/no confirmation that names the volume.
 * It then runs VxQLogRemove directly, with no dialog, and only logs a failure.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxQLogRemove;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * This is the action class for removing a Quick Logging device.
 */
public class QLogRemoveAction extends DefaultTaskAction {

    private VmVolumeAcPt volume;

    public QLogRemoveAction(VmVolumeAcPt volume) {
        super(FSCommon.resource.getText("Remove_Quick_Log_ID"));

	this.volume = volume;
    }

    public void actionPerformed(ActionEvent e) {
	
	// the title of the dialog 
	String title = 
	    FSCommon.getLocalizedDialogTitle("QLogRemoveAction_TITLE", 
					     volume.getIData());

	Object[] args = new Object[1];

	// MessageFormat places the volume name into the {0} placeholder of the localized confirmation
	// text.
	args[0] = volume.getName();
	String message = MessageFormat.format(
		FSCommon.resource.getText("QLogRemoveAction_MESSAGE_ID"), args);

	// create the options pane
	VBaseFrame frame = VISISCommon.getActiveFrame();
	int response = VOptionPane.showConfirmDialog(
	    frame,
	    message,
	    title,	
	    VOptionPane.YES_NO_OPTION,
	    VOptionPane.QUESTION_MESSAGE);

	// Only an explicit yes runs the removal; No or closing the dialog does nothing.
	if (response == VOptionPane.YES_OPTION) {
	    
            VxQLogRemove op = new VxQLogRemove(volume);
	    
            try {
		op.doOperation();            
            }
            catch (XError ex) {
                // The XError is logged and neither shown to the user nor rethrown.
                Bug.log(ex);
            }
	}
    }
}
