/*
 * Removes snapshot mirrors from a volume or a volume set, using two separate paths. For a single
 * volume, SnapRemoveMirrorDialog is shown with this action, and doOperation later takes the
 * VmSnapRemovemirror the dialog built, configures it and runs it. For a volume set no dialog is
 * used. A confirmation query on the set alone decides whether a VmSnapRemovemirror for the whole
 * set runs at once inside actionPerformed, with any XError logged.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapRemoveMirrorDialog;
import vrts.vxvm.util.objects2.VmSnapRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapRemoveMirrorAction extends VmDefaultTaskAction
{

    private VmVolume volume;

    private VmVolumeSet vset;

    /**
     * Assigned only on the single-volume path of actionPerformed; doOperation reads it.
     */
    private SnapRemoveMirrorDialog dlg;

    public VolSnapRemoveMirrorAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("SNAP_REMOVE_MIRROR_ID"));
        volume = v;
    }

    public VolSnapRemoveMirrorAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("SNAP_REMOVE_MIRROR_ID"));
        vset = vs;
    }

    public void actionPerformed(ActionEvent ae)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        if (volume != null)
        {
            dlg = new SnapRemoveMirrorDialog(f, volume, this);
            dlg.setVisible(true);
        } else {
            String localizedTitle = VxVmCommon.getLocalizedDialogTitle(
                        "SnapRemoveMirrorDialog_TITLE", vset.getIData());
            String msg1 = VxVmCommon.resource.getText("SNAP_REMOVE_MSG_ID");
            String msg2 = VxVmCommon.resource.getText("SNAP_REMOVE_MSG_ID");
            Vector v = new Vector();
            v.add(vset);
            // The query is offered a one-element vector holding just the set; a null or empty
            // answer cancels the removal.
            Vector O = (new QueryConfirmation(localizedTitle, msg1, msg2, v)).makeQuery();
            if(O != null && O.size() > 0) 
            {
                VmSnapRemovemirror vremovesnap;
                try 
                {
                    // The operation targets the set object itself, not the entries returned by the
                    // query.
                    vremovesnap = new VmSnapRemovemirror(vset);
                    configureOperation(vremovesnap);
                    vremovesnap.doOperation();
                } 
                catch(XError e) 
                {
                    Bug.log(e);
                }
            }            
        }
    }

    /**
     * Executes the removemirror operation
     */
    public OperationResponse doOperation() throws XError
    {
        // Relies on dlg having been set by the single-volume branch of actionPerformed.
        VmSnapRemovemirror vsnapremove = dlg.getSnapRemoveMirror();
        configureOperation(vsnapremove);
        return vsnapremove.doOperation();
    }

}
