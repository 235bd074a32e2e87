/*
 * Abstract VoTaskDialog base that titles itself from a localized key and the given object's data,
 * and routes help by modality like VmConfigDialog. It is also a Runnable: dispose does not release
 * the window itself but queues this object on the Swing event queue, where run performs the
 * superclass dispose. Debug logging in dispose and finalize depends on Bug.DEBUGFINALIZE.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;

/****V* widgets.vm/VmTaskDialog
 * NAME
 *      VmTaskDialog (sometimes referred to simply as Task Dialog)
 * DESCRIPTION
 *      Customized Task Dialog. It is a sub class of VoTaskDialog, 
 *      one of the classes in One GUI. 
 * SEE ALSO
 *      VoTaskDialog
 */
public abstract class VmTaskDialog extends VoTaskDialog implements java.lang.Runnable {

    public VmTaskDialog(VBaseFrame baseframe, String titleKey, VISISObject vmObject) {
        super(baseframe);
        setTitle(VxVmCommon.getLocalizedDialogTitle(titleKey, vmObject.getIData()));
    }

    public VmTaskDialog(VBaseFrame baseframe, boolean modal, String titleKey, VISISObject vmObject) {
        super(baseframe, titleKey, modal);
        setTitle(VxVmCommon.getLocalizedDialogTitle(titleKey, vmObject.getIData()));
    }
    public VmTaskDialog(VBaseFrame baseframe, boolean modal, String titleKey, VISISObject vmObject, boolean resizable) {
        // Takes resizable as the last argument and passes both its negation and its value to the
        // five-argument superclass constructor.
        super(baseframe, titleKey, modal, !resizable, resizable);
        setTitle(VxVmCommon.getLocalizedDialogTitle(titleKey, vmObject.getIData()));
    }

    protected void okAction(ActionEvent actionevent) {
        super.okAction(actionevent);
    }

    protected void cancelAction(ActionEvent actionevent) {
        super.cancelAction(actionevent);
    }

    protected void applyAction(ActionEvent actionevent) {
        super.applyAction(actionevent);
    }

    public void showHelpDocument(String btnrefid) {
        if (VmTaskDialog.this.isModal()) {
            VxVmCommon.showDocument(btnrefid, VmTaskDialog.this);
        } else {
            VxVmCommon.showDocument(btnrefid);
    }    }

    /**
     * Returns before the window is released; the release happens once the event queue reaches run,
     * after events already queued.
     */
    public void dispose() {
        if(Bug.DEBUGFINALIZE) {
            Bug.finalize("Dispose: " + getClass().getName() + "[" + getName() + "]");
            Bug.finalize("\tdoes nothing");
        }
        
        // the actual dispose is deferred to the event queue, see run()
        SwingUtilities.invokeLater(VmTaskDialog.this);
    }
    /**
     * Calling run directly disposes at once, because it is the only place that invokes
     * super.dispose.
     */
    public void run() {
            super.dispose();
        }

    
    /**
     * Only logs; it does not call super.finalize.
     */
    public void finalize() {
        if(Bug.DEBUGFINALIZE) {
            Bug.finalize("Finalize: " + getClass().getName() + "[" + getName() + "]");
            Bug.finalize("\tdoes nothing, see dispose");
        }
    }
}
