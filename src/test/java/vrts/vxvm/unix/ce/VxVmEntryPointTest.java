/*
 * Starts the entry point on a host that holds only a system group with OSType "1", then checks
 * what init sets up. The image set and VxVmCommon.vup must be set, the id must equal the localized
 * VxVm_Extension text, and menu and toolbar handlers must exist. The search dialog must also offer
 * six registered types. These are read through static members of VxVmCommon and SearchCommon, so
 * they reflect the most recent init in the JVM.
 */
package vrts.vxvm.unix.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.search.SearchCommon;
import vrts.search.SearchType;
import vrts.util.objects.FakeHost;
import vrts.vxvm.ce.VxVmCommon;

/**
 * The extension starts on a host: it loads its texts, images and preferences, names itself and
 * registers its search types.
 */
public class VxVmEntryPointTest {

    @BeforeClass
    public static void profile() throws Exception {
	// Same fresh preference directory as the other entry point tests; the wallet is then loaded
	// twice with the flags swapped.
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
    }

    @Test
    public void extensionStartsOnAHost() {
	FakeHost host = new FakeHost();
	Hashtable sys = new Hashtable();
	sys.put("OSType", FakeHost.property("OSType", new UnicodeString("1")));
	host.add(FakeHost.id(9), "VRTS_SystemGroup", sys);
	VxVmEntryPoint ep = new VxVmEntryPoint();
	// Unlike the page and view tests, this container is passed without a defaulting proxy.
	ep.init(new Environment(host.container));
	assertNotNull(VxVmCommon.images);
	assertNotNull(VxVmCommon.vup);
	assertEquals(VxVmCommon.resource.getText("VxVm_Extension"), ep.getId());
	// Both handlers are requested with a null argument and must still be non-null.
	assertTrue(ep.getMenuHandler(null) != null && ep.getToolBarHandler(null) != null);
	// the search dialog offers volumes, volume sets, disks, disk groups, controllers, enclosures
	Vector types = SearchCommon.getTypes();
	assertEquals(6, types.size());
	// Index 3 is the fourth type; in the order listed above, disk groups follow volumes, volume
	// sets and disks.
	assertEquals("vrts_vxvm_diskgroup", ((SearchType) types.elementAt(3)).getType());
    }
}
