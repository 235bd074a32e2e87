/*
 * Enables checkpoint quotas on a file system in two steps. actionPerformed checks, for a cluster
 * file system, that some node has it mounted, then opens CheckPointQuotaEnableDialog with a
 * reference to this action. doOperation later takes the operation built by that dialog and runs
 * it, so it depends on actionPerformed having created the dialog first.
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
import vrts.vxfs.ce.gui.dialogs.CheckPointQuotaEnableDialog;
import vrts.vxfs.util.objects.VxCheckPointSetQuota;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;

public class CheckPointQuotaEnableAction extends DefaultTaskAction
{
    private VxFileSystem filesystem;
    /**
     * Set only in actionPerformed; doOperation reads the operation from it, so it must be non-null
     * by then.
     */
    private CheckPointQuotaEnableDialog enableDialog;

    public CheckPointQuotaEnableAction(VxFileSystem filesystem)
    {
        super(FSCommon.resource.getText("Enable_Checkpoint_Quota_ID"));
        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent e)
    {
	// A null file system makes the whole action a no-op: no mount check and no dialog.
	if (filesystem != null)
        {
	    if (filesystem != null && filesystem.isCluster())
		{
		    // A cluster file system that is not mounted on
		    // any node gets a message and nothing else.
		    try
			{
			    VxFileSystemListClusterMount fsMount =
				new VxFileSystemListClusterMount(filesystem);
			    fsMount.doOperation();
			    Vector vNames = fsMount.getNode_names();
			    if ((vNames == null) || (vNames.size() == 0))
				{
				    VBaseFrame vbFrame =
					VISISCommon.getActiveFrame();
				    VOptionPane.showMessageDialog(vbFrame,
							  FSCommon.resource.getUMIMessage
							  ("ALREADY_UNMOUNTED_ON_ALL_NODES", 0),
							  FSCommon.resource.getText("PRODUCT_NAME"),
							  VOptionPane.INFORMATION_MESSAGE);
				    return;
				}
			}
		    catch (XError xe)
			{
			    // A failed mount query is logged and the dialog is still opened.
			    Bug.log(xe);
			}
		}
	    VBaseFrame vbFrame = VISISCommon.getActiveFrame();
	    enableDialog = new CheckPointQuotaEnableDialog(vbFrame, filesystem, this);
	    enableDialog.setVisible(true);
        }
    }
    
    public OperationResponse doOperation() throws XError {
	VxCheckPointSetQuota op = 
            enableDialog.getEnableOp();
	OperationResponse response = null;
	
	try {
	    // When the dialog supplies no operation, nothing runs and null is returned.
	    if (op != null)
	    {
		// for cluster file systems, the operation
		// is run asynchronously.
		if (filesystem.isCluster())
		    {
			op.setAsynchronous(true);
		    }
		response = op.doOperation();
	
		if (filesystem.isCluster())
		    {
			VISISProgress task = op.getTaskObject();
			if (task != null) {
			    setTask(task);
			}
		    }
	    }
	} catch (XError xe) {
	    // An XError from the operation is logged here rather than rethrown, so callers receive
	    // null despite the throws clause.
	    Bug.log(xe);
	}
	return response;
    }
}
