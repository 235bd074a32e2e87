package vrts.vxvm.ce.gui.views;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.isis.alert.ActiveAlertModel;
import vrts.vxvm.ce.gui.actions.DiskOfflineAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.props.VmAlertPropertyPanel;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskOnline;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The alert of a disk in trouble against the host stand-in started in this JVM: the disk's Alerts
 * tab lists it with its time, and its property page names the trouble.
 */
public class AlertViewJobsTest {
    private final VmFake fake = new VmFake();

    @After
    public void close() throws Exception {
	fake.close();
    }

    private static String text(Object page, String label) throws Exception {
	return ((javax.swing.JLabel) VmFake.field(page, label)).getText();
    }

    @Test
    public void theAlertsTabOfC2t1d0ListsItsAlertWhosePageNamesTheHostIdMismatch() throws Exception {
	IContainer host = VmFake.host("alert", "core,vxvm,vxvmdisk");
	Vector v = host.getObjects("vrts_vxvm_disk");
	IData disk = null;
	for (int i = 0; i < v.size(); i++)
	    if ("c2t1d0".equals(((IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		disk = (IData) v.elementAt(i);
	VmAlertView tab = new VmAlertView(disk);
	tab.setSelectedObject(disk);
	Vector rows = tab.makeRowVector(disk);
	assertEquals(1, rows.size());
	// the Timestamp column shows the time, not the seconds the host sends
	Object time = ((IData) rows.elementAt(0)).getProperty("Timestamp").getValue();
	assertEquals(vrts.ob.gui.utils.TimeHelper.getLocalString(((vrts.ob.ci.lang.dom.TimeTicks) time).getTime()),
		((javax.swing.JLabel) new vrts.ob.gui.views.table.ObTableCellRenderer().getTableCellRendererComponent(null, time, false, false, 0, 0)).getText());
	// File > Properties on the row opens this page first
	VmAlertPropertyPanel p = new VmAlertPropertyPanel(VmObjectFactory.createAlert((IData) rows.elementAt(0)));
	assertEquals("c2t1d0: Host ID mismatch", text(p, "lblNameValue") + ": " + text(p, "lblCondition"));
    }

    @Test
    public void theDisksTabListsTheAlertsOfBothDisksInTroubleUntilTheyComeOnline() throws Exception {
	IContainer host = VmFake.host("alerts", "core,vxvm,vxvmdisk");
	IData disks = VmFake.named(host, "VRTS_GenericGroup", "Disks");
	VmAlertView tab = new VmAlertView(disks);
	tab.setSelectedObject(disks);
	assertEquals(2, tab.makeRowVector(disks).size());
	Vector offline = new Vector();
	offline.add(new VmDisk(VmFake.named(host, "vrts_vxvm_disk", "c2t2d0")));
	new DiskOnlineAction((VmDisk) offline.elementAt(0)).onlineDisk(offline);
	VmDiskOnline force = new VmDiskOnline(new VmDisk(VmFake.named(host, "vrts_vxvm_disk", "c2t1d0")));
	force.setForce(true);
	force.doOperation();
	for (int t = 0; t < 1200 && VmObject.getSeverity(disks) != 0; t++)
	    Thread.sleep(50);
	// the tree draws no warning over Disks any more, and its tab is empty
	assertEquals(0, VmObject.getSeverity(disks));
	assertEquals(0, tab.makeRowVector(disks).size());
    }

    @Test
    public void aDiskTakenOfflineRaisesItsAlertInTheConsoleTabOnTheEventThreadAndInTheAlertLog() throws Exception {
	final IContainer host = VmFake.host("consolealert", "core,alerts,vxvm,vxvmdisk");
	// the console's connection to the host, by whose name the Console tab gives an alert's source
	final Object conn = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IConnectionHandler.class }, new InvocationHandler() {
	    public Object invoke(Object p, Method m, Object[] a) {
		return m.getName().equals("getContainer") ? host : "host1";
	    }
	});
	java.lang.reflect.Field skin = vrts.ob.gui.core.Environment.class.getDeclaredField("currentSkinObject");
	skin.setAccessible(true);
	final Object shell = skin.get(null);
	skin.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ISkin.class }, new InvocationHandler() {
	    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
		return m.getName().equals("getActiveConnections") ? new Vector(java.util.Collections.singleton(conn)) : m.invoke(shell, a);
	    }
	}));
	ActiveAlertModel console = new ActiveAlertModel();
	console.registerContainer(host);
	// the Console tab's table repaints on the event thread: the alert's row must reach it there
	final Vector onEventThread = new Vector();
	console.addTableModelListener(new javax.swing.event.TableModelListener() {
	    public void tableChanged(javax.swing.event.TableModelEvent e) {
		onEventThread.add(Boolean.valueOf(java.awt.EventQueue.isDispatchThread()));
	    }
	});
	Vector disk = new Vector();
	disk.add(new VmDisk(VmFake.named(host, "vrts_vxvm_disk", "c3t1d0")));
	new DiskOfflineAction(disk).offlineDisk(disk);
	for (int t = 0; t < 1200 && onEventThread.isEmpty(); t++)
	    Thread.sleep(50);
	assertEquals("rows added on the event thread", "[true]", onEventThread.toString());
	// the Console tab's Message column, and the newest entry of the current Alert Log
	assertEquals(1, console.getRowCount());
	assertEquals("c3t1d0: Offline", console.getValueAt(0, 3));
	vrts.alert.extension.AlertLogModel log = vrts.alert.extension.AlertLogModel.getInstance();
	log.setDataObject(VmFake.named(host, "Alertlogobject", "Current log"));
	assertEquals("c3t1d0: Offline", log.getValueAt(0, 2));
    }
}
