/*
 * Removes a volume through VxFileSystemRemoveFSVol in one of two modes chosen by the constructor.
 * Built with a sub file system, actionPerformed asks a yes/no question and runs the removal
 * directly. Built with a file system, it opens FsRemoveSubFSDialog, and doOperation later runs the
 * operation the dialog supplies. Both paths set the operation asynchronous and pass any progress
 * task to setTask.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FsRemoveSubFSDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemRemoveFSVol;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class RemoveSubFSAction
  extends DefaultTaskAction
{
  /**
   * Only one of subfs and filesys is set, by whichever constructor ran, and actionPerformed
   * branches on whether subfs is non-null.
   */
  private VxSubFileSystem subfs;
  private VxFileSystem filesys;
  private FsRemoveSubFSDialog dialog;
  
  public RemoveSubFSAction(VxSubFileSystem subfs) {
    super(FSCommon.resource.getText("Remove_SubFS_ID"));
    this.subfs  = subfs;
    
  }

  public RemoveSubFSAction(VxFileSystem filesys) {
    super(FSCommon.resource.getText("Remove_SubFS2_ID"));
    this.filesys = filesys;
  }

  public void actionPerformed(ActionEvent e) {

    if (subfs != null) {
      String dialogTitle = FSCommon.getLocalizedDialogTitle("RemoveSubFSAction_TITLE", subfs.getIData());
      Object args[] = {subfs.getName()};
      // The sub file system's name fills the placeholder in the localized message.
      String msg = MessageFormat.format(FSCommon.resource.getText("RemoveSubFSAction_MSG_ID"), args);

      VBaseFrame frame = VISISCommon.getActiveFrame();
      int result = VOptionPane.showConfirmDialog(frame, msg, dialogTitle, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);

      if (result == VOptionPane.YES_OPTION) {
        try {
          VxFileSystemRemoveFSVol op = new VxFileSystemRemoveFSVol(subfs);
	  // Asynchronous mode is set before doOperation, and the task object it yields, if any, is
	  // passed to setTask.
	  op.setAsynchronous(true);
          op.doOperation();

	  VISISProgress task = op.getTaskObject();
          if (task != null) {
            setTask(task);
          }
        }
        catch (XError xe) { Bug.log(xe); }
      }
    }
    else {
      VBaseFrame frame = VISISCommon.getActiveFrame();
      dialog = new FsRemoveSubFSDialog(frame, filesys, this);
      dialog.setVisible(true);
    }
  }

  /**
   * Valid only after the dialog path of actionPerformed has set dialog. Unlike in actionPerformed,
   * an XError here propagates to the caller.
   */
  public OperationResponse doOperation() throws XError {

    VxFileSystemRemoveFSVol op = dialog.getRemoveVolumeOp();
    op.setAsynchronous(true);
    OperationResponse ret = op.doOperation();
      
    VISISProgress task = op.getTaskObject();
    if (task != null) {
      setTask(task);
    }

    return ret;
  }
}
