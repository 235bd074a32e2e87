/*
 * Builds a host holding a system group, a vrts_vxvm_misc object and one volume, starts the entry
 * point on a container that answers gaps with defaults, and hands it a page list holding only the
 * console's default page for that volume. The page list is a proxy over a vector that the entry
 * point reads, removes from and inserts into. Afterwards exactly one page must remain, and it must
 * be the volume panel.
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
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.util.objects.FakeHost;

/**
 * A volume's properties open on the volume page, with the console's generic page gone.
 */
public class VxVmEntryPointPagesTest {

    @BeforeClass
    public static void profile() throws Exception {
	// createTempFile reserves a unique name; deleting that file and making a directory under the
	// same name gives each run a fresh, empty preference store.
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	// Loads the tester's wallet twice, with the two boolean flags swapped between the calls.
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	Debug.initDebug(Level.OFF, Level.OFF, Level.OFF);
    }

    /** the object with unset numbers read as 0, no interface list or property set as an empty one, its container likewise, refusing a null id list as the real one does **/
    static Object zeroed(final Object o, Class c) {
	return Proxy.newProxyInstance(c.getClassLoader(), new Class[] { c }, new InvocationHandler() {
	    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
		Object r;
		try {
		    // An exception thrown by o arrives wrapped in InvocationTargetException and is
		    // swallowed, so a failing call gets the same defaults as one that returned nothing.
		    r = m.invoke(o, a);
		} catch (InvocationTargetException e) {
		    r = null;
		}
		// If a proxy returns null for a primitive return type, the caller gets a
		// NullPointerException, so long, int and boolean results fall back to 0, 0 and false.
		if (r == null && m.getReturnType() == Long.TYPE)
		    return new Long(0);
		if (r == null && m.getReturnType() == Integer.TYPE)
		    return new Integer(0);
		if (r == null && m.getReturnType() == Boolean.TYPE)
		    return Boolean.FALSE;
		if (r == null && m.getName().equals("queryInterfaces"))
		    return new Vector();
		// This runs whether or not o answered: any getObjects call whose first argument is null
		// throws an XError with this fixed code.
		if (m.getName().equals("getObjects") && a[0] == null)
		    throw new XError(-805306370, false);
		if (r == null && m.getReturnType() == PropertySet.class)
		    return new PropertySet();
		// Containers that o returns are wrapped in turn, so objects reached through them get the
		// same defaults. A result that is already a proxy with this handler class is passed
		// through as is, so a container is never wrapped twice.
		if (r != null && m.getReturnType() == IContainer.class && !(r instanceof Proxy && Proxy.getInvocationHandler(r).getClass() == getClass()))
		    return zeroed(r, IContainer.class);
		return r;
	    }
	});
    }

    @Test
    public void volumeGetsItsPage() {
	FakeHost host = new FakeHost();
	Hashtable sys = new Hashtable();
	sys.put("OSType", FakeHost.property("OSType", new UnicodeString("1")));
	host.add(FakeHost.id(9), "VRTS_SystemGroup", sys);
	host.add(FakeHost.id(8), "vrts_vxvm_misc", new Hashtable());
	Hashtable props = new Hashtable();
	props.put("Name", FakeHost.property("Name", new UnicodeString("vol1")));
	// Object id 1 is wrapped, so any numeric property the panel reads and the host never set comes
	// back as 0.
	IData vol = (IData) zeroed(host.add(FakeHost.id(1), "vrts_vxvm_base_volume", props), IData.class);
	// the host answers the page's field query with nothing set
	host.reply = new OperationResponse() {};
	host.reply.setResult(new Uint32(0));
	host.reply.setPropertySet(new PropertySet());
	VxVmEntryPoint ep = new VxVmEntryPoint();
	// The container is wrapped here as well, so lookups the entry point makes during init and
	// later calls get defaults instead of nulls or exceptions.
	ep.init(new Environment((IContainer) zeroed(host.container, IContainer.class)));
	final Vector pages = new Vector();
	pages.add(new DefaultPropertyPage(vol));
	IPropertyPages pp = (IPropertyPages) Proxy.newProxyInstance(IPropertyPages.class.getClassLoader(),
	    new Class[] { IPropertyPages.class }, new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    if (m.getName().equals("getPropertyPages"))
			return ((Vector) pages.clone()).elements();
		    if (m.getName().equals("removePropertyPage"))
			pages.remove(a[0]);
		    // The second argument is the insertion index, unboxed from an Integer; insertElementAt
		    // throws if it is greater than the current size.
		    if (m.getName().equals("insertPropertyPage"))
			pages.insertElementAt(a[0], ((Integer) a[1]).intValue());
		    return null;
		}
	    });
	ep.updatePropertyPages(vol, pp);
	// A size of 2 would mean the console's default page was left in place beside the inserted
	// panel.
	assertEquals(1, pages.size());
	assertEquals("vrts.vxvm.ce.gui.props.VolumePropertyPanel", pages.elementAt(0).getClass().getName());
    }
}
