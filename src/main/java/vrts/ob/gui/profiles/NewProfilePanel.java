/*
 * Builds a form for creating a profile: a name field, a pair of password fields switched on by a
 * checkbox, and OK and Cancel buttons, all placed inside whatever JDialog hosts the panel.
 * Pressing OK runs okButtonActionPerformed. It checks the trimmed name for emptiness, length,
 * forbidden characters and an existing wallet, then checks that both passwords match when
 * protection is on. Each failure shows an error box, clears some fields and returns early. On
 * success it creates and saves the wallet through WalletManager, records the name in ProfileStore
 * and disposes the dialog, while Cancel and the Escape key both just dispose the dialog found
 * through getParentDialog.
 */
package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.ui.VTextArea;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;

/* Panel to allow creating a new profile. */
public class NewProfilePanel extends JPanel {
    private JButton m_cancelButton;
    private JButton m_okButton;
    private JCheckBox m_passwordProtectCheckBox;
    private JLabel m_enterPasswordLabel;
    private JLabel m_iconLabel;
    private JLabel m_profileNamePromptLabel;
    private JLabel m_verifyPasswordLabel;
    private JPanel m_buttonPanel;
    private JPanel m_centerPanel;
    private JPanel m_contentPanel;
    private JPanel m_controlsPanel;
    private JPanel m_explanationControlsPanel;
    private JPanel m_iconPanel;
    private JPanel m_isPasswordProtectedPanel;
    private JPanel m_labelPanel;
    private JPanel m_labelPasswordPanel;
    private JPanel m_labelPasswordSeparatorPanel;
    private JPanel m_namePanel;
    private JPanel m_passwordPanel;
    private JPanel m_southPanel;
    private JPasswordField m_enterPasswordField;
    private JPasswordField m_verifyPasswordField;
    private JSeparator m_bottomSeparator;
    private JSeparator m_topSeparator;
    private JTextArea m_explanationTextArea;
    private JTextField m_profileNameField;
    private String m_errorStringInvalidChars;
    private String m_nonAllowableChars;
    /**
     * m_enabledTFColor holds a password field's default background and m_disabledTFColor the panel
     * background; passwordProtectStateChanged swaps between them so disabled fields blend into the
     * panel.
     */
    private Color m_enabledTFColor, m_disabledTFColor;
    /**
     * Filled by getParentDialog the first time the panel has a window ancestor.
     */
    private JDialog m_parentDialog = null;
    private KeyAdapter m_escapeKeyListener;

    public NewProfilePanel() {
        initComponents();
    }

    /**
     * Looks up the enclosing window and casts it to JDialog, so the panel must sit inside a
     * JDialog; any other window type raises ClassCastException. Before the panel is added to a
     * window the lookup gives null, nothing is cached, and a later call tries again.
     */
    JDialog getParentDialog() {
        if (m_parentDialog == null) {
            m_parentDialog = (JDialog) SwingUtilities.getWindowAncestor(this);
        }

        return m_parentDialog;
    }

    /**
     * Closes the host dialog without creating anything.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        getParentDialog().dispose();
    }

    private void initComponents() {
        m_contentPanel = new JPanel();
        m_labelPasswordSeparatorPanel = new JPanel();
        m_bottomSeparator = new JSeparator();
        m_labelPasswordPanel = new JPanel();
        m_labelPanel = new JPanel();
        m_enterPasswordLabel = new JLabel();
        m_verifyPasswordLabel = new JLabel();
        m_passwordPanel = new JPanel();
        m_enterPasswordField = new JPasswordField();
        m_verifyPasswordField = new JPasswordField();
        // Read before the background of this field is set to the panel color further down; reading
        // it afterwards would capture the disabled color, and the enable branch would no longer
        // restore the default look.
        m_enabledTFColor = m_enterPasswordField.getBackground();
        m_isPasswordProtectedPanel = new JPanel();
        m_passwordProtectCheckBox = new JCheckBox();
        m_topSeparator = new JSeparator();
        m_centerPanel = new JPanel();
        m_iconPanel = new JPanel();
        m_iconLabel = new JLabel();
        m_explanationControlsPanel = new JPanel();
        m_controlsPanel = new JPanel();
        m_namePanel = new JPanel();
        m_profileNamePromptLabel = new JLabel();
        m_profileNameField = new JTextField();
        m_explanationTextArea = new VTextArea();
        m_southPanel = new JPanel();
        m_buttonPanel = new JPanel();
        m_okButton = new JButton();
        m_cancelButton = new JButton();
        // Any of these characters in the trimmed name rejects it, including the space, so "my
        // profile" fails while "myprofile" passes.
        m_nonAllowableChars = new String(" ~!@#$%^&*()=+-[]{}\\|'\";:.,<>/?`");

        m_errorStringInvalidChars = ProfilesUtility.getLocalString("ERROR.INVALID_CHAR");
        setLayout(new BorderLayout());

        // One shared listener turns Escape into a Cancel click; it is added to the panel and to
        // each focusable control because key events reach only the focused component.
        m_escapeKeyListener =
           new KeyAdapter() {
               public void keyPressed(KeyEvent ke) {
                   if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                       escKeyPressed();
                   }
               }
           };

        this.addKeyListener(m_escapeKeyListener);
        m_passwordProtectCheckBox.addKeyListener(m_escapeKeyListener);
        m_profileNameField.addKeyListener(m_escapeKeyListener);
        m_enterPasswordField.addKeyListener(m_escapeKeyListener);
        m_verifyPasswordField.addKeyListener(m_escapeKeyListener);
        m_okButton.addKeyListener(m_escapeKeyListener);
        m_cancelButton.addKeyListener(m_escapeKeyListener);

        setMinimumSize(new Dimension(406, 260));
        m_contentPanel.setLayout(new BorderLayout());

        m_contentPanel.setBorder(new EmptyBorder(new Insets(10, 10, 0, 10)));
        m_labelPasswordSeparatorPanel.setLayout(new BorderLayout());

        m_labelPasswordSeparatorPanel.add(m_bottomSeparator, BorderLayout.SOUTH);

        m_labelPasswordPanel.setLayout(new BorderLayout(20, 0));

        m_labelPasswordPanel.setBorder(new EmptyBorder(new Insets(1, 1, 7, 1)));
        m_labelPanel.setLayout(new GridLayout(2, 1, 0, 5));

        m_enterPasswordLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.PASSWORD_PROMPT.MNEMONIC"));

        m_enterPasswordLabel.setLabelFor(m_enterPasswordField);
        m_enterPasswordLabel.setText(ProfilesUtility.getLocalString("LABEL.PASSWORD_PROMPT"));
        // The password labels and fields start disabled to match the unchecked checkbox;
        // passwordProtectStateChanged keeps them in step afterwards.
        m_enterPasswordLabel.setEnabled(false);
        m_labelPanel.add(m_enterPasswordLabel);

        m_verifyPasswordLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.VERIFY_PASSWORD.MNEMONIC"));

        m_verifyPasswordLabel.setLabelFor(m_verifyPasswordField);
        m_verifyPasswordLabel.setText(ProfilesUtility.getLocalString("LABEL.VERIFY_PASSWORD"));
        m_verifyPasswordLabel.setEnabled(false);
        m_labelPanel.add(m_verifyPasswordLabel);

        m_labelPasswordPanel.add(m_labelPanel, BorderLayout.WEST);

        m_passwordPanel.setLayout(new GridLayout(2, 1, 0, 5));

        m_enterPasswordField.setPreferredSize(new Dimension(260, 20));
        m_enterPasswordField.setEnabled(false);
        m_passwordPanel.add(m_enterPasswordField);

        m_disabledTFColor = m_passwordPanel.getBackground();
        m_enterPasswordField.setBackground(m_disabledTFColor);

        m_verifyPasswordField.setPreferredSize(new Dimension(260, 20));
        m_verifyPasswordField.setEnabled(false);
        m_verifyPasswordField.setBackground(m_disabledTFColor);
        m_passwordPanel.add(m_verifyPasswordField);

        m_labelPasswordPanel.add(m_passwordPanel, BorderLayout.CENTER);

        m_labelPasswordSeparatorPanel.add(m_labelPasswordPanel, BorderLayout.CENTER);

        m_isPasswordProtectedPanel.setLayout(new BorderLayout());

        m_isPasswordProtectedPanel.setBorder(new EmptyBorder(new Insets(7, 1, 1, 1)));
        m_passwordProtectCheckBox.setMnemonic(ProfilesUtility.getMnemonic("LABEL.ENABLE_PASSWORD_CHECKBOX.MNEMONIC"));

        m_passwordProtectCheckBox.setText(ProfilesUtility.getLocalString("LABEL.ENABLE_PASSWORD_CHECKBOX"));
        m_passwordProtectCheckBox.setToolTipText(ProfilesUtility.getLocalString("LABEL.ENABLE_PASSWORD"));
        m_passwordProtectCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // A ChangeListener fires on every button model change, including rollover and press, not
        // only on selection; the handler reads isSelected each time, so repeated calls leave the
        // same state.
        m_passwordProtectCheckBox.addChangeListener(
           new ChangeListener() {
               public void stateChanged(ChangeEvent e) {
                   passwordProtectStateChanged(e);
               }
           }
        );
        m_isPasswordProtectedPanel.add(m_passwordProtectCheckBox, BorderLayout.CENTER);

        m_isPasswordProtectedPanel.add(m_topSeparator, BorderLayout.NORTH);

        m_labelPasswordSeparatorPanel.add(m_isPasswordProtectedPanel, BorderLayout.NORTH);

        m_contentPanel.add(m_labelPasswordSeparatorPanel, BorderLayout.SOUTH);

        m_centerPanel.setLayout(new BorderLayout());

        m_iconPanel.setLayout(new BorderLayout());

        m_iconPanel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 14)));
        m_iconLabel.setIcon(ImageLoader.getImageIcon(getClass(), "VIP_new_profile_32.gif"));
        m_iconLabel.setVerticalAlignment(SwingConstants.TOP);
        m_iconPanel.add(m_iconLabel, BorderLayout.NORTH);

        m_centerPanel.add(m_iconPanel, BorderLayout.WEST);

        m_explanationControlsPanel.setLayout(new BorderLayout());

        m_explanationControlsPanel.setMinimumSize(new Dimension(175, 44));
        m_controlsPanel.setLayout(new BorderLayout());

        m_controlsPanel.setMinimumSize(new Dimension(155, 28));
        m_namePanel.setLayout(new BorderLayout());

        m_namePanel.setBorder(new EmptyBorder(new Insets(7, 1, 1, 1)));
        m_profileNamePromptLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.PROFILE_NAME.MNEMONIC"));

        m_profileNamePromptLabel.setLabelFor(m_profileNameField);
        m_profileNamePromptLabel.setText(ProfilesUtility.getLocalString("LABEL.PROFILE_NAME"));

        m_profileNamePromptLabel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 20)));
        m_namePanel.add(m_profileNamePromptLabel, BorderLayout.WEST);

        // When the name field is shown it takes focus and the OK button becomes the dialog's
        // default, so Enter submits the form.
        m_profileNameField.addComponentListener(
           new ComponentAdapter() {
               public void componentShown(ComponentEvent e) {
                   m_profileNameFieldComponentShown(e);
               }
           }
        );
        m_namePanel.add(m_profileNameField, BorderLayout.CENTER);

        m_controlsPanel.add(m_namePanel, BorderLayout.NORTH);

        m_explanationControlsPanel.add(m_controlsPanel, BorderLayout.SOUTH);

        // The helper returns the text area to use, and that return value replaces the field, so
        // the component added below is the returned one.
        m_explanationTextArea = DialogUtility.getMultiLineTextAreaLabel(
           ProfilesUtility.getLocalString("LABEL.NEW_PROFILE_EXPLANATION"),
           30,
           m_explanationTextArea);
        m_explanationControlsPanel.add(m_explanationTextArea, java.awt.BorderLayout.CENTER);

        m_centerPanel.add(m_explanationControlsPanel, java.awt.BorderLayout.CENTER);

        m_contentPanel.add(m_centerPanel, java.awt.BorderLayout.CENTER);

        add(m_contentPanel, java.awt.BorderLayout.CENTER);

        m_southPanel.setLayout(new java.awt.BorderLayout());

        m_buttonPanel.setLayout(new java.awt.GridLayout(1, 1, 10, 0));

        m_buttonPanel.setBorder(new EmptyBorder(new Insets(7, 0, 7, 10)));
        m_okButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.OK.MNEMONIC"));

        // The same platform choice picks the label of the single button in every error box raised
        // by okButtonActionPerformed.
        if (OS.isWindows()) {
            m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS"));
        } else {
            m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK"));
        }

        m_okButton.addActionListener(
           new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   okButtonActionPerformed(e);
               }
           }
        );
        m_buttonPanel.add(m_okButton);

        m_cancelButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.CANCEL.MNEMONIC"));

        m_cancelButton.setText(ProfilesUtility.getLocalString("BUTTON.CANCEL"));
        m_cancelButton.addActionListener(
           new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   cancelButtonActionPerformed(e);
               }
           }
        );
        m_buttonPanel.add(m_cancelButton);

        m_southPanel.add(m_buttonPanel, java.awt.BorderLayout.EAST);

        add(m_southPanel, java.awt.BorderLayout.SOUTH);
    }

    /**
     * Needs the panel to already be inside its dialog, because getParentDialog().getRootPane()
     * cannot be reached through a null dialog.
     */
    final void m_profileNameFieldComponentShown(ComponentEvent e) 
    {
        m_profileNameField.grabFocus();
        getParentDialog().getRootPane().setDefaultButton(m_okButton);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure; each failure shows a modal
     * error box, then clears some fields and moves focus to the input the user must fix.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        String profileName = m_profileNameField.getText();
        char[] pwd1 = m_enterPasswordField.getPassword();
        char[] pwd2 = m_verifyPasswordField.getPassword();
        
        // Every later check and the stored name use the trimmed text, so "  abc  " is checked and
        // saved as "abc".
        String trimedName = profileName.trim();
        // A single-entry options array gives each error box exactly one button, labeled like the
        // OK button on this platform.
        Object[] options = new Object[1];
        if(OS.isWindows()){
        	options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
        }else{
        	options[0] = ProfilesUtility.getLocalString("BUTTON.OK");
        }
        // A name made only of blanks trims to length 0 and lands here; the field is cleared so the
        // blanks do not remain.
        if( trimedName.length() == 0) {
        	JOptionPane.showOptionDialog(
        			getParentDialog(),
        			ProfilesUtility.getLocalString("ERROR.EMPTY_PROFILE_NAME"),
        			ProfilesUtility.getLocalString("TITLE.ERROR"),
        			JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
        			UIManager.getIcon("OptionPane.errorIcon"),options ,options[0]);
        	m_profileNameField.setText("");
        	m_profileNameField.grabFocus();
        	return;
        }
        // The limit counts characters after trimming: 50 passes, while 51 is rejected and the name
        // field is cleared.
        if( trimedName.length() > 50) {
        	JOptionPane.showOptionDialog(
        			getParentDialog(),
        			ProfilesUtility.getLocalString("ERROR.PROFILE_NAME_TOO_LONG"),
        			ProfilesUtility.getLocalString("TITLE.ERROR"),
        			JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
        			UIManager.getIcon("OptionPane.errorIcon"),options ,options[0]);
        	m_profileNameField.setText("");
        	m_profileNameField.grabFocus();
        	return;
        }
        
		// booOK starts true and only ever turns false; it carries the verdict from the character
		// check into the password check.
		boolean booOK = true;
        // checking for whether name has all allowable characters        	
		for (int i=0;i<m_nonAllowableChars.length();++i) {
            if (booOK) {
				if (trimedName.indexOf(m_nonAllowableChars.charAt(i)) != -1) {
					booOK = false;
				}
			}
        }
		// After an invalid-character error the name stays for editing, while both password fields
		// are cleared.
		if (!booOK) {
        	JOptionPane.showOptionDialog(
        			getParentDialog(),
        			m_errorStringInvalidChars,
        			ProfilesUtility.getLocalString("TITLE.ERROR"),
        			JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
        			UIManager.getIcon("OptionPane.errorIcon"),options ,options[0]);
        	m_enterPasswordField.setText("");
        	m_verifyPasswordField.setText("");
        	m_profileNameField.grabFocus();
        	return;
		}
		// When protection is off the password fields are not compared at all.
		if (m_passwordProtectCheckBox.isSelected()) {
            /* Make sure the passwords match. */
			if (pwd1.length != pwd2.length) {
                booOK = false;
            }

			for (int i = 0; (booOK && i < pwd1.length); ++i) {
                if (pwd1[i] != pwd2[i]) {
                    booOK = false;
                }
            }
			
			// A mismatch clears both password fields and moves focus to the first one, so both
			// must be typed again.
			if (!booOK) {
                JOptionPane.showOptionDialog(
                   getParentDialog(),
                   ProfilesUtility.getLocalString("ERROR.VERIFICATION_MISMATCH"),
                   ProfilesUtility.getLocalString("TITLE.ERROR"),
                   JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                UIManager.getIcon("OptionPane.errorIcon"),options ,options[0]);
                m_enterPasswordField.setText("");
                m_verifyPasswordField.setText("");
                m_enterPasswordField.grabFocus();
                return;
            }
        }

        /* Everything checks out. */
        if (booOK) {
            WalletManager wm = WalletManager.getWalletManager();

			// A true result from isValidWalletName is handled as a name already in use: every
			// field is cleared and nothing is created.
			if (wm.isValidWalletName(m_profileNameField.getText().trim())) {
                JOptionPane.showOptionDialog(
                   getParentDialog(),
                   ProfilesUtility.getLocalString("ERROR.PROFILE_NAME_EXISTS"),
                   ProfilesUtility.getLocalString("TITLE.ERROR"),
                   JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
                UIManager.getIcon("OptionPane.errorIcon"),options ,options[0]);
                m_profileNameField.setText("");
                m_enterPasswordField.setText("");
                m_verifyPasswordField.setText("");
                m_profileNameField.grabFocus();
                return;
            } else {
            // A String built from the first password field is passed only when protection is on;
            // otherwise an empty string is passed.
            wm.loadWallet(trimedName, m_passwordProtectCheckBox.isSelected() ? new String(pwd1) : "", true, false);

            // Comes after loadWallet so that the freshly loaded wallet's information is what gets
            // saved.
            wm.saveWalletInfo();
			}
            // Reached only through the wallet-creating branch, since the existing-name branch
            // returns; the profile is recorded before the dialog closes.
            ProfileStore.getInstance().addProfile(trimedName);
			getParentDialog().dispose();
        }
    }

    /**
     * Enables or disables both password labels and fields together and sets matching backgrounds;
     * disabling leaves any typed text in the fields.
     */
    private void passwordProtectStateChanged(javax.swing.event.ChangeEvent evt) {
		if (m_passwordProtectCheckBox.isSelected()) {
            m_enterPasswordLabel.setEnabled(true);
            m_enterPasswordField.setEnabled(true);
            m_enterPasswordField.setBackground(m_enabledTFColor);
            m_verifyPasswordLabel.setEnabled(true);
            m_verifyPasswordField.setEnabled(true);
            m_verifyPasswordField.setBackground(m_enabledTFColor);
			} else {
            m_enterPasswordLabel.setEnabled(false);
            m_enterPasswordField.setEnabled(false);
            m_enterPasswordField.setBackground(m_disabledTFColor);
            m_verifyPasswordLabel.setEnabled(false);
            m_verifyPasswordField.setEnabled(false);
            m_verifyPasswordField.setBackground(m_disabledTFColor);
        }
    }          //  end of passwordProtectStateChanged

    /**
     * Goes through doClick so that Escape follows the same path as pressing Cancel and disposes
     * the dialog.
     */
    final void escKeyPressed() {
        m_cancelButton.doClick();
    }

    /**
     * Returns the same OK button that the name field's shown handler installs as the default
     * button.
     */
    JButton getDefaultButton() {
        return m_okButton;
    }
}
