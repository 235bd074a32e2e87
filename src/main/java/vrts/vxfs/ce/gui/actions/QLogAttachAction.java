/*
 * Attaches quick log devices to volumes the user confirms. actionPerformed builds a localized
 * title from the first entry of volumes, so the Vector must hold at least one VmVolumeAcPt. It
 * then lets QueryConfirmation return the chosen subset, and attachLogs runs a VxQLogAttach for
 * each selected volume that has no quick log device attached yet.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxQLogAttach;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
   an action to attach quick log devices to the volumes

 */
public class QLogAttachAction extends DefaultTaskAction {
    /**
     * Volumes offered for confirmation; the single-volume constructor appends to this initial
     * empty Vector, while the Vector constructor replaces it with the caller's Vector.
     */
    private Vector volumes = new Vector();

    public QLogAttachAction(Vector volumes) {
	super(FSCommon.resource.getText("Attach_Quick_Log_ID"));
	this.volumes = volumes;
    }

    public QLogAttachAction(VmVolume volume) {
	super(FSCommon.resource.getText("Attach_Quick_Log_ID"));
	volumes.add(volume);
    }

    /**
       pop up the confirmation dialog
       and attach the quick log devices to the volumes
    */
    public void actionPerformed(ActionEvent e) {
	// create the query confirmation dialog
	String title = 
	    FSCommon.getLocalizedDialogTitle("Attach_Quick_Log_Title", 
					     ((VmVolumeAcPt)volumes.elementAt(0)).getIData());
	String message1 = 
	    FSCommon.resource.getText("ATTACH_QLOG_MSG_ID");
	String message2 = 
	    FSCommon.resource.getText("MULTI_ATTACH_QLOG_MSG_ID");
	Vector not_selectable_objects = new Vector();

	QueryConfirmation query_confirmation = 
	    new QueryConfirmation(title, message1, message2, volumes);
		
	// The returned selection, not the full volumes list, is what gets attached; a null result
	// skips the attach step entirely.
	Vector selected_objects = 
	    query_confirmation.makeQuery();

	// if the user didn't hit <cancel>
	if (selected_objects != null) {
	    attachLogs(selected_objects);
	}
    }

    public void attachLogs(Vector selected_objects) {
        VxQLogAttach op;
        // Each volume is handled in its own try, so a failed attach is printed and the loop moves
        // on to the next volume.
        for (int i = 0; i < selected_objects.size(); i++) {
            try {
                VmVolumeAcPt volacpt = 
		    (VmVolumeAcPt)selected_objects.elementAt(i);

                // Volumes that already have a quick log device attached are skipped rather than
                // attached again.
                if (!volacpt.getVolume().isQLogDeviceAttached()) {
                    op = new VxQLogAttach(volacpt);
                    op.doOperation();
                }
            }
            catch (XError e) {
                e.printStackTrace();
            }
        }
    }
}
