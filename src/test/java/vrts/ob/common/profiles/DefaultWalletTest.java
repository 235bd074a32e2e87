package vrts.ob.common.profiles;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.profiles.ProfileLoginDialog;

/**
 * First start: the default profile that the profile login creates must open with the
 * password the preferences load it with, or the console never opens.
 */
public class DefaultWalletTest {

	@Test
	public void createdDefaultProfileOpensWithTheDefaultPassword() throws Exception {
		LocalStoreEnvironment.preferenceStoreDir = Files.createTempDirectory("wallets").toString();
		WalletManager wm = WalletManager.getWalletManager();

		wm._createDefaultWallets();
		assertTrue(wm.loadWallet(WalletManager.DEFAULT_WALLET_NAME, ProfileLoginDialog.DEFAULT_WALLET_PASSWORD, false, false));
	}
}
