/*
 * Drives the profile dialogs from the test thread and answers their boxes on the event thread. One
 * test selects "work" in Manage Profiles and queues a Delete click, then polls for the
 * confirmation box and the password box, answers each, and waits for the wallet file to go. The
 * other fills New Profile, ticking and then clearing the password box before OK. box() is the
 * shared lookup: it scans the visible windows for a dialog whose first content component is of a
 * given class. Each test starts from WalletManagerTest.store() and disposes what it opened in a
 * finally block.
 */
package vrts.ob.gui.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.common.profiles.WalletManager;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * Manage Profiles deletes a profile kept with a password once the user confirms and gives that
 * password; the box that asks for it says so. Deleting the start profile, Default left alone, makes
 * Start with read Default.
 */
public class ProfileDeleteTest {

	/** The visible box that shows a component of that class, or null. */
	private static JDialog box(final Class c) throws Exception {
		// The one-slot array lets the event-thread Runnable hand its result back; if several
		// dialogs match, the last one scanned wins.
		final JDialog[] found = new JDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Windows are read on the event thread, and the visibility check skips boxes that
				// were closed but not yet disposed.
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof JDialog && w[i].isVisible() && ((JDialog) w[i]).getContentPane().getComponentCount() > 0 && c.isInstance(((JDialog) w[i]).getContentPane().getComponent(0)))
						found[0] = (JDialog) w[i];
			}
		});
		// Null when nothing matches yet, so callers poll this.
		return found[0];
	}

	@Test
	public void aProtectedProfileIsDeletedWithItsPassword() throws Exception {
		// store() returns the directory whose work.wallet file is checked at the end.
		File dir = vrts.ob.common.profiles.WalletManagerTest.store();
		assertTrue(WalletManager.getWalletManager().loadWallet("work", "secret", true, false));
		assertTrue(WalletManager.getWalletManager().loadWallet("veaWallet", ProfileLoginDialog.DEFAULT_WALLET_PASSWORD, true, false));
		// "work" is made the start profile, so deleting it must move the start profile to
		// veaWallet, shown as Default.
		WalletManager.getWalletManager()._setDefaultWalletName("work");

		// The panel is taken as the dialog's first content component, and its private fields are
		// reached through VmFake.field.
		final ManageProfilesDialog manage = new ManageProfilesDialog((java.awt.Frame) null, false);
		final ManageProfilesPanel panel = (ManageProfilesPanel) manage.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				manage.setVisible(true);
				try {
					((JList) VmFake.field(panel, "m_profileList")).setSelectedValue("work", false);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// The click is queued without waiting, so this thread can go on to find and answer the
		// boxes the click brings up.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					((JButton) VmFake.field(panel, "m_deleteButton")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		try {
			// Yes to "Delete the selected profile?", then the profile's password and OK
			JDialog confirm = null, password = null;
			// Polls for up to 1200 × 50 ms = 60 s; if no box appears, confirm stays null and the
			// test fails on the next line.
			for (int i = 0; i < 1200 && confirm == null; i++, Thread.sleep(50))
				confirm = box(JOptionPane.class);
			final JOptionPane pane = (JOptionPane) confirm.getContentPane().getComponent(0);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Setting a JOptionPane's value is how Swing closes the dialog it shows, with
					// YES_OPTION as the answer.
					pane.setValue(new Integer(JOptionPane.YES_OPTION));
				}
			});
			for (int i = 0; i < 1200 && password == null; i++, Thread.sleep(50))
				password = box(PasswordEntryPanel.class);
			// The password box is known to be a PasswordEntryDialog, whose panel holds the fields
			// filled below.
			final PasswordEntryPanel entry = ((PasswordEntryDialog) password).m_panel;
			final String[] asked = new String[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						// The explanation is read before OK so the check below can show that the
						// box asked for a password.
						asked[0] = ((javax.swing.text.JTextComponent) VmFake.field(entry, "m_explanationTextArea")).getText();
						((JPasswordField) VmFake.field(entry, "m_passwordField")).setText("secret");
						((JButton) VmFake.field(entry, "m_okButton")).doClick();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			assertTrue(asked[0], asked[0].indexOf("password") >= 0);
			// The file may go only after the handling finishes, so its absence is polled for,
			// again up to 60 s.
			for (int i = 0; i < 1200 && new File(dir, "work.wallet").exists(); i++)
				Thread.sleep(50);
			assertFalse(new File(dir, "work.wallet").exists());
			final Object[] start = new Object[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						start[0] = ((JComboBox) VmFake.field(panel, "m_startupUsingComboBox")).getSelectedItem();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			assertEquals("veaWallet", WalletManager.getWalletManager().getDefaultWalletName());
			assertEquals("Default", start[0]);
		} finally {
			// Disposing every window also closes any box left up when an earlier step failed.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Window[] w = Window.getWindows();
					for (int i = 0; i < w.length; i++)
						w[i].dispose();
				}
			});
		}
	}

	/** New Profile with the password box ticked, a password typed, then the box cleared: the profile opens without a password. */
	@Test
	public void aNewProfileWithThePasswordBoxClearedHasNoPassword() throws Exception {
		vrts.ob.common.profiles.WalletManagerTest.store();
		final JDialog[] dialog = new JDialog[1];
		// Queued without waiting, as with Delete, since OK may open a box while it is being
		// handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					dialog[0] = new NewProfileDialog((java.awt.Dialog) null, false);
					NewProfilePanel panel = (NewProfilePanel) dialog[0].getContentPane().getComponent(0);
					((javax.swing.JTextField) VmFake.field(panel, "m_profileNameField")).setText("home");
					javax.swing.JCheckBox protect = (javax.swing.JCheckBox) VmFake.field(panel, "m_passwordProtectCheckBox");
					protect.setSelected(true);
					((JPasswordField) VmFake.field(panel, "m_enterPasswordField")).setText("secret");
					((JPasswordField) VmFake.field(panel, "m_verifyPasswordField")).setText("secret");
					// The box is cleared only after matching passwords were typed, so the check
					// covers typed passwords being ignored.
					protect.setSelected(false);
					((JButton) VmFake.field(panel, "m_okButton")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		try {
			// handled after the click, or while a box that it opened is up
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			// Loading "home" with an empty password succeeds only if the profile was saved without
			// one.
			assertTrue(WalletManager.getWalletManager().loadWallet("home", "", false, false));
		} finally {
			// with any box that it opened
			if (dialog[0] != null)
				dialog[0].dispose();
		}
	}
}
