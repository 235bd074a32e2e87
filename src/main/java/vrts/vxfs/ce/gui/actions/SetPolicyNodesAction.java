/*
 * Sets policy nodes for a file system. actionPerformed opens SetPolicyNodesDialog with this
 * action. doOperation then runs the VxFileSystemSetPolicy operation the dialog returns and passes
 * any progress task to setTask.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.SetPolicyNodesDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;

public class SetPolicyNodesAction
  extends DefaultTaskAction
{
  private VxFileSystem filesystem;
  private SetPolicyNodesDialog dialog;

  public SetPolicyNodesAction(VxFileSystem filesystem) {
    super(FSCommon.resource.getText("Set_Policy_Nodes_ID"));
    this.filesystem = filesystem;
  }

  public void actionPerformed(ActionEvent e) {

    if(filesystem != null) {
      VBaseFrame frame = VISISCommon.getActiveFrame();
      dialog = new SetPolicyNodesDialog(frame, filesystem, this);
      dialog.setVisible(true);
    }
  }

  /**
   * Needs dialog from actionPerformed. It returns null when the dialog supplies no operation or
   * when the operation fails, because an XError is logged here rather than thrown.
   */
  public OperationResponse doOperation()
    throws XError 
  {
    VxFileSystemSetPolicy setPolicyOp = dialog.getSetPolicyOp();
    OperationResponse ret = null;
    try {
      if (setPolicyOp != null) {
        ret = setPolicyOp.doOperation();
        VISISProgress task = setPolicyOp.getTaskObject();
        if (task != null) {
          setTask(task);
        }
      }
    } catch ( XError xe ) {
	   Bug.log(xe);
    }
    return ret;
 }//end of doOperation
}//End of  SetPolicyNodesAction class
