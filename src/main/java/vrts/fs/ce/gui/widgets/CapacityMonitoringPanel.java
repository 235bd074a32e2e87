package vrts.fs.ce.gui.widgets;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.ob.ci.dom.IData;

/**
 * Capacity monitoring settings of a new volume's file system: whether
 * it is on, how often usage is polled and alerts sent (seconds), and the
 * warning and error thresholds (percent used).
 */
public class CapacityMonitoringPanel extends JPanel {
    private IData object;
    private int mode;
    private JCheckBox chkEnable = new JCheckBox("Enable capacity monitoring");
    private JTextField txtPolling = new JTextField("5");
    private JTextField txtTrigger = new JTextField("300");
    private JTextField txtWarn = new JTextField("80");
    private JTextField txtErr = new JTextField("90");
    private boolean validated = false;

    public CapacityMonitoringPanel(IData object, int mode) {
	super(new GridLayout(5, 2));
	this.object = object;
	this.mode = mode;
	add(chkEnable);
	add(new JLabel());
	add(new JLabel("Polling interval"));
	add(txtPolling);
	add(new JLabel("Minimum time between alerts"));
	add(txtTrigger);
	add(new JLabel("Warning threshold"));
	add(txtWarn);
	add(new JLabel("Critical threshold"));
	add(txtErr);
    }

    public boolean getCapacityMonEnable() {
	return chkEnable.isSelected();
    }

    /** Intervals must be positive, thresholds 1..100 with warning below critical. */
    public void actOnNext() {
	try {
	    int warn = Integer.parseInt(getWarnThreshold()), err = Integer.parseInt(getErrThreshold());
	    validated = Integer.parseInt(getPollingInterval()) > 0 && Integer.parseInt(getTriggerInterval()) > 0
		&& warn > 0 && warn < err && err <= 100;
	} catch (NumberFormatException e) {
	    validated = false;
	}
    }

    public void actOnFinish() {
	actOnNext();
    }

    public boolean getValidated() {
	return validated;
    }

    public String getPollingInterval() {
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
