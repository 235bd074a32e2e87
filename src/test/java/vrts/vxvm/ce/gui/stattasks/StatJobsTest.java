package vrts.vxvm.ce.gui.stattasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Operation;
import host.Reply;
import host.Seed;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.actions.StatStartAction;
import vrts.vxvm.ce.gui.actions.StatStopAction;
import vrts.vxvm.ce.gui.configtasks.VmHistStatisticsDialog;
import vrts.vxvm.ce.gui.views.StatGraphicalView;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Statistics jobs against the host stand-in's model (a host of OS type 0): historical collection is started and
 * stopped on the chosen objects, the online view shows the counts the host computes, the
 * historical settings read the host's, and the graph reads the records the host kept since
 * collection started.
 */
public class StatJobsTest {
    private final VmFake fake = new VmFake();
    // one model for the class: the console's object factory keeps the objects it wrapped
    private static WebHost host;
    private final IData system, vol01;

    public StatJobsTest() throws Exception {
	if (host == null) {
	    // the console offers statistics for a host of OS type 0
	    System.setProperty("host.ostype", "0");
	    host = new WebHost();
	    new Seed(host.server).load("vxvmdisk");
	}
	system = host.data(((HostObject) host.model.byType("VRTS_SystemGroup").elementAt(0)).id);
	vol01 = host.data(host.get("vxvm:vol:vol01").id);
    }

    @After
    public void close() throws Exception {
	fake.close();
    }

    private boolean collecting(IData o) {
	return "true".equals(String.valueOf(o.getProperty("historical_stat_flag").getValue()));
    }

    private Operation sent(int minor) {
	for (int i = host.sent.size() - 1; i >= 0; i--)
	    if (((Operation) host.sent.elementAt(i)).minor == minor)
		return (Operation) host.sent.elementAt(i);
	return null;
    }

    private Object choose(Object dialog, Object o) throws Exception {
	Vector v = new Vector();
	v.add(o);
	((TreeTable2ListPanel) VmFake.field(dialog, "assignDiskPanel")).setListObjects(v);
	return dialog;
    }

    /** the item of Tools > Statistics that the console gives the host for that action */
    private JMenuItem item(Class action) {
	JMenuBar bar = new JMenuBar();
	JMenu tools = new JMenu("Tools");
	ExtensionUtility.setIdentity(tools, MenuUtility.TOOLS_MENU);
	bar.add(tools);
	new VxVmMenuCustomizer().update(system, bar);
	for (int i = 0; i < tools.getMenuComponentCount(); i++)
	    if (tools.getMenuComponent(i) instanceof JMenu)
		for (int j = 0; j < ((JMenu) tools.getMenuComponent(i)).getItemCount(); j++) {
		    JMenuItem m = ((JMenu) tools.getMenuComponent(i)).getItem(j);
		    if (m != null && action.isInstance(m.getAction()))
			return m;
		}
	return null;
    }

    @Test
    public void startAndStopOfToolsStatisticsSwitchHistoricalCollectionOfTheChosenVolume() throws Exception {
	JMenuItem start = item(StatStartAction.class), stop = item(StatStopAction.class);
	// the online view needs neither: these items name the collection the graph reads
	assertEquals("Start historical statistics Stop historical statistics", start.getText() + " " + stop.getText());
	start.getAction().actionPerformed(null);
	VmFake.press(choose(VmFake.window(VmStartHistStatDialog.class), new VmVolume(vol01)), "okAction");
	assertTrue(collecting(vol01));
	stop.getAction().actionPerformed(null);
	VmFake.press(choose(VmFake.window(VmStopHistStatDialog.class), new VmVolume(vol01)), "okAction");
	assertFalse(collecting(vol01));
    }

    @Test
    public void onlineViewRefusesNothingChosenAndShowsTheHostsCounts() throws Exception {
	VmStatisticsSettingDialog d = new VmStatisticsSettingDialog(null, new VmObject(system));
	VmFake.press(d, "okAction");
	assertEquals(null, sent(10013));
	assertFalse(fake.messages.isEmpty());
	VmFake.press(choose(d, new VmDisk(host.data(host.get("vxvm:disk:c1t0d0").id))), "okAction");
	assertNotNull(d.dlgStat);
	Thread.sleep(1100);
	d.dlgStat.refresh();
	// the disk's counters grew since the first sample, writes twice as fast as reads
	long reads = d.dlgStat.getItem(0).getReadOp();
	assertTrue(reads > 0);
	assertTrue(Math.abs(d.dlgStat.getItem(0).getWriteOp() - 2 * reads) <= 2);
	d.dlgStat.dispose();
    }

    @Test
    public void onlineViewShowsTheStatisticsTickedInTheDisplayParameters() throws Exception {
	VmSetOnlineStatParamDialog p = new VmSetOnlineStatParamDialog(null, new VmObject(system), null);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() { // Read requests and Write requests off, Read blocks and Write time on
		VmSetOnlineStatParamDialog.chkReadRequest.doClick();
		VmSetOnlineStatParamDialog.chkWriteRequest.doClick();
		VmSetOnlineStatParamDialog.chkReadBlocks.doClick();
		VmSetOnlineStatParamDialog.chkWriteTimes.doClick();
	    }
	});
	VmFake.press(p, "okAction");
	VmStatisticsSettingDialog d = new VmStatisticsSettingDialog(null, new VmObject(system));
	VmFake.press(choose(d, new VmDisk(host.data(host.get("vxvm:disk:c1t0d0").id))), "okAction");
	Thread.sleep(1100);
	d.dlgStat.refresh();
	javax.swing.table.TableModel m = (javax.swing.table.TableModel) VmFake.field(d.dlgStat, "model");
	String heads = "";
	for (int c = 0; c < m.getColumnCount(); c++)
	    heads += m.getColumnName(c) + " / ";
	d.dlgStat.dispose();
	assertEquals("Disk, volume or subdisk / Activity / Blocks read / Write time / Read and write requests / Blocks read and written / Queue depth / ", heads);
	// the host's write time of the interval fills its column
	assertTrue(((Long) m.getValueAt(0, 3)).longValue() > 0);
	assertTrue("queue depth " + m.getValueAt(0, 6), ((Long) m.getValueAt(0, 6)).longValue() <= 2); // a level, not a count
    }

    @Test
    public void settingsRefuseATooShortRateAndSetTheOnlineViewsRefresh() throws Exception {
	VmSetOnlineStatParamDialog d = new VmSetOnlineStatParamDialog(null, new VmObject(system), null);
	VmFake.type(d, "txtIO", "3");
	VmFake.press(d, "okAction");
	assertFalse(fake.messages.isEmpty());
	assertEquals(15, VmSetOnlineStatParamDialog.IORate);
	VmFake.type(d, "txtIO", "7");
	VmFake.press(d, "okAction");
	VmStatisticView v = new VmStatisticView(null, system);
	assertEquals(7000, ((javax.swing.Timer) VmFake.field(v, "timer")).getDelay());
	v.dispose();
    }

    @Test
    public void historicalSettingsReadTheHostsAndOkKeepsThem() throws Exception {
	// Control Panel > Statistics Monitoring > Configure Statistics, OK with nothing changed
	VmHistStatisticsDialog d = new VmHistStatisticsDialog(null, new VmObject(system));
	VmFake.press(d, "okAction");
	assertEquals("5 1048576", sent(10010).input.getProperty("collection_rate").getValue() + " " + sent(10010).input.getProperty("file_size").getValue());
    }

    @Test
    public void graphShowsTheRecordsKeptSinceCollectionStarted() throws Exception {
	new StatStartAction(system).actionPerformed(null);
	VmFake.press(choose(VmFake.window(VmStartHistStatDialog.class), new VmVolume(vol01)), "okAction");
	// a minute of collection at the default rate of 5 seconds
	HostObject v = host.get("vxvm:vol:vol01");
	host.model.setProperties(v, new Reply().put(5, "stat_begin", new Uint64(System.currentTimeMillis() / 1000 - 60)));
	StatGraphicalView g = new StatGraphicalView(null, vol01);
	try {
	    VmFake.press(g, "writeMenuItem_actionPerformed");
	    assertEquals("2", sent(10015).input.getProperty("data_type").getValue().toString());
	    assertEquals(12, ((Integer) VmFake.field(g, "totalDataPoints")).intValue());
	    assertEquals(12, ((Vector) VmFake.field(g, "dataValues")).size());
	} finally {
	    g.dispose();
	}
    }

    @Test
    public void queueDepthGraphReadsTheLevelsTheOnlineViewShows() throws Exception {
	new StatStartAction(system).actionPerformed(null);
	VmFake.press(choose(VmFake.window(VmStartHistStatDialog.class), new VmVolume(vol01)), "okAction");
	host.model.setProperties(host.get("vxvm:vol:vol01"), new Reply().put(5, "stat_begin", new Uint64(System.currentTimeMillis() / 1000 - 120)));
	StatGraphicalView g = new StatGraphicalView(null, vol01);
	try {
	    VmFake.press(g, "queueMenuItem_actionPerformed");
	    assertEquals("7", sent(10015).input.getProperty("data_type").getValue().toString());
	    // two minutes hold both levels, 1 and 2, and nothing else
	    assertEquals("1 2", VmFake.field(g, "minValue") + " " + VmFake.field(g, "maxValue"));
	} finally {
	    g.dispose();
	}
    }
}
