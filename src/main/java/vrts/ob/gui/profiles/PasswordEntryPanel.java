/*
 * Builds a delete-profile confirmation form that asks for the profile's password, and is meant to
 * sit inside a JDialog. The OK button stays disabled, and is not the dialog's default button,
 * until the password field holds at least one character; a caret listener keeps this in step as
 * the user types. Pressing OK, Cancel, or Escape in any focusable part records a JOptionPane code
 * in result and disposes the enclosing dialog. A caller can then read getResult and getPassword.
 * result stays -1 if the dialog is closed any other way.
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;

/*
 * Panel asking for a profile password to confirm deleting a profile.
 *
 */
public class PasswordEntryPanel extends javax.swing.JPanel 
{
    /**
     * Starts at -1 and becomes YES_OPTION on OK or CANCEL_OPTION on Cancel or Escape; closing the
     * window by other means leaves it at -1.
     */
    int result = -1;
    
    /**
     * Cached lazily because the panel has no window ancestor until it has been added to a dialog.
     */
    private JDialog m_parentDialog = null;
    private KeyAdapter m_escapeKeyListener;
    
    /**
     * Creates new form.
     */
    public PasswordEntryPanel() 
    {
	  
        // Must run first, since it creates m_passwordField, which the next statement uses.
        initComponents();
	
	// grab focus
	m_passwordField.grabFocus();
    }
    
    JDialog getParentDialog() 
    {
	// Before the panel is placed in a window the lookup yields null, and the null check retries on
	// the next call; an ancestor that is not a JDialog makes the cast throw ClassCastException.
	if (m_parentDialog == null) {
	    m_parentDialog = (JDialog)SwingUtilities.getWindowAncestor(this);
	}
	return m_parentDialog;
    }
    
    String getPassword() 
    {
	// Builds a new String from the field's char array on each call; an empty field yields an empty
	// string.
	return new String(m_passwordField.getPassword());
    }
    
    int getResult() 
    {
	return result;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() 
    {//GEN-BEGIN:initComponents
        m_iconPanel = new JPanel();
        m_iconLabel = new JLabel();
        m_contentPanel = new JPanel();
        m_explanationPanel = new JPanel();
        m_explanationTextArea = new vrts.common.ui.VTextArea();
        m_passwordPanel = new JPanel();
        m_passwordField = new JPasswordField();
        m_buttonPanel = new JPanel();
        m_subButtonPanel = new JPanel();
        m_okButton = new JButton();
        m_cancelButton = new JButton();
        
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
	// Key events reach only the focused component, so the same listener is registered on the panel
	// and on each focusable child to catch Escape wherever focus is.
	addKeyListener(m_escapeKeyListener);
	m_passwordField.addKeyListener(m_escapeKeyListener);
	m_okButton.addKeyListener(m_escapeKeyListener);
	m_cancelButton.addKeyListener(m_escapeKeyListener);
	
        
        setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        m_iconPanel.setLayout(new java.awt.BorderLayout());
        
        m_iconPanel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 14)));
        m_iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
        m_iconLabel.setIcon(ImageLoader.getImageIcon(getClass(), "VIP_delete_profile_32.gif"));
        m_iconLabel.setVerticalAlignment(SwingConstants.TOP);
        m_iconPanel.add(m_iconLabel, java.awt.BorderLayout.NORTH);
        
        add(m_iconPanel, java.awt.BorderLayout.WEST);
        
        m_contentPanel.setLayout(new java.awt.BorderLayout());
        
        m_explanationPanel.setLayout(new java.awt.BorderLayout());
        
        m_explanationPanel.setBorder(new EmptyBorder(new Insets(1, 1, 10, 1)));
        
        // The utility returns the component to use, and it replaces the area created above; the
        // returned one is what gets added next.
        m_explanationTextArea = DialogUtility.getMultiLineTextAreaLabel(ProfilesUtility.getLocalString("LABEL.DELETE_CONFIRMATION"), 30, m_explanationTextArea);
        m_explanationPanel.add(m_explanationTextArea, java.awt.BorderLayout.CENTER);
        
        m_contentPanel.add(m_explanationPanel, java.awt.BorderLayout.NORTH);
        
        m_passwordPanel.setLayout(new java.awt.BorderLayout());
        
        // The caret moves on every insert or delete, so this listener re-checks the field's
        // content after each edit.
        m_passwordField.addCaretListener(new javax.swing.event.CaretListener() 
        {
            public void caretUpdate(javax.swing.event.CaretEvent evt) 
            {
                passwordFieldCaretUpdate(evt);
            }
        });
        
        m_passwordPanel.add(m_passwordField, java.awt.BorderLayout.NORTH);
        
        m_contentPanel.add(m_passwordPanel, java.awt.BorderLayout.CENTER);
        
        add(m_contentPanel, java.awt.BorderLayout.CENTER);
        
        m_buttonPanel.setLayout(new java.awt.BorderLayout());
        
        m_buttonPanel.setBorder(new EmptyBorder(new Insets(10, 10, 0, 0)));
        // One row, two columns, so OK and Cancel get equal widths with a 10-pixel gap.
        m_subButtonPanel.setLayout(new GridLayout(1, 2, 10, 10));
        
        m_subButtonPanel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
        if (OS.isWindows()) {
        	m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS"));
        } else {
        	m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK"));
        }
        m_okButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.OK.MNEMONIC"));
        // Starts disabled because the field starts empty; passwordFieldCaretUpdate enables it.
        m_okButton.setEnabled(false);
        m_okButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                m_okButtonActionPerformed(evt);
            }
        });
        
        m_subButtonPanel.add(m_okButton);
        
        m_cancelButton.setText(ProfilesUtility.getLocalString("BUTTON.CANCEL"));
	    m_cancelButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.CANCEL.MNEMONIC"));
	    m_cancelButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                m_cancelButtonActionPerformed(evt);
            }
        });
        
        m_subButtonPanel.add(m_cancelButton);
        
        m_buttonPanel.add(m_subButtonPanel, java.awt.BorderLayout.EAST);
        
        add(m_buttonPanel, java.awt.BorderLayout.SOUTH);
        
    }//GEN-END:initComponents
    
    private void passwordFieldCaretUpdate(javax.swing.event.CaretEvent evt) 
    {//GEN-FIRST:event_passwordFieldCaretUpdate
        
        
        // check to see if OK button should be default 
	if (m_passwordField.getPassword().length == 0) 
        {
	    // Needs a JDialog ancestor, so the panel must already be inside one when the user types.
	    // For example, typing one character enables OK and makes Enter click it, and deleting it
	    // again disables OK and clears the default button.
	    getParentDialog().getRootPane().setDefaultButton(null);
	    m_okButton.setEnabled(false);
	} 
        else 
        {
	    m_okButton.setEnabled(true);
	    getParentDialog().getRootPane().setDefaultButton(m_okButton);
	}
    }//GEN-LAST:event_passwordFieldCaretUpdate
    
    private void m_cancelButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_m_cancelButtonActionPerformed
	// Set before dispose so that a caller blocked on a modal show finds the value once show
	// returns.
	result = JOptionPane.CANCEL_OPTION;
	getParentDialog().dispose();
    }//GEN-LAST:event_m_cancelButtonActionPerformed
    
    private void m_okButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {//GEN-FIRST:event_m_okButtonActionPerformed
	result = JOptionPane.YES_OPTION;
	getParentDialog().dispose();
    }//GEN-LAST:event_m_okButtonActionPerformed

    final void escKeyPressed() 
    {
	// doClick runs Cancel's own action listener, so Escape and the Cancel button set result
	// identically.
	m_cancelButton.doClick();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton m_cancelButton;
    private JButton m_okButton;
    private JLabel m_iconLabel;
    private JPanel m_buttonPanel;
    private JPanel m_contentPanel;
    private JPanel m_explanationPanel;
    private JPanel m_iconPanel;
    private JPanel m_passwordPanel;
    private JPanel m_subButtonPanel;
    private JPasswordField m_passwordField;
    private JTextArea m_explanationTextArea;
    // End of variables declaration//GEN-END:variables
    
}
