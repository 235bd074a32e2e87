/*
 * Deports disk groups by one of two paths, chosen by the OS type of the first group's host. When
 * that type is 0, actionPerformed shows a QueryConfirmation over the selected groups and passes
 * the confirmed vector to deportDg. deportDg builds one deport operation per group, and
 * checkOpenVolumes schedules each one asynchronously, forcing it only if the user accepts that
 * some volumes are open. For any other type, a VmDeportDiskGroupDialog is opened, and the dialog
 * later drives doOperation. The OSType and dlg fields are set in actionPerformed and read by the
 * later steps, so actionPerformed must run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDeportDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;

/** DGDeportAction class.
  * <p>
  * The DGDeportAction is used to deport a disk group
  * <p>
*/

public class DGDeportAction extends VmDefaultTaskAction {
    /**
      * The disk groups to deport
    */
    private java.util.Vector diskgroups = new Vector();

    /**
      * The OS type of the host of the first disk group
    */
    int OSType = 0;
    /**
     * Captured when the action is built and used by the dialogs in deportDg and checkOpenVolumes;
     * the dialog branch of actionPerformed fetches the active frame again at action time.
     */
    VBaseFrame frame = VISISCommon.getActiveFrame();
    /**
      * The disk group deport dialog
    */
    private VmDeportDiskGroupDialog dlg;

    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGDeportAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));

	// save the disk group
	diskgroups.addElement(vdg);
    }

    /**
      * Constructor
      * @param vdgs A Vector of VmDiskGroup objects
     */
    public DGDeportAction(java.util.Vector vdgs) {
	super(VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"));
	// The caller's vector is stored by reference, so later changes made by the caller are seen
	// here.
	diskgroups = vdgs;
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) {
	String txt;
	// The vector must be non-empty, or elementAt(0) throws; only this first group decides the OS
	// type used for every group.
	VmDiskGroup diskgroup = (VmDiskGroup) diskgroups.elementAt(0);
	// Kept in the field because deportDg and checkOpenVolumes branch on it later.
	OSType = VxVmCommon.getOSType(diskgroup.getIData());
	if ( OSType == 0 ) {
    	    // retrieve the confirmation dialog
    	    txt = VxVmCommon.getLocalizedDialogTitle("DEPORT_DISK_GROUP_ID",
					   ((VmDiskGroup)
					   diskgroups.elementAt(0)).
					   getIData());
    	    // check for number of disk groups selected, use a different
    	    // message depending on number selected
    	    String text = VxVmCommon.resource.getText("DGDEPORTE_MSG_ID");
	    String multimessage =
		VxVmCommon.resource.getText("MULTI_DGDEPORTE_MSG_ID");
	    Vector excludeDgs = new Vector();
	    QueryConfirmation querybox = new QueryConfirmation(txt,
						text,
						multimessage,
						diskgroups);
	    // Only a non-null result is deported; the returned vector, not the original selection, is
	    // what deportDg walks.
	    java.util.Vector v = querybox.makeQuery();
	    if(v != null)
		deportDg(v);
	} else {
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    // The dialog is given this action so it can call doOperation, which reads dlg; doOperation
	    // therefore needs this branch to have run.
	    dlg = new VmDeportDiskGroupDialog(frame, diskgroup, this);
	    dlg.setVisible(true);
	}
    }

    /**
      * Deport the list of diskgroups
      * @param vdgs A Vector of VmDiskGroup objects
    */
    public void deportDg(Vector vdgs) {
	for(int i = 0; i < vdgs.size(); i++) {
	    VmDiskGroup vdg = (VmDiskGroup)vdgs.elementAt(i);
	    // The monitoring notice is shown for each group, whatever its OS type, before any deport
	    // is built.
	    if (VxVmCommon.ifDiskGroupMonitoring(vdg.getName())) {
		String message = MessageFormat.format(
					VxVmCommon.resource.getText("Stat_Object_Removed_INFO"), 
					(Object [])(new String[] {vdg.getName()}));
                VOptionPane.showInfoDialog(frame,
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        message, true);
	    }
	    // Only for OS type 0 is an operation created and submitted; for other types this loop only
	    // shows notices.
	    if (OSType == 0) {
	        VmDiskGroupDeport vdgdep = new VmDiskGroupDeport(vdg);
            	// done by action
	    	configureOperation(vdgdep);
	    	checkOpenVolumes(vdg, vdgdep);
	    }
        }
    }

    /**
     * Joins the names of opened volumes with commas and counts them; for example, open volumes
     * vol1 and vol3 give "vol1,vol3" and a count of 2.
     */
    public void checkOpenVolumes(VmDiskGroup vdg, VmDiskGroupDeport vdgdep) {
    String txt;
    Vector vvlist = vdg.getVolumes();
    String  volume_list = "";
    int opencnt = 0;

    for( int i = 0; i < vvlist.size(); i++) {
	VmVolume vvol = (VmVolume) vvlist.elementAt(i);
	if (vvol.isVolumeOpened()) {
	    if(opencnt == 0)
		volume_list = vvol.getName();
	    else
	        volume_list += ","+vvol.getName();
        opencnt++;
	}
    }
    try {
    // With open volumes, the deport runs only after a Yes answer for OS type 0; for other types
    // only a warning is shown and nothing is scheduled.
    if(opencnt > 0) {
        Object [] arg = {volume_list};
	if (OSType == 0) { 
            txt = MessageFormat.format(VxVmCommon.resource.getText("DG_FORCE_OPERATION_ID"), arg);
            String title = VxVmCommon.getLocalizedDialogTitle("DEPORT_DISK_GROUP_ID", vdg.getIData());
            // yes/no option, warning message
            int selection = VOptionPane.showOptionDialog(frame,
                        txt,
                        title,
                        VOptionPane.YES_NO_OPTION,
                        VOptionPane.WARNING_MESSAGE,
                        null,      
                        null,
                        null);
           if(selection == VOptionPane.YES_OPTION) {
            // Yes means deport despite the listed open volumes, so the force parameter is set
            // before scheduling.
            vdgdep.setParameter("force", true);
	    vdgdep.setShowErrors(false);
	
            VmScheduler task = new VmScheduler(vdgdep);
            AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(), task);
            }

	} else {
	    VLocalizedResource lr = VxVmCommon.resource;
	    VLocalizedResource r = VxVmCommon.resource;
	    String msg = lr.getUMIMessage ("VOLUME_INUSE_ID", 1);
            VOptionPane.showMessageDialog(frame, msg, 
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
	}
    } else {
        // With no open volumes, the operation is scheduled without asking and without force.
        vdgdep.setShowErrors(false);
    	VmScheduler task = new VmScheduler(vdgdep);
    	AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(), task);
    }
    } catch (XError ex) {
    }
    }

    /**
      * Do the actual operation
     */
    public OperationResponse doOperation() throws XError {
        // This operation comes from the dialog made in actionPerformed's non-zero branch, so dlg
        // must be set.
        VmDiskGroupDeport op = dlg.getDiskGroupDeportOp();
        configureOperation(op);
	// Runs asynchronously; if a progress task is returned, it is handed to setTask so progress can
	// be followed.
	op.setAsynchronous(true);
	OperationResponse resp = op.doOperation();
        VmProgress op_task = op.getTask();
        if (op_task != null) {
            setTask(op_task);
        }
        return resp;
    }
}
