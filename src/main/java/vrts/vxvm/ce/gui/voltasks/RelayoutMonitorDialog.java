package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Watches the relayout of a volume. Opened by the change layout dialog
 * with the task it started, or from the volume menu for a volume whose
 * relayout stopped (no task: the status is asked of the host). The user
 * can continue or reverse the relayout, abort the running task, or close.
 */
public class RelayoutMonitorDialog extends JDialog implements ActionListener {
    private ChangeVolLayoutDialog layoutDialog;
    private VmVolume volume;
    private VmProgress task;
    private LayoutTaskListener listener;
    private RelayoutStatusPanel statusPanel;
    private JButton btnContinue, btnReverse, btnAbort, btnClose;

    public RelayoutMonitorDialog(VBaseFrame frame, ChangeVolLayoutDialog dialog,
				 VmVolume volume, VmProgress task) {
	this(frame, dialog, volume, task, null);
    }

    public RelayoutMonitorDialog(VBaseFrame frame, ChangeVolLayoutDialog dialog,
				 VmVolume volume, VmProgress task, LayoutTaskListener listener) {
	super(frame, VxVmCommon.resource.getText("RelayoutMonitorDialog_TITLE"), false);
	this.layoutDialog = dialog;
	this.volume = volume;
	this.task = task;
	this.listener = listener;
	statusPanel = new RelayoutStatusPanel(volume, task);
	if (listener != null)
	    listener.setStatusPanel(statusPanel);
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	btnContinue = button(buttons, "RelayoutMonitorDialog_CONTINUE");
	btnReverse = button(buttons, "RelayoutMonitorDialog_REVERSE");
	btnAbort = button(buttons, "RelayoutMonitorDialog_ABORT");
	btnClose = button(buttons, "CLOSE");
	getContentPane().add(statusPanel, BorderLayout.CENTER);
	getContentPane().add(buttons, BorderLayout.SOUTH);
	if (task == null)
	    queryStatus();
	enableButtons();
	pack();
	setLocationRelativeTo(frame);
	setVisible(true);
    }

    private JButton button(JPanel p, String key) {
	JButton b = new JButton(VxVmCommon.resource.getText(key));
	b.addActionListener(this);
	p.add(b);
	return b;
    }

    /** A running task can be aborted; a stopped relayout continued or reversed. */
    private void enableButtons() {
	boolean running = task != null && !statusPanel.isDone();
	btnAbort.setEnabled(running);
	btnContinue.setEnabled(!running);
	btnReverse.setEnabled(!running);
    }

    /** Asks the host how far the relayout of the volume has come. */
    public void queryStatus() {
	try {
	    VmOperation op = volume.relayoutstatusOp();
	    op.setShowErrors(true);
	    OperationResponse resp = op.doOperation();
	    statusPanel.setStatus(RelayoutStatusPanel.getStatus(resp));
	} catch (XError e) {
	    Bug.log(e);
	}
    }

    public RelayoutStatusPanel getStatusPanel() {
	return statusPanel;
    }

    public void actionPerformed(ActionEvent e) {
	Object src = e.getSource();
	if (src == btnClose) {
	    dispose();
	    return;
	}
	VmOperation op = null;
	if (src == btnContinue)
	    op = volume.startrelayoutOp();
	else if (src == btnReverse)
	    op = volume.reverserelayoutOp();
	else if (src == btnAbort && task != null)
	    op = task.abortOp();
	if (op == null)
	    return;
	try {
	    op.setShowErrors(true);
	    if (src != btnAbort) {
		op.setAsynchronous(true);
		op.doOperation();
		task = op.getTask();
		statusPanel.setTask(task);
		if (listener == null)
		    listener = new LayoutTaskListener();
		listener.setStatusPanel(statusPanel);
		listener.setProgressTask(task);
	    } else {
		op.doOperation();
		statusPanel.processDone();
	    }
	} catch (XError ex) {
	    Bug.log(ex);
	}
	enableButtons();
    }

    public void dispose() {
	if (listener != null)
	    listener.setStatusPanel(null);
	super.dispose();
    }
}
