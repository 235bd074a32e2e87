/*
 * Checks that VxVmStatusBarCustomizer puts the read-only text on the status bar when the host's
 * misc object reports read_only_mode true, and sets nothing when it is false. The class setup runs
 * once before any test. It points the preference store at a fresh temporary directory, loads the
 * tester wallet and fills VxVmCommon's resource and images. Then shown builds a host and records
 * whatever update passes to setStatus.
 */
package vrts.vxvm.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.Icon;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.core.StatusBar;
import vrts.util.objects.FakeHost;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The status bar tells the user when the host's volume manager is read-only, and says nothing
 * otherwise.
 */
public class VxVmStatusBarCustomizerTest {

    @BeforeClass
    public static void load() throws Exception {
	// the status bar reads the user's profile, so one is made in a scratch store
	File dir = File.createTempFile("vxvm", "");
	// createTempFile reserves a unique name as a plain file, so deleting it and making a directory
	// at the same path gives an unused scratch directory.
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	VxVmCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmResourceBundle", null);
	VxVmCommon.images = new VxVmImages();
    }

    static String shown(boolean readOnly) {
	// shown is called twice in one test, so the factory is cleaned up before each host is built.
	VmObjectFactory.cleanup();
	FakeHost host = new FakeHost();
	Hashtable props = new Hashtable();
	props.put("read_only_mode", FakeHost.property("read_only_mode", new Bool(readOnly)));
	host.add(FakeHost.id(1), "vrts_vxvm_misc", props);
	IData disk = host.add(FakeHost.id(2), "vrts_vxvm_disk", new Hashtable());
	// A one-element array lets the anonymous StatusBar hand back the text it was given; it stays
	// null if setStatus is never called, which is what assertNull expects for a writable host.
	final String[] status = new String[1];
	StatusBar bar = new StatusBar() {
	    public void setStatus(String s, Icon icon) {
		status[0] = s;
	    }
	};
	new VxVmStatusBarCustomizer().update(disk, bar);
	return status[0];
    }

    @Test
    public void readOnlyHostIsAnnounced() {
	assertEquals(VxVmCommon.resource.getText("VxVmStatusBarCustomizer_READONLY"), shown(true));
	assertNull(shown(false));
    }
}
