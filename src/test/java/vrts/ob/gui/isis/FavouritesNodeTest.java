/*
 * Tests the My Favourites list, kept in a temporary preference store with a wallet loaded once.
 * Each FavouritesNode is built over a fresh proxy root. After one host is added, that host counts
 * as a duplicate and a different address does not. New nodes then read the entry back from
 * storage, with its password marked as stored, and show it gone after removal.
 */
package vrts.ob.gui.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.LocalStoreEnvironment;

/**
 * My Favourites: a host added once is a duplicate afterwards and another
 * address is not; the list survives a new node (it is kept in the profile) and
 * a removed host is no longer a duplicate.
 */
public class FavouritesNodeTest {

	@BeforeClass
	public static void profile() throws Exception {
		// Deleting the temporary file and making a directory of the same name gives a fresh,
		// unique directory.
		File dir = File.createTempFile("favourites", "");
		dir.delete();
		dir.mkdir();
		LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
		WalletManager wm = WalletManager.getWalletManager();
		wm.loadWallet("tester", "pw", true, false);
		wm.loadWallet("tester", "pw", false, true);
	}

	/**
	 * Each call makes a new proxy with a new VxObjID; getId and hashCode come from that id, equals
	 * holds only for the same proxy, and every other call gives null, so no two nodes share a
	 * root.
	 */
	private static IData root() {
		final VxObjID id = new VxObjID();
		return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getName().equals("getId")) return id;
				if (m.getName().equals("hashCode")) return new Integer(id.hashCode());
				if (m.getName().equals("equals")) return Boolean.valueOf(proxy == args[0]);
				return null;
			}
		});
	}

	@Test
	public void addedHostsAreDuplicatesUntilRemoved() {
		FavouritesNode node = new FavouritesNode(root(), null);
		UDPIdentity id = new UDPIdentity("10.1.2.3", "root", "10.1.2.3", "pw");
		// The third argument is true here, and the fresh node later reports the password as
		// stored.
		node.addInFavouriteHistory(new ConnectionInformation("10.1.2.3", id, true));
		assertTrue(node.isDuplicate("10.1.2.3"));
		// Only the last octet differs, so a different address is not a duplicate.
		assertFalse(node.isDuplicate("10.1.2.4"));

		// This node has its own new root, so its single entry must come from the saved list.
		FavouritesNode again = new FavouritesNode(root(), null);
		assertEquals(1, again.getFavouriteInfo().size());
		assertTrue(again.getServerFavouriteInfo("10.1.2.3").isPasswordStored());
		again.removeFromFavouriteHistory("10.1.2.3");
		// A further new node reads the list after removal, which shows the removal was saved.
		assertFalse(new FavouritesNode(root(), null).isDuplicate("10.1.2.3"));
	}
}
