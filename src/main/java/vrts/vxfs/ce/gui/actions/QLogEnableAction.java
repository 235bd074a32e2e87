/*
 * Enables quick logging through a QLogEnableDialog. actionPerformed opens the dialog with this
 * action, and doOperation runs the VxQLogEnable the dialog provides, so it relies on
 * actionPerformed having set enableDialog. No progress task is registered here.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.QLogEnableDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxQLogEnable;

/*
 * This is the action class for enabling quick logging on the File System.
 */
public class QLogEnableAction extends DefaultTaskAction {

    private VxFileSystem filesystem;
    /**
     * Assigned only in actionPerformed, and stays null when filesystem is null because no dialog
     * is made then.
     */
    private QLogEnableDialog enableDialog;
    
    public QLogEnableAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("Enable_Quick_Log_ID"));

        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent e) {  
        if (filesystem != null) {
	    VBaseFrame frame = VISISCommon.getActiveFrame();

            enableDialog = new QLogEnableDialog(frame, filesystem, this);
            enableDialog.setVisible(true);
        }        
    }
    
  public OperationResponse doOperation() throws XError {
    OperationResponse result = null;
    // A null operation from the dialog yields a null response with nothing run.
    VxQLogEnable op = enableDialog.getEnableOp(); 

    try {
      if (op != null) {
        result = op.doOperation();
      }
    }
    catch (XError e) {
      // An XError is logged and then rethrown to the caller.
      Bug.log(e);
      throw e;
    }
    return result;
  }
}
