package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.GetAssignedAllocpChkptDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * An action to launch the GetAssignedAllocpChkptDialog dialog box associated with a
 * specific checkpoint, to query the checkpoint for a listing of the information
 * pertaining to the allocation policy component in effect for it. 
 */
public class GetAssignedAllocpChkptAction extends DefaultTaskAction {
    /**
     * May hold a file system or a checkpoint; actionPerformed branches on isCheckpoint.
     */
    private VxFileSystem m_fs = null;
    private GetAssignedAllocpChkptDialog m_allocpChkptDialog = null;

    /**
     * Constructor for the GetAssignedAllocpChkptAction class
     *
     * @param fs the file system to query for allocation policies
     */
    public GetAssignedAllocpChkptAction(VxFileSystem fs) {
        super(FSCommon.resource.getText("GET_ASSIGNED_ALLOCATION_POLICIES_CHKPT_ACTION"));
        m_fs = fs;
    }
    
    /**
     * Launch and display the GetAssignedAllocpChkptDialog to request the input data
     * if all required preconditions are met for launching the dialog. If all of
     * the preconditions are not met, a popup message is displayed to inform
     * the user of the failed preconditions.
     *
     * @param e ActionEvent triggered by a MenuItem selection action or a
     *          Button-click action
     */
    public void actionPerformed(ActionEvent e) {
        // Fetched once and used as the parent of every message and of the dialog.
        VBaseFrame activeFrame = VISISCommon.getActiveFrame();
        try {
            // A file system rather than a checkpoint was selected
            if (!m_fs.isCheckpoint()) {
                
                // If the mounted file system is a cluster mount, check to verify that
                // there is at least one node where it is mounted.
                if (m_fs.isCluster()) {
                    VxFileSystemListClusterMount fsClusterMount = 
                        new VxFileSystemListClusterMount(m_fs);
                    // Must finish before getNode_names is read, since the node list comes from
                    // this query.
                    fsClusterMount.doOperation();

                    Vector fsClusterNodes = fsClusterMount.getNode_names();
                    // Null and empty are both treated as mounted on no node, and the action stops.
                    if (null == fsClusterNodes || 0 == fsClusterNodes.size()) {
                        Object[] args = { m_fs.getMount_point() };
                        String errorMsg = MessageFormat.format(
                            FSCommon.resource.getText("ALLOCP_CFS_NOT_MOUNTED"), args);
                        vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog(activeFrame,
                            FSCommon.resource.getUMIMessage("ALLOCP_CFS_NOT_MOUNTED", 
							errorMsg, 
							VLocalizedResource.WARNING),
                            FSCommon.resource.getText("PRODUCT_NAME"),
                            vrts.onegui.vm.dialogs.VOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }

                // Now, get a listing of all the existing checkpoints associated with the
                // currently-selected file system. If no checkpoints exist, please inform
                // the user and return immediately
                Vector fsCheckpoints = m_fs.getAllCheckpoints();
                // A null list and an empty list are handled alike.
                if (null == fsCheckpoints || 0 == fsCheckpoints.size()) {
                    Object[] args = { m_fs.getMount_point() };
                    String errorMsg = MessageFormat.format(
                        FSCommon.resource.getText("ALLOCP_NO_CHECKPOINTS"), args);
                    vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog(activeFrame,
                        FSCommon.resource.getUMIMessage("ALLOCP_NO_CHECKPOINTS", 
						errorMsg, 
						VLocalizedResource.WARNING),
                        FSCommon.resource.getText("PRODUCT_NAME"),
                        vrts.onegui.vm.dialogs.VOptionPane.WARNING_MESSAGE);
                    return;
                }
                
                // Launch the GetAssignedAllocpChkptDialog and display it to request
                // input data to be supplied to the GetAssignedAllocpChkptDialog
                // command.
                m_allocpChkptDialog = new GetAssignedAllocpChkptDialog(activeFrame, this, m_fs, fsCheckpoints);
                // Only this branch hands the checkpoint list to the dialog; the checkpoint branch
                // uses the constructor without it.
                m_allocpChkptDialog.setVisible(true);
            } else {

                // We need to make certain that there the parent file system,
                // at least in the cluster file system case, is mounted locally
                // on at least one node in the cluster before we can query it for
                // allocation policy components that are in effect.
                VxFileSystem parentFS = m_fs.getParentFS();
                // For a checkpoint, the cluster check is made on the parent file system rather
                // than on the checkpoint itself.
                if (parentFS.isCluster()) {
                    VxFileSystemListClusterMount fsClusterMount =
                        new VxFileSystemListClusterMount(parentFS);
                    fsClusterMount.doOperation();

                    Vector fsClusterNodes = fsClusterMount.getNode_names();
                    if (null == fsClusterNodes || 0 == fsClusterNodes.size()) {
                        // The message names the parent's mount point, not the checkpoint's.
                        Object[] args = { parentFS.getMount_point() };
                        String errorMsg = MessageFormat.format(
                            FSCommon.resource.getText("ALLOCP_CHKPT_PARENT_CFS_NOT_MOUNTED"), args);
                        vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog(activeFrame,
                            FSCommon.resource.getUMIMessage("ALLOCP_CHKPT_PARENT_CFS_NOT_MOUNTED", 
							errorMsg, 
							VLocalizedResource.WARNING),
                            FSCommon.resource.getText("PRODUCT_NAME"),
                            vrts.onegui.vm.dialogs.VOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                // Launch the GetAssignedAllocpChkptDialog and display it to request
                // input data to be supplied to the GetAssignedAllocpChkptDialog
                // command.
                m_allocpChkptDialog = new GetAssignedAllocpChkptDialog(activeFrame, this, m_fs);
                // Reached when the parent is not cluster mounted, or when at least one node is
                // listed.
                m_allocpChkptDialog.setVisible(true);
            }

        } catch (XError err) {
            // Failures of the cluster query are only logged; no dialog opens and the user sees no
            // message.
            vrts.util.Bug.log(err);
        }
    }
}
