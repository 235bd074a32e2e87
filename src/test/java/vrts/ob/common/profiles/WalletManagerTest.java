package vrts.ob.common.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;

import vrts.ob.gui.core.LocalStoreEnvironment;

/**
 * Profiles: created with a password, opened only with that password, renamed
 * password, deleted; the start-up profile name is kept.
 */
public class WalletManagerTest {

	/** An empty profile store of its own, and a manager of its own on it. */
	public static File store() throws Exception {
		File dir = File.createTempFile("wallets", "");
		dir.delete();
		dir.mkdir();
		LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
		// a manager of its own on this store: a start run earlier in this JVM leaves one with a current profile
		Field instance = WalletManager.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return dir;
	}

	@Test
	public void walletsOpenOnlyWithTheirPassword() throws Exception {
		File dir = store();
		WalletManager wm = WalletManager.getWalletManager();

		assertFalse(wm.loadWallet("alice", "pw", false));
		assertTrue(wm.loadWallet("alice", "pw", true, false));
		assertNull(wm.getCurrentWallet());
		assertTrue(new File(dir, "alice.wallet").isFile());

		assertFalse(wm.loadWallet("alice", "wrong", false, true));
		assertTrue(wm.loadWallet("alice", "pw", false, true));
		assertEquals("alice", wm.getCurrentWallet().getWalletName());

		assertTrue(wm.changePassword("alice", "pw", "pw2"));
		assertFalse(wm.loadWallet("alice", "pw", false, true));
		assertFalse(wm.deleteWallet("alice", "pw"));
		assertTrue(wm.deleteWallet("alice", "pw2"));
		assertFalse(wm.isValidWalletName("alice"));

		wm._setDefaultWalletName("bob");
		assertEquals("bob", wm.getDefaultWalletName());
	}
}
