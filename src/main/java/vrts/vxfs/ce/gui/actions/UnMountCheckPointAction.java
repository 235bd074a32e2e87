/*
 * Unmounts checkpoints of a file system. actionPerformed shows a warning and stops when the file
 * system has no mounted checkpoints. Otherwise it opens UnMountCheckPointDialog with this action.
 * doOperation then runs the unmount operation that dialog built and registers its progress task.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.UnMountCheckPointDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.util.resource.VLocalizedResource;

public class UnMountCheckPointAction extends DefaultTaskAction {
    private VxFileSystem m_filesys = null;
    private UnMountCheckPointDialog dlg = null;

    public UnMountCheckPointAction(VxFileSystem fs) {
	super(FSCommon.resource.getText("UnMount_Checkpoint_ID"));
	m_filesys = fs;
    }
    public void actionPerformed(ActionEvent evt) {

	VBaseFrame vb = VISISCommon.getActiveFrame();

	// With no file system, the action does nothing.
	if (null != m_filesys) {
	    Vector mountedCheckpoints =  m_filesys.getMountedCheckpoints();
	    if( mountedCheckpoints == null || mountedCheckpoints.size()==0 ) {
		VOptionPane.showMessageDialog(vb,
		FSCommon.resource.getUMIMessage("UnMountCheckPointAction_NO_MOUNTED_CHECKPOINTS", VLocalizedResource.WARNING),
		FSCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
	
		return;
            }
	    dlg = new UnMountCheckPointDialog(vb, m_filesys, this);
    	    dlg.setVisible(true);
	}
    }

    public OperationResponse doOperation() throws XError {
	// dlg is set only by actionPerformed, so doOperation depends on the dialog having been opened
	// first. A null operation from the dialog yields a null response, and an XError from the
	// unmount is logged and also leaves the response null.
	VxFileSystemUnmount unmountOp = dlg.getUnmountOp();
	OperationResponse response = null;
        try {
	    if (unmountOp != null) {
		response = unmountOp.doOperation();
		VISISProgress visisProgr = unmountOp.getTaskObject();
		if (visisProgr != null)
	    	    setTask(visisProgr);
	    }
	} catch (XError cne) {    
	    Bug.log(cne);
	}
	return response;
    }
}
