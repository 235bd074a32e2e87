/*
 * Runs AllocatorRequestHandler over a VmFake host and checks each operation it sends by its
 * major.minor code and its named inputs. Tests read sent operations back through sent(), counting
 * from the newest, and sent() checks the code, so operations sent in the wrong order fail as a
 * wrong code. The pool-set tests build CreateDiskGroupListener and CreateDiskGroupWizard directly.
 * The last test checks the message AllocatorHelper shows for a blank name.
 */
package vrts.salloc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.storagepool.CreateDiskGroupListener;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.ui.NameStoragePoolsPage;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;

/**
 * Storage pools as the allocator's request handler asks for them: create with disks and
 * templates, rename, delete, add and remove disks, the pool's templates, and a new disk group
 * given the pools of a pool set once the task that made it is done, named on the wizard's page.
 */
public class StoragePoolJobsTest {
    private final VmFake host = new VmFake();
    private final AllocatorRequestHandler handler;

    /**
     * Both objects are added before the handler is built over host.container, so they are already
     * in the container it receives.
     */
    public StoragePoolJobsTest() throws Exception {
	host.add("vrts_salloc_allocator", "Storage Allocator", null, null);
	host.add("vrts_salloc_attribute_provider", "LUN Attributes", null, null);
	handler = new AllocatorRequestHandler(host.container);
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    /**
     * Returns the operation that lies back places before the newest in host.sent, so back 0 is the
     * last one sent and back 2 the third from last. Comparing "major.minor" as one string makes a
     * failure show both numbers.
     */
    private ISISOperation sent(int back, int major, int minor) {
	ISISOperation op = (ISISOperation) host.sent.elementAt(host.sent.size() - 1 - back);
	assertEquals(major + "." + minor, op.getMajor() + "." + op.getMinor());
	return op;
    }

    /**
     * Copies the items into a new ArrayList, because Arrays.asList alone returns a fixed-size list
     * that add would refuse.
     */
    private static ArrayList list(String[] s) {
	return new ArrayList(Arrays.asList(s));
    }

    @Test
    public void poolIsCreatedWithItsDisksThenItsTemplatesAddedAndActivated() throws Exception {
	StoragePoolObject pool = new StoragePoolObject("fast", "allocdg", "for databases");
	pool.setDisks(list(new String[0]));
	// The pool's DMs input later reads [allocdg01], the LUN's first argument, not lun01.
	pool.getDisks().add(new LUNObject("allocdg01", "allocdg", null, "lun01"));
	pool.setTemplates(list(new String[] { "MirrorTemplate" }));
	// createStoragePool sends three operations in this order: 2.1 with the pool and its disks,
	// then 1.1 and 1.2, each carrying the template names. The calls sent(2, …), sent(1, …) and
	// sent(0, …) pick them out.
	handler.createStoragePool(pool);
	ISISOperation create = sent(2, 2, 1);
	assertEquals("fast", VmFake.in(create, "PoolName"));
	assertEquals("[allocdg01]", VmFake.in(create, "DMs"));
	assertEquals("[MirrorTemplate]", VmFake.in(sent(1, 1, 1), "TemplateNames"));
	assertEquals("[MirrorTemplate]", VmFake.in(sent(0, 1, 2), "TemplateNames"));
    }

    @Test
    public void poolIsRenamedAndDeletedByItsDiskGroupAndName() throws Exception {
	handler.renameStoragePool(new StoragePoolObject("fast", "allocdg"), "faster");
	assertEquals("fast>faster", VmFake.in(sent(0, 2, 9), "PoolName") + ">" + VmFake.in(sent(0, 2, 9), "NewPoolName"));
	handler.deleteStoragePool("allocdg", "faster");
	assertEquals("allocdg/faster", VmFake.in(sent(0, 2, 2), "DiskGroup") + "/" + VmFake.in(sent(0, 2, 2), "PoolName"));
    }

    @Test
    public void disksJoinAndLeaveThePoolByTheirNames() throws Exception {
	handler.addDisks("allocdg", "fast", list(new String[] { "allocdg02", "allocdg03" }));
	assertEquals("[allocdg02, allocdg03]", VmFake.in(sent(0, 2, 6), "DMs"));
	handler.removeDisks("allocdg", "fast", list(new String[] { "allocdg03" }));
	assertEquals("[allocdg03]", VmFake.in(sent(0, 2, 7), "DMs"));
	// An empty list sends nothing, so host.sent still holds only the add and the first remove.
	handler.removeDisks("allocdg", "fast", list(new String[0]));
	assertEquals("no request for no disks", 2, host.sent.size());
    }

    @Test
    public void templatesAreDeactivatedAndDeletedByName() throws Exception {
	handler.deactivateTemplates("allocdg", "fast", list(new String[] { "StripeTemplate" }));
	assertEquals("[StripeTemplate]", VmFake.in(sent(0, 1, 3), "TemplateNames"));
	handler.deleteTemplates("allocdg", "fast", list(new String[] { "StripeTemplate" }));
	assertEquals("[StripeTemplate]", VmFake.in(sent(0, 2, 5), "TemplateNames"));
    }

    @Test
    public void newDiskGroupGetsThePoolSetOnlyOnceItsTaskIsDone() throws Exception {
	// With State 1 the listener sends nothing, as the count of zero below checks.
	IData running = host.add("VRTS_Task", "Create disk group", null, new Object[] { "State", new Uint32(1), "Result", new Uint32(0) });
	new CreateDiskGroupListener(running, "pooldg", "mirrored_data_and_clones", list(new String[] { "dbdata", "dbclones" }));
	assertEquals(0, host.sent.size());
	// The same listener over a task with State 2 sends 2.12, naming the disk group, the pool set
	// and its pool names.
	IData done = host.add("VRTS_Task", "Create disk group", null, new Object[] { "State", new Uint32(2), "Result", new Uint32(0) });
	new CreateDiskGroupListener(done, "pooldg", "mirrored_data_and_clones", list(new String[] { "dbdata", "dbclones" }));
	ISISOperation op = sent(0, 2, 12);
	assertEquals("pooldg mirrored_data_and_clones [dbdata, dbclones]", VmFake.in(op, "DiskGroup") + " " + VmFake.in(op, "StoragePoolSet") + " " + VmFake.in(op, "PoolNames"));
    }

    @Test
    public void poolsOfASetWithoutADataPoolDefinitionGetTheirNamingPage() throws Exception {
	// Create disk group on c2t1d0, a pool set that names a clone pool but no data pool chosen, Next
	final Vector disks = new Vector();
	disks.add(new VmDisk(VmFake.named(VmFake.host("nodatapool", "core,salloc,vxvm,vxvmdisk"), "vrts_vxvm_disk", "c2t1d0")));
	final StoragePoolSetObject set = new StoragePoolSetObject("clones_only", null, null, null, list(new String[] { "clone_pool" }));
	final CreateDiskGroupWizard[] w = new CreateDiskGroupWizard[1];
	// The wizard is built, moved to the naming page and disposed on the event thread. The finally
	// block disposes it even if gotoPage throws, and the page stays readable afterwards through
	// w[0].
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		w[0] = new CreateDiskGroupWizard(disks, null, handler, new ArrayList(Arrays.asList(new Object[] { set })), true);
		w[0].setSelPoolSet(set);
		try {
		    w[0].gotoPage(NameStoragePoolsPage.PAGE_ID);
		} finally {
		    w[0].dispose();
		}
	    }
	});
	// The naming page holds two poolFields entries. The second is prefilled with clone_pool1,
	// which is the set's pool name followed by 1.
	ArrayList fields = (ArrayList) VmFake.field(w[0].spNamePage, "poolFields");
	assertEquals("2 clone_pool1", fields.size() + " " + ((javax.swing.text.JTextComponent) fields.get(1)).getText());
    }

    @Test
    public void emptyPoolNameIsRefusedWithTheWarningsNumber() throws Exception {
	// A name of one space is refused: validatePoolName returns false, and the host records exactly
	// one message holding both the warning prefix and the prompt.
	assertEquals(false, AllocatorHelper.validatePoolName(null, " "));
	assertEquals(1, host.messages.size());
	String shown = (String) host.messages.elementAt(0);
	assertTrue(shown, shown.indexOf("Warning: V-12-9-") >= 0 && shown.indexOf("Enter a pool name.") >= 0);
    }
}
