/*
 * Asks the user to confirm clearing the policy on the file system's mount point, then runs
 * VxFileSystemSetPolicy on it asynchronously. Any progress task returned is handed to the base
 * action through setTask.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;

public class ClearPolicyAction extends DefaultTaskAction {
    private VxFileSystem filesys;
    
    public ClearPolicyAction(VxFileSystem filesys) {
	super(FSCommon.resource.getText("Clear_Policy_ID"));
	this.filesys = filesys;
     }

    public void actionPerformed(ActionEvent quotaAct) {
	// ---------------------------------------------------------------------
	// Get the title of the dialog that is shown after the action is fired on 
	// an device object.
	// ---------------------------------------------------------------------
	String title = FSCommon.getLocalizedDialogTitle("Clear_Policy_Title",
							filesys.getIData());
	// The mount point, not the raw device, fills the message placeholder.
	Object[] args = { filesys.getMount_point() };
	String msg =MessageFormat.format(FSCommon.resource.getText("CLEAR_POLICY_MSG_ID"),args);
	int selectedOption = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, title, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);
	
	if (selectedOption == VOptionPane.YES_OPTION) {
	    try {
		// No policy values are set on the operation before it runs; it is given only the file
		// system.
		VxFileSystemSetPolicy op = new VxFileSystemSetPolicy(filesys);
		// Unlike the checkpoint quota actions, this is asynchronous whether or not the file system
		// is clustered.
		op.setAsynchronous(true);
		op.doOperation();
		VISISProgress task = op.getTaskObject();
		// A null task means nothing is registered with the base action.
		if (task != null) {
		    setTask(task);
		}
	    }  catch (XError xe) {
		Bug.log(xe);
	    }
	}
    }
}
