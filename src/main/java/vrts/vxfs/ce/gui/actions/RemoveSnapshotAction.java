/*
 * Removes snapshot file systems. actionPerformed keeps only the entries that report being
 * snapshots, asks for confirmation through QueryConfirmation, and passes the confirmed list to
 * removeSnaps.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.vxfs.util.objects.VxFstabDeleteEntry;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolume;

public class RemoveSnapshotAction
    extends DefaultTaskAction {

  private Vector filesys = new Vector();

  public RemoveSnapshotAction(Vector filesys) {
    super(FSCommon.resource.getText("Remove_Snapshot_ID"));
    this.filesys = filesys;
  }

  public RemoveSnapshotAction(VxFileSystem filesys) {
    super(FSCommon.resource.getText("Remove_Snapshot_ID"));
    this.filesys.add(filesys);
  }

  public void actionPerformed(ActionEvent e) {

    String dialogTitle = FSCommon.getLocalizedDialogTitle("Remove_Snapshot_Title", ((VxFileSystem)filesys.elementAt(0)).getIData());
    String msg = FSCommon.resource.getText("RemoveSnapshotAction_SINGLE_MSG");
    String multiMsg = FSCommon.resource.getText("RemoveSnapshotAction_MULTI_MSG");

    Vector mountedFS = new Vector();
    Vector removeSnaps = null;

    // Despite its name, mountedFS collects every snapshot file system, whether it is mounted or
    // not.
    for (int i = 0; i < filesys.size(); i++) {
      VxFileSystem sk = (VxFileSystem)filesys.elementAt(i);
      if (sk.isSnapshot()) {
        mountedFS.add(sk);
      }
    }

    removeSnaps = (new QueryConfirmation( dialogTitle, msg, multiMsg, mountedFS)).makeQuery();

    if (removeSnaps != null) {
    	removeSnaps(removeSnaps);
    }
  }

  /**
   * A mounted snapshot is unmounted and then its private volume is destroyed. An unmounted one
   * only loses its fstab entry, and one that is neither is skipped. The try wraps the whole loop,
   * so the first XError is logged and the remaining snapshots are left untouched.
   */
  public void removeSnaps(Vector snaps) {

    try {
      for (int i = 0; i < snaps.size(); i++) {
	    VxFileSystem v = (VxFileSystem)snaps.elementAt(i);
	    // The private volume is fetched before the unmount, so it is already in hand for the
	    // destroy step.
	    VmVolume vol = v.getPrivateVolume();
	    if (v.isMounted()) {
          new VxFileSystemUnmount(v).doOperation();
          new VmMiscDestroy(vol).doOperation();
		}
		else if (v.inFstab()) {
          VxFstabDeleteEntry op1 =  new VxFstabDeleteEntry(v);
          op1.doOperation();
        }
      }
	}
    catch (XError xe) { Bug.log(xe); }
  }
}
