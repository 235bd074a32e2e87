/*
 * Starts a file system mount. actionPerformed uses LicenseManager to see whether cluster file
 * system support is installed and, for a mounted filesys, compares its mount nodes with the
 * cluster's nodes. From that it either refuses, opens a multi-node MountNodeDialog, hands a
 * checkpoint to MountCheckPointAction, or opens a plain MountFileSystemDialog. The chosen dialog
 * receives this action, and doOperation runs the VxFileSystemMount that dialog supplies and
 * records its progress task.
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
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.MountNodeDialog;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.util.resource.VLocalizedResource;

/**
   pop up the MountFileSystemDialog and do the mount

*/
public class MountFSAction extends DefaultTaskAction {

    /**
     * Device object used for the license lookup when filesys is null; it is also passed to both
     * dialogs.
     */
    private VISISObject fsdev;
    private VxFileSystem filesys;

    protected MountFileSystemDialog dialog;

    public MountFSAction(VISISObject fsdev, VxFileSystem filesys) {
	super(FSCommon.resource.getText("Mount_File_System_ID"));
	this.fsdev = fsdev;
	this.filesys = filesys;
    }


    /**
       pop up the MountFileSystemDialog
    */
    public void actionPerformed(ActionEvent e) {
      VBaseFrame frame = VISISCommon.getActiveFrame();
      // Set only when a mounted file system on a cluster-licensed host already has at least one
      // mount node.
      boolean multi_node = false;

      //if in cluster config, suggest using cluster mount
      try {
        LicenseManager lm = null;
        // The license manager comes from the container of filesys when present, otherwise from
        // fsdev; with neither, lm stays null and all cluster checks are skipped.
        if (filesys != null) {
          lm = LicenseManager.getInstance(filesys.getIContainer());
        } else if (fsdev != null) {
          lm = LicenseManager.getInstance(fsdev.getIContainer());
        }

        if (lm != null && lm.isCfsInstalled() && filesys != null){

          if (filesys.isMounted()) {
            VxFileSystemListClusterMount mp_nodes = 
              new VxFileSystemListClusterMount(filesys);
            mp_nodes.doOperation();
            
            Vector node_names = mp_nodes.getNode_names();

            //check if already on all nodes.
            VxClusterInfo vic = new VxClusterInfo(filesys);
            vic.doOperation();
            Vector nodes = vic.getNode_names();
            // A cluster node count no larger than the mount node count means nothing remains to
            // mount; for example, 3 cluster nodes and 3 mount nodes give a warning and return.
            if (nodes.size() <= node_names.size()) {
              VOptionPane.showMessageDialog(
                frame,
                FSCommon.resource.getUMIMessage(
                "MountFSAction_ALREADY_MOUNTED_ON_ALL_NODES",     
                VLocalizedResource.WARNING),
                FSCommon.resource.getText("PRODUCT_NAME"),
                VOptionPane.WARNING_MESSAGE); 
              return;             
            }

            if (filesys.isCheckpoint()) {
              mp_nodes = new VxFileSystemListClusterMount(
                filesys.getParentFS());
              mp_nodes.doOperation();
              
              Vector v = mp_nodes.getNode_names();
              // For a checkpoint, matching the parent's mount node count also ends the action with
              // the same warning; for example, both on 2 nodes.
              if (v.size() == node_names.size()) {
                VOptionPane.showMessageDialog(
                  frame,
                  FSCommon.resource.getUMIMessage(
                  "MountFSAction_ALREADY_MOUNTED_ON_ALL_NODES",   
                  VLocalizedResource.WARNING),
                  FSCommon.resource.getText("PRODUCT_NAME"),
                  VOptionPane.WARNING_MESSAGE);
                return;
              }
            }

            if (node_names.size() > 0) { 
              multi_node = true;
            }
          } 
        }
      } catch (XError ex) {
	// The query failure is logged, and multi_node is still false at this point, so the single-node
	// path follows.
	Bug.log(ex);
       }

      if (multi_node) { //pop up multi node version
        dialog = new MountNodeDialog(frame, fsdev, filesys, this);
      } else {
        //check if we're trying to mount a checkpoint.
        if (filesys != null && filesys.isCheckpoint()) { 
          // A checkpoint that is not on the multi-node path is handed to MountCheckPointAction,
          // with its parent as the checkpoint source, and this action opens no dialog of its own.
          MountCheckPointAction action = new MountCheckPointAction(
            filesys, filesys.getParentFS());
          action.actionPerformed(e);

          return;
        }

	dialog = new MountFileSystemDialog(frame, fsdev, filesys, this);      }
	// Shows whichever dialog was assigned above, either the multi-node one or the single one.
	dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
	// Reads the mount operation from the dialog stored by actionPerformed; a null operation gives
	// a null response without running anything.
	VxFileSystemMount op = dialog.getMountOp();
	OperationResponse result = null;

	try {
	    if (op != null) {
		result = op.doOperation();

		// set task
		VISISProgress task = op.getTaskObject();
		if (task != null) {
                  setTask(task);
                }
	    }
	}
	catch (XError e) {
	    // the error is passed on to the caller
	    throw e;
	}
	return result;
    }
}
