/*
 * Starts the wizard that defines an allocation policy for one file system, after checking that a
 * cluster file system is mounted on at least one node.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.wizards.DefineAllocpWizard;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

public class DefineAllocpAction extends DefaultTaskAction {

    private VxFileSystem m_fs = null;
    /**
     * Created anew on each actionPerformed call that gets past the cluster check.
     */
    private DefineAllocpWizard m_allocpWizard = null;

    public DefineAllocpAction(VxFileSystem fs) {
	super(FSCommon.resource.getText("DEFINE_ALLOCATION_POLICY_ACTION"));
	m_fs = fs;
    }

    public void actionPerformed(ActionEvent e) {
        VBaseFrame parent = VISISCommon.getActiveFrame();
	try {
	    if(m_fs.isCluster())
	    {
		VxFileSystemListClusterMount listClusterMountOp = new VxFileSystemListClusterMount(m_fs);
		listClusterMountOp.doOperation();
		Vector vct = listClusterMountOp.getNode_names();
		// No node names means the cluster file system is mounted nowhere, so a warning naming its
		// mount point is shown instead of the wizard.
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
	    m_allocpWizard = new DefineAllocpWizard(m_fs);
	    m_allocpWizard.show();
	}catch(XError xe)
	{
	    // An XError thrown before the wizard exists is logged, and the action ends without it.
	    Bug.log(xe);
	}
    }
}
