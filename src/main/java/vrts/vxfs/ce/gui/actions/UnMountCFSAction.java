/*
 * Unmounts a cluster file system, or its mounted checkpoints, through a dialog. actionPerformed
 * first lists the nodes where the file system is mounted and stops with an information message
 * when there are none. In checkpoint mode it also stops when no checkpoints are mounted. Otherwise
 * it opens the unmount dialog and passes this action to it. doOperation later reads the unmount
 * operation the dialog built, runs it and registers its progress task, so actionPerformed must
 * have created the dialog first.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.UnMountClusterFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.util.resource.VLocalizedResource;

public class UnMountCFSAction extends DefaultTaskAction {
	private VxFileSystem filesystem;
	private UnMountClusterFileSystemDialog dialog;
	/**
	 * True only when the checkpoint-submenu constructor is used. It selects the checkpoint title,
	 * the extra check for mounted checkpoints and the checkpoint form of the dialog.
	 */
	private boolean m_isChkSubMenu;

	public UnMountCFSAction(VxFileSystem filesys) {
		super(FSCommon.resource.getText("UnMount_Cluster_File_System_ID"));
		filesystem = filesys;
	}
	    public UnMountCFSAction(VxFileSystem filesys, boolean fromChkptSubMenu) {
		super(FSCommon.resource.getText("UnMount_Checkpoint_ID"));
		filesystem = filesys;
		m_isChkSubMenu = fromChkptSubMenu;
	}
	
	public void actionPerformed(ActionEvent evt) {

		try {
			// if filesystem is already unmounted on all nodes then no need to open the dialog, display message and return.
			VxFileSystemListClusterMount listmount = new VxFileSystemListClusterMount(filesystem);
			listmount.doOperation();
			Vector vName = listmount.getNode_names();
			if (vName == null || vName.size() == 0) {
				VOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
                   		FSCommon.resource.getUMIMessage("UnMountCFSAction_ALREADY_UNMOUNTED_ON_ALL_NODES", VLocalizedResource.INFO),
				FSCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// If action for unmounting checkpoints on this node in a cluster
 			if (true == m_isChkSubMenu) {
				Vector mountedChkpoints = filesystem.getCFSMountedCheckpoints();	
				if (null == mountedChkpoints || 0==mountedChkpoints.size()) {
					// Display info message
					VOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
					FSCommon.resource.getUMIMessage("UnMountCFSAction_NO_MOUNTED_CHECKPOINTS", VLocalizedResource.INFO),
					FSCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.INFORMATION_MESSAGE);  
					return;
				} // end - if (null == mountedChkpoints || 0==mountedChkpoints.size())
			} // end - if(true == m_isChkSubMenu)	
		} catch (XError cne) {    
			// If listing the mounts or checkpoints fails, the error is only logged, and the dialog
			// is still opened below.
			Bug.log(cne);
		}

		if (filesystem != null) {
			VBaseFrame vb = VISISCommon.getActiveFrame();
			if(m_isChkSubMenu)
				dialog = new UnMountClusterFileSystemDialog(vb, filesystem, this, true);
			else
				dialog = new UnMountClusterFileSystemDialog(vb, filesystem, this);

			dialog.setVisible(true);
		}
	}

	/**
	 * Runs the operation held by the dialog. When the dialog returns none, nothing runs and null
	 * is returned. An XError from the unmount itself is logged here instead of being thrown, and
	 * the response then stays null.
	 */
	public OperationResponse doOperation() throws XError {
		VxFileSystemUnmount unmountOp = dialog.getUnmountOp();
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
