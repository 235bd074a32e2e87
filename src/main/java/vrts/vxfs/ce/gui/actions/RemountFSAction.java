/*
 * Lets the user remount a file system, or its mounted checkpoints when built with the checkpoint
 * flag, by opening RemountFSDialog with the matching inputs. For a cluster file system,
 * actionPerformed first lists the nodes where it is mounted and stops with a message if there are
 * none. It then passes either the node list or the cluster-mounted checkpoints to the dialog. For
 * a local file system it gathers locally mounted checkpoints only in checkpoint mode. Every branch
 * that finds nothing to remount shows a message and returns without a dialog.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.RemountFSDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

public class RemountFSAction
  extends DefaultTaskAction
{
  private VxFileSystem m_filesys;
  /**
   * Selects checkpoint remount over file system remount, and also makes the constructor swap the
   * action's label.
   */
  private boolean      m_forCheckPoint = false;
  
  /**
   * Holds the dialog opened most recently, and each invocation replaces it.
   */
  protected RemountFSDialog dialog;

  public RemountFSAction(VxFileSystem filesys) {
    this(filesys, false);
  }

  public RemountFSAction(VxFileSystem filesys, boolean checkpoint) {
    super(FSCommon.resource.getText("Remount_File_System_ID"));
    if (checkpoint) {
      // In checkpoint mode the base label set by super is overwritten through the Name value.
      putValue("Name",
        FSCommon.resource.getText("Remount_CKPT_ID"));
    }
    m_filesys  = filesys;
    m_forCheckPoint = checkpoint; 
  }

  public void actionPerformed(ActionEvent e) {

    VBaseFrame frame = VISISCommon.getActiveFrame();

    if (m_filesys.isCluster()) {
      /**
       * The filesystem is in CFS
       * Get all the nodes on which the filesystems is mounted.
       * If it is unmounted on all the nodes , then dont show the dialog and
       * and return after informing the user.
       */
      try {
        VxFileSystemListClusterMount cfsOp =  new VxFileSystemListClusterMount (m_filesys);
        cfsOp.doOperation();
        // The node list comes from running the cluster mount query first, and a null or empty list
        // means no node has the file system mounted.
        Vector v = cfsOp.getNode_names();
        if (v == null || v.size() == 0 ) {
          VOptionPane.showMessageDialog(frame,
                FSCommon.resource.getUMIMessage("RemountCFSAction_UNMOUNTED_ON_ALL_NODES", VLocalizedResource.INFO),
                FSCommon.resource.getText("PRODUCT_NAME"),
                VOptionPane.INFORMATION_MESSAGE);
          return;
        }

        if (!m_forCheckPoint) {
          // A plain remount of a cluster file system hands the mounted node names to the dialog.
          dialog = new RemountFSDialog(frame, m_filesys, v);
          dialog.setVisible(true);
          return;
        }
        else {
          Vector ckpts = m_filesys.getCFSMountedCheckpoints();
          if(null == ckpts || 0 == ckpts.size()){
              VOptionPane.showMessageDialog(frame,
                      FSCommon.resource.getUMIMessage("RemountCFSAction_NO_MOUNTED_CHECKPOINTS", VLocalizedResource.INFO),
                      FSCommon.resource.getText("PRODUCT_NAME"),
                      VOptionPane.INFORMATION_MESSAGE);
                    return;
          }
          dialog = new RemountFSDialog(frame, m_filesys, true, ckpts);
          dialog.setVisible(true);
          return;
        }
      } catch ( XError xe) {
        // A failed cluster query is logged and no dialog opens, unlike the local path below.
        Bug.log(xe);
        return;
      }
    }/*end of if cluster mounted*/

    // Reached only for non-cluster file systems; in plain mode checkpoints stays null, and the
    // dialog gets the false flag together with null.
    Vector checkpoints = null;
    if (m_forCheckPoint) {
      checkpoints = m_filesys.getMountedCheckpoints();
      if (checkpoints == null || checkpoints.size() == 0) {
        VOptionPane.showMessageDialog(frame,
              FSCommon.resource.getUMIMessage( "RemountCheckPointDialog_NO_MOUNTED_CHECKPOINTS", VLocalizedResource.WARNING ), 
              FSCommon.resource.getText( "PRODUCT_NAME" ),
              VOptionPane.WARNING_MESSAGE );
        return;
      }
    }
    dialog = new RemountFSDialog(frame, m_filesys, m_forCheckPoint, checkpoints);
    dialog.setVisible(true);
  }
}
