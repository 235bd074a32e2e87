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
import vrts.vxfs.ce.gui.dialogs.AssignAllocpCheckpointDialog;
import vrts.vxfs.util.objects.AssignAllocpCheckpoint;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * <p>AssignAllocpCheckpointAction has a method to solicit fully qualified 
 * checkpoint name and delegation of allocations if space grows and shrinks 
 * beyond the preset or default percentage values.</p>
 */

public class AssignAllocpCheckpointAction extends DefaultTaskAction
{

    /** 
     * Reference to the VxFileSystem object that is passed in to the action. 
     * The reference of the same is used to pass to the dialog that is 
     * created on fire of the action.
     */
    private VxFileSystem m_fs = null;

    /**
     * The dialog reference for Assign Checkpoints dialog.
     */
    private AssignAllocpCheckpointDialog m_assignAllocpChkptDialog = null;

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
    public AssignAllocpCheckpointAction(VxFileSystem fs)
    {
	// The menu label comes from a resource key; m_fs is kept for both the dialog and doOperation.
	super(FSCommon.resource.getText("ASSIGN_ALLOCATION_POLICIES_CHKPT_ACTION"));
	m_fs = fs;
    }

    /**
     * Solicits fully qualified checkpoint name and delegation of allocations 
     * is space grows and shrinks beyond the preset or default percentage 
     * values, and finally asks for user confirmation on the way.
     */
    public void actionPerformed(ActionEvent e)
    {

	//----------------------------------------------------------------------
	// Retrieve the currently active base frame and use it as the invoking
	// frame for this dialog.
	// ---------------------------------------------------------------------    	
	VBaseFrame vbFrame = VISISCommon.getActiveFrame();
	// Any XError from the mount query, the checkpoint lookup or the dialog is logged, and the
	// action then ends.
	try
	{
	    // A plain file system must list its own checkpoints before the dialog opens. A checkpoint
	    // skips that and is checked through its parent instead.
	    if (!m_fs.isCheckpoint())
	    {
		if (m_fs.isCluster())
		{
		    // Check if file system is mounted
		    VxFileSystemListClusterMount fsMount =
			    new VxFileSystemListClusterMount(m_fs);
		    // A cluster file system must be mounted on at least one node. A null or empty node
		    // list counts as not mounted.
		    fsMount.doOperation();
		    Vector vNames = fsMount.getNode_names();
		    if ((vNames == null) || vNames.size() == 0)
		    {
			// At this point the file system should be mounted.
			// Show the error message and return.
			Object[] args = { m_fs.getMount_point() };
			// The mount point fills the first placeholder of the resource text.
			String msg = MessageFormat.format(
				FSCommon.resource.getText
				("ALLOCP_CFS_NOT_MOUNTED"), args);
			VOptionPane.showMessageDialog(vbFrame,
				FSCommon.resource.getUMIMessage
				("ALLOCP_CFS_NOT_MOUNTED", msg, VLocalizedResource.WARNING),
				FSCommon.resource.getText
				("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return;
		    }
		}

		// Retrieve the Checkpoints for the current filesystem
		Vector v = m_fs.getAllCheckpoints();
		// With no checkpoints there is nothing to assign, so the dialog is never opened.
		if (v == null || v.size() == 0)
		{
		    // At this point there aren't any checkpoints for the
		    // file system. Show the error message and return.
		    Object[] args = { m_fs.getMount_point() };
		    String errmsg = MessageFormat.format(
			FSCommon.resource.getText
			("ALLOCP_NO_CHECKPOINTS"), args);
		    VOptionPane.showMessageDialog(vbFrame,
			    FSCommon.resource.getUMIMessage("ALLOCP_NO_CHECKPOINTS",
			    errmsg, VLocalizedResource.WARNING),
			    FSCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);
		    return;
		}

		// Here v holds at least one checkpoint for the dialog to offer.
		m_assignAllocpChkptDialog = new AssignAllocpCheckpointDialog(
			vbFrame, this, m_fs, v);
		m_assignAllocpChkptDialog.setVisible(true);
	    }
	    else
	    {
		// For a checkpoint, the mount check is done on its parent
		// file system.
		VxFileSystem parentFs = m_fs.getParentFS();
		// The parent, not the checkpoint, decides whether the cluster mount check runs.
		if (parentFs.isCluster())
		{
		    // Check if file system is mounted
		    VxFileSystemListClusterMount fsMount =
			    new VxFileSystemListClusterMount(parentFs);
		    fsMount.doOperation();
		    Vector vNames = fsMount.getNode_names();
		    if ((vNames == null) || vNames.size() == 0)
		    {
			// At this point the file system should be mounted.
			// Show the error message and return.
			Object[] args = { parentFs.getMount_point() };
			String msg = MessageFormat.format(
				FSCommon.resource.getText
				("ALLOCP_CHKPT_PARENT_CFS_NOT_MOUNTED"), args);
			VOptionPane.showMessageDialog(vbFrame,
				FSCommon.resource.getUMIMessage
				("ALLOCP_CHKPT_PARENT_CFS_NOT_MOUNTED", msg, VLocalizedResource.WARNING),
				FSCommon.resource.getText
				("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return;
		    }
		}
		// Unlike the file-system branch, no checkpoint list is passed for a checkpoint.
		m_assignAllocpChkptDialog = new AssignAllocpCheckpointDialog(
			vbFrame, this, m_fs);
		m_assignAllocpChkptDialog.setVisible(true);
	    }
	}
	catch (XError xe)
	{
	    Bug.log(xe);
	    return;
	}
    }

    /**
     * Delegates the call to the corresponding operation in the correct
     * (parent or current) filesystem. 
     */    
    public OperationResponse doOperation() throws XError
    {
	OperationResponse response = null;

	AssignAllocpCheckpoint op = null;
	// A checkpoint's operation always targets its parent file system. The asynchronous choice
	// below still reads m_fs itself.
	if (m_fs.isCheckpoint())
	{
	    op = new AssignAllocpCheckpoint(m_fs.getParentFS());
	}
	else
	{
	    op = new AssignAllocpCheckpoint(m_fs);
	}

	// m_dataForOpHashMap holds whatever the last doOperation(HashMap) call stored, or null if none
	// was made.
	op.setDataForOp(m_dataForOpHashMap);
	if (m_fs.isCluster())
	{
	    // Cluster file systems run the operation asynchronously; local ones run it synchronously.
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
	// The map stays in the field after this call, so a later no-argument doOperation reuses it.
	m_dataForOpHashMap = dataForOpObj;
	response = this.doOperation();
	return (response);
    }
}
