package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vrts.ob.common.profiles.WalletManager;

/**
 * The dialog which asks for the password of the default profile to
 * log in.
 */
public class ProfileLoginDialog extends JDialog {
    static final String DEFAULT_WALLET_NAME = "veaWallet";
    public static final String DEFAULT_WALLET_PASSWORD = "veaWallet123";
    static final String SYSTEM_WALLET_NAME = "SystemWallet";
    static final String SYSTEM_WALLET_PASSWORD = "System";
    
    ProfileLoginPanel m_panel = null;
    
    public ProfileLoginDialog(Frame parent, boolean modal) {
	super(parent, modal);
	
	// disable resizing
	setResizable(false);
	
	initComponents();
	// The panel's constructor loads the default wallet and decides whether a password is needed.
	// Building the dialog is what makes that decision.
	m_panel = new ProfileLoginPanel();
	getContentPane().add(m_panel, BorderLayout.CENTER);
	pack();
	
	// center on the parent
	super.setLocationRelativeTo(parent);
	setTitle(ProfilesUtility.getLocalString("TITLE.LOGIN").replace("%1", WalletManager.getWalletManager().getDefaultWalletName()));
    }
    
    public int getResult() {
	// Stays -1 when the dialog was never shown or was left through Select Profile.
	return m_panel.m_result;
    }
    
    public static void display(javax.swing.JFrame parent, boolean modal) {
	// first, create the dialog as we might need access to its panel
	ProfileLoginDialog dialog = new ProfileLoginDialog(parent, true);
	
	// check to see if we need to ask the user to select or create a profile 
	if (dialog.m_panel.passwordNeeded()) {
	    if (dialog.m_panel.defaultProfileExists()) {
		// show a dialog to ask for the password to the 
		// default profile 
		dialog.show();
	    } else {
		// show the select profile dialog 
		new SelectProfileDialog(parent, true).show();
	    }
	}
	dialog.dispose();
	
        // exit if they press cancel 
	if (dialog.getResult() == JOptionPane.CANCEL_OPTION) {
	    // Only Cancel ends the application here.
	    System.exit(0);
	} else if (dialog.getResult() == JOptionPane.YES_OPTION) {
	    
	}
    }
    
    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
	setVisible(false);
	dispose();
	
	// exit the application 
	System.exit(0);
    }
    
    private void initComponents() {
	addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(java.awt.event.WindowEvent evt) {
		closeDialog(evt);
	    }
	});
	
        pack();
    }
}
