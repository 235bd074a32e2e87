/*
 * Checks LicenseManager against containers built as dynamic proxies: one holds a vxfs file-system
 * type object whose licensed_features value is 0, the other holds no objects. In both cases the
 * install checks answer false.
 */
package vrts.vxfs.util;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.objects.FakeHost;

/** The host licenses nothing: every feature the file-system extension gates stays off. */
public class LicenseManagerTest {

	/** A container holding the given objects (LicenseManager keeps one manager per container). */
	private static IContainer container(final Vector objects) {
		return (IContainer)Proxy.newProxyInstance(LicenseManagerTest.class.getClassLoader(), new Class[] { IContainer.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					// hashCode and equals follow identity, so each proxy is a distinct container
					// key. Every other call, whatever the method, returns the objects vector.
					if (m.getName().equals("hashCode"))
						return new Integer(System.identityHashCode(p));
					if (m.getName().equals("equals"))
						return Boolean.valueOf(p == a[0]);
					return objects;
				}
			});
	}

	@Test
	public void noLicensedFeatureMeansNothingIsInstalled() {
		Hashtable p = new Hashtable();
		// With licensed_features at 0 the type object is present, yet none of the four checks
		// below answers true.
		p.put("licensed_features", FakeHost.property("licensed_features", new Uint64(0)));
		Vector types = new Vector();
		types.add(new FakeHost().add(FakeHost.id(1), "vrts_fs_type_vxfs", p));
		LicenseManager lm = LicenseManager.getInstance(container(types));
		assertFalse(lm.isVxfsInstalled());
		assertFalse(lm.isQlogInstalled());
		assertFalse(lm.isCkptInstalled());
		assertFalse(lm.isMDSInstalled());
	}

	@Test
	public void withoutTheTypeObjectNothingIsInstalled() {
		// A fresh proxy over an empty vector gives no type object to read, and vxfs still counts
		// as not installed.
		assertFalse(LicenseManager.getInstance(container(new Vector())).isVxfsInstalled());
	}
}
