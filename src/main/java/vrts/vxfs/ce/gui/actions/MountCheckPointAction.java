/*
 * Lets the user mount a checkpoint of a file system. For a cluster file system, actionPerformed
 * first compares the nodes where filesys and, for a checkpoint, its parent are mounted, and stops
 * with a message when nothing is left to mount. It then fetches the unmounted checkpoints from
 * parent if one was given, or from filesys otherwise, and opens a MountCheckPointDialog only when
 * that list has entries. The dialog is handed this action, and doOperation runs the
 * VxCheckPointMount it builds, so doOperation depends on actionPerformed having set dlg first.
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
import vrts.vxfs.ce.gui.dialogs.MountCheckPointDialog;
import vrts.vxfs.util.objects.VxCheckPointMount;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

public class MountCheckPointAction extends DefaultTaskAction {

    /**
     * File system the action was invoked on; when it is null, actionPerformed returns without
     * doing anything.
     */
    private VxFileSystem filesys;
    /**
     * Stays null with the one-argument constructor, which sends actionPerformed down the branch
     * that lists checkpoints from filesys itself.
     */
    private VxFileSystem parent; // The Filesystem where the Checkpoints reside
        // if this is set then pop up dialog with all the checkpoints for the parent dev

    protected MountCheckPointDialog dlg;

    public MountCheckPointAction(VxFileSystem filesys) {
	super(FSCommon.resource.getText("Mount_Checkpoint_ID"));
	this.filesys = filesys;
    }

    public MountCheckPointAction(VxFileSystem filesys, VxFileSystem parent) {
	super(FSCommon.resource.getText("Mount_Checkpoint_ID"));
	this.filesys = filesys;
	this.parent = parent;
    }
    
    /**
       pop up the dialog and do the mount
    */
    public void actionPerformed(ActionEvent e) {
      if (filesys != null) {

	if (filesys.isCluster()) {
	    try {
		VxFileSystemListClusterMount mp_nodes = 
		    new VxFileSystemListClusterMount(filesys);
		mp_nodes.doOperation();
		
		// Names of the cluster nodes on which filesys is currently mounted; the checks below
		// compare other node lists against this one.
		Vector node_names = mp_nodes.getNode_names();

		// For a checkpoint, the parent's mount nodes set the limit: no parent nodes ends with a
		// warning, and a parent node count no larger than the checkpoint's also ends the action.
		// For example, a parent on 2 nodes with the checkpoint already on 2 leaves no node to add.
		if (filesys.isCheckpoint()) {
		    mp_nodes = new VxFileSystemListClusterMount(
			filesys.getParentFS());
		    mp_nodes.doOperation();

		    Vector v = mp_nodes.getNode_names();

		    if (v.size() == 0) {
			VOptionPane.showMessageDialog(
			    VISISCommon.getActiveFrame(),
			    FSCommon.resource.getUMIMessage(
			    "MountFSAction_PARENT_NOT_MOUNTED", 
			    VLocalizedResource.WARNING),
			    FSCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);

			return;
		    } else if (v.size() <= node_names.size()) {
			VOptionPane.showMessageDialog(
			    VISISCommon.getActiveFrame(),
			    FSCommon.resource.getUMIMessage(
			    "MountFSAction_ALREADY_MOUNTED_ON_ALL_NODES", 	
			    VLocalizedResource.WARNING),
			    FSCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);
			return;
		    }
		} else {
		    // A non-checkpoint cluster file system with a null or empty node list ends the action
		    // with an informational message instead of a dialog.
		    if (node_names == null || node_names.size() == 0) {
			VOptionPane.showMessageDialog(
			    VISISCommon.getActiveFrame(),
			    FSCommon.resource.getUMIMessage(
			    "ALREADY_UNMOUNTED_ON_ALL_NODES", 	
			    VLocalizedResource.INFO),
			    FSCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.INFORMATION_MESSAGE);

			return;
		    }
		}
	    } catch (XError ex) {
		// A failure in the node queries is only logged; the action falls through and still tries
		// to list checkpoints and open the dialog.
		Bug.log(ex);
	    }
	}

	VBaseFrame frame = VISISCommon.getActiveFrame();


	// The empty Vector is replaced by the query result below, and a null result is treated the
	// same as an empty one.
	Vector unmounted_checkpoints = new Vector();

	if (parent != null) {
	    // Cluster file systems use the CFS-specific query for unmounted checkpoints, and local
	    // ones use the plain query.
	    if (parent.isCluster()) {
		unmounted_checkpoints = 
		    parent.getCFSUnmountedCheckpoints();
	    } else {
		unmounted_checkpoints = 
		    parent.getUnmountedCheckpoints();
	    }

	    if (unmounted_checkpoints == null || 
		unmounted_checkpoints.size() == 0) {
		VOptionPane.showMessageDialog(
		    frame, 
		    FSCommon.resource.getUMIMessage(
			"MountCheckPointDialog_NO_CHECKPOINTS",
			VLocalizedResource.WARNING),
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);

		return;
	    }

	    // The dialog receives both the parent and the target file system along with this action.
	    dlg = new MountCheckPointDialog(frame, parent, filesys, this);

	} else {
	    // filesys is a top level filesystem
	    if (filesys.isCluster()) {
		unmounted_checkpoints = 
		    filesys.getCFSUnmountedCheckpoints();
	    } else {
		unmounted_checkpoints = 
		    filesys.getUnmountedCheckpoints();
	    }
	
	    if (unmounted_checkpoints == null || 
		unmounted_checkpoints.size() == 0) {
		VOptionPane.showMessageDialog(
		    frame, 
		    FSCommon.resource.getUMIMessage(
			"MountCheckPointDialog_NO_CHECKPOINTS",
			VLocalizedResource.WARNING),	
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		
		return;
	    }
	    
	    dlg = new MountCheckPointDialog(frame, filesys, this);
	}
	
	dlg.setVisible(true);
      }
    }
    

    public OperationResponse doOperation() throws XError {
      OperationResponse result = null;
      // The mount operation comes from the dialog made in actionPerformed, so this method needs
      // dlg to be set before it runs.
      VxCheckPointMount op = dlg.getCheckPointMountOp();

      try {
	result = op.doOperation();

	// set task
	VISISProgress task = op.getTaskObject();
	// When the operation returns a progress task, it is registered on this action through setTask.
	if (task != null) {
	  setTask(task);
	}
      }
      catch (XError e) {
	// The XError is rethrown unchanged, so the caller sees the same error that op.doOperation
	// raised.
	throw e;
      }
      return result;
    }
}
