package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.GetAssignedAllocpFSDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * An action to launch the GetAssignedAllocpFSDialog dialog box associated with a
 * specific file system, to query the file system for a listing of the information
 * pertaining to the allocation policy component in effect for it. 
 */
public class GetAssignedAllocpFSAction extends DefaultTaskAction {
    /**
     * The file system queried; it must be non-null because actionPerformed calls isCluster without
     * a check.
     */
    private VxFileSystem m_fs = null;
    private GetAssignedAllocpFSDialog m_allocpFSDialog = null;

    /**
     * Constructor for the GetAssignedAllocpFSAction class
     *
     * @param fs the file system to query for allocation policies
     */
    public GetAssignedAllocpFSAction(VxFileSystem fs) {
        super(FSCommon.resource.getText("GET_ASSIGNED_ALLOCATION_POLICIES_FS_ACTION"));
        m_fs = fs;
    }
    
    /**
     * Launch and display the GetAssignedAllocpFSDialog to request the input data
     * if all required preconditions are met for launching the dialog. If all of
     * the preconditions are not met, a popup message is displayed to inform
     * the user of the failed preconditions.
     *
     * @param e ActionEvent triggered by a MenuItem selection action or a
     *          Button-click action
     */
    public void actionPerformed(ActionEvent e) {
        // Fetched once and used as the parent of the message and of the dialog.
        VBaseFrame activeFrame = VISISCommon.getActiveFrame();
        try {
            // To verify there is at least one node in the cluster where the
            // file system has been mounted locally.
            if (m_fs.isCluster()) {
                VxFileSystemListClusterMount fsClusterMount = 
                    new VxFileSystemListClusterMount(m_fs);
                // Must finish before getNode_names is read, since the node list comes from this
                // query.
                fsClusterMount.doOperation();
                
                Vector fsClusterNodes = fsClusterMount.getNode_names();
                // Null and empty both mean the file system is mounted on no node, so the dialog is
                // not shown.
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

            // Reached for any file system that is not cluster mounted, and for a cluster one only
            // when at least one node is listed.
            m_allocpFSDialog = new GetAssignedAllocpFSDialog(activeFrame, m_fs, this);
            m_allocpFSDialog.setVisible(true);

        } catch (XError err) {
            // Failures of the cluster query are only logged; the dialog is not opened and the user
            // sees no message.
            vrts.util.Bug.log(err);
        }
    }
}
