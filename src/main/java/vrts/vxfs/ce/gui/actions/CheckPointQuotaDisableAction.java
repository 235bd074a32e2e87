/*
 * Disables checkpoint quotas on one file system after a yes/no confirmation that names its raw
 * device. A cluster file system is first checked for nodes that have it mounted, and the action
 * stops with a message when none do. For a cluster file system the disable then runs
 * asynchronously and its progress task goes to the base action through setTask.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointDisableQuota;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;

public class CheckPointQuotaDisableAction extends DefaultTaskAction
{
    /**
     * The file system whose checkpoint quotas are disabled; every step of actionPerformed reads
     * it, starting with isCluster.
     */
    private VxFileSystem filesystem;

    public CheckPointQuotaDisableAction(VxFileSystem filesystem)
    {
        super(FSCommon.resource.getText("Disable_Checkpoint_Quota_ID"));
        this.filesystem = filesystem;
    }
    
    public void actionPerformed(ActionEvent evt)
    { 
	if (filesystem.isCluster())
	    {
		try
		    {
			// A cluster file system that is not mounted on
			// any node gets a message and nothing else.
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
			// A failed mount query is only logged; the code then falls through to the confirmation
			// dialog as if the file system were mounted.
			Bug.log(xe);
                    }
	    }
        // ---------------------------------------------------------------------
        // Get the title of the dialog that is shown after the action is fired on
        // an device object.
        // ---------------------------------------------------------------------
        String title = FSCommon.getLocalizedDialogTitle("CheckPointQuotaDisableAction_TITLE",filesystem.getIData());
	
	// -------------------------------------------------------------------------
	// Get the message that is to be shown in the confirm dialog.
	// -------------------------------------------------------------------------
        Object[] args = { filesystem.getRaw_device()};
        // The raw device path fills the message placeholder, so the user sees which device is
        // affected.
        String msg =MessageFormat.format(
	   FSCommon.resource.getText("CheckPointQuotaDisableAction_MESSAGE_ID"),args);
	int selectedOption = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, title, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);
	
	// Any other answer, including closing the dialog, leaves the file system unchanged.
	if (selectedOption == VOptionPane.YES_OPTION)
	{
	    VxCheckPointDisableQuota op = new VxCheckPointDisableQuota(filesystem);
	    try
	    {
		// for cluster file systems, the operation
		// is run asynchronously.
		if (filesystem.isCluster())
		    {
			op.setAsynchronous(true);
		    }
		op.doOperation();
		// The task object is fetched only for cluster runs, the only case in which this code
		// switched the operation to asynchronous.
		if (filesystem.isCluster())
		    {
			VISISProgress task = op.getTaskObject();
			if (task != null) {
			    setTask(task);
			}
		    }
	    }
	    catch (XError xe)
	    {
		// Failures of the disable operation are logged and not reported to the user.
		Bug.log(xe);
	    }
	}
    }
}
