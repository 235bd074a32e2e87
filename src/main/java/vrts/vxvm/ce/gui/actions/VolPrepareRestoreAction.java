package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumePrepforrestore;

/**
 * Prepares a volume for restore after the user confirms.
 */
public class VolPrepareRestoreAction extends VmDefaultTaskAction {

    // volumes to be prepared for restore
    private Vector	volumes;

    /**
     * Constructor for a single volume.
     */
    public VolPrepareRestoreAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
	volumes = new Vector();
	volumes.add(vol);
    }

    /**
     * Constructor for multiple volume objects
     */
    public VolPrepareRestoreAction (Vector vol_vector) {
	super (VxVmCommon.resource.getText("PREPARE_RESTORE_ID"));
	volumes = new Vector();
	volumes = vol_vector;
    }

    /**
     * Prepare the first volume for restore
     */
    public void actionPerformed(ActionEvent e) {
	try{
	    // Only the first volume is prepared; any other volumes in the vector are ignored.
	    VmVolume firstvol = (VmVolume)volumes.elementAt(0);
	    // Display a confirmation dialog
	    // Prepare the volume for restore if the answer was yes
	    String title = VxVmCommon.getLocalizedDialogTitle(
	     "PREPARE_RESTORE_ID", firstvol.getIData());
	    // The volume name fills argument {0} of the message.
	    String message = MessageFormat.format(VxVmCommon.resource.
	     getText("PREPARE_FOR_RESOTRE_MSG_ID"), firstvol.getName());
	    VBaseFrame owningFrame = VISISCommon.getActiveFrame();
	    int answer = VOptionPane.showConfirmationDialog(owningFrame,
						title, message, false, false);
            // Only a yes answer runs the operation. An XError from it is swallowed with no
            // message.
            if(answer == VOptionPane.YES_ANSWER) {
                VmVolumePrepforrestore doSnapPrepForRestoreOp =
		     new VmVolumePrepforrestore(firstvol);
		configureOperation(doSnapPrepForRestoreOp);
                doSnapPrepForRestoreOp.doOperation();
            }
	} catch (XError err){}
    } // actionPerformed

    /**
     * Not used
     */
    public OperationResponse doOperation() throws XError {
        return null;
    } // doOperation
} // class VolPrepareRestoreAction
