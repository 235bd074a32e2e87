/*
 * Removes file systems from the fstab after the user confirms. actionPerformed builds a title and
 * single and multi-item messages, lets QueryConfirmation return the confirmed subset, and hands
 * that subset to removeFileSystems. The question flag only swaps the message texts.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFstabDeleteEntry;

public class RemoveFSAction
    extends DefaultTaskAction {

  /**
   * Starts as an empty list so the single-file-system constructors can add to it, while the Vector
   * constructors replace it with the caller's list.
   */
  private Vector filesys = new Vector();
  private boolean question = false;

  public RemoveFSAction(Vector filesys) {
    this(filesys, false);
  }

  public RemoveFSAction(VxFileSystem filesys) {
    this(filesys, false);
  }

  public RemoveFSAction(Vector filesys, boolean question) {
    super(FSCommon.resource.getText("Remove_File_System_ID"));
    this.filesys = filesys;
    this.question = question;
  }

  public RemoveFSAction(VxFileSystem filesys, boolean question) {
    super(FSCommon.resource.getText("Remove_File_System_ID"));
    this.filesys.add(filesys);
    this.question = question;
  }

  public void actionPerformed(ActionEvent e) {

    // The title is built from the first element, so the list must hold at least one file system.
    String dialogTitle = FSCommon.getLocalizedDialogTitle("Remove_File_System_Title", ((VxFileSystem)filesys.elementAt(0)).getIData());
    String msg = FSCommon.resource.getText("REMOVE_MSG_ID");
    String multiMsg = FSCommon.resource.getText("MULTI_REMOVE_MSG_ID");

    if (question) {
      msg = FSCommon.resource.getText("REMOVE2_MSG_ID");
      multiMsg = FSCommon.resource.getText("MULTI_REMOVE2_MSG_ID");
    }

    Vector removeFS = null;

    removeFS = (new QueryConfirmation( dialogTitle, msg, multiMsg, filesys)).makeQuery();

    // A null result from the query is treated as a cancel, and nothing is removed.
    if (removeFS != null) {
    removeFileSystems(removeFS);
    }

  }

  /**
   * Only deletes fstab entries; root and file systems not in fstab are skipped. An entry whose
   * deletion raises XError is logged, and the loop goes on with the later entries.
   */
  public void removeFileSystems(Vector filesys) {
  		for (int i = 0; i < filesys.size(); i++) {
			VxFileSystem v = (VxFileSystem)filesys.elementAt(i);
    		if (v.inFstab() && !v.isRoot()) {
				try {
     	 			VxFstabDeleteEntry op =  new VxFstabDeleteEntry(v);
         			op.doOperation();
				} catch (XError e) {
					e.printStackTrace();
				}
			}
		}
  }
}
