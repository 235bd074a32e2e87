/*
 * Snapshots a file system onto a newly created volume. actionPerformed checks that a cluster file
 * system is mounted somewhere and then opens SnapshotFileSystemDialog. doOperation creates the
 * volume and runs the snapshot operation, both built by the dialog. Two flags shared by
 * doOperation and change record whether the volume was created and whether it was already removed.
 * If it is left without a file system after a failure, it is destroyed either at once on an XError
 * or when the task later reports a nonzero Result.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.SnapshotFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemSnapshot;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class SnapshotFSAction
  extends DefaultTaskAction
{
  private VxFileSystem filesys;
  protected SnapshotFileSystemDialog dlg;
  private boolean created_volume = false;
  /**
   * Keeps change from destroying the volume more than once across repeated task updates.
   */
  private boolean removed_volume = false;
 
  public SnapshotFSAction(VxFileSystem filesys) {
    super(FSCommon.resource.getText("Snapshot_File_System_ID"));
      this.filesys = filesys;
  }

  public void actionPerformed(ActionEvent e) {

	if(filesys != null) {
		/**
		 * If it is a CFS , check if it is mounted on any node.
		 * If not mounted on any node dont snapshot the file system.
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
				// A failed cluster query is logged, and the dialog still opens.
				Bug.log(xe);
			}
		}
		VBaseFrame frame = VISISCommon.getActiveFrame();
		dlg = new SnapshotFileSystemDialog(frame, filesys, this);
		dlg.setVisible(true);
	}
	
  }

  public OperationResponse doOperation()
    throws XError 
  {
    OperationResponse ret = null;
    VmDiskGroupVolcreate volCreate = null;
    VmVolume vol = null;
    volCreate = dlg.getVolumeCreateOp();

    try {
      volCreate.doOperation();
      // created_volume becomes true only after the create returns, so a failure of the create
      // itself never triggers cleanup.
      created_volume = true;

      VxFileSystemSnapshot op = dlg.getFileSystemSnapshotOp();
      ret = op.doOperation();
      VISISProgress task = op.getTaskObject();
      if (task != null) {
        setTask(task);
      }
    }
    catch (XError xe) {
   // Wrapped in try block.  test for leftover 
   // volume and clean it out if invalid
      if (created_volume) {
       try {
        vol = dlg.findCreatedVolume();
        // The volume is destroyed only if no file system is found on it, so a volume that received
        // the snapshot is kept.
        if ( VxFileSystemObjectFactory.getFileSystem(vol) ==null) {
          VmMiscDestroy op = new VmMiscDestroy (vol);
          op.doOperation();
        }
       } catch (XError xe1) {
        // If cleanup fails, its error is logged and thrown in place of the original snapshot
        // error.
        Bug.log( xe1 );
        throw xe1;
       }
      } // end of if created_volume
      Bug.log( xe );
      throw xe;
    }
    return ret;
  }//end of doOperation

  /**
   * The base handling in super.change runs first. Cleanup is then considered only when the task is
   * complete and a volume was created but not yet removed.
   */
  public void change(VISISObject o) {
   super.change(o);

   /* if Snapshot failed, could be invalid volume. clean it out */
   if (taskCompleted && created_volume && !removed_volume)
   {
    boolean failed = false;
    VmVolume vol = null;
    PropertySet ps = getTask().getIData().getProperties();
    if (ps == null) {
     return;
    }
    // retrieve taskcompleted status
    Property p = ps.getProperty("Result");
    if (p == null)
    {
      return;
    }
    // Result is read as a Uint32. Any nonzero value, such as 1, counts as failure, while 0 leaves
    // the volume alone.
    Uint32 r = (Uint32)p.getValue();
    if (r.longValue() != 0L)
     failed = true;
    if (failed)
    {
     try { 
     // Look for created volume
     vol = dlg.findCreatedVolume();
     if ( VxFileSystemObjectFactory.getFileSystem(vol) ==null) {
       VmMiscDestroy op = new VmMiscDestroy (vol);
       op.doOperation();
       // Set only after a successful destroy, so a logged XError leaves it false and a later
       // update may try again.
       removed_volume = true;
     }
    } catch(XError xe) {
        Bug.log(xe);
    }
   } // end if failed
  } // end if taskcompleted
 } //end of change
}
