package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridLayout;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Shows how far the relayout of a volume has come: the status the
 * relayout status operation returned, and the percent done of the
 * relayout task while it runs.
 */
public class RelayoutStatusPanel extends JPanel {
    private VmVolume volume;
    private VmProgress task;
    private JLabel lblStatus = new JLabel();
    private JProgressBar bar = new JProgressBar(0, 100);
    private boolean done = false;

    public RelayoutStatusPanel(VmVolume volume, VmProgress task) {
	super(new GridLayout(3, 1, 4, 4));
	this.volume = volume;
	this.task = task;
	add(new JLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID") + " " + volume.getName()));
	add(lblStatus);
	bar.setStringPainted(true);
	add(bar);
	change(null);
    }

    /**
     * The status the host returned, one "key: value" line per
     * output property; "" when there is none.
     */
    public static String getStatus(OperationResponse resp) {
	StringBuffer sb = new StringBuffer();
	PropertySet set = resp == null ? null : resp.getPropertySet();
	if (set == null)
	    return "";
	for (Enumeration e = set.getProperties().elements(); e.hasMoreElements(); ) {
	    Property p = (Property)e.nextElement();
	    if (sb.length() > 0)
		sb.append('\n');
	    sb.append(p.getKey()).append(": ").append(p.getValue());
	}
	return sb.toString();
    }

    public void setStatus(String status) {
	lblStatus.setText(status);
    }

    public void setTask(VmProgress task) {
	this.task = task;
	done = false;
	change(null);
    }

    public boolean isDone() {
	return done;
    }

    /** The task changed: shows its percent done. */
    public void change(VISISObject o) {
	if (task != null && !done) {
	    bar.setValue(task.getPercentComplete());
	    lblStatus.setText(VxVmCommon.resource.getText("RelayoutStatusPanel_RUNNING"));
	}
    }

    /** The task ended. */
    public void processDone() {
	done = true;
	bar.setValue(100);
	lblStatus.setText(VxVmCommon.resource.getText("RelayoutStatusPanel_DONE"));
    }
}
