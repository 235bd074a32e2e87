/*
 * Shows the volume usage dialog for a list of volumes or for one disk, and runs the
 * VmVolumeSetrdpol operation that the dialog prepares. The dialog receives this action;
 * doOperation reads usageDialog, so actionPerformed must have opened the dialog first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmVolumeUsageDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;

public class VolumeUsageAction extends VmDefaultTaskAction {

  /**
   * Holds volumes from the vector constructor, or a single VmDisk from the disk constructor.
   */
  private Vector volumes;

  private VmVolumeUsageDialog usageDialog;

  public VolumeUsageAction(Vector volumes)
  {
      super(VxVmCommon.resource.getText("VOLUME_USAGE_ID"));
      this.volumes =  volumes;
  }

  public VolumeUsageAction(VmDisk disk)
  {
      super(VxVmCommon.resource.getText("VOLUME_USAGE_ID"));
      volumes = new Vector();
      volumes.add(disk);
  }

  public void actionPerformed(ActionEvent e)
  {

      // With a null vector nothing opens and usageDialog stays unset.
      if(null != volumes) { //volumes may be null
	  VBaseFrame frame = VISISCommon.getActiveFrame();
	  usageDialog = new VmVolumeUsageDialog(frame, volumes, this);
	  usageDialog.setVisible(true);
      }
  }

  public OperationResponse doOperation() throws XError
  {

      OperationResponse resp = null;
      VmProgress task = null;

      VmVolumeSetrdpol volumeSetrdpolOp =  usageDialog.getVolumeSetrdpolOp();

      configureOperation(volumeSetrdpolOp);
      resp = volumeSetrdpolOp.doOperation();

      // A returned progress task is passed to setTask; a null task leaves the action's task as it
      // was.
      if((task = volumeSetrdpolOp.getTask()) != null)
	  setTask(task);

      return resp;
  }
}
