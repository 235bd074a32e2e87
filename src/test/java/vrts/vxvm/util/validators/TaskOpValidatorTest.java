/*
 * Builds VmProgress objects over proxied data whose only property is a Uint32 State, and checks
 * TaskOpValidator.canClear on a vector that grows from one task to two. With one task in state 2
 * the answer is true; adding a second task in state 1 makes it false.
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
import vrts.ob.ci.lang.dom.Uint32;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * The task menu's Clear item: offered only when every selected task is done (state 2).
 */
public class TaskOpValidatorTest {

    static VmProgress task(final int state) throws Exception {
	IData d = (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
	    new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    // The data is a VRTS_Task and nothing else.
		    if (m.getName().equals("isA"))
			return Boolean.valueOf("VRTS_Task".equals(a[0]));
		    if (m.getName().equals("getProperty") && "State".equals(a[0]))
			return new Property(3, 0L, "State", new Uint32(state));
		    // Long and boolean returns default to 0 and false so that unboxing never meets null;
		    // all other calls give null.
		    if (m.getReturnType() == Long.TYPE)
			return new Long(0);
		    if (m.getReturnType() == Boolean.TYPE)
			return Boolean.FALSE;
		    return null;
		}
	    });
	return new VmProgress(d);
    }

    @Test
    public void clearNeedsEveryTaskDone() throws Exception {
	Vector v = new Vector();
	v.add(task(2));
	assertTrue(TaskOpValidator.canClear(v));
	// One task not in state 2 is enough to withhold Clear, even though the first task is still
	// done.
	v.add(task(1));
	assertFalse(TaskOpValidator.canClear(v));
    }
}
