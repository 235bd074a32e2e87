package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

/** DGDestroyAction class.
  * <p>
  * The DGDestroyAction is used to destroy a disk group
  * <p>
*/

public class DGDestroyAction extends VmDefaultTaskAction {
    /**
      * The disk group to destroy
    */
    private VmDiskGroup dg;

    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGDestroyAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("DESTROY_DISK_GROUP_ID"));

	// save the disk group
	dg = vdg;
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) {
	// retrieve the confirmation dialog
	String txt = VxVmCommon.getLocalizedDialogTitle(
		"DGDESTROY_DG_TITLE", dg.getIData());
        // Both messages format the group name as argument {0}.
        Object [] arg = {dg.getName()};
	String str = MessageFormat.format(VxVmCommon.resource.getText(
					    "DGDESTROY_MSG_ID"), arg);
        // get an additional info message to display
        String info_str = MessageFormat.format(
		VxVmCommon.resource.getText("DGDESTROY_INFO_MSG"), arg);

	VBaseFrame frame = VISISCommon.getActiveFrame();

        // make sure the user wants to destroy the disk group
	int response = VOptionPane.showDefaultNoConfirmationDialog(frame,
						txt, str,
						false, false, true);
	// Destroying needs two yes answers: the default-no confirmation, then a warning confirmation.
	// A third is needed when volumes are exported. Any other answer ends without destroying.
	if (response == VOptionPane.YES_ANSWER) {
           // as one final issue, check ensure additional warning
            response = JOptionPane.showConfirmDialog(frame, info_str,
			    txt, JOptionPane.YES_NO_OPTION,
			    JOptionPane.WARNING_MESSAGE);
            // if they still say yes,  destroy the disk group
            if (response == JOptionPane.YES_OPTION) {
                // The monitoring notice comes only after both confirmations, so a cancelled
                // destroy shows nothing.
                if (VxVmCommon.ifDiskGroupMonitoring(dg.getName())) {
                    String message = MessageFormat.format(
                                        VxVmCommon.resource.getText("Stat_Object_Removed_INFO"), 
                                        (Object [])(new String[] {dg.getName()}));
                    VOptionPane.showInfoDialog(frame,
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        message, true);
                }
                // check if disk group has exported volumes, if so warn
                if(dg.hasExportedVolumes()) {
                    // do displays
                    response = VOptionPane.
                               showConfirmationDialog(frame,
                                       VxVmCommon.resource.getText(
                                        "DESTROY_DISK_GROUP_ID"),
                                       VxVmCommon.resource.getText(
                                        "SANVM_EXPORT_MSG_ID"),
                                        false, false);
                    // Anything but yes cancels, even after the two earlier confirmations.
                    if(response != VOptionPane.YES_ANSWER)
                        return;
                }
                destroyDG();
            }
	}
    }

    /**
     * No confirmation is asked here; actionPerformed does all prompting before calling this.
     */
    public void destroyDG() {
        VmDiskGroupDestroy op = new VmDiskGroupDestroy(dg);
	configureOperation(op);
        // destroy the disk group
        // using the AsynchUtility call
        Object owner = null;
        // The operation is scheduled on the asynchronous task utility, so this returns before the
        // destroy finishes.
        op.setShowErrors(false);
        VmScheduler task = new VmScheduler(op);
        AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(),
						task);
    }
}
