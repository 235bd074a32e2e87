package vrts.ob.common.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.profiles.ProfileLoginDialog;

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

	@Test
	public void aProfileThatCannotBeReadIsKeptWhenTheStartMakesItAnew() throws Exception {
		// the profiles log a read error through the debug facility, whose logger only initDebug sets up
		vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
		File dir = store();
		FileOutputStream out = new FileOutputStream(new File(dir, "veaWallet.wallet"));
		out.write("not a profile".getBytes());
		out.close();
		WalletManager wm = WalletManager.getWalletManager();

		// the start opens the default profile, as the preferences load it
		assertTrue(wm.loadWallet("veaWallet", ProfileLoginDialog.DEFAULT_WALLET_PASSWORD, true));
		File kept = new File(dir, "veaWallet.wallet.bak");
		assertTrue("the old profile is kept", kept.isFile());
		assertEquals("not a profile", new String(Files.readAllBytes(kept.toPath())));
	}
}
