package vrts.fs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCodes;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.fs.ce.gui.widgets.CapacityMonitoringPanel;

/**
 * The host's capacity monitoring settings (Windows hosts): the settings panel in a task
 * dialog. OK is refused while the settings do not pass the panel's checks; it sends them to
 * the host's misc object, as the other configuration dialogs send theirs.
 */
public class CapacityMonitoringDialog extends VoTaskDialog {

    CapacityMonitoringPanel panel;
    IData object;

    public CapacityMonitoringDialog(VBaseFrame frame, IData object) {
	this(frame, object, 2);
    }

    /** mode as the panel takes it (1 a new volume, 2 the host's settings). */
    public CapacityMonitoringDialog(VBaseFrame frame, IData object, int mode) {
	super(frame, VxVmCommon.resource.getText("CAP_MONITORING_TITLE"), false);
	this.object = object;
	panel = new CapacityMonitoringPanel(object, mode);
	VContentPanel cp = new VContentPanel();
	cp.add(panel);
	setVContentPanel(cp);
	pack();
    }

    protected void okAction(ActionEvent e) {
	panel.actOnFinish();
	if (!panel.getValidated()) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("Capacity_INVALID_ID"),
		getTitle(), VOptionPane.WARNING_MESSAGE);
	    return;
	}
	try {
	    VISISOperation op = new VISISOperation(0, Codes.FS_CONTROL_CAPMON);
	    op.setObject(VmObjectFactory.getMiscObject(object));
	    op.setInterface(FSCodes.vrts_fs_guid);
	    op.setParameter("capacity monitoring enabled", panel.getCapacityMonEnable());
	    op.setUint32Parameter("polling interval", Integer.parseInt(panel.getPollingInterval()));
	    op.setUint32Parameter("trigger interval", Integer.parseInt(panel.getTriggerInterval()));
	    op.setUint32Parameter("warning threshold percent", Integer.parseInt(panel.getWarnThreshold()));
	    op.setUint32Parameter("error threshold percent", Integer.parseInt(panel.getErrThreshold()));
	    op.doOperation();
	} catch (XError x) {
	    return; // the host's reason is shown; the settings stay in the dialog
	}
	super.okAction(e);
    }
}
