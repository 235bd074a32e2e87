/*
 * Checks that VxVmToolbarCustomizer puts two buttons on the toolbar for a disk group on a host
 * with no disks: New Volume, then New Disk Group, with the second disabled. The host has only a
 * system group with OSType "1" and the disk group itself. The toolbar area is a dynamic proxy that
 * answers every call with a vector holding one JToolBar, so whatever the customizer asks of the
 * area, it gets that bar and adds its buttons there. The class setup fills both resource bundles,
 * the images and vup before update runs.
 */
package vrts.vxvm.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.common.preferences.VHashMap;
import vrts.util.objects.FakeHost;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * The toolbar offers New Volume and New Disk Group; with no free or uninitialized disk the
 * second is greyed out.
 */
public class VxVmToolbarCustomizerTest {

    @BeforeClass
    public static void load() throws Exception {
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	// Preferences go to a scratch directory made from a unique temporary name, as the profile is
	// read while the toolbar is built.
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	VxVmCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmResourceBundle", null);
	VxVmLibCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmLibResourceBundle", null);
	VxVmCommon.images = new VxVmImages();
	VxVmCommon.vup = new VHashMap();
    }

    @Test
    public void toolbarOffersNewVolumeAndNewDiskGroup() {
	FakeHost host = new FakeHost();
	Hashtable sys = new Hashtable();
	sys.put("OSType", FakeHost.property("OSType", new UnicodeString("1")));
	host.add(FakeHost.id(9), "VRTS_SystemGroup", sys);
	// No vrts_vxvm_disk object is added, so the host has no free or uninitialized disk, which is
	// why the second button is expected to be disabled.
	IData dg = host.add(FakeHost.id(1), "vrts_vxvm_diskgroup", new Hashtable());
	final JToolBar bar = new JToolBar();
	IToolBarArea area = (IToolBarArea) Proxy.newProxyInstance(IToolBarArea.class.getClassLoader(),
	    new Class[] { IToolBarArea.class }, new InvocationHandler() {
		// The method and arguments are ignored; every call on the area, including toString or
		// equals, returns a new vector holding the same bar.
		public Object invoke(Object p, Method m, Object[] a) {
		    Vector v = new Vector();
		    v.add(bar);
		    return v;
		}
	    });
	new VxVmToolbarCustomizer().update(dg, area);
	// Exactly two components, in order: index 0 is New Volume and index 1 is New Disk Group.
	assertEquals(2, bar.getComponentCount());
	assertEquals(VxVmCommon.resource.getText("TOOLBAR_NEW_VOLUME_ID"), ((JButton) bar.getComponent(0)).getText());
	assertEquals(VxVmCommon.resource.getText("TOOLBAR_NEW_DISKGROUP_ID"), ((JButton) bar.getComponent(1)).getText());
	assertFalse(bar.getComponent(1).isEnabled());
    }
}
