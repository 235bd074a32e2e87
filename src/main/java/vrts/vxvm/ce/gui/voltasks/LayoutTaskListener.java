/*
 * Follows one asynchronous relayout progress task and reports its end. change decides what to do
 * while holding the shared update lock, then acts after releasing it. A task in state 2 goes to
 * the status panel's processDone if a panel is set, or to this object's own processDone otherwise.
 * Other states are forwarded to the status panel. processDone joins the task's output lines; a
 * non-blank result unregisters the listener and shows a single error dialog. Events arrive only
 * after setProgressTask has registered the listener.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.event.VmTaskListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;

public class LayoutTaskListener implements VmTaskListener {
    private VBaseFrame frame;
    private RelayoutStatusPanel statusPanel;
    private VmProgress progressTask;
    private boolean noCheck = false;
    public LayoutTaskListener() {
        frame = (VBaseFrame)Environment.getParentFrame();
    }

    public LayoutTaskListener(VBaseFrame frame) {
        this.frame = frame;
    }

    public void remove(VISISObject o) {}

    /*
     * Decides under the update lock what to do with the task change,
     * then forwards it to the status panel or finishes here.
     */
    public void change(VISISObject o) {
        // c is 0 for no action, 1 for the panel's done handling, 2 for this object's, and 3 to
        // forward the change. The calls happen after the lock is released.
        int c = 0;
        synchronized(VUpdateLock.getVUpdateLock()) {
          if(progressTask != null) {
            // With no task set, or in a non-2 state with no panel, nothing happens.
            if (progressTask.getState() == 2) {
              if (statusPanel != null)
                c = 1;
              else
                c = 2;
            } else {
                if (statusPanel != null)
                   c = 3;
            }
          }
        }

        switch (c) {
        case 1:
            statusPanel.processDone();
            break;
        case 2:
            processDone();
            break;
        case 3:
            statusPanel.change(o);
            break;
        }

    }

    public void addTask(VmObject o, VmProgress task) {}
    public void removeTask(VmObject o, VxObjID id) {}
    public void removed(VxObjID id, PropertySet o) {}

    public void processDone() {
        synchronized(VUpdateLock.getVUpdateLock()) {
        // Once an error has been shown, later calls return here.
        if(noCheck)
            return;
        Vector outputs = null;
        if (progressTask != null)
          outputs = progressTask.getOutputs();
        StringBuffer sb;
        String s = "";
        boolean outError = false;
        sb = new StringBuffer();
        // Outputs are joined with no separator and trimmed. Only whitespace, such as "" and "  ",
        // gives an empty string and no dialog.
        if(outputs != null && outputs.size() > 0) {
            for(int i = 0; i < outputs.size(); i++) 
                sb.append((String)outputs.elementAt(i));
            s = sb.toString().trim();
            if(s.length() > 0)
                outError = true;
        }
        if(outError) {
            // The flag and unregistration come before the dialog, so events arriving meanwhile
            // find noCheck set.
            noCheck = true;
            removeListener();
            VOptionPane.showMessageDialog(frame,
                s,VxVmCommon.resource.getText("ERROR_ID"),
                VOptionPane.ERROR_MESSAGE,
                false);
        }
        }
    }
    public void removeListener() {
        if(progressTask != null)
            progressTask.removeTaskListener(this);
    }

    /**
     * The listener is removed from the old task first, so it follows one task at a time. A null
     * argument unregisters but keeps the old reference.
     */
    public void setProgressTask(VmProgress progressTask) {
        removeListener();
        if(progressTask != null) {
            this.progressTask = progressTask;
            this.progressTask.addTaskListener(this);
        }
    }

    public VmProgress getProgressTask() {
        return progressTask;
    }

    public void setStatusPanel(RelayoutStatusPanel panel) {
        this.statusPanel = panel;
    }

    public String getID() { return "LayoutTaskListener"; }
    public void cleanup() {
        removeListener();
        progressTask = null;
        statusPanel = null;
    }
}
