/*
 * Base Swing action that follows a long-running task: a subclass hands a progress object to
 * setTask, which registers this action as its listener and checks it at once. Each change event
 * tests for the finished state and, the first time, passes errors to VISISCommon.handleTaskError
 * or else shows the optional completion dialog; a removed event detaches the listener.
 */
package vrts.onegui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;

public class DefaultTaskAction extends AbstractAction implements IAction, VISISObjectListener {
    protected Wizard wizard;
    protected String iinterface;
    protected PropertySet extraParams;
    private VISISProgress task;
    private String completionMessage;
    private boolean showCompletionMessage;
    /**
     * Reset by setTask and set on the first finished event, so later change events for that task
     * neither recheck errors nor show the dialog again.
     */
    protected boolean taskCompleted;

    public DefaultTaskAction(String name, ImageIcon icon) {
        super(name, icon);
        this.iinterface = "";
        this.extraParams = null;
    }

    public DefaultTaskAction(String name) {
        this(name, (ImageIcon)null);
    }

    public DefaultTaskAction() {
        this((String)null, (ImageIcon)null);
    }

    /**
     * Empty, so firing this action alone has no effect.
     */
    public void actionPerformed(ActionEvent event) {
    }

    public OperationResponse doOperation() throws XError {
        return null;
    }

    public void removed(VxObjID id, PropertySet properties) {
        if (Bug.DEBUGLOG) {
            Bug.log(this, "Got task removed event. removed: " + id);
        }

        // Stops listening before dropping the reference, so a later setTask finds null and skips
        // its own detach step.
        this.task.removeObjectListener(this);
        this.task = null;
    }

    public void remove(VISISObject object) {
    }

    public void change(VISISObject object) {
        VISISProgress progress = (VISISProgress)object;
        // State 2 marks the task as finished; react to it only once
        if (progress.getState() == 2 && !this.taskCompleted) {
            this.taskCompleted = true;
            // The dialog appears only when handleTaskError returns false and a completion message
            // was set.
            if (!VISISCommon.handleTaskError(progress.getIData(), progress.getIData().getProperties()) && this.showCompletionMessage) {
                this.showCompletionMessage();
            }
        }

        if (Bug.DEBUGLOG) {
            Bug.log(this, "Constructor");
            Bug.log(this, "Got task change event.");
            Bug.log(this, "Task: " + progress.toString());
            Bug.log(this, "Percent Complete: " + progress.getPercentComplete());
        }
    }

    protected void setTask(VISISProgress task) {
        if (this.task != null) {
            this.task.removeObjectListener(this);
        }
        // Cleared before attaching so the new task can report completion even if an earlier one
        // already did.
        this.taskCompleted = false;

        this.task = task;
        this.task.addObjectListener(this);
        // A task already in state 2 when handed over is reported here at once instead of waiting
        // for a change event.
        this.change(this.task);
    }

    protected VISISProgress getTask() {
        return this.task;
    }

    protected void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
        // Also turns the dialog on; nothing here turns it off again.
        this.showCompletionMessage = true;
    }

    private void showCompletionMessage() {
        VOptionPane.showInfoDialog((VBaseFrame)Environment.getParentFrame(), "", this.completionMessage, true);
    }

    public void setInterface(String iinterface) {
        this.iinterface = iinterface;
    }

    public String getInterface() {
        return this.iinterface;
    }
}
