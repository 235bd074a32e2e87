/*
 * Opens the disk monitoring dialog for one or several disks and passes this action to it as the
 * owning task action. The operation hook here returns null, so any change to the disks is left to
 * the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmDiskMonitoringDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskMonitoringAction extends VmDefaultTaskAction
{
    private Vector makeNoHotDisks = new Vector();
    private VmDiskMonitoringDialog dlg;


    /**
     * The given Vector replaces the default empty one, so a null argument leaves the field null
     * and actionPerformed then does nothing.
     */
    public DiskMonitoringAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("DISK_MONITORING_ID"));
	makeNoHotDisks = disks;
    }


    public DiskMonitoringAction(VmDisk makeNoHotUseDisk)
    {
	super(VxVmCommon.resource.getText("DISK_MONITORING_ID"));
	makeNoHotDisks.add(makeNoHotUseDisk);
    }


    public void actionPerformed(ActionEvent e)
    {
	if (makeNoHotDisks != null) {
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    dlg = new VmDiskMonitoringDialog(frame, makeNoHotDisks, this);
	    dlg.setVisible(true);
	    // doOperation is called once setVisible returns; an XError from it is ignored.
	    try {
	    doOperation();
	    } catch(XError xe) {}
	}
    }


   public OperationResponse doOperation() throws XError
    {
	return null;
    }
}
