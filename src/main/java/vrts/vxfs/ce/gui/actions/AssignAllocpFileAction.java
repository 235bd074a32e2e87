package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.AssignAllocpFileDialog;
import vrts.vxfs.util.objects.AssignAllocpFile;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * <p>AssignAllocpFileAction is a class that has the method to solicit
 * filename-to-filesystem policy assignment, the data and metadata allocation
 * policies, and delegation of allocations if space grows and shrinks
 * beyond the preset or default percentage values.</p>
 */

public class AssignAllocpFileAction extends DefaultTaskAction
{

    /**
     * Reference to the VxFileSystem object that is passed in to the action.
     * The reference of the same is used to pass to the dialog that is
     * created on fire of the action.
     */
    private VxFileSystem m_fs = null;

    /**
     * The dialog reference for Assign File to File System policy dialog.
     */
    private AssignAllocpFileDialog m_assignAllocpFileDialog = null;

    /**
     * The reference of the hash map passed in as to the action, on which the
     * operation needs to be performed.
     */
    private HashMap m_dataForOpHashMap = null;

    /**
     * The constructor that takes reference of the VxFileSystem on which the
     * action is fired on.
     *
     * @param fs A reference to the VxFileSystem object in which the operation
     * needs to be done.
     */
    public AssignAllocpFileAction(VxFileSystem fs)
    {
        // The menu label comes from a resource key; m_fs serves both the dialog and doOperation.
        super(FSCommon.resource.getText("ASSIGN_ALLOCATION_POLICIES_FILE_ACTION"));
	m_fs = fs;
    }

    /**
     * Solicits filename-to-filesystem policy assignment
     * the data and metadata allocation policies, and delegation
     * of allocations is space grows and shrinks beyond the preset
     * or default percentage values, and finally asks for user confirmation.
     */
    public void actionPerformed(ActionEvent e)
    {
	//----------------------------------------------------------------------
	// Retrieve the currently active base frame and use it as the invoking
	// frame for this dialog.
	// ---------------------------------------------------------------------
	VBaseFrame vbFrame = VISISCommon.getActiveFrame();

	// An XError from the mount query or the dialog is logged, and the dialog is not shown.
	try
	{
	    if (m_fs.isCluster())
	    {
		// Check if file system is mounted
		VxFileSystemListClusterMount fsMount =
			new VxFileSystemListClusterMount(m_fs);
		// For a cluster file system, a null or empty node list means no node mounts it. The action
		// then shows a message with the mount point and stops.
		fsMount.doOperation();
		Vector vNames = fsMount.getNode_names();
		if ((vNames == null) || vNames.size() == 0)
		{
		    // At this point the file system should be mounted.
		    // Show the error message and return.
		    Object[] args = {m_fs.getMount_point()};
		    // The mount point fills the first placeholder of the resource text.
		    String msg = MessageFormat.format(
			    FSCommon.resource.getText("ALLOCP_CFS_NOT_MOUNTED"),
			    args);
		    VOptionPane.showMessageDialog(vbFrame,
			    FSCommon.resource.getUMIMessage("ALLOCP_CFS_NOT_MOUNTED",
			    msg, VLocalizedResource.WARNING),
			    FSCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);
		    return;
		}
	    }

	    // This is reached only for a local file system or a cluster file system mounted on at
	    // least one node.
	    m_assignAllocpFileDialog =
		    new AssignAllocpFileDialog(vbFrame, m_fs, this);
	    m_assignAllocpFileDialog.setVisible(true);
	}
	catch (XError xe)
	{
	    Bug.log(xe);
	}
    }

    /**
     * Performs the operation that was selected.
     */
    public OperationResponse doOperation() throws XError
    {
	OperationResponse response = null;

	AssignAllocpFile op = new AssignAllocpFile(m_fs);
	// The map comes from the last doOperation(HashMap) call, or is null if that never ran.
	op.setDataForOp(m_dataForOpHashMap);
	// Cluster file systems run the operation asynchronously; local ones run it synchronously.
	if (m_fs.isCluster())
	{
	    op.setAsynchronous(true);
	}
	else
	{
	    op.setAsynchronous(false);
	}
	response = op.doOperation();
	return response;
    }

    /**
     * Invokes the doOperation on the DataForOp object created on this
     * object with the dataForOpObj passed in.
     */
    public OperationResponse doOperation(HashMap dataForOpObj) throws XError
    {
	OperationResponse response = null;
	// The map remains in the field afterwards, so a later no-argument doOperation reuses it.
	m_dataForOpHashMap = dataForOpObj;
	response = this.doOperation();
	return (response);
    }
}
