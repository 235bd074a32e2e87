/*
 * Checks which icon VxVmBaseIcon.getIcon picks for the unix extension's own object kinds. Objects
 * are built through object as dynamic proxies of IData that answer only type questions and an
 * optional active property. A cluster node's icon follows that flag and falls back to the inactive
 * icon when the flag is missing, while paths and controllers each get their own fixed icon.
 */
package vrts.vxvm.unix;

import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.vxvm.ce.VxVmImages;

/**
 * The tree and table icon of the unix extension's own object kinds.
 */
public class VxVmBaseIconTest {

    /**
     * Built once for the whole class in load, before any test; both tests read from it.
     */
    static VxVmImages images;

    @BeforeClass
    public static void load() {
	images = new VxVmImages();
    }

    /**
     * isA is true only for the given type. getProperty("active") returns a Bool property only when
     * active is not null, so passing null stands for a node that does not report the flag.
     */
    static IData object(final String type, final Boolean active) {
	return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
	    new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    if (m.getName().equals("isA"))
			return Boolean.valueOf(type.equals(a[0]));
		    if (m.getName().equals("getType"))
			return type;
		    if (m.getName().equals("getProperty") && "active".equals(a[0]) && active != null)
			return new Property(1, 0L, "active", new Bool(active.booleanValue()));
		    // A proxy that returns null from a method with a primitive boolean return throws
		    // NullPointerException, so boolean queries get false; all other calls get null.
		    if (m.getReturnType() == Boolean.TYPE)
			return Boolean.FALSE;
		    return null;
		}
	    });
    }

    @Test
    public void clusterNodeIconFollowsItsActiveFlag() {
	assertSame(VxVmImages.CLUSTER_NODE_SMALL,
		   VxVmBaseIcon.getIcon(images, object("vrts_vxvm_cluster_node", Boolean.TRUE)));
	assertSame(VxVmImages.CLUSTER_NODE_INACTIVE_SMALL,
		   VxVmBaseIcon.getIcon(images, object("vrts_vxvm_cluster_node", Boolean.FALSE)));
	// A node that does not report the flag shows as inactive.
	assertSame(VxVmImages.CLUSTER_NODE_INACTIVE_SMALL,
		   VxVmBaseIcon.getIcon(images, object("vrts_vxvm_cluster_node", null)));
    }

    @Test
    public void pathAndControllerGetTheirOwnIcons() {
	assertSame(VxVmImages.PATH, VxVmBaseIcon.getIcon(images, object("vrts_ddl_path", null)));
	assertSame(VxVmImages.CONTROLLER, VxVmBaseIcon.getIcon(images, object("vrts_ddl_controller", null)));
    }
}
