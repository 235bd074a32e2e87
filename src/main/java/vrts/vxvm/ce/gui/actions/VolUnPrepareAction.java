/*
 * Confirms which of the held volumes or volume sets to unprepare for snapshots, then runs one
 * VmSnapUnprepare over the confirmed objects. actionPerformed collects the answer through
 * QueryConfirmation and passes it to unprepareVolumes, which applies configureOperation from the
 * base task action before running the operation; doOperation only returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapUnprepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolUnPrepareAction extends VmDefaultTaskAction {
  /**
   * Holds VmVolume or VmVolumeSet objects; element 0 supplies the IData for the dialog title.
   */
  private Vector volumes = new Vector();

  public VolUnPrepareAction(VmVolume volume) {
    super(VxVmCommon.resource.getText("VOL_UNPREPARE_ID"));
    volumes.add(volume);
  }

  public VolUnPrepareAction(VmVolumeSet volumeSet) {
    super(VxVmCommon.resource.getText("VOL_UNPREPARE_ID"));
    volumes.add(volumeSet);
  }

  public VolUnPrepareAction(Vector volumes) {
    super(VxVmCommon.resource.getText("VOL_UNPREPARE_ID"));
    this.volumes = volumes;
  }

  public void actionPerformed(ActionEvent e) {

    String title = VxVmCommon.getLocalizedDialogTitle("VOL_UNPREPARE_ID",((VmObject)volumes.elementAt(0)).getIData());
    String message = VxVmCommon.resource.getText("UNPREPARE_MSG_ID");
    String multiMessage =  VxVmCommon.resource.getText("MULTI_UNPREPARE_MSG_ID");
    Vector okeys = new Vector();
    QueryConfirmation qc = new QueryConfirmation(title,message,multiMessage,volumes);
    okeys = qc.makeQuery();
    // A null answer from makeQuery means nothing is unprepared.
    if (okeys != null) unprepareVolumes(e,okeys);
  }

  public void unprepareVolumes(ActionEvent e, Vector okeys) {
    VISISCommon.getActiveFrame();

    try {
      // The first confirmed object is the constructor argument and setIds receives the whole
      // vector; an XError is logged through Bug.log.
      VmSnapUnprepare snapOp =  new VmSnapUnprepare((VmObject)okeys.elementAt(0));
      snapOp.setIds(okeys);
      this.configureOperation(snapOp);
      snapOp.doOperation();
    } catch(XError xe) {
      Bug.log(xe);
    }
  }
  public OperationResponse doOperation()throws XError
  {
    return null;
  }
}
