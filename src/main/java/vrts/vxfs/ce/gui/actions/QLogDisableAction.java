/*
 * Turns off quick logging for one file system after a yes/no confirmation whose message names its
 * raw device. It then runs VxQLogDisable directly rather than through a dialog, and only logs any
 * XError.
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
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxQLogDisable;

/**
 * An Action to disable the quick logging on this filesystem
 *
 */
public class QLogDisableAction extends DefaultTaskAction {

    private VxFileSystem filesystem;

    public QLogDisableAction(VxFileSystem filesystem) {
	super(FSCommon.resource.getText("Disable_Quick_Log_ID"));
	this.filesystem = filesystem;
    }


    /**
       get a Confirmation from the user to do this operation
       then do it
    */
    public void actionPerformed(ActionEvent e) {
	String title = 
	    FSCommon.getLocalizedDialogTitle("QLogDisableAction_TITLE", 
					     filesystem.getIData());
        
	Object[] args = new Object[1];

        // MessageFormat substitutes args[0], the raw device, for the {0} placeholder in the
        // localized message text.
        args[0] = filesystem.getRaw_device();

	String message = MessageFormat.format(
	    FSCommon.resource.getText("QLogDisableAction_MESSAGE_ID"), args);

	VBaseFrame frame = VISISCommon.getActiveFrame();
	// Only YES_OPTION goes on; answering No or closing the dialog leaves the file system
	// unchanged.
	int response = VOptionPane.showConfirmDialog(
	    frame,
	    message,
	    title,	
	    VOptionPane.YES_NO_OPTION,
	    VOptionPane.QUESTION_MESSAGE);

	// if the initial confirmation was positive
	if (response == VOptionPane.YES_OPTION) {
	    
	    VxQLogDisable op = new VxQLogDisable(filesystem);
	    try {
		// Cluster file systems have their cluster resources updated and local ones their fstab;
		// exactly one of the two flags is set before the operation runs.
		if (filesystem.isCluster()) {
		    op.setUpdate_cluster_resources(true);
		} else {
		    op.setUpdate_fstab(true);
		}
	  	op.doOperation();	
	    } catch (XError ex) {
		// Failures are only logged; this action shows the user no error message.
		Bug.log(ex);
	    }
	}
    }
}
