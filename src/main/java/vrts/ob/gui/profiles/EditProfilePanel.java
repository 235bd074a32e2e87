/*
 * Builds the form for changing a wallet's password: the wallet name, then old, new and verify
 * fields, with OK and Cancel buttons. OK first checks that the new and verify entries match. Only
 * then does it ask WalletManager to change the password, and after that it refreshes ProfileStore.
 * Any failure shows an error, clears all three fields and returns focus to the old-password field.
 * Success or Cancel disposes the enclosing JDialog, which getParentDialog finds lazily once the
 * panel sits inside a window. ESC anywhere in the form acts like clicking Cancel.
 */
package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.utils.OS;

/**
 * Allows a user to edit a profile.
 */
@SuppressWarnings("serial")
public class EditProfilePanel extends javax.swing.JPanel {
    /** Construct a dialog from the parent. */
    public EditProfilePanel( final String wallet) {
        // Must run first, because it creates m_usernameLabel and the password fields used on the
        // next lines.
        initComponents();

        m_walletName = wallet;
        m_usernameLabel.setText( wallet );
        // Starts typing in the old-password field.
        m_oldPasswordField.grabFocus();
    }

    /** Return the parent. */
    JDialog getParentDialog() {
        // Resolved on first use, because the panel has no window ancestor while it is being built.
        // A null result is not kept, so a later call tries again. The cast throws if the ancestor
        // is not a JDialog.
        if (m_parentDialog == null) {
            m_parentDialog = (JDialog)SwingUtilities.getWindowAncestor( this );
        }

        return m_parentDialog;
    }

    /** Close on cancel. */
    private void cancelButtonActionPerformed(ActionEvent e) {
        // Closes the hosting dialog without touching the stored password.
        getParentDialog().dispose();
    }

    /** Initialize dialog. */
    private void initComponents() {
        // Component initialization
        m_centerPanel = new JPanel();
        m_labelPanel = new JPanel();
        m_oldPasswordPromptLabel = new JLabel();
        m_newPasswordPromptLabel = new JLabel();
        m_verifyPasswordPromptLabel = new JLabel();
        m_passwordPanel = new JPanel();
        m_oldPasswordField = new JPasswordField();
        m_newPasswordField = new JPasswordField();
        m_verifyPasswordField = new JPasswordField();
        m_buttonPanel = new JPanel();
        m_subButtonPanel = new JPanel();
        m_okButton = new JButton();
        m_cancelButton = new JButton();
        m_northPanel = new JPanel();
        m_usernamePanel = new JPanel();
        m_usernamePromptLabel = new JLabel();
        m_usernameLabel = new JLabel();

        setLayout(new BorderLayout(0, 5));

        //------------------------------------------------------------------------------
        // Set up ESC key listener
        //------------------------------------------------------------------------------
        m_escapeKeyListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only ESC matters here; every other key is passed through unchanged.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    escKeyPressed();
                }
            }
        };

        // One listener instance goes on the panel and on each focusable child, because key events
        // reach only the focused component. This way ESC works wherever the focus is.
        this.addKeyListener(m_escapeKeyListener);

        m_oldPasswordField.addKeyListener(m_escapeKeyListener);
        m_newPasswordField.addKeyListener(m_escapeKeyListener);
        m_verifyPasswordField.addKeyListener(m_escapeKeyListener);
        m_okButton.addKeyListener(m_escapeKeyListener);
        m_cancelButton.addKeyListener(m_escapeKeyListener);

        //------------------------------------------------------------------------------

        setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

        m_centerPanel.setLayout(new BorderLayout());

        m_centerPanel.setBorder(new EmptyBorder(new Insets(5, 1, 1, 1)));
                m_centerPanel.setMinimumSize(new Dimension(323, 177));
                // Three rows with a 5-pixel gap, matching the password panel's grid, so each label
                // lines up with its field.
                m_labelPanel.setLayout(new GridLayout(3, 0, 0, 5));

        m_oldPasswordPromptLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.OLD_PASSWORD.MNEMONIC"));
        // Links the label to its field, so the label's mnemonic moves focus to that field.
        m_oldPasswordPromptLabel.setLabelFor(m_oldPasswordField);
        m_oldPasswordPromptLabel.setText( ProfilesUtility.getLocalString("LABEL.OLD_PASSWORD") );
        m_oldPasswordPromptLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 49)));
        m_labelPanel.add(m_oldPasswordPromptLabel);

        m_newPasswordPromptLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.NEW_PASSWORD.MNEMONIC"));
        m_newPasswordPromptLabel.setLabelFor(m_newPasswordField);
        m_newPasswordPromptLabel.setText( ProfilesUtility.getLocalString("LABEL.NEW_PASSWORD") );
        m_newPasswordPromptLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 42)));
        m_labelPanel.add(m_newPasswordPromptLabel);

        m_verifyPasswordPromptLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.VERIFY_PASSWORD.MNEMONIC"));
        m_verifyPasswordPromptLabel.setLabelFor(m_verifyPasswordField);
        m_verifyPasswordPromptLabel.setText( ProfilesUtility.getLocalString("LABEL.VERIFY_PASSWORD") );
        m_verifyPasswordPromptLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 10)));
        m_labelPanel.add(m_verifyPasswordPromptLabel);

        m_centerPanel.add(m_labelPanel, BorderLayout.WEST);

        m_passwordPanel.setLayout(new GridLayout(3, 0, 0, 5));

        m_oldPasswordField.setPreferredSize(new Dimension(165, 20));
        m_passwordPanel.add(m_oldPasswordField);

        m_newPasswordField.setPreferredSize(new Dimension(165, 20));
        m_passwordPanel.add(m_newPasswordField);

        m_verifyPasswordField.setPreferredSize(new Dimension(165, 20));
        m_passwordPanel.add(m_verifyPasswordField);

        m_centerPanel.add(m_passwordPanel, BorderLayout.CENTER);

        add(m_centerPanel, BorderLayout.CENTER);

        m_buttonPanel.setLayout(new BorderLayout());

        // One row of two equal-width buttons, 10 pixels apart.
        m_subButtonPanel.setLayout(new GridLayout(1, 2, 10, 0));

        m_subButtonPanel.setBorder(new EmptyBorder(new Insets(10, 0, 0, 0)));

        m_okButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.OK.MNEMONIC"));
        // Windows and other platforms use different resource keys for the OK label, and the error
        // dialogs below make the same choice.
        if (OS.isWindows()) {
            m_okButton.setText( ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS") );
        } else {
            m_okButton.setText( ProfilesUtility.getLocalString("BUTTON.OK") );
        }
        m_okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(e);
            }
        });

        m_subButtonPanel.add(m_okButton);

        m_cancelButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.CANCEL.MNEMONIC"));
        m_cancelButton.setText( ProfilesUtility.getLocalString("BUTTON.CANCEL") );
        m_cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });

        m_subButtonPanel.add(m_cancelButton);

        // EAST keeps the buttons at their preferred width and right-aligned.
        m_buttonPanel.add(m_subButtonPanel, BorderLayout.EAST);

        add(m_buttonPanel, BorderLayout.SOUTH);

        m_northPanel.setLayout(new BorderLayout(0, 5));

        m_usernamePanel.setLayout(new BorderLayout());

        m_usernamePromptLabel.setText( ProfilesUtility.getLocalString("LABEL.CHANGE_PASSWORD") );
        // The prompt is display-only, so it is kept out of the tab order.
        m_usernamePromptLabel.setFocusable(false);
        m_usernamePanel.add(m_usernamePromptLabel, BorderLayout.WEST);

        m_usernamePanel.add(m_usernameLabel, BorderLayout.CENTER);

        m_northPanel.add(m_usernamePanel, BorderLayout.CENTER);

        add(m_northPanel, BorderLayout.NORTH);
    }

    /** Update the profiles password. */
    private void okButtonActionPerformed(ActionEvent e) {
        // Retrieve old password
        String oldPassword = new String(m_oldPasswordField.getPassword());

        // Retrieve new password
        String newPassword = new String(m_newPasswordField.getPassword());

        // Compare for equality
        String verifyPassword = new String(m_verifyPasswordField.getPassword());

        // An exact, case-sensitive comparison; two empty entries count as equal and go on to
        // changePassword.
        if (newPassword.compareTo(verifyPassword) != 0) {
            Object options[] = new Object[1];
            if( OS.isWindows() )
                options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
            else
                options[0] = ProfilesUtility.getLocalString("BUTTON.OK");
            // One option shown as the platform's OK label, with the parent dialog as owner, so the
            // message stays in front of it.
            JOptionPane.showOptionDialog( this.getParentDialog(),
                                          ProfilesUtility.getLocalString("ERROR.VERIFICATION_MISMATCH"),
                                          ProfilesUtility.getLocalString("TITLE.ERROR"),
                                          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                          UIManager.getIcon( "OptionPane.errorIcon" ),
                                          options,
                                          options[0]);

            // All three fields are cleared, the old password included, so the user re-enters
            // everything.
            m_oldPasswordField.setText("");
            m_newPasswordField.setText("");
            m_verifyPasswordField.setText("");

            m_oldPasswordField.grabFocus();

            return;
        }

        // A false result is always reported as an incorrect old password; the panel does not tell
        // other failure causes apart.
        boolean passwordChanged = WalletManager.getWalletManager().changePassword( m_walletName, oldPassword, newPassword );

        // Runs whether or not the change succeeded, before the error check below.
        ProfileStore.getInstance().forceUpdate();

        if ( passwordChanged == false ) {
            Object options[] = new Object[1];
            if( OS.isWindows() )
                options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
            else
                options[0] = ProfilesUtility.getLocalString("BUTTON.OK");

            JOptionPane.showOptionDialog( this.getParentDialog(),
                                          ProfilesUtility.getLocalString("ERROR.INCORRECT_PASSWORD"),
                                          ProfilesUtility.getLocalString("TITLE.ERROR"),
                                          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                                          UIManager.getIcon( "OptionPane.errorIcon" ),
                                          options,
                                          options[0]);

            m_oldPasswordField.setText("");
            m_newPasswordField.setText("");
            m_verifyPasswordField.setText("");

            m_oldPasswordField.grabFocus();

            return;
        }

        // Reached only after a successful change; this closes the dialog.
        getParentDialog().dispose();
    }

    /**When ESC pressed, m_cancelButton.doClick().*/
    final void escKeyPressed() {
        // doClick fires the same listener as a mouse click, so ESC and Cancel share one path.
        m_cancelButton.doClick();
    }

    /** Return the default button. */
    JButton getDefaultButton() {
        // EditProfileDialog makes this the root pane's default button, so Enter triggers OK.
        return m_okButton;
    }

    // Variables declaration
    private JPanel m_centerPanel;
    private JPanel m_labelPanel;
    private JLabel m_oldPasswordPromptLabel;
    private JLabel m_newPasswordPromptLabel;
    private JLabel m_verifyPasswordPromptLabel;
    private JPanel m_passwordPanel;
    private JPasswordField m_oldPasswordField;
    private JPasswordField m_newPasswordField;
    private JPasswordField m_verifyPasswordField;
    private JPanel m_buttonPanel;
    private JPanel m_subButtonPanel;
    private JButton m_okButton;
    private JButton m_cancelButton;
    private JPanel m_northPanel;
    private JPanel m_usernamePanel;
    private JLabel m_usernamePromptLabel;
    private JLabel m_usernameLabel;

    /**
     * Set once in the constructor and passed to changePassword as the wallet to update.
     */
    String m_walletName = null;

    /**
     * Cache filled by getParentDialog.
     */
    private JDialog  m_parentDialog = null;

    private KeyAdapter m_escapeKeyListener;
}
