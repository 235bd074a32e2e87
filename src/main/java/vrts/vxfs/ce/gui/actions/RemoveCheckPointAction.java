/*
 * Removes checkpoints of a file system. actionPerformed first checks that a cluster file system is
 * still mounted on some node. It then opens RemoveCheckPointDialog, passing itself as the action,
 * only if unmounted checkpoints exist. doOperation later runs the removal operations the dialog
 * built, one after another.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.RemoveCheckPointDialog;
import vrts.vxfs.util.objects.VxCheckPointRemove;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

public class RemoveCheckPointAction 
  extends DefaultTaskAction
{
  private VxFileSystem filesys;
  protected RemoveCheckPointDialog dlg;

  public RemoveCheckPointAction(VxFileSystem filesys) {
    super(FSCommon.resource.getText("Remove_Checkpoint_ID"));
    this.filesys = filesys;
  }

  public void actionPerformed(ActionEvent e) {

	if(filesys != null) {

		/**
		 * If it is a CFS , check if it is mounted on any node.
		 * If it is not mounted on any node, inform the user and return.
		 */
		if (filesys.isCluster()) {
			try {
				VxFileSystemListClusterMount cfsOp = new VxFileSystemListClusterMount(filesys);
				cfsOp.doOperation();
              	Vector v = cfsOp.getNode_names();
		   		if (v == null || v.size() == 0 ) {
					VBaseFrame frame = VISISCommon.getActiveFrame();
		   			VOptionPane.showMessageDialog(frame,
						FSCommon.resource.getUMIMessage("ALREADY_UNMOUNTED_ON_ALL_NODES", VLocalizedResource.INFO),
						FSCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.INFORMATION_MESSAGE);
					return;
				}
			} catch ( XError xe ) {
				// If the cluster query fails, the error is only logged and the flow falls through
				// to the checkpoint check as if mounted nodes had been found.
				Bug.log(xe);
			}
		}
		
		VBaseFrame frame = VISISCommon.getActiveFrame();
		// Only unmounted checkpoints are candidates, and when there are none a warning is shown
		// instead of the dialog.
		Vector checkpoints = filesys.getUnmountedCheckpoints();
		if (checkpoints == null || checkpoints.size() == 0) {
		  VOptionPane.showMessageDialog(frame,
			  FSCommon.resource.getUMIMessage ( "RemoveCheckPointDialog_NO_CHECKPOINTS", VLocalizedResource.WARNING ),
			  FSCommon.resource.getText( "PRODUCT_NAME" ),
			  VOptionPane.WARNING_MESSAGE );
		  return;
		}
		dlg = new RemoveCheckPointDialog(frame, filesys, this);
		dlg.setVisible(true);
	}
  }

  /**
   * Needs dlg from an earlier actionPerformed, otherwise it fails on a null dialog. It runs each
   * removal in list order and returns the last response, or null when the list is empty. The first
   * XError is rethrown, so the later removals are not attempted.
   */
  public OperationResponse doOperation()
  throws XError
  {
    OperationResponse ret = null;
    Vector v = dlg.getCheckPointRemoveOps();
    for ( int i = 0; i < v.size(); i ++ ) {
      try {
	      VxCheckPointRemove cpRemove = (VxCheckPointRemove) v.elementAt(i);
	      ret = cpRemove.doOperation();
      } catch ( XError xe ) {
	      throw xe;
      }
    }
    return ret;
  }
}
