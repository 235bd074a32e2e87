package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 * An action class for reactivating a volume.
 */
public class VolReactivateAction extends AbstractAction {

    private VmVolume volume = null;
    /**
     * Constructor for the volume to reactivate.
     */
    public VolReactivateAction(VmVolume volume) {
	super(VxVmCommon.resource.getText("REACTIVATE_ID"));
        this.volume = volume;
    }

    /**
     * Reactivate the volume.
     */
    public void actionPerformed(ActionEvent e) {
        // Display a confirmation dialog
    // Start the volume if the answer was yes
    String title = VxVmCommon.getLocalizedDialogTitle("REACTIVATE_ID",
				    volume.getIData());
    String msg = VxVmCommon.resource.
            getText("REACTIVATE_WARNING_ID");

    VBaseFrame owningFrame = VISISCommon.getActiveFrame();

    // Only a yes answer starts the volume.
    int answer = VOptionPane.showConfirmationDialog(owningFrame, title,
                            msg, false, false);
    // This class extends AbstractAction, so the start operation is issued without
    // configureOperation. Any XError is ignored without notice.
    try {
        if (answer == VOptionPane.YES_ANSWER) {
	      // get a VmVolumeStart object with the volume
	      VmVolumeStart start = new VmVolumeStart(volume);
	      // start the volume
	      start.doOperation();
        }

        } // end try{}
        catch (XError err) {
     }
    } // end actionPerformed
}// VolReactivateAction
