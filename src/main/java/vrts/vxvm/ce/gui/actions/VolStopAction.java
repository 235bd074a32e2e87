/*
 * Asks the user to confirm stopping one or more volumes, then runs a single VmVolumeStop over
 * every confirmed volume. actionPerformed builds the dialog title from the first volume and hands
 * the answer to stopVolumes, which can also be called directly with a prepared vector.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStop;

public class VolStopAction extends AbstractAction {
    private Vector volumes = new Vector();
    public VolStopAction(VmVolume v) {
	super(VxVmCommon.resource.getText("STOP_ID"));
	volumes.add(v);
    }
    public VolStopAction(Vector v) {
	super(VxVmCommon.resource.getText("STOP_ID"));
	volumes = v;
    }
    public void actionPerformed(ActionEvent e) {
        String title = 
	    VxVmCommon.getLocalizedDialogTitle("STOP_ID",
			((VmVolume)volumes.elementAt(0)).getIData());
	String message = VxVmCommon.resource.getText("VOL_STOP_MSG_ID");
	String multiMessage = VxVmCommon.resource.getText("MULTI_VOL_STOP_MSG_ID");
	Vector okeys = new Vector();
	QueryConfirmation qc = new QueryConfirmation(title,
			message,multiMessage,volumes);

	okeys = qc.makeQuery();
	// A null answer skips the stop; an empty one returns early inside stopVolumes.
	if (okeys != null) stopVolumes(okeys);
    }
    public void stopVolumes(Vector okeys) {
	try {
	    if (okeys == null || okeys.size() == 0) return;
	    // The first volume is the constructor argument, while setObjects hands over the whole
	    // vector so one operation covers all volumes.
	    VmVolume volObj = (VmVolume) okeys.elementAt(0);
            VmVolumeStop volStopOp =  new VmVolumeStop(volObj);
            volStopOp.setObjects(okeys);
	    volStopOp.doOperation();
	} catch (XError ex) {
        }
    }
}
