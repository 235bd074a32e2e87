/*
 * Adds an FMR log to volumes the user confirms. actionPerformed builds a confirmation query over
 * the volume list, with the title taken from the first volume. It passes the selection that comes
 * back to addFmr, which issues one add-log operation per volume with the fmr parameter set to
 * true. doOperation runs nothing; the work happens in addFmr.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;

public class VolAddFMRAction extends VmDefaultTaskAction {
    private Vector volumes;

    public VolAddFMRAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("FMR_Add_ID"));
        volumes = new Vector();
        volumes.add(vmvolume);
    }

    public VolAddFMRAction(Vector volumeList) {
        super(VxVmCommon.resource.getText("FMR_Add_ID"));
        volumes = volumeList;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // The list needs at least one volume, because the title is taken from element 0.
        String title = VxVmCommon.getLocalizedDialogTitle("FMR_Add_TITLE_ID", ((VmVolume) volumes.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText("FMR_ADD_MSG_ID");
        String multiMessage = VxVmCommon.resource.getText("FMR_MULTI_ADD_MSG_ID");
        new Vector();
        QueryConfirmation queryconfirmation = new QueryConfirmation(title, message, multiMessage, volumes);
        Vector selectedVolumes = queryconfirmation.makeQuery();
        // A null selection skips addFmr entirely, so no log is added.
        if (selectedVolumes != null)
            addFmr(selectedVolumes);
    }

    public void addFmr(Vector selectedVolumes) {
        // Volumes are processed in order, each with its own try, so after an XError the later
        // volumes still get their log.
        for (int i = 0; i < selectedVolumes.size(); i++) {
            try {
                VmVolume vmvolume = (VmVolume) selectedVolumes.elementAt(i);
                VmVolumeAddlog vmvolumeaddlog = new VmVolumeAddlog(vmvolume);
                vmvolumeaddlog.setParameter("fmr", true);
                // Configuration from this action is applied after the fmr parameter is set, adding
                // the interface, dispatch object and extra parameters when present.
                configureOperation(vmvolumeaddlog);
                vmvolumeaddlog.doOperation();
            } catch (XError xerror) {
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        return null;
    }

    /**
     * Sets the interface name that configureOperation later applies to each add-log operation when
     * it is non-empty.
     */
    public void setInterface(String interfaceName) {
        iinterface = interfaceName;
    }

    public void setDispatchObject(VmObject vmobject) {
        dispatchObject = vmobject;
    }
}
