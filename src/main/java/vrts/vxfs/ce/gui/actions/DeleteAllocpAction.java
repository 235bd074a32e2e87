/*
 * Lets the user delete allocation policies from one file system. actionPerformed refuses a cluster
 * file system that is mounted on no node. Otherwise it fetches every policy defined on the file
 * system and, if there is at least one, opens a DeleteAllocpDialog with that list and this action.
 * The deletion runs through doOperation(ArrayList), which stores the chosen names in m_allocpList
 * before the no-argument doOperation builds and runs a DeleteAllocp with them.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.DeleteAllocpDialog;
import vrts.vxfs.util.objects.DeleteAllocp;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

public class DeleteAllocpAction extends DefaultTaskAction {

    private VxFileSystem m_fs = null;
    private DeleteAllocpDialog m_deleteAllocpDialog = null;
    /**
     * Policy names to delete; null until doOperation(ArrayList) sets it, and the no-argument
     * doOperation passes whatever it holds.
     */
    private ArrayList m_allocpList = null;

    public DeleteAllocpAction(VxFileSystem fs) {
	super(FSCommon.resource.getText("DELETE_ALLOCATION_POLICIES_ACTION"));
	m_fs = fs;
    }

    public void actionPerformed(ActionEvent e) {

        VBaseFrame parent = VISISCommon.getActiveFrame();
	try
	{
	    if(m_fs.isCluster())
	    {
		VxFileSystemListClusterMount listClusterMountOp = new VxFileSystemListClusterMount(m_fs);
		listClusterMountOp.doOperation();
		Vector vct = listClusterMountOp.getNode_names();
		if(null == vct || 0 == vct.size())
		{
		    Object[] messageArguments = {m_fs.getMount_point()};
		    String message = MessageFormat.format(FSCommon.resource.getText("ALLOCP_CFS_NOT_MOUNTED"), messageArguments);
		    VOptionPane.showMessageDialog(parent,
			    FSCommon.resource.getUMIMessage("ALLOCP_CFS_NOT_MOUNTED", message, VLocalizedResource.WARNING),
			    FSCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);
		    return;
		}
	    }
	    ArrayList allocps = m_fs.getAllDefinedAllocp(); 
	    // An empty list ends the action with a warning that names the mount point, so the dialog
	    // never opens with nothing to choose.
	    if(0 >= allocps.size()) 
	    {
		// Display an error message saying that no defined policies exists for this file system.
		Object[] messageArguments = {m_fs.getMount_point()};
		String message = MessageFormat.format(FSCommon.resource.getText("ALLOCP_NO_DEFINED_POLICIES"), messageArguments);
		VOptionPane.showMessageDialog(parent,
			FSCommon.resource.getUMIMessage("ALLOCP_NO_DEFINED_POLICIES", message, VLocalizedResource.WARNING),
			FSCommon.resource.getText("PRODUCT_NAME"),
			VOptionPane.WARNING_MESSAGE);
		return;
	    }

	    m_deleteAllocpDialog = new DeleteAllocpDialog(parent, m_fs, this, allocps);
	    m_deleteAllocpDialog.setVisible(true);
	}
	catch(XError xe)
	{
	    // An XError from the node listing or the policy lookup is only logged, and no dialog is
	    // shown.
	    Bug.log(xe);
	}
    }

    public OperationResponse doOperation() throws XError 
    {
	DeleteAllocp deleteAllocp = null;
	OperationResponse response = null;
	try
	{
	    deleteAllocp = new DeleteAllocp(m_fs);
	    deleteAllocp.setAllocpNames(m_allocpList);
	    // Asynchronous only for cluster file systems.
	    deleteAllocp.setAsynchronous(m_fs.isCluster()); 
	    // An XError goes to the caller; any other exception is logged and leaves the response null.
	    response = deleteAllocp.doOperation();
	}
	catch(Exception e)
	{
	    if(e instanceof XError)
		throw (XError)e;
	    Bug.log(e);
	}
	return response;
    }

    public OperationResponse doOperation(ArrayList allocpList) throws XError 
    {
	OperationResponse response = null;
	// The list is kept in the field so the no-argument doOperation can read it, and it stays set
	// for later calls.
	m_allocpList = allocpList;
	response = doOperation();
	return response;
    }
}
