/*
 * Checks which detail tabs the entry point leaves for a disk group and for a disk. tabs() builds a
 * host with a system group and one object of the given type, and starts the entry point on a
 * container that defaults unset values. It then calls updateViews with a proxied store that begins
 * with the console's ISISTableView and joins the titles of the views that remain, in store order.
 * Because the expected strings list the titles in sequence, both the set of tabs and their order
 * are checked.
 */
package vrts.vxvm.unix.ce;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.objects.FakeHost;
import vrts.vxvm.ce.VxVmCommon;

/**
 * A disk group's detail pane: the console's plain table gives way to the extension's tabs.
 */
public class VxVmEntryPointViewsTest {

    @BeforeClass
    public static void profile() throws Exception {
	// Same fresh preference directory and wallet setup as the other entry point tests, with debug
	// output switched off.
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	Debug.initDebug(Level.OFF, Level.OFF, Level.OFF);
    }

    /** the views the extension leaves in a store that held the console's plain table **/
    static Vector store(VxVmEntryPoint ep, IData data) {
	// If this plain table stayed in the store, its title and a comma would appear in the result of
	// tabs(), and the assertions would fail.
	final Vector views = new Vector();
	views.add(new ISISTableView());
	IViewStore store = (IViewStore) Proxy.newProxyInstance(IViewStore.class.getClassLoader(),
	    new Class[] { IViewStore.class }, new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    if (m.getName().equals("getViews"))
			return ((Vector) views.clone()).elements();
		    if (m.getName().equals("add"))
			views.add(a[0]);
		    if (m.getName().equals("remove"))
			views.remove(a[0]);
		    // Every other method, including add and remove themselves, answers null.
		    return null;
		}
	    });
	// updateViews changes the views only through the store proxy; the vector returned is what the
	// store holds afterwards.
	ep.updateViews(data, store);
	return views;
    }

    /** the object with unset numbers read as 0 and no property set as an empty one, its container likewise **/
    static Object zeroed(final Object o, Class c) {
	// Forwards calls the same way as the page test's helper, but without the special handling of
	// queryInterfaces or a null getObjects argument.
	return Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, new InvocationHandler() {
	    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
		Object r;
		try {
		    r = m.invoke(o, a);
		} catch (InvocationTargetException e) {
		    r = null;
		}
		if (r == null && m.getReturnType() == Long.TYPE)
		    return new Long(0);
		if (r == null && m.getReturnType() == Integer.TYPE)
		    return new Integer(0);
		if (r == null && m.getReturnType() == Boolean.TYPE)
		    return Boolean.FALSE;
		if (r == null && m.getReturnType() == PropertySet.class)
		    return new PropertySet();
		// Returned containers are wrapped again unless they already carry this handler class,
		// which stops double wrapping.
		if (r != null && m.getReturnType() == IContainer.class && !(r instanceof Proxy && Proxy.getInvocationHandler(r).getClass() == getClass()))
		    return zeroed(r, IContainer.class);
		return r;
	    }
	});
    }

    /** the titles of the tabs the extension shows for an object of that type on a host that holds nothing else **/
    static String tabs(String type) {
	FakeHost host = new FakeHost();
	Hashtable sys = new Hashtable();
	sys.put("OSType", FakeHost.property("OSType", new UnicodeString("1")));
	host.add(FakeHost.id(9), "VRTS_SystemGroup", sys);
	// The object has an empty property table, so each property the tabs read is unset, and numeric
	// ones come back as 0 through the proxy.
	IData data = (IData) zeroed(host.add(FakeHost.id(1), type, new Hashtable()), IData.class);
	VxVmEntryPoint ep = new VxVmEntryPoint();
	ep.init(new Environment((IContainer) zeroed(host.container, IContainer.class)));
	Vector views = store(ep, data);
	StringBuffer titles = new StringBuffer();
	// Each title is followed by a comma, so views titled A and B give "A,B,", and no views at all
	// give the empty string.
	for (int i = 0; i < views.size(); i++)
	    titles.append(((IView) views.elementAt(i)).getTitle()).append(',');
	return titles.toString();
    }

    @Test
    public void diskGroupGetsTheExtensionTabs() {
	String tabs = tabs("vrts_vxvm_diskgroup");
	assertEquals(VxVmCommon.resource.getText("Tab_DISKS") + "," + VxVmCommon.resource.getText("Tab_VOLUMES") + ","
		     + VxVmCommon.resource.getText("Tab_DISKVIEW") + "," + VxVmCommon.resource.getText("Tab_Alerts") + ",", tabs);
    }

    @Test
    public void diskOnAHostWithoutVolumeManagerDaemonGetsItsTabs() {
	// the host holds no vrts_vxvm_misc object: its configuration daemon is not running
	String tabs = tabs("vrts_vxvm_disk");
	// For a disk, Volumes comes first and Disk Regions takes the place of the disk group's Disks
	// tab.
	assertEquals(VxVmCommon.resource.getText("Tab_VOLUMES") + "," + VxVmCommon.resource.getText("Tab_DISK_REGIONS") + ","
		     + VxVmCommon.resource.getText("Tab_DISKVIEW") + "," + VxVmCommon.resource.getText("Tab_Alerts") + ",", tabs);
    }

}
