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
import vrts.vxfs.ce.gui.dialogs.AssignAllocpFSDialog;
import vrts.vxfs.util.objects.AssignAllocpFS;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * <p>AssignAllocpFSAction is a class that has the method to solicit fully 
 * qualified file system name for file system to filesystem policy assignment, 
 * the data and metadata allocation policies, and delegation of allocations 
 * if space grows and shrinks beyond the preset or default percentage values.
 * </p>
 */

public class AssignAllocpFSAction extends DefaultTaskAction
{

    /** 
     * Reference to the VxFileSystem object that is passed in to the action. 
     * The reference of the same is used to pass to the dialog that is 
     * created on fire of the action.
     */
    private VxFileSystem m_fs = null;

    /**
     * The dialog reference for Assign File System to File System policy 
     * dialog.
     */
    private AssignAllocpFSDialog m_assignAllocpFSDialog = null;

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
    public AssignAllocpFSAction(VxFileSystem fs)
    {
	// The menu label comes from a resource key; m_fs serves both the dialog and doOperation.
	super(FSCommon.resource.getText("ASSIGN_ALLOCATION_POLICIES_FS_ACTION"));
	m_fs = fs;
    }

    /**
     * Solicits fully qualified file system name for file system to 
     * filesystem policy assignment, the data and metadata allocation 
     * policies, and delegation of allocations if space grows and shrinks 
     * beyond the preset or default percentage values, and finally asks 
     * for user confirmation.
     */
    public void actionPerformed(ActionEvent e)
    {
	//----------------------------------------------------------------------
	// Retrieve the currently active base frame and use it as the invoking
	// frame for this dialog.
	// ---------------------------------------------------------------------    	
	VBaseFrame vbFrame = VISISCommon.getActiveFrame();

	// An XError from the mount query or the dialog is only logged, and no dialog is shown.
	try
	{
	    if (m_fs.isCluster())
	    {
		// Check if file system is mounted
		VxFileSystemListClusterMount fsMount =
			new VxFileSystemListClusterMount(m_fs);
		// A cluster file system needs at least one mounting node. A null or empty node list stops
		// the action with a message naming the mount point.
		fsMount.doOperation();
		Vector vNames = fsMount.getNode_names();
		if ((vNames == null) || vNames.size() == 0)
		{ 
		    // At this point the file system should be mounted.
		    // Show the error message and return.
		    Object[] args = {m_fs.getMount_point()};
		    // The mount point fills the first placeholder of the resource text.
		    String msg = MessageFormat.format(
			    FSCommon.resource.getText
			    ("ALLOCP_CFS_NOT_MOUNTED"), args);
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
	    m_assignAllocpFSDialog = new AssignAllocpFSDialog(vbFrame, m_fs, 
		    this);
	   
	    m_assignAllocpFSDialog.setVisible(true);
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

	// The target is always m_fs itself, with no parent lookup for checkpoints.
	AssignAllocpFS op = new AssignAllocpFS(m_fs);
	
	// The map is the one last stored by doOperation(HashMap), or null if that was never called.
	op.setDataForOp(m_dataForOpHashMap);
	// Cluster file systems run the assignment asynchronously; local ones run it synchronously.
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
	// The map is kept in the field, so a later no-argument doOperation uses it again.
	m_dataForOpHashMap = dataForOpObj;
	response = this.doOperation();
	return (response);
    }
}
