/*
 * Asks the user to confirm starting one or more volumes, then runs a single VmVolumeStart over
 * every confirmed volume. actionPerformed builds the dialog title from the first volume and hands
 * the answer to startVolumes, which can also be called directly with a prepared vector.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeStart;

public class VolStartAction extends AbstractAction {
    private Vector volumes = new Vector();
    public VolStartAction(VmVolume v) {
	super(VxVmCommon.resource.getText("START_ID"));
	volumes.add(v);
    }
    public VolStartAction(Vector v) {
	super(VxVmCommon.resource.getText("START_ID"));
	volumes = v;
    }
    public void actionPerformed(ActionEvent e) {
        String title = 
	    VxVmCommon.getLocalizedDialogTitle("START_ID",
			((VmVolume)volumes.elementAt(0)).getIData());
	String message = VxVmCommon.resource.getText("VOL_START_MSG_ID");
	String multiMessage = VxVmCommon.resource.getText("MULTI_VOL_START_MSG_ID");
	Vector okeys = new Vector();
	QueryConfirmation qc = new QueryConfirmation(title,
			message,multiMessage,volumes);

	okeys = qc.makeQuery();
	// A null answer skips the start; an empty one returns early inside startVolumes.
	if (okeys != null)  startVolumes(okeys);
    }
    public void startVolumes(Vector okeys) {
	try {
	    if (okeys == null || okeys.size() == 0) return;
	    // The first volume is the constructor argument, while setObjects hands over the whole
	    // vector so one operation covers all volumes.
	    VmVolume volObj = (VmVolume) okeys.elementAt(0);
            VmVolumeStart volStartOp =  new VmVolumeStart(volObj);
            volStartOp.setObjects(okeys);
	    volStartOp.doOperation();
	} catch (XError ex) {
        }
    }
}
