package vrts.vxvm.ce.gui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmStoragePool;

/**
 * The storage pools tab of a disk group given a pool set, against the host stand-in started in
 * this JVM: the tab lists the set's pools, the data pool with the group's disk, and each pool
 * comes from the volume manager's provider, whose extension fills the tab's columns, in the order
 * the user last left them.
 */
public class StoragePoolViewTest {
    private static IContainer s_container;
    private final VmFake console = new VmFake();

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("pools", "core,vxvm,vxvmdisk,salloc");
    }

    @After
    public void close() throws Exception {
	console.close();
    }

    /** The disk group, made an allocator disk group with the pools of the set, once they have come. */
    private static IData poolSet(String dgName, String[] pools) throws Exception {
	IData dg = null;
	Vector dgs = s_container.getObjects(Codes.vrts_vxvm_diskgroup);
	for (int i = 0; i < dgs.size(); i++)
	    if (dgName.equals(((IData) dgs.elementAt(i)).getProperty("Name").getValue().toString()))
		dg = (IData) dgs.elementAt(i);
	new AllocatorRequestHandler(s_container).createUsingPoolSet(dgName, "mirrored_data_and_clones", new ArrayList(Arrays.asList(pools)));
	for (int i = 0; i < 100 && (dg.getChildren(Codes.vrts_vxvm_sp) == null || dg.getChildren(Codes.vrts_vxvm_sp).size() < 2); i++)
	    Thread.sleep(50);
	return dg;
    }

    @Test
    public void poolsTabListsThePoolSetsPoolsForTheVolumeManagerExtension() throws Exception {
	IData dg = poolSet("appdg", new String[] { "dbdata", "dbclones" });
	// as the volume manager extension opens the tab, then shows it
	StoragePoolView view = new StoragePoolView(dg);
	view.refresh();
	view.fillData();
	view.refresh();
	Vector rows = ((ObTableModel) view.getTable().getModel()).getRowHeader();
	assertEquals(2, rows.size());
	String names = "";
	for (int i = 0; i < rows.size(); i++) {
	    IData pool = (IData) rows.elementAt(i);
	    names += " " + VmStoragePool.getName(pool);
	    if (VmStoragePool.getType(pool) == VmStoragePool.TYPE_DATA_POOL)
		assertEquals("appdg01", new VmStoragePool(pool).getDisksString());
	    assertEquals(dg.getCreatorProvider().getExtensionId(), pool.getCreatorProvider().getExtensionId());
	}
	assertTrue(names, names.indexOf(" dbdata") >= 0 && names.indexOf(" dbclones") >= 0);
    }

    @Test
    public void newPoolShowsTheGrowthPoliciesItWasMadeWith() throws Exception {
	IData dg = poolSet("datadg", new String[0]);
	StoragePoolObject pool = new StoragePoolObject("fast", "datadg", "");
	pool.setAutoGrow(2);
	pool.setSelfSufficient(1);
	assertEquals(0, new AllocatorRequestHandler(s_container).createStoragePool(pool));
	for (int i = 0; i < 100 && dg.getChildren(Codes.vrts_vxvm_sp).size() < 3; i++)
	    Thread.sleep(50);
	Vector pools = s_container.getObjects(dg.getChildren(Codes.vrts_vxvm_sp));
	String policies = "";
	for (int i = 0; i < pools.size(); i++)
	    if ("fast".equals(VmStoragePool.getName((IData) pools.elementAt(i))))
		policies = VmStoragePool.getAutoGrowPolicyString((IData) pools.elementAt(i)) + "/" + VmStoragePool.getSelfSufficientPolicyString((IData) pools.elementAt(i));
	assertEquals("Disk group/Pool", policies);
    }

    @Test
    public void aPoolColumnMovedStaysWhereTheUserPutIt() throws Exception {
	IData dg = poolSet("appdg", new String[] { "dbdata", "dbclones" });
	StoragePoolView view = new StoragePoolView(dg);
	view.makeColumnVector();
	// the user drags the Name header past the Type one, then leaves the tab and comes back to it
	view.onColumnMoved(new javax.swing.event.TableColumnModelEvent(new javax.swing.table.DefaultTableColumnModel(), 0, 1));
	view.viewRemoved();
	ObTableModel model = (ObTableModel) view.getTable().getModel();
	model.setRowHeader(s_container.getObjects(dg.getChildren(Codes.vrts_vxvm_sp)));
	new StoragePoolViewCustomizer().update(dg, new vrts.ob.gui.views.table.ObTableViewCustomizer(view));
	String names = "";
	for (int i = 0; i < model.getColumnCount(); i++)
	    names += model.getColumnName(i) + ",";
	assertEquals("Type,Name,Autogrow,Self-sufficient,Disks,Volumes,Capabilities,", names);
    }
}
