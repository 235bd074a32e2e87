/*
 * Unmounts one or more file systems after confirmation, then offers to remove those listed in
 * fstab. The user confirms or narrows the list in QueryConfirmation. unmountFileSystems runs each
 * unmount and drops failed entries from that same vector. The fstab scan and RemoveFSAction
 * therefore see only entries that were unmounted or skipped.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;

public class UnMountFSAction extends DefaultTaskAction {
	private Vector filesys = new Vector();

	public UnMountFSAction(Vector filesys) {
		super(FSCommon.resource.getText("UnMount_File_System_ID"));
		this.filesys = filesys;
	}

   public UnMountFSAction(VxFileSystem fs) {
    super(FSCommon.resource.getText("UnMount_File_System_ID"));
    filesys.add(fs);
   } 

   public void actionPerformed(ActionEvent evt) {
   	
		// The title comes from the first file system, so the list must not be empty.
		String label = FSCommon.getLocalizedDialogTitle("Unmount_File_System_Title",
                ((VxFileSystem)filesys.elementAt(0)).getIData());
		String Message = FSCommon.resource.getText("UNMOUNT_MSG_ID");
		String multiMessage = FSCommon.resource.getText("MULTI_UNMOUNT_MSG_ID");
		Vector newFS = new Vector();
		QueryConfirmation dialog = new QueryConfirmation(label,
                Message, multiMessage, filesys);
		newFS = dialog.makeQuery();
		// A null result means the query was declined, and nothing is done.
		if (newFS != null) {
			unmountFileSystems(newFS);
			boolean containFstab = false;
			for (int i = 0; i < newFS.size(); i++) {
				if (((VxFileSystem)newFS.elementAt(i)).inFstab()) {
					containFstab = true;
					break;
				}
			}
			if (containFstab) {
				RemoveFSAction removefs = new RemoveFSAction(newFS, true);
				removefs.actionPerformed(evt);
			}
		}
	}

	/**
	 * Only mounted, non-root entries are unmounted. An entry whose unmount raises XError is
	 * reported and removed from the list, and the loop goes on with the later entries.
	 */
	public void unmountFileSystems(Vector filesys) {

			for (int i = 0; i < filesys.size(); i++) {
				VxFileSystem fs = (VxFileSystem)filesys.elementAt(i);
				if (fs.isMounted() && !fs.isRoot()) {
					try {
						VxFileSystemUnmount unmount = new VxFileSystemUnmount(fs);
						unmount.doOperation();
					}
					catch (XError cne) {
						cne.printStackTrace();
						// Stepping i back after the removal keeps the next entry from being
						// skipped. With [a, b, c] and b failing at i = 1, b is removed and i drops
						// to 0. The loop's increment then returns i to 1, which now holds c.
						filesys.removeElementAt(i--);
					}
				}
			}
	}
}
