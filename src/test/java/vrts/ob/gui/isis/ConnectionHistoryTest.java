/*
 * Tests the connection history against preferences kept in a temporary directory, with a wallet
 * loaded once for the class. It covers newest-first order, folding of case and surrounding spaces,
 * removal, reading the saved list into a new instance, and the length limit from
 * HISTORY_PREFERENCE. It also checks that the connect dialog gives a remembered password only for
 * its host, and that the Windows dialog holds its credential fields. The tests share the saved
 * HISTORY_ITEMS preference, so hosts added by one test can still be there in the next.
 */
package vrts.ob.gui.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * Connection history: newest host first, one entry per host whatever its case,
 * removal by name, the length limit of the preferences, and a remembered
 * password that the connect dialog gives for its own host only, and the fields of the
 * connect dialog kept for Windows.
 */
public class ConnectionHistoryTest {

	@BeforeClass
	public static void profile() throws Exception {
		// Deleting the temporary file and making a directory of the same name gives a fresh,
		// unique directory.
		File dir = File.createTempFile("history", "");
		dir.delete();
		dir.mkdir();
		LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
		WalletManager wm = WalletManager.getWalletManager();
		wm.loadWallet("tester", "pw", true, false);
		wm.loadWallet("tester", "pw", false, true);
		// an empty history: a console run earlier in this JVM leaves its hosts in the preferences
		UserPreferenceUtility.removeUserPreference("HISTORY_ITEMS");
	}

	/**
	 * Collects each item's host in enumeration order, so toString reads, for example, "[hosta,
	 * hostb]".
	 */
	private static Vector hosts(ConnectionHistory h) {
		Vector v = new Vector();
		for (Enumeration e = h.getHistoryItems(); e.hasMoreElements();)
			v.add(((ConnectionInformation) e.nextElement()).getHost());
		return v;
	}

	@Test
	public void newestFirstOncePerHostAndRemovable() {
		ConnectionHistory h = new ConnectionHistory();
		h.addHistoryItem("HostA", "root", "pw", false);
		h.addHistoryItem("hostb", "root", "pw", false);
		// " HOSTA " trimmed and lowercased matches "HostA", so it moves that entry to the front
		// instead of adding a third one.
		h.addHistoryItem(" HOSTA ", "admin", "pw", true);
		assertEquals("[hosta, hostb]", hosts(h).toString());

		// The trailing space and capitals still match the stored "hostb".
		h.removeHistoryItem("HostB ");
		assertEquals("[hosta]", hosts(h).toString());
		// a new history reads the same saved list
		assertEquals("[hosta]", hosts(new ConnectionHistory()).toString());
	}

	@Test
	public void aRememberedPasswordIsGivenForItsHostOnly() throws Exception {
		final ConnectionHistory h = new ConnectionHistory();
		h.addHistoryItem("hostc", "root", "pw", true);
		// The newest item is hostc, just added, so this is the password stored for it.
		String kept = (String) ((ConnectionInformation) h.getHistoryItems().nextElement())
			.getIdentity().getAuthenticationInformation(UDPIdentity.PASSWORD);
		final String[] given = new String[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ISISConnectionDialog dlg = new ISISConnectionDialog(h);
				try {
					// m_serverName is private, so the combo box is reached by reflection.
					Field f = ISISConnectionDialog.class.getDeclaredField("m_serverName");
					f.setAccessible(true);
					JComboBox server = (JComboBox) f.get(dlg);
					server.setSelectedItem("hostc");
					given[0] = dlg.getPassword();
					// then another host is typed in the server field
					server.setSelectedItem("hostd");
					// hostd has no entry, so what is given must differ from hostc's password; a
					// null also passes, because kept.equals(null) is false.
					given[1] = dlg.getPassword();
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					dlg.dispose();
				}
			}
		});
		assertEquals(kept, given[0]);
		assertFalse("hostc's password given for hostd", kept.equals(given[1]));
	}

	@Test
	public void theWindowsConnectDialogShowsUserNamePasswordAndRemember() throws Exception {
		final Vector missing = new Vector();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DCOMConnectionDialog dlg = new DCOMConnectionDialog(new ConnectionHistory());
				try {
					// isDescendingFrom lists any of these fields whose component is not inside the
					// dialog's hierarchy.
					String[] names = { "m_userName", "m_password", "m_rememberPassword" };
					for (int i = 0; i < names.length; i++) {
						Field f = DCOMConnectionDialog.class.getDeclaredField(names[i]);
						f.setAccessible(true);
						if (!SwingUtilities.isDescendingFrom((Component) f.get(dlg), dlg))
							missing.add(names[i]);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					dlg.dispose();
				}
			}
		});
		// "[]" means all three components sit in the dialog.
		assertEquals("not in the dialog", "[]", missing.toString());
	}

	@Test
	public void oldestEntriesFallOffAtTheLimit() {
		// The limit is set before the history is built and removed in finally, so later histories
		// get the default length.
		UserPreferenceUtility.setUserPreference("HISTORY_PREFERENCE", new Integer(2));
		try {
			ConnectionHistory h = new ConnectionHistory();
			h.addHistoryItem("one", "u", "p", false);
			h.addHistoryItem("two", "u", "p", false);
			h.addHistoryItem("three", "u", "p", false);
			Vector v = hosts(h);
			assertEquals(2, v.size());
			// Three adds under a limit of two drop "one"; "three" leads and "two" remains.
			assertTrue(v.indexOf("three") == 0 && v.contains("two"));
		} finally {
			UserPreferenceUtility.removeUserPreference("HISTORY_PREFERENCE");
		}
	}
}
