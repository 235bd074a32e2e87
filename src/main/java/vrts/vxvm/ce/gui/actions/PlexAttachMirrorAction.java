/*
 * Attaches mirror plexes, taking one of two routes depending on the first plex. If that plex has
 * no volume, it opens an attach dialog that is given this action, and doOperation later configures
 * and runs the operation the dialog supplies. Otherwise a QueryConfirmation prompt picks the
 * plexes and attachMirror runs one attach operation per plex. The dialog field is set only on the
 * first route, so doOperation depends on actionPerformed having opened the dialog.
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
import vrts.vxvm.ce.gui.plextasks.VmAttachPlexDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexAttachmirror;

public class PlexAttachMirrorAction extends VmDefaultTaskAction {
    private Vector plexes;
    private VmAttachPlexDialog dialog;

    // a single plex action
    public PlexAttachMirrorAction(VmPlex p) {
        super(VxVmCommon.resource.getText("ATTACH_MIRROR_ID"));
        plexes = new Vector();
        plexes.add(p);
    }

    public PlexAttachMirrorAction(Vector p) {
        super(VxVmCommon.resource.getText("ATTACH_MIRROR_ID"));
        plexes = p;
    }

    public void actionPerformed(ActionEvent evt) {
        // Requires at least one plex, since the vector is read at index 0 without a size check.
        VmPlex rplex = (VmPlex)plexes.elementAt(0);
        if (rplex.getVolume() == null) {
            // Only the first plex is handled when it has no volume
            VBaseFrame f = VISISCommon.getActiveFrame();
            // Passing this gives the dialog a reference back to the action and its doOperation.
            dialog = new VmAttachPlexDialog(f, rplex, this);
            dialog.setVisible(true);
        } else {
            String title = VxVmCommon.getLocalizedDialogTitle("ATTACH_MIRROR_ID", ((VmPlex)plexes.elementAt(0)).getIData());
            String message = VxVmCommon.resource.getText("PLEX_ATT_MIRROR_MSG_ID");
            String multiMsg = VxVmCommon.resource.getText("MULTI_PLEX_ATT_MIRROR_MSG_ID");
            Vector result = new Vector();
            QueryConfirmation qc = new QueryConfirmation(title, message, multiMsg, plexes);
            // A null result means no plexes were confirmed, and nothing is attached.
            result = qc.makeQuery();
            if (result != null) {
                attachMirror(result);
            }
        }
    }

    public void attachMirror(Vector vplexes) {
        // Each plex has its own try, so after an XError the later plexes are still attached.
        for (int s = 0; s < vplexes.size(); s++) {
            try {
                VmPlex plex = (VmPlex)vplexes.elementAt(s);

                // Create the op
                VmPlexAttachmirror pamOp = new VmPlexAttachmirror(plex);

                // configure and perform the op
                configureOperation (pamOp);
                // on a non-zero OS type the operation runs asynchronously
                if (VxVmCommon.getOSType (plex) != 0) {
                    pamOp.setAsynchronous (true);
                }
                pamOp.doOperation();
            } catch (XError e) {
                Bug.log (e);
            }
        }
    }

    /**
     * Runs the operation taken from the dialog after the same configureOperation step used in
     * attachMirror and returns its response; an XError propagates to the caller.
     */
    public OperationResponse doOperation() throws XError {
        VmPlexAttachmirror op = dialog.getPlexAttachmirrorOp();

        configureOperation(op);
        return op.doOperation();
    }

}
