package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.GetAssignedAllocpFileDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * An action to launch the GetAssignedAllocpFileDialog dialog box associated with a
 * specific file system, to query the file system for a listing of the information
 * pertaining to the allocation policy component in effect for it. 
 */
public class GetAssignedAllocpFileAction extends DefaultTaskAction {
    /**
     * The file system queried; it must be non-null because actionPerformed calls isCluster without
     * a check.
     */
    private VxFileSystem m_fs = null;
    private GetAssignedAllocpFileDialog m_allocpFileDialog = null;

    /**
     * Constructor for the GetAssignedAllocpFileAction class
     *
     * @param fs the file system to query for allocation policies
     */
    public GetAssignedAllocpFileAction(VxFileSystem fs) {
        super(FSCommon.resource.getText("GET_ASSIGNED_ALLOCATION_POLICIES_FILE_ACTION"));
        m_fs = fs;
    }
    
    /**
     * Launch and display the GetAssignedAllocpFileDialog to request the input data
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
            // Verify whether the file system is cluster mounted and, if it is,
            // that it is in fact mounted locally on at least one node.
            if (m_fs.isCluster()) {
                VxFileSystemListClusterMount fsClusterMount = 
                    new VxFileSystemListClusterMount(m_fs);
                // Must finish before getNode_names is read, since the node list comes from this
                // query.
                fsClusterMount.doOperation();
                
                Vector fsClusterNodes = fsClusterMount.getNode_names();
                // A null list and an empty list both mean mounted on no node; the user is told and
                // no dialog opens.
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
            
            // Launch the GetAssignedAllocpFileDialog and display it to request
            // the input data to be used
            m_allocpFileDialog = new GetAssignedAllocpFileDialog(activeFrame, m_fs, this);
            // Reached for a local mount, or for a cluster mount with at least one listed node.
            m_allocpFileDialog.setVisible(true);
        } catch (XError err) {
            // A failed cluster query is only logged; the action ends without a dialog or any user
            // message.
            vrts.util.Bug.log(err);
        }
    }
}
