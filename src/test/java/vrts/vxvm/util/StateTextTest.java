/*
 * Passes the static text methods of VmDisk and VmVolume a proxied object that carries one Int32
 * property, and checks the English texts they return. Before any test runs, VxVmLibCommon.resource
 * is set to the English VmLibResourceBundle, so the texts come from that bundle.
 */
package vrts.vxvm.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The status and alert texts the views show for raw "vxvmstate" and "alertflags" values.
 */
public class StateTextTest {

    @BeforeClass
    public static void loadBundle() {
	VxVmLibCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmLibResourceBundle");
    }

    /** An object whose only property is the given Int32. */
    static IData data(final String key, final int value) {
	return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
	    new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    // Any other property name, and every other method, gives null, so the code under test
		    // must read the value only through getProperty with this key.
		    if (m.getName().equals("getProperty") && key.equals(a[0]))
			return new Property(2, 0L, key, new Int32(value));
		    return null;
		}
	    });
    }

    @Test
    public void diskStateTextFollowsTheSearchList() {
	assertEquals("Imported", VmDisk.getVxvmstateString(data("vxvmstate", 4)));
	assertEquals("Unknown", VmDisk.getVxvmstateString(data("vxvmstate", 14)));
    }

    @Test
    public void alertFlagsListEveryAlertOrNone() {
	assertEquals("None", VmVolume.getAlertflagsString(data("alertflags", 0)));
	// Two flags combined with OR give both names, in this order and joined by a comma and a space,
	// while a value of 0 gives "None" rather than an empty string.
	assertEquals("Failed, Degraded",
	    VmVolume.getAlertflagsString(data("alertflags", AlertState.failed | AlertState.degraded)));
    }
}
