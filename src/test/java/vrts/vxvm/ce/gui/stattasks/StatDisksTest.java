package vrts.vxvm.ce.gui.stattasks;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Tools > Statistics on a host of OS type 0, against the host stand-in started in this JVM as the
 * console reaches it: the devices offered include the disks of the host's disk groups.
 */
public class StatDisksTest {
    private final VmFake fake = new VmFake();

    @After
    public void close() throws Exception {
	fake.close();
    }

    @Test
    public void onlineStatisticsOfferTheDisksOfTheHostsGroups() throws Exception {
	System.setProperty("host.ostype", "0");
	IData vol = VmFake.host("statdisks", "core,vxvm,vxvmdisk").getObject(host.HostObject.vx(host.Model.idFor("vxvm:vol:vol01")));
	VmStatisticsSettingDialog d = new VmStatisticsSettingDialog(null, new VmObject(vol));
	javax.swing.JTable t = ((TreeTable2ListPanel) VmFake.field(d, "assignDiskPanel")).getTreeTable();
	String rows = "";
	for (int i = 0; i < t.getRowCount(); i++)
	    rows += t.getValueAt(i, 0) + " ";
	d.dispose();
	// the group heading and the first disk of datadg among its rows
	assertTrue(rows, rows.indexOf(" Disks ") >= 0 && rows.indexOf(" c1t0d0 ") >= 0);
    }
}
