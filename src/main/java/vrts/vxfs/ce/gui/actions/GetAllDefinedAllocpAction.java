package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.GetAllDefinedAllocpDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * An action to launch the GetAllDefinedAllocpDialog dialog box associated with a
 * specific file system, to query the file system for a listing of all valid
 * allocation policies that have been created in it. 
 */
public class GetAllDefinedAllocpAction extends DefaultTaskAction {
    private VxFileSystem m_fs = null;
    private GetAllDefinedAllocpDialog m_allDefinedAllocpDialog = null;

    /**
     * Constructor for the GetAllDefinedAllocpAction class
     *
     * @param fs the file system to query for allocation policies
     */
    public GetAllDefinedAllocpAction(VxFileSystem fs) {
        super(FSCommon.resource.getText("GET_ALL_DEFINED_ALLOCATION_POLICIES_ACTION"));
        m_fs = fs;
    }
    
    /**
     * Launch and display the GetAllDefinedAllocpDialog to request the input data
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

            // If the file system is mounted cluster mount, check to verify it has been
            // mounted locally on at least one node. Otherwise, we can't query it for
            // any set of created allocation policies.
            if (m_fs.isCluster()) {
                VxFileSystemListClusterMount fsClusterMount = 
                    new VxFileSystemListClusterMount(m_fs);
                // Must finish before getNode_names is read, since the node list comes from this
                // query.
                fsClusterMount.doOperation();

                Vector fsClusterNodes = fsClusterMount.getNode_names();
                // A null list and an empty list both mean no node has the file system mounted.
                if (null == fsClusterNodes || 0 == fsClusterNodes.size()) {
                    Object[] args = { m_fs.getMount_point() };
                    String errorMsg = MessageFormat.format(
                        FSCommon.resource.getText("ALLOCP_CFS_NOT_MOUNTED"), args);
                    vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog(activeFrame,
                        FSCommon.resource.getUMIMessage("ALLOCP_CFS_NOT_MOUNTED", errorMsg, 
                        VLocalizedResource.WARNING),
                        FSCommon.resource.getText("PRODUCT_NAME"), 
                        vrts.onegui.vm.dialogs.VOptionPane.WARNING_MESSAGE);
                    // Ends the action with only the message; no dialog is opened.
                    return;
                }
            }
            
            // Query the file system for a listing of all valid created allocation
            // policies; if there are none, inform the user and return.
            ArrayList fsAllocp = m_fs.getAllDefinedAllocp();
            // No policies ends the action with a message, so the dialog is only ever built with a
            // non-empty list.
            if (0 >= fsAllocp.size()) {
                Object[] args = { m_fs.getMount_point() };
                String errorMsg = MessageFormat.format(
                    FSCommon.resource.getText("ALLOCP_NO_DEFINED_POLICIES"), args);
                vrts.onegui.vm.dialogs.VOptionPane.showMessageDialog(activeFrame,
                    FSCommon.resource.getUMIMessage("ALLOCP_NO_DEFINED_POLICIES", errorMsg, 
                    VLocalizedResource.WARNING),
                    FSCommon.resource.getText("PRODUCT_NAME"),
                    vrts.onegui.vm.dialogs.VOptionPane.WARNING_MESSAGE);
                return;
            }

            // Launch the GetAllDefinedAllocpDialog and display it to request the input
            // data to be supplied to the GetAllDefinedAllocpDialog command.
            m_allDefinedAllocpDialog = 
                new GetAllDefinedAllocpDialog(activeFrame, m_fs, this, fsAllocp);
            m_allDefinedAllocpDialog.setVisible(true);

        } catch (XError err) {
            // A failure in the cluster query or the policy lookup is only logged; the user gets no
            // message and no dialog.
            vrts.util.Bug.log(err);
        }
    }
}
