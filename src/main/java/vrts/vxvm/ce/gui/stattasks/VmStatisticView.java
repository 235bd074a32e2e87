package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatReqData;

/**
 * Online statistics of the chosen disks, volumes and subdisks: one row an object with its
 * activity level and the statistics ticked in the display parameters for the last interval,
 * asked of the host's statistics object at the refresh rate while the window is open.
 */
public class VmStatisticView extends VDialog implements ActionListener {

    /** the statistics in the order of StatItem.getDataByIndicator, then queue depth */
    static final String[] COLUMNS = { "STAT_READ_REQUEST", "STAT_WRITE_REQUEST", "STAT_READ_BLOCKS",
	"STAT_WRITE_BLOCKS", "STAT_READ_TIMES", "STAT_WRITE_TIMES", "STAT_READWRITE_REQUEST",
	"STAT_READWRITE_BLOCKS", "STAT_QUEUE_DEPTH" };
    static final String[] KEYS = { "read_ops", "write_ops", "read_blocks", "write_blocks",
	"read_times", "write_times", "queue_depth" };

    private IData object;
    private Vector objects = new Vector();
    /** one StatItem a row; its counters hold the last interval, prev the totals before it */
    private Vector items = new Vector();
    private long[][] prev = null;
    private Timer timer = new Timer(VmSetOnlineStatParamDialog.IORate * 1000, this);
    private StatModel model = new StatModel();
    /** the indexes of COLUMNS ticked in the display parameters */
    private Vector shown = new Vector();

    public VmStatisticView(VBaseFrame frame, IData object) {
	super(frame, VxVmCommon.resource.getText("VmStatisticView_TITLE"), false);
	this.object = object;
	boolean[] on = { VmSetOnlineStatParamDialog.ReadRequest_Selected, VmSetOnlineStatParamDialog.WriteRequest_Selected,
	    VmSetOnlineStatParamDialog.ReadBlock_Selected, VmSetOnlineStatParamDialog.WriteBlock_Selected,
	    VmSetOnlineStatParamDialog.ReadTime_Selected, VmSetOnlineStatParamDialog.WriteTime_Selected,
	    VmSetOnlineStatParamDialog.ReadWriteRequest_Selected, VmSetOnlineStatParamDialog.ReadWriteBlock_Selected,
	    VmSetOnlineStatParamDialog.QueueDepth_Selected && VxVmCommon.getOSType(object) == 0 };
	for (int i = 0; i < on.length; i++)
	    if (on[i])
		shown.addElement(new Integer(i));
	JTable table = new JTable(model);
	table.getColumnModel().getColumn(0).setCellRenderer(new NameCellRenderer());
	table.getColumnModel().getColumn(1).setCellRenderer(new HotSpotCellRenderer());
	for (int i = 2; i < model.getColumnCount(); i++)
	    table.getColumnModel().getColumn(i).setCellRenderer(new NumberCellRenderer());
	getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
	setSize(600, 300);
	setLocationRelativeTo(frame);
    }

    /** The VmObjects to watch. */
    public void setMonitoringObject(Vector v) {
	objects = v;
	items = new Vector();
	for (int i = 0; i < v.size(); i++)
	    items.addElement(new StatItem(((VmObject)v.elementAt(i)).getId().toString()));
	prev = null;
	model.fireTableDataChanged();
    }

    /** Takes a first sample and samples again at the refresh rate of the display settings. */
    public void showStatMonitoring() {
	refresh();
	timer.start();
    }

    public void actionPerformed(ActionEvent e) {
	refresh();
    }

    void refresh() {
	VmStat stat = VmObjectFactory.getStatObject(object);
	if (stat == null || objects.size() == 0)
	    return;
	try {
	    VmStatReqData req = new VmStatReqData(stat);
	    req.setObjects(objects);
	    req.setShowErrors(false);
	    update(req.doOperation());
	} catch (Exception e) {
	    Bug.log(e);
	}
    }

    /** Counters come as one vector a key, in the order of "ids"; a row shows the change. */
    void update(OperationResponse response) {
	if (response == null || response.getResult() != 0)
	    return;
	PropertySet ps = response.getPropertySet();
	long[][] now = new long[items.size()][KEYS.length];
	int ind = java.util.Arrays.asList(VmSetOnlineStatParamDialog.Indicator_list).indexOf(VmSetOnlineStatParamDialog.indicator);
	long total = 0;
	for (int k = 0; k < KEYS.length; k++) {
	    Property p = ps.getProperty(KEYS[k]);
	    Vector v = p == null ? new Vector() : (Vector)p.getValue();
	    for (int i = 0; i < now.length && i < v.size(); i++)
		now[i][k] = Long.parseLong(v.elementAt(i).toString());
	}
	for (int i = 0; i < now.length; i++) {
	    StatItem item = (StatItem)items.elementAt(i);
	    long[] d = new long[KEYS.length];
	    for (int k = 0; k < KEYS.length - 1; k++)
		d[k] = prev == null ? 0 : Math.max(0, now[i][k] - prev[i][k]);
	    item.setReadOp(d[0]);
	    item.setWriteOp(d[1]);
	    item.setReadBlock(d[2]);
	    item.setWriteBlock(d[3]);
	    item.setReadTime(d[4]);
	    item.setWriteTime(d[5]);
	    item.setQueueDepth(now[i][6]);
	    total += item.getDataByIndicator(ind);
	}
	// the activity level measures an object's indicator against the average of all; a value
	// under the threshold is no more than normal
	long avg = now.length == 0 ? 0 : total / now.length;
	for (int i = 0; i < now.length; i++) {
	    StatItem item = (StatItem)items.elementAt(i);
	    long ops = item.getDataByIndicator(ind);
	    item.setType(avg == 0 ? 0 : ops < avg / 2 ? 0 : ops <= avg * 3 / 2 || ops < VmSetOnlineStatParamDialog.thresholdValue ? 1 : ops <= avg * 2 ? 2 : 3);
	}
	prev = now;
	model.fireTableDataChanged();
    }

    StatItem getItem(int row) {
	return (StatItem)items.elementAt(row);
    }

    public void dispose() {
	timer.stop();
	super.dispose();
    }

    class StatModel extends AbstractTableModel {
	public int getRowCount() {
	    return items.size();
	}

	public int getColumnCount() {
	    return 2 + shown.size();
	}

	public String getColumnName(int c) {
	    return VxVmCommon.resource.getText(c == 0 ? "STAT_DISK_VOL_SD" : c == 1 ? "STAT_HOTSPOT_ICON" : COLUMNS[((Integer)shown.elementAt(c - 2)).intValue()]);
	}

	public Object getValueAt(int r, int c) {
	    StatItem item = getItem(r);
	    switch (c) {
	    case 0: return objects.elementAt(r);
	    case 1: return new Integer(item.getType());
	    }
	    int i = ((Integer)shown.elementAt(c - 2)).intValue();
	    return new Long(i == 8 ? item.getQueueDept() : item.getDataByIndicator(i));
	}
    }
}
