/*
 * Decides at construction, through WalletManager, whether the default profile's wallet opens
 * without asking, and builds a login form to match. If the built-in wallet is missing, it and the
 * system wallet are created first and an information dialog is shown. The outcome is held in two
 * flags that ProfileLoginDialog.display reads before deciding to show the dialog: passwordNeeded
 * says whether to ask at all, and defaultProfileExists says whether to ask for the default
 * profile's password or open the profile selector. Once shown, OK retries loading the default
 * wallet with the typed password, Cancel or Escape records CANCEL_OPTION, and Select Profile opens
 * SelectProfileDialog and then closes this dialog.
 */
package vrts.ob.gui.profiles;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;

/*
 * Panel which asks for the password of the default profile to
   log in.
 *
 */
public class ProfileLoginPanel extends javax.swing.JPanel 
{
    /**
     * -1 until OK opens the wallet (YES_OPTION) or Cancel/Escape is used (CANCEL_OPTION);
     * ProfileLoginDialog.getResult returns it, and display exits the application on CANCEL_OPTION,
     * while Select Profile and window closing leave it at -1.
     */
    int m_result = -1;
    
    /**
     * Replaced in the constructor by whatever getDefaultWalletName returns, which may be null or
     * empty; getDefaultProfileName returns it unchanged.
     */
    private String m_defaultWalletName = "";
    /**
     * Holds the localized template; %1 is filled in only when the default is a valid wallet other
     * than the built-in one.
     */
    private String m_explanationText = "";
    /**
     * Both flags are set once in the constructor by one of four branches and are not changed
     * afterwards.
     */
    private boolean m_defaultProfileExists = false;
    private boolean m_passwordNeeded = false;
    private JDialog m_parentDialog = null;
    private KeyAdapter m_escapeKeyListener;
    
    /** Creates new form */
    public ProfileLoginPanel() 
    {
        // initComponents sets a BorderLayout again, so this layout is replaced later.
        super(new java.awt.BorderLayout());
        
	// Loaded before the branches below, because one of them rewrites it.
	m_explanationText = ProfilesUtility.getLocalString("LABEL.ENTER_PASSWORD_EXPLANATION");
	
	// get the wallet manager:
	WalletManager walletManager = WalletManager.getWalletManager();
	
	// create and load the veaWallet if it doesnt exist
	if (!walletManager.isValidWalletName(ProfileLoginDialog.DEFAULT_WALLET_NAME)) {
	    // create the default wallet and system wallet 
	    walletManager._createDefaultWallets();
	    Object[] options = { "" };
	    if (OS.isWindows()) {
	    	options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
	    } else {
	    	options[0] = ProfilesUtility.getLocalString("BUTTON.OK");
	    }
	    
	    // show the info about the default wallet
	    new NoProfilesDialog(null, true).show();
	} 
	
	// see if we can find a default wallet 
	m_defaultWalletName = walletManager.getDefaultWalletName();
	// A null or empty default name means there is no default; the last branch then sets
	// defaultProfileExists false and passwordNeeded true, and display shows SelectProfileDialog
	// instead.
	if (m_defaultWalletName != null && m_defaultWalletName.compareTo("") != 0) 
	{
	    // see if it's the built in wallet 
	    if (m_defaultWalletName.compareTo(ProfileLoginDialog.DEFAULT_WALLET_NAME) == 0) 
	    {
		// The built-in wallet is opened with the fixed password held in ProfileLoginDialog, so no
		// prompt is needed.
		m_passwordNeeded = false;
		m_defaultProfileExists = true;
		
		// passwordNeeded stays false here whatever loadWallet returns.
		walletManager.loadWallet(ProfileLoginDialog.DEFAULT_WALLET_NAME, 
					 ProfileLoginDialog.DEFAULT_WALLET_PASSWORD, 
					 false, 
					 true);
	    } 
	    else if (!walletManager.isValidWalletName(m_defaultWalletName)) 
	    {
		// A default name that is set but is not a known wallet is handled like having no default.
		m_defaultProfileExists = false;
		m_passwordNeeded = true;
	    } 
	    else 
	    {
		// For a default named Work, Work takes the place of %1 in the explanation.
		m_explanationText = m_explanationText.replace("%1", m_defaultWalletName);
		m_defaultProfileExists = true;
		// An empty password is tried first; if the wallet opens with it, no prompt is shown,
		// otherwise loadWallet returns false and passwordNeeded becomes true.
		m_passwordNeeded = !walletManager.loadWallet(m_defaultWalletName, "", false, true);
	    }
	} 
	else 
	{
	    m_defaultProfileExists = false;
	    m_passwordNeeded = true;
	}
	
	// Must run after the flags and text are set, because it reads m_passwordNeeded to decide
	// editability and shows m_explanationText.
	initComponents();
    }
    
    JDialog getParentDialog() 
    {
        if (m_parentDialog == null) 
        {
            // Same lazy lookup as in the delete panel: null before the panel is in a window, and a
            // ClassCastException if the ancestor is not a JDialog.
            m_parentDialog = (JDialog)SwingUtilities.getWindowAncestor(this);
        }
        return m_parentDialog;
    }
    
    String getDefaultProfileName() 
    {
        return m_defaultWalletName;
    }
    
    boolean defaultProfileExists() 
    {
        return m_defaultProfileExists;
    }
    
    boolean passwordNeeded() 
    {
        return m_passwordNeeded;
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {
	// Set before dispose so that display, blocked on the modal show, reads it once show returns.
	m_result = JOptionPane.CANCEL_OPTION;
	getParentDialog().dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() 
    {//GEN-BEGIN:initComponents
        m_contentPane = new JPanel();
        m_buttonPanel = new JPanel();
        m_selectProfilesButton = new JButton();
        m_subButtonPanel = new JPanel();
        m_okButton = new JButton();
        m_cancelButton = new JButton();
        m_centerIconPanel = new JPanel();
        m_iconPanel = new JPanel();
        m_profilesIcon = new JLabel();
        m_centerPanel = new JPanel();
        m_listFieldPanel = new JPanel();
        m_passwordPanel = new JPanel();
        m_passwordSubPanel = new JPanel();
        m_passwordLabel = new JLabel();
        m_passwordField = new JPasswordField();
        m_explanationPanel = new JPanel();
        m_explanationTextArea = new vrts.common.ui.VTextArea();
        m_separatorPanel = new JPanel();
        m_separator = new JSeparator();
        
        setLayout(new java.awt.BorderLayout());
        // Create the Esc key listener
        m_escapeKeyListener = new KeyAdapter() 
        {
            public void keyPressed(KeyEvent event) 
            {
                if (event.getKeyCode() == KeyEvent.VK_ESCAPE) 
                {
                    escKeyPressed();
                }
            }
        };
        // Escape is delivered only to the focused component, so the listener goes on the panel and
        // on every focusable child.
        addKeyListener(m_escapeKeyListener);
        m_cancelButton.addKeyListener(m_escapeKeyListener);
        m_okButton.addKeyListener(m_escapeKeyListener);
        m_passwordField.addKeyListener(m_escapeKeyListener);
        
        
        
        m_contentPane.setLayout(new java.awt.BorderLayout());
        
        m_buttonPanel.setLayout(new java.awt.BorderLayout());
        
        m_buttonPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        m_selectProfilesButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.SELECT_PROFILE.MNEMONIC"));
        m_selectProfilesButton.setText(ProfilesUtility.getLocalString("BUTTON.SELECT_PROFILE"));
        m_selectProfilesButton.setMargin(new Insets(2, 5, 2, 5));
        m_selectProfilesButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                selectProfilesButtonActionPerformed(evt);
            }
        });
        
        m_buttonPanel.add(m_selectProfilesButton, java.awt.BorderLayout.WEST);
        
        m_subButtonPanel.setLayout(new GridLayout(1, 2, 10, 10));
        
        m_subButtonPanel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
        m_okButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.OK.MNEMONIC"));
        if (OS.isWindows()) 
        {
        	m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS"));
        } 
        else 
        {
        	m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK"));
        }
        // Disabled until the field has text; passwordFieldCaretUpdate turns it on.
        m_okButton.setEnabled(false);
        m_okButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                okButtonActionPerformed(evt);
            }
        });
        
        m_subButtonPanel.add(m_okButton);
        
        m_cancelButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.CANCEL.MNEMONIC"));
        m_cancelButton.setText(ProfilesUtility.getLocalString("BUTTON.CANCEL"));
        m_cancelButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                cancelButtonActionPerformed(evt);
            }
        });
        
        m_subButtonPanel.add(m_cancelButton);
        
        m_buttonPanel.add(m_subButtonPanel, java.awt.BorderLayout.EAST);
        
        m_contentPane.add(m_buttonPanel, java.awt.BorderLayout.SOUTH);
        
        m_centerIconPanel.setLayout(new java.awt.BorderLayout());
        
        m_iconPanel.setLayout(new java.awt.BorderLayout());
        
        m_iconPanel.setBorder(new EmptyBorder(new Insets(10, 10, 0, 5)));
        m_profilesIcon.setHorizontalAlignment(SwingConstants.CENTER);
        m_profilesIcon.setIcon(ImageLoader.getImageIcon(getClass(), "VIP_login_profile_32.gif"));
        m_profilesIcon.setVerticalAlignment(SwingConstants.TOP);
        m_iconPanel.add(m_profilesIcon, java.awt.BorderLayout.NORTH);
        
        m_centerIconPanel.add(m_iconPanel, java.awt.BorderLayout.WEST);
        
        m_centerPanel.setLayout(new java.awt.BorderLayout());
        
        m_listFieldPanel.setLayout(new java.awt.BorderLayout());
        
        m_listFieldPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 10)));
        m_passwordPanel.setLayout(new java.awt.BorderLayout(5, 0));
        
        m_passwordSubPanel.setLayout(new java.awt.BorderLayout());
        
        m_passwordPanel.setBorder(new EmptyBorder(new Insets(10, 0, 10, 0)));
        m_passwordLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.ENTER_PASSWORD.MNEMONIC"));
        m_passwordLabel.setText(ProfilesUtility.getLocalString("LABEL.ENTER_PASSWORD"));
        // Label and field start inactive and are made usable only when a password is needed;
        // display shows this dialog only when passwordNeeded and defaultProfileExists are both
        // true.
        m_passwordLabel.setEnabled(false);
        m_passwordPanel.add(m_passwordLabel, java.awt.BorderLayout.WEST);
        
        m_passwordPanel.add(m_passwordSubPanel, java.awt.BorderLayout.CENTER);
        
        m_passwordField.setEditable(false);
        if (m_passwordNeeded) 
        {
            m_passwordField.setEditable(true);
            m_passwordField.setEnabled(true);
            m_passwordLabel.setEnabled(true);
        }
        m_passwordField.addCaretListener(new javax.swing.event.CaretListener() 
        {
            public void caretUpdate(javax.swing.event.CaretEvent evt) 
            {
                passwordFieldCaretUpdate(evt);
            }
        });
        
        m_passwordSubPanel.add(m_passwordField, java.awt.BorderLayout.SOUTH);
        
        m_listFieldPanel.add(m_passwordPanel, java.awt.BorderLayout.SOUTH);
        
        m_centerPanel.add(m_listFieldPanel, java.awt.BorderLayout.CENTER);
        
        m_explanationPanel.setLayout(new java.awt.BorderLayout());
        
        m_explanationPanel.setBorder(new EmptyBorder(new Insets(10, 10, 5, 10)));
        
        // The returned component replaces the area created earlier and becomes the one added to
        // the panel.
        m_explanationTextArea = DialogUtility.getMultiLineTextAreaLabel(m_explanationText, 30, m_explanationTextArea);
        m_explanationPanel.add(m_explanationTextArea, java.awt.BorderLayout.CENTER);
        
        m_centerPanel.add(m_explanationPanel, java.awt.BorderLayout.NORTH);
        
        m_centerIconPanel.add(m_centerPanel, java.awt.BorderLayout.CENTER);
        
        m_separatorPanel.setLayout(new java.awt.BorderLayout());
        
        m_separatorPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 10)));
        m_separatorPanel.add(m_separator, java.awt.BorderLayout.CENTER);
        
        m_centerIconPanel.add(m_separatorPanel, java.awt.BorderLayout.SOUTH);
        
        m_contentPane.add(m_centerIconPanel, java.awt.BorderLayout.CENTER);
        
        add(m_contentPane, java.awt.BorderLayout.CENTER);
        
    }//GEN-END:initComponents
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_okButtonActionPerformed
        // see if wallet can indeed be opened
        // get the wallet manager:
        WalletManager walletManager = WalletManager.getWalletManager();
        // A fresh String is built from the typed chars for the load attempt.
        String password = new String(m_passwordField.getPassword());
        
        // On failure the dialog stays open for another try and m_result is unchanged; on success
        // the loaded wallet becomes the outcome.
        if (!walletManager.loadWallet(m_defaultWalletName, password, false, true)) 
        {
            // wallet could not be opened 
            Object[] options = { "" };
	    if (OS.isWindows()) {
	    	options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
	    } else {
	    	options[0] = ProfilesUtility.getLocalString("BUTTON.OK");
	    }
            // A custom options array makes the single button carry the same platform-specific OK
            // label as this form; the chosen option is not read.
            JOptionPane.showOptionDialog(getParentDialog(), 
                ProfilesUtility.getLocalString("ERROR.INCORRECT_PASSWORD3"), 
                ProfilesUtility.getLocalString("TITLE.ERROR"), 
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.ERROR_MESSAGE, 
                UIManager.getIcon("OptionPane.errorIcon"),
                options,
                options[0]);
            // Clearing the field and disabling OK makes the user type again before the next
            // attempt, and focus returns to the field.
            m_passwordField.setText("");
            m_okButton.setEnabled(false);
            m_passwordField.grabFocus();
        } 
        else 
        {
            // all cool with the default wallet 
            m_result = JOptionPane.YES_OPTION;
	    // Disposing ends the modal show in ProfileLoginDialog.display, which then reads m_result.
	    getParentDialog().dispose();
        }
    }//GEN-LAST:event_okButtonActionPerformed
    
    private void passwordFieldCaretUpdate(javax.swing.event.CaretEvent evt) 
    {//GEN-FIRST:event_passwordFieldCaretUpdate
        
        // check to see if OK button should be default 
        if (m_passwordField.getPassword().length == 0) 
        {
            // Same rule as the delete panel: OK becomes the Enter default only while the field has
            // at least one character.
            getParentDialog().getRootPane().setDefaultButton(null);
            m_okButton.setEnabled(false);
        } 
        else 
        {
            m_okButton.setEnabled(true);
            getParentDialog().getRootPane().setDefaultButton(m_okButton);
        }
    }//GEN-LAST:event_passwordFieldCaretUpdate
    
    private void selectProfilesButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_selectProfilesButtonActionPerformed
	// show the select profiles dialog 
	SelectProfileDialog dialog = new SelectProfileDialog(getParentDialog(), true);
	// show blocks because the selector is modal; afterwards this dialog is disposed with m_result
	// still -1, so display does not exit.
	dialog.show();
	getParentDialog().dispose();
    }//GEN-LAST:event_selectProfilesButtonActionPerformed
    
    final void escKeyPressed() 
    {
	// Reuses Cancel's action so Escape records CANCEL_OPTION and disposes the dialog exactly as
	// the button does.
	m_cancelButton.doClick();
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton m_cancelButton;
    private JButton m_okButton;
    private JButton m_selectProfilesButton;
    private JLabel m_passwordLabel;
    private JLabel m_profilesIcon;
    private JPanel m_buttonPanel;
    private JPanel m_centerIconPanel;
    private JPanel m_centerPanel;
    private JPanel m_contentPane;
    private JPanel m_explanationPanel;
    private JPanel m_iconPanel;
    private JPanel m_listFieldPanel;
    private JPanel m_passwordPanel;
    private JPanel m_passwordSubPanel;
    private JPanel m_separatorPanel;
    private JPanel m_subButtonPanel;
    private JPasswordField m_passwordField;
    private JSeparator m_separator;
    private JTextArea m_explanationTextArea;
    // End of variables declaration//GEN-END:variables
    
}
