/*
 * Builds a five-row grid of a check box and four text fields, with defaults 5, 300, 80 and 90. In
 * mode 2 the constructor overwrites these with the values fetched from the host's misc object.
 * Callers run actOnNext or actOnFinish to set the validated flag, then read getValidated and the
 * trimmed field texts.
 */
package vrts.fs.ce.gui.widgets;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCodes;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Capacity monitoring settings of a new volume's file system (mode 1) or
 * of the host (mode 2, read from the host): whether it is on, how often
 * usage is polled and alerts sent (seconds), and the warning and error
 * thresholds (percent used).
 */
public class CapacityMonitoringPanel extends JPanel {
    private IData object;
    private int mode;
    private JCheckBox chkEnable = new JCheckBox(VxVmCommon.resource.getText("Capacity_ENABLE_ID"));
    private JTextField txtPolling = new JTextField("5");
    private JTextField txtTrigger = new JTextField("300");
    private JTextField txtWarn = new JTextField("80");
    private JTextField txtErr = new JTextField("90");
    /**
     * False until actOnNext runs. The flag reflects the texts at that call only, so later edits go
     * unchecked until it runs again.
     */
    private boolean validated = false;

    public CapacityMonitoringPanel(IData object, int mode) {
	// The grid is 5 rows by 2 columns. The blank label fills the cell beside the check box, so
	// each later label sits next to its field.
	super(new GridLayout(5, 2));
	this.object = object;
	this.mode = mode;
	add(chkEnable);
	add(new JLabel());
	add(new JLabel(VxVmCommon.resource.getText("Capacity_POLLING_INTERVAL_ID")));
	add(txtPolling);
	add(new JLabel(VxVmCommon.resource.getText("Capacity_TRIGGER_INTERVAL_ID")));
	add(txtTrigger);
	add(new JLabel(VxVmCommon.resource.getText("Capacity_TRESHOLD_WARN_ID")));
	add(txtWarn);
	add(new JLabel(VxVmCommon.resource.getText("Capacity_TRESHOLD_ERROR_ID")));
	add(txtErr);
	// Any other mode keeps the built-in defaults and makes no call to the host.
	if (mode == 2)
	    read();
    }

    /** The host's settings, from its misc object; none kept yet leaves the defaults. */
    private void read() {
	try {
	    VISISOperation op = new VISISOperation(0, FSCodes.FS_GET_CAPMON_PROPERTY);
	    op.setObject(VmObjectFactory.getMiscObject(object));
	    op.setInterface(FSCodes.vrts_fs_guid);
	    op.doOperation();
	    // The polling interval is taken as the sign that the host returned settings. When it is
	    // absent, every field, the check box included, keeps its default.
	    if (op.getParameterObject("polling interval") != null) {
		chkEnable.setSelected(op.getParameterboolean("capacity monitoring enabled"));
		txtPolling.setText("" + op.getParameterUint32("polling interval"));
		txtTrigger.setText("" + op.getParameterUint32("trigger interval"));
		txtWarn.setText("" + op.getParameterUint32("warning threshold percent"));
		txtErr.setText("" + op.getParameterUint32("error threshold percent"));
	    }
	} catch (XError e) {
	    // A failed read is only logged, so the panel still opens showing the defaults.
	    Bug.log(e);
	}
    }

    public boolean getCapacityMonEnable() {
	return chkEnable.isSelected();
    }

    /** Intervals must be positive, thresholds 1..100 with warning below critical. */
    public void actOnNext() {
	try {
	    // Example: polling 5, trigger 300, warn 80, err 90 passes. Warn 90 with err 90 fails
	    // because warn must be strictly below err, and err 101 fails. Blank or non-numeric text
	    // throws NumberFormatException and gives false.
	    int warn = Integer.parseInt(getWarnThreshold()), err = Integer.parseInt(getErrThreshold());
	    validated = Integer.parseInt(getPollingInterval()) > 0 && Integer.parseInt(getTriggerInterval()) > 0
		&& warn > 0 && warn < err && err <= 100;
	} catch (NumberFormatException e) {
	    validated = false;
	}
    }

    public void actOnFinish() {
	// Finishing applies the same checks as moving on.
	actOnNext();
    }

    public boolean getValidated() {
	return validated;
    }

    public String getPollingInterval() {
	// Trimming lets a number typed with surrounding spaces still parse in actOnNext and in the
	// caller.
	return txtPolling.getText().trim();
    }

    public String getTriggerInterval() {
	return txtTrigger.getText().trim();
    }

    public String getErrThreshold() {
	return txtErr.getText().trim();
    }

    public String getWarnThreshold() {
	return txtWarn.getText().trim();
    }
}
