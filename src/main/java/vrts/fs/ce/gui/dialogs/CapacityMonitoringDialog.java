package vrts.fs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.fs.ce.gui.widgets.CapacityMonitoringPanel;

/**
 * Capacity monitoring settings of a file system (Windows hosts): the settings panel in a
 * task dialog. OK is refused while the settings do not pass the panel's checks. No
 * operation for these settings exists in this tree, so OK keeps them in the dialog only.
 */
public class CapacityMonitoringDialog extends VoTaskDialog {

    CapacityMonitoringPanel panel;

    public CapacityMonitoringDialog(VBaseFrame frame, IData object) {
	this(frame, object, 1);
    }

    /** mode as the panel takes it (1 a new volume, 2 the host's settings). */
    public CapacityMonitoringDialog(VBaseFrame frame, IData object, int mode) {
	super(frame, "Capacity Monitoring", false);
	panel = new CapacityMonitoringPanel(object, mode);
	VContentPanel cp = new VContentPanel();
	cp.add(panel);
	setVContentPanel(cp);
	pack();
    }

    protected void okAction(ActionEvent e) {
	panel.actOnFinish();
	if (!panel.getValidated()) {
	    VOptionPane.showMessageDialog(this, "Intervals must be positive and the warning threshold below the critical one (1-100).",
		"Capacity Monitoring", 2);
	    return;
	}
	super.okAction(e);
    }
}
