/*
 * Shows a task dialog for changing a volume's layout and runs the relayout. The constructor shares
 * one CVLInfo between the ChangeVolLayCP content panel and the CVLDetailPanel, so each can observe
 * the other's changes. OK and Apply call the base action only after cp.startRelayout returns true.
 * doTask runs the panel's layout operation asynchronously and attaches a new LayoutTaskListener to
 * its progress task, which reports output after the call returns. dispose cleans up the shared
 * info and both panels before clearing its own references.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeChangelayout;

/**
 * Dialog which prompts for layout change options and performs the relayout.
 *
 */
public class ChangeVolLayoutDialog extends VmTaskDialog {
    //the top content panel
    private ChangeVolLayCP cp;

    //parent frame
    private VBaseFrame frame;

    //volume passed in the constructor
    protected VmVolume volume;

    //volume keep changing according to the selected volume in the cp
    protected VmVolume newVolume;

    //disk group
    protected VmDiskGroup dg;

    protected CVLDetailPanel detailPanel = null;
    protected CVLInfo sharedInfo = new CVLInfo();

    private VmVolumeChangelayout changeLayoutOp;
    private VmProgress progressTask;
    private LayoutTaskListener progressListener;

    /**the local packed OS type for the dialog to indicate the platform**/
    private int OSType = 1;
    private boolean noCheck = false;

    public ChangeVolLayoutDialog(VmVolume volume) {
        // Uses a fresh frame as parent when none is given.
        this(new VBaseFrame(), volume);
    }

    public ChangeVolLayoutDialog(VBaseFrame frame, VmVolume volume) {
        super(frame, true, "VolChangeLayoutAction_ID",
            volume);
        this.frame = frame;
        this.volume = volume;
        // Both the tracked volume and the shared volume start as the given one before any panel is
        // built. CVLDetailPanel.build reads sharedInfo.volume to seed its last volume and to
        // enable the Browse buttons.
        newVolume = volume;
        sharedInfo.volume = volume;
        dg = this.volume.getDiskGroup();
        cp = new ChangeVolLayCP(frame, this, this.volume, dg, sharedInfo);
        setVContentPanel(cp);

        detailPanel = new CVLDetailPanel(frame, this, sharedInfo);

        setDetailPanel(detailPanel);
        OSType = VxVmCommon.getOSType(this.volume.getIData());
        // Shown only after both panels are attached and OSType is read.
        setVisible(true);
    }

    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        // When startRelayout returns false, the base action is skipped and the dialog stays open;
        // the wait cursor is cleared on both paths.
        if (cp.startRelayout()) {
            super.okAction(e);
        }
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
        setWaitCursor(true);
        if (cp.startRelayout()) {
            super.applyAction(e);
        }
        setWaitCursor(false);
    }

    protected void resetAction(ActionEvent e) {
        // Resets to getVolume, which is the volume currently selected in the content panel, not
        // necessarily the one passed to the constructor.
        cp.resetVolumeNameField(getVolume().getName());
        cp.updateForNewVolume(getVolume());
        detailPanel.clearAll();
        super.resetAction(e);
    }

    protected void cancelAction(ActionEvent e) {
        // The monitor dialog is owned by the content panel and is closed here so it does not
        // outlive the cancelled dialog.
        if (cp.getMonitorDialog() != null) {
            cp.getMonitorDialog().dispose();
        }
        super.cancelAction(e);
    }

    protected void helpAction(ActionEvent e) {
        setWaitCursor(true);
        showHelpDocument("ChangeLayoutDialog");
        setWaitCursor(false);
    }

    /**
     * Because the operation is asynchronous, a true result means the relayout started, not that it
     * finished. Later output is handled by progressListener. An XError is logged and gives false,
     * as does a non-zero result code.
     */
    protected boolean doTask() {
        VmVolumeChangelayout op = getChangeLayoutOp();

        // A new listener is made on each run, with the dialog's frame as parent for its error
        // messages.
        progressListener = new LayoutTaskListener(frame);
        OperationResponse resp = null;

        try {
            op.setShowErrors(true);
            op.setAsynchronous(true);
            resp = op.doOperation();
            progressTask = op.getTask();
            // Registers the listener with the returned task so it receives change events.
            progressListener.setProgressTask(progressTask);
        } catch (XError ex) {
            // Under this debug flag, the first error parameter is passed to
            // RelayoutStatusPanel.getStatus when it has a property set.
            if (Bug.DEBUGWHB) {
                Vector params = ex.getErrorParameters();
                if (params != null && params.size() > 0) {
                    OperationResponse op_resp =
                        (OperationResponse) params.elementAt(0);
                    if (op_resp != null && op_resp.getPropertySet() != null) {
                        RelayoutStatusPanel.getStatus(op_resp);
                    }
                }

            }
            Bug.log(ex);
            return false;
        }

        if (resp.getResult() != 0) {
            return false;
        }
        return true;

    }

    public void setVolume(VmVolume newVol) {
        newVolume = newVol;
    }

    public VmVolume getVolume() {
        return newVolume;
    }

    public VmDiskGroup getDiskGroup() {
        return dg;
    }

    public VmVolumeChangelayout getChangeLayoutOp() {
        return cp.getChangeLayoutOp();

    }

    public VmProgress getProgressTask() {
        return progressTask;
    }

    public LayoutTaskListener getListener() {
        return progressListener;
    }

    public String getID() {
        return "ChangeVolLayoutDialog";
    }
    public CVLDetailPanel getDetailPanel() {
        return detailPanel;
    }
    public void cleanup() {
        cp = null;
        volume = null;
        newVolume = null;
        dg = null;
        detailPanel = null;
        sharedInfo = null;
        changeLayoutOp = null;
        progressTask = null;
    }
    /**
     * The child cleanups run before cleanup, because cleanup nulls these references and the null
     * checks would then skip them.
     */
    public void dispose() {
        if(Bug.DEBUGFINALIZE)
            Bug.finalize("Dispose: " + getID());
        if(sharedInfo != null)
            sharedInfo.cleanup();
        if(detailPanel != null) 
            detailPanel.cleanup();
        if(cp != null)
            cp.cleanup();
        cleanup();
        super.dispose();
    }
}
