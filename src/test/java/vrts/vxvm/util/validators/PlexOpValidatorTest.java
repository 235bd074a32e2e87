/*
 * Builds VmPlex objects over proxied data that carries only a vxvmstate, and passes them in
 * vectors to PlexOpValidator.canAttach. The checks are that a single stopped plex is accepted,
 * while a single attached plex and a pair of stopped plexes are refused.
 */
package vrts.vxvm.util.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * The plex menu's Attach item: offered for one plex that is not attached.
 */
public class PlexOpValidatorTest {

    static VmPlex plex(final int state) throws Exception {
	IData d = (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
	    new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    // The data claims to be both a vrts_vxvm_plex and a vrts_vxvm object, and no other
		    // type.
		    if (m.getName().equals("isA"))
			return Boolean.valueOf("vrts_vxvm_plex".equals(a[0]) || "vrts_vxvm".equals(a[0]));
		    if (m.getName().equals("getProperty") && "vxvmstate".equals(a[0]))
			return new Property(2, 0L, "vxvmstate", new Int32(state));
		    // Primitive long and boolean returns default to 0 and false, since returning null for
		    // them would throw a NullPointerException; all other calls give null.
		    if (m.getReturnType() == Long.TYPE)
			return new Long(0);
		    if (m.getReturnType() == Boolean.TYPE)
			return Boolean.FALSE;
		    return null;
		}
	    });
	return new VmPlex(d);
    }

    static Vector of(Object a, Object b) {
	Vector v = new Vector();
	v.add(a);
	// A null second argument gives a one-element vector, which is how the tests express a single
	// selection.
	if (b != null)
	    v.add(b);
	return v;
    }

    @Test
    public void attachIsOfferedOnlyForOneDetachedPlex() throws Exception {
	assertTrue(PlexOpValidator.canAttach(of(plex(PlexState.stopped), null)));
	assertFalse(PlexOpValidator.canAttach(of(plex(PlexState.attached), null)));
	assertFalse(PlexOpValidator.canAttach(of(plex(PlexState.stopped), plex(PlexState.stopped))));
    }
}
