/*
 * Checks VxVmUpdateHandler.shouldUpdate. For an ObTableView it answers true for a vxvm object
 * event and a vxvm snapshot event, and false for an alert event or a null notification. For any
 * other IView it answers false even on a vxvm event. The class setup makes a scratch preference
 * store and loads a wallet before any ObTableView is built.
 */
package vrts.vxvm.ce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.views.table.ObTableView;

/**
 * The extension's tables refresh on volume-manager and file-system changes only.
 */
public class VxVmUpdateHandlerTest {

    /** a table view reads the user's profile, so one is made in a scratch store **/
    @BeforeClass
    public static void profile() throws Exception {
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager wm = WalletManager.getWalletManager();
	wm.loadWallet("tester", "pw", true, false);
	wm.loadWallet("tester", "pw", false, true);
    }

    static ChangeNotification change(String id) {
	// Each notification carries a new empty Database and only the event id, so the handler has
	// nothing but the id to decide by.
	return new ChangeNotification(new Database(), new SimpleString(id));
    }

    @Test
    public void tableRefreshesOnVolumeManagerChanges() {
	VxVmUpdateHandler h = new VxVmUpdateHandler();
	ObTableView table = new ObTableView();
	assertTrue(h.shouldUpdate(change("event.vrts.dom.object.vrts_vxvm.object.add"), table, null));
	assertTrue(h.shouldUpdate(change("event.vrts.vxvm.snap.changed"), table, null));
	assertFalse(h.shouldUpdate(change("event.vrts.alert.raised"), table, null));
	// A null notification must be answered false rather than throw.
	assertFalse(h.shouldUpdate(null, table, null));
    }

    @Test
    public void otherViewsAreLeftAlone() {
	// Every IView method on this proxy returns null; the view is not an ObTableView, which is the
	// case the handler must refuse.
	IView tree = (IView) Proxy.newProxyInstance(IView.class.getClassLoader(), new Class[] { IView.class },
	    new InvocationHandler() {
		public Object invoke(Object p, Method m, Object[] a) {
		    return null;
		}
	    });
	assertFalse(new VxVmUpdateHandler().shouldUpdate(change("event.vrts.dom.object.vrts_vxvm.object.add"), tree, null));
    }
}
