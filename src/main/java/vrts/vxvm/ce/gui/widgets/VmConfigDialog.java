/*
 * Abstract VoTaskDialog base whose title is built from a localized key and the given object's
 * data. Help requests open a document with this dialog as owner when modal, and without an owner
 * otherwise. dispose and finalize log their calls when Bug.DEBUGFINALIZE is set. The ok, cancel
 * and apply handlers just delegate to the superclass.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;

/****V* widgets.vm/VmConfigDialog
 * NAME
 *      VmConfigDialog (sometimes referred to simply as Config Dialog)
 * DESCRIPTION
 *      Customized Config Dialog. It is a sub class of VoTaskDialog, 
 *      a One GUI class. 
 * SEE ALSO
 *      VoTaskDialog
 */
public abstract class VmConfigDialog extends VoTaskDialog {

    /**
     * vmObject must be non-null; the localized title replaces whatever the superclass constructor
     * set.
     */
    public VmConfigDialog(VBaseFrame baseframe, String titleKey, VmObject vmObject) {
        super(baseframe);
        setTitle(VxVmCommon.getLocalizedDialogTitle(titleKey, vmObject.getIData()));
    }

    public VmConfigDialog(VBaseFrame baseframe, boolean modal, String titleKey, VmObject vmObject) {
        // titleKey goes to the superclass as well, but setTitle then overwrites that title with
        // the localized one.
        super(baseframe, titleKey, modal);
        setTitle(VxVmCommon.getLocalizedDialogTitle(titleKey, vmObject.getIData()));
    }

    public VmConfigDialog(VBaseFrame baseframe, boolean modal, boolean resizable, String titleKey, VmObject vmObject) {
        super(baseframe, titleKey, modal, resizable);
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

    /**
     * Only the modal case passes this dialog to showDocument as an extra argument.
     */
    public void showHelpDocument(String btnrefid) 
    {
        if (VmConfigDialog.this.isModal()) {
            VxVmCommon.showDocument(btnrefid, VmConfigDialog.this);
        } else {
            VxVmCommon.showDocument(btnrefid);
    }    }

    /**
     * Releases the window at once, unlike VmTaskDialog, which defers its release to the event
     * queue.
     */
    public void dispose() {
        if(Bug.DEBUGFINALIZE) {
            Bug.finalize("Dispose: " + getClass().getName() + "[" + getName() + "]");
            Bug.finalize("\tdoes nothing");
        }
        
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
