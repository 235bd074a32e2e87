/*
 * Detaches quick log devices from volumes the user confirms. actionPerformed builds its title from
 * the first entry of volumes, so at least one VmVolumeAcPt must be present. QueryConfirmation then
 * returns the chosen subset, and detachLogs runs a VxQLogDetach for each selected volume that
 * currently has a quick log device attached.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxQLogDetach;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/** an action to detach quick log devices from volumes
 */
public class QLogDetachAction extends DefaultTaskAction {

    private Vector volumes = new Vector();

    /**
     * Replaces the default empty Vector with the caller's Vector, so later changes to that Vector
     * show up in this action.
     */
    public QLogDetachAction(Vector volumes) {
	super(FSCommon.resource.getText("Detach_Quick_Log_ID"));
	this.volumes = volumes;

    }

    public QLogDetachAction(VmVolume volume) {
	super(FSCommon.resource.getText("Detach_Quick_Log_ID"));
	volumes.add(volume);
     }

    /**
       pop up the QueryConfirmation dialog
       detach the quick log devices from the volumes
    */
    public void actionPerformed(ActionEvent e) {
	// create the query confirmation dialog
	String title = 
	    FSCommon.getLocalizedDialogTitle("Detach_Quick_Log_Title", 
					     ((VmVolumeAcPt)volumes.elementAt(0)).getIData());
	String message1 = 
	    FSCommon.resource.getText("DETACH_QLOG_MSG_ID");
	String message2 = 
	    FSCommon.resource.getText("MULTI_DETACH_QLOG_MSG_ID");
	Vector not_selectable_objects = new Vector();

	QueryConfirmation query_confirmation = 
	    new QueryConfirmation(title, message1, message2, volumes);
		
	// Only the returned selection is detached; a null result leaves every volume untouched.
	Vector selected_objects = 
	    query_confirmation.makeQuery();

	// if the user didn't hit <cancel>
	if (selected_objects != null) {
	    detachLogs(selected_objects);
	}
    }

    public void detachLogs(Vector selected_objects) {
            VxQLogDetach op;
	    
            // The attachment check sits outside the try, which covers only creating and running
            // the detach; an XError there is printed and the loop continues with the next volume.
            for (int i = 0; i < selected_objects.size(); i++) {
                VmVolumeAcPt volacpt = 
		    (VmVolumeAcPt)selected_objects.elementAt(i);

                // Volumes with no quick log device attached are passed over silently.
                if (volacpt.getVolume().isQLogDeviceAttached()) {
                    try {
                        op = new VxQLogDetach(volacpt);
                        op.doOperation();
                    }
                    catch (XError e) {
                        e.printStackTrace();
                    }
                }
            }
    }

}
