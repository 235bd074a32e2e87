/*
 * Makes a quick log device on a volume through a QLogMakeDialog. actionPerformed opens the dialog
 * with this action, and doOperation runs the VxQLogMake the dialog builds. It registers the
 * operation's progress task, and logs and rethrows any XError. doOperation depends on makeDialog
 * having been created by actionPerformed.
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
import vrts.vxfs.ce.gui.dialogs.QLogMakeDialog;
import vrts.vxfs.util.objects.VxQLogMake;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/*
 * This is the action class for making a Quick Logging device on a volume.
 */
public class QLogMakeAction extends DefaultTaskAction {

    private VmVolumeAcPt volume;
    /**
     * Set in actionPerformed, and stays null when volume is null because no dialog is opened.
     */
    private QLogMakeDialog makeDialog;
    
    public QLogMakeAction(VmVolumeAcPt volume) {
        super(FSCommon.resource.getText("Make_Quick_Log_ID"));

        this.volume = volume;
    }

    public void actionPerformed(ActionEvent e) {  
        if (volume != null) {
	    VBaseFrame frame = VISISCommon.getActiveFrame();

            makeDialog = new QLogMakeDialog(frame, volume, this);
            makeDialog.setVisible(true);
        }        
    }
    
  public OperationResponse doOperation() throws XError {
    OperationResponse result = null;
    VxQLogMake op = makeDialog.getMakeOp(); 

    try {
      // A null operation means there is nothing to run, and the method returns a null response.
      if (op != null) {
        result = op.doOperation();

        // set task
        VISISProgress task = op.getTaskObject(); 
        // When the make operation reports a progress task, it is attached to this action through
        // setTask.
        if (task != null) {
          setTask(task);
        }
      }
    }
    catch (XError e) {
      // An XError is logged and then passed on to the caller.
      Bug.log(e);
      throw e;
    }
    return result;
  }

}
