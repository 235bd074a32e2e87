/*
 * Changes the primary node of a file system. actionPerformed first asks which nodes have the file
 * system mounted and, if there are none, reports that and stops. Otherwise it opens
 * SetPrimaryDialog with this action. doOperation then runs the set-primary operation the dialog
 * built and hands its progress task to setTask.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.SetPrimaryDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemSetPrimary;
import vrts.util.resource.VLocalizedResource;

public class SetPrimaryAction
  extends DefaultTaskAction
{
  private VxFileSystem filesystem;
  private SetPrimaryDialog dialog;

  public SetPrimaryAction(VxFileSystem filesystem) {
    super(FSCommon.resource.getText("Set_Primary_Node_ID"));
    this.filesystem = filesystem;
  }

  public void actionPerformed(ActionEvent e) {

    if (filesystem != null) {
      try {
        // The mount check runs for every non-null file system, with no isCluster test first.
        VxFileSystemListClusterMount cfsOp = new VxFileSystemListClusterMount(filesystem);
	      cfsOp.doOperation();
        Vector v = cfsOp.getNode_names();
	    if (v == null || v.size() == 0) {
          VBaseFrame frame = VISISCommon.getActiveFrame();
          VOptionPane.showMessageDialog(frame,
              FSCommon.resource.getUMIMessage("ALREADY_UNMOUNTED_ON_ALL_NODES", VLocalizedResource.INFO),
              FSCommon.resource.getText("PRODUCT_NAME"),
              VOptionPane.INFORMATION_MESSAGE);
          return;
	    }
      }
      catch ( XError xe ) {
        // A failed query is only logged, and control falls through so the dialog still opens.
        Bug.log(xe);
      }

      VBaseFrame frame = VISISCommon.getActiveFrame();
      dialog = new SetPrimaryDialog(frame, filesystem, this);
      dialog.setVisible(true);
    }
  }

  public OperationResponse doOperation()
    throws XError 
  {
     // Needs dialog from actionPerformed. A null operation gives a null response, and an XError is
     // logged and also gives null instead of reaching the caller.
     VxFileSystemSetPrimary setPrimaryOp = dialog.getSetPrimaryOp();
     OperationResponse ret = null;
     try {
       if (setPrimaryOp != null) {
         ret = setPrimaryOp.doOperation();
         VISISProgress task = setPrimaryOp.getTaskObject();
         if (task != null) {
           setTask(task);
         }
       }
     } catch ( XError xe ) {
	Bug.log(xe);
     }
     return ret;
  }//end of doOperation
}//End of  SetPrimaryAction class
