package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemCheck;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.util.resource.VLocalizedResource;

/**
 * 
 * This class defines the action to be performed when the 
 * user wants to check the consistency of a filesystem.
 *
 */
 
public class CheckFSAction extends DefaultTaskAction {
    
    /**
     *  Reference to a VISISObject. The volorfs would be passed here.
     */
    private VISISObject volorfs;
    
    /**  
     *  The constructor that takes reference of the the VISISObject on which 
     *  the action is fired on. It passes the menu item name to the superclass.
     *
     *  @param vol A reference to the VISISObject object in which the operation
     *  needs to be done.
     */
    public CheckFSAction(VISISObject vol) {
	// Get the menu item name and pass it in to the superclass
	super(FSCommon.resource.getText("Check_File_System_ID"));
	// vol may be a volume or volume-set access point, or a file system; actionPerformed handles
	// each kind.
	volorfs = vol;
    }
    
    
    /**
     *  The method fired to perform the operation defined by this Action, is 
     *  defined in this method. The method gets the operation name and shows the 
     *  confirmation dialog to the user, asking if he really wants to use the 
     *  defined operation on this VISISObject and solicits confirmation from the same.
     * 
     *  @param evt An actionEvent instance that triggers the call to the Action.
     */
    
    public void actionPerformed(ActionEvent evt) {
	// An XError from building or running the check ends the action without any dialog.
	try {
	    String deviceName = null;
	    String msg = null;
	    // An access point is first mapped to its file system. The message then names the raw path
	    // of that file system's volume access point, or failing that its volume-set access point.
	    if (volorfs.getIData().isA(Codes.vrts_vxvm_volume_access_point) ||
		volorfs.getIData().isA(Codes.vrts_vxvm_vset_access_point)){
	    	VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(volorfs);
		if (fs != null) {
			// checkIfMounted returns true only after showing its own message, so returning here is
			// the whole response.
			if (checkIfMounted(fs)) {
				return;
			}
		}
		
		Object[] args = null;
		if (fs != null && fs.getVolumeAcPt() != null) {
			args = new Object[] { fs.getVolumeAcPt().getRawPath() };
		} else if (fs != null && fs.getVolumeSetAcPt() != null) {
			args = new Object[] { fs.getVolumeSetAcPt().getRawPath() };
		}
		msg = MessageFormat.format(FSCommon.resource.getText("CheckFSAction_MESSAGE_ID"), args);
	    }
	    else if (volorfs.getIData().isA("vrts_fs_basic")) {
		// For a file system object, the cluster mount check runs on the object itself.
		if (checkIfMounted((VxFileSystem)volorfs))
		    return;

		// The raw device names the target in the confirmation message.
		deviceName = ((VxFileSystem)volorfs).getRaw_device();

		// -------------------------------------------------------------------------
		// Get the message that is to be shown in the confirm dialog.
		// -------------------------------------------------------------------------
		Object[] args = { deviceName };
		msg =MessageFormat.format(FSCommon.resource.getText("CheckFSAction_MESSAGE_ID"), args);
	    }
 
	    // ---------------------------------------------------------------------
	    // Get the title of the dialog that is shown after the action is fired on 
	    // an device object.
	    // ---------------------------------------------------------------------
	    String title = FSCommon.getLocalizedDialogTitle("Check_File_System_Title", volorfs.getIData());
	    
	    int selectedOption = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), msg, title, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);
	    
	    // Only option 0 goes on to run the check.
	    if (selectedOption == VOptionPane.YES_OPTION) {
		// volorfs itself, not the mapped file system, is handed to the check, with its type from
		// FSCommonUtility.findFSType.
		VxFileSystemCheck op = new VxFileSystemCheck(volorfs);
		String type = FSCommonUtility.findFSType(volorfs);
		// The check always runs asynchronously. A task is attached to the action only when one is
		// returned.
		op.setAsynchronous(true);		
		op.setType(type);
		op.doOperation();
		VISISProgress task = op.getTaskObject();
		if (task != null) {
		    setTask(task);

		}
	    }
	} catch (XError xe) {
	    Bug.log(xe);
	}
    }

    /**
     * Returns true when a cluster file system is mounted on at least one node, after telling the
     * user. Returns false for a local file system, for a null or empty node list, and when the
     * mount query throws, which is logged.
     */
    private boolean checkIfMounted(VxFileSystem fs) {
	
	try {
	    if (!fs.isCluster())
		return false;
	    // Check if file system is mounted
	    VxFileSystemListClusterMount fsMount =
		new VxFileSystemListClusterMount(fs);
	    fsMount.doOperation();
	    Vector vNames = fsMount.getNode_names();
	    if ((vNames == null) || vNames.size() < 1)
		return false;
	    
	    // At this point the file system is mounted on at least
	    // one of the nodes.
	    VBaseFrame vbFrame = VISISCommon.getActiveFrame();
	    VOptionPane.showMessageDialog(vbFrame,
				      FSCommon.resource.getUMIMessage(
		      "FSCK_MOUNTED_ON_ALL_NODES", VLocalizedResource.INFO),
				      FSCommon.resource.getText("PRODUCT_NAME"), 
				      VOptionPane.INFORMATION_MESSAGE);
	    
	} catch (XError xe)
	    {
		Bug.log(xe);
		return false;
	    }   
	
	return true;
    }
}
