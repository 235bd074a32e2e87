/*
 * A modal dialog that collects a machine name, a user name, a password and a remember-password
 * choice for a remote connection. The machine list offers hosts from the connection history whose
 * container is not currently connected. Picking a remembered host in the editable combo fills in
 * the user name and, when one is stored, the password. A stored encrypted password is kept aside
 * and shown only as placeholder characters, and getPassword swaps the untouched placeholders back
 * for the kept value. OK, Enter, Cancel, Escape and the close button each set m_dialogSuccess, so
 * the caller reads okPressed and the getters after the modal show returns.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

/**
 * The widget fields and the three state fields below are shared by the inner listeners. The
 * constructor builds every widget in layoutComponents, so the public setters work only on a fully
 * constructed dialog.
 */
public class ISISConnectionDialog extends JDialog implements IConnectionDialog
{

    /**
     * True only after OK or Enter has passed the non-empty machine-name check; Cancel, Escape and
     * closing the window set it false.
     */
    private boolean m_dialogSuccess = false;
    private JComboBox m_serverName ;
    private JTextField m_userName;
    private JPasswordField m_password;
    private JTextField m_portNumber;
    private JCheckBox m_rememberPassword;
    private ConnectionHistory history;
    /**
     * Keys are host strings exactly as getHost returns them, while the item listener looks them up
     * with the lowercased combo text.
     */
    private Hashtable prevConnections;
    /**
     * Backs the combo model; element 0 is an empty string so the combo starts blank.
     */
    private Vector    hostList ;
    private EnterKeyListener enterListener;
    private JLabel lbl_serverName;
    private JLabel lbl_userName;
    private JLabel lbl_password;
    private JPanel m_serverPanelTop;
    
    // encrypted password taken from the connection history, used when the masked field is left untouched
    private String m_HostPassword;
    /**
     * Set true only when the selected history entry holds an encrypted password, meaning the
     * password field may contain the masked form of m_HostPassword.
     */
    private boolean m_bCachePassword = false;
    
	public ISISConnectionDialog(ConnectionHistory history)
    {
        // Owner is the active frame from FrameManager; the true argument makes the dialog modal.
        super((JFrame)(FrameManager.getInstance()).getActiveFrame(), true);
        // On Linux the dialog is resizable and pulls itself to the front every time it is
        // activated; elsewhere its size is fixed.
        if(OS.isLinux())
		{
			setResizable(true);
			addWindowListener( new WindowAdapter()
			{
				public void windowActivated( WindowEvent event )
				{
					toFront();
				}
			}
			);
		}
		else
			setResizable(false);

        // hostList and prevConnections must be filled before layoutComponents, because the combo
        // is created from hostList there. A host listed twice in the history appears twice in the
        // combo, but the table keeps only the later entry.
        Enumeration hstn = history.getHistoryItems();
        prevConnections = new Hashtable();
        hostList  = new Vector();
        hostList.addElement("");
        while (hstn.hasMoreElements()) {
            ConnectionInformation ci = (ConnectionInformation)hstn.nextElement();
            String next = ci.getHost();
            if (!DatabaseManager.getInstance().isContainerConnected(next)) {    
                prevConnections.put(next, ci);
                hostList.addElement(next);
            }
        }
        layoutComponents();
        addWindowListener(new CloseDialogListener(this));
        setTitle(ISISUtility.getLocalString("TITLE.REMOTE_CONNECTION"));
        // Centered on the active frame first, then adjusted by DialogUtility so it stays on
        // screen.
        setLocationRelativeTo((JFrame)(FrameManager.getInstance()).getActiveFrame());
        DialogUtility.ensureFitToScreen(this);
    }

    /**
     * Selecting the item may fire the item listener, which fills in the user name and password.
     * The password and remember box are then cleared, so this entry point never presets a stored
     * password.
     */
    public void setSelectedServer(String serverName) {
        m_serverName.setSelectedItem(serverName);
        m_userName.selectAll();
        m_userName.requestFocus();        
        m_password.setText("");
        m_rememberPassword.setSelected(false);        
    }

    /**
     * With lockServer, the editor and combo are disabled. The disabled text takes the label colour
     * so the name stays readable.
     */
    public void setSelectedServer(String serverName, boolean lockServer) {
        m_serverName.setSelectedItem(serverName);
        FocusManager.getCurrentManager().focusNextComponent();
        m_userName.selectAll();
        m_password.setText("");
        if (lockServer) {
            JTextField editor = 
                (JTextField)m_serverName.getEditor().getEditorComponent();
            if (editor != null) {
                editor.setEnabled(false);
                editor.setEditable(false);
                editor.setDisabledTextColor(lbl_serverName.getForeground());
                m_serverName.setEnabled(false);    
            } 
        }        
        m_rememberPassword.setSelected(false);        
        // Focus goes to the password when the history already supplied a user name, otherwise to
        // the user name.
        String user = m_userName.getText();
        if(user == null || user.length() == 0) {
            m_userName.requestFocus();        
        } else {
            m_password.requestFocus();
        }
    }

    /**
     * Always locks the machine and also clears the user name, so the user must type fresh
     * credentials for the given server.
     */
    public void setConnectAs(String serverName) {
        m_serverName.setSelectedItem(serverName);
        FocusManager.getCurrentManager().focusNextComponent();
        m_serverName.setEnabled(false);
        m_userName.setText("");
        m_password.setText("");
        m_rememberPassword.setSelected(false);        
        JTextField editor = 
            (JTextField)m_serverName.getEditor().getEditorComponent();
        if (editor != null) {
            editor.setEnabled(false);
            editor.setEditable(false);
            editor.setDisabledTextColor(lbl_serverName.getForeground());
            m_serverName.setEnabled(false);    
        }        
        m_userName.requestFocus();        
    }

    ActionPanel ap;
    /**
     * Builds all widgets and listeners, packs, and puts initial focus on the machine editor;
     * called once from the constructor.
     */
    private void layoutComponents()
    {
        getContentPane().setLayout(new BorderLayout());
        ap = new ActionPanel(true, false, false, true, false);
        OKActionEvent o1 = new OKActionEvent();
        CancelActionEvent o2 = new CancelActionEvent();
        ap.addOkActionListener(o1);
        ap.addCancelActionListener(o2);
        
        JPanel cPA = new JPanel(new BorderLayout());
        m_serverPanelTop = new JPanel(new BorderLayout());
        lbl_serverName = new JLabel(ISISUtility.getLocalString("LABEL.MACHINE") + ": ");
        lbl_serverName.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.MACHINE.MNEMONIC"));
        m_serverPanelTop.add(lbl_serverName, BorderLayout.WEST);
        m_serverName = new JComboBox(hostList);
        // The cast assumes the combo's default text-field editor; Enter in that editor submits
        // like the other fields.
        JTextField editor = (JTextField)m_serverName.getEditor().getEditorComponent();
        editor.setColumns(30);
        lbl_serverName.setLabelFor(editor);
        editor.addKeyListener(new EnterKeyListener());
        m_serverName.setEditable(true);
        // Runs on every selection change, including those made by the setSelectedServer and
        // setConnectAs methods.
        m_serverName.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                Object serverName = m_serverName.getSelectedItem();
                if (serverName == null) {
                    return;
                }
                // Example: typing "HostA" looks up "hosta"; no entry means nothing is filled and
                // the cached-password flag is cleared.
                ConnectionInformation ci = 
                    (ConnectionInformation)prevConnections.get(
                                                         serverName.toString().toLowerCase());
                if (ci == null) {
                    m_bCachePassword = false;
                    return;
                } 
                String userName = 
                    (String)ci.getIdentity().getAuthenticationInformation(UDPIdentity.USERNAME);
                m_userName.setText(userName);
                boolean rememberPassword = ci.isPasswordStored();
                String password = "";
                if (rememberPassword) {
                    password = (String)ci.getIdentity().
                                   getAuthenticationInformation(UDPIdentity.PASSWORD);
                    if (UDPIdentity.isEncrypted(password))
                    {
                        m_HostPassword = password;
                        m_bCachePassword = true;
                        // One placeholder per character except the last, so a stored string of 9
                        // characters shows 8 placeholders. getPassword recognises this masked form
                        // by checking that every character is 1.
                        char[] astrEncrypted = password.substring(0, password.length()-1).toCharArray(); 
                         
						int encSize = password.length() - 1;
                        
                        for(int i = 0; i < astrEncrypted.length; i++)
                        {
                            // mask each character with an unprintable placeholder
                            astrEncrypted[i] = (char)1;
                        }
                        // create a string out of the masked field
                        password = new String(astrEncrypted);                            
                    } 
                    else 
                    {
                        m_bCachePassword = false;
                    }
                    // An empty result, such as an encrypted string of length 1 or an empty plain
                    // password, is shown as "||||||", which getPassword turns back into an empty
                    // string.
                    m_password.setText(password);
                    if (password.length()<1)
                        m_password.setText("||||||");                             
                } else {
                    // Password not stored: the field is emptied.
                    m_password.setText(password);
                }
                m_rememberPassword.setSelected(rememberPassword);
            }
        });
        m_serverPanelTop.add(m_serverName, BorderLayout.CENTER);
        m_serverPanelTop.setBorder(BorderFactory.createEmptyBorder (2, 5, 2, 5));
        cPA.add(m_serverPanelTop, BorderLayout.NORTH);

        JPanel userPanelTop = new JPanel(new BorderLayout(5,5));
        userPanelTop.setBorder(
                              BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(
                                    ISISUtility.getLocalString("TITLE.USER_DATA")),
                                    BorderFactory.createEmptyBorder (0,30,10,30)));
        // Two rows in each grid keep each label level with its field.
        JPanel leftPanel = new JPanel(new GridLayout (2,1,5,5));
        JPanel rightPanel = new JPanel(new GridLayout (2, 1,5,5));
        
        lbl_userName = new JLabel(ISISUtility.getLocalString("LABEL.USER_NAME") + ": ");
        lbl_userName.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.USER_NAME.MNEMONIC"));
        leftPanel.add(lbl_userName);
        
        m_userName = new JTextField(20);
        m_userName.addKeyListener(new EnterKeyListener());
        rightPanel.add(m_userName);
        lbl_userName.setLabelFor(m_userName);
        lbl_userName.setRequestFocusEnabled(true);
        lbl_userName.setNextFocusableComponent(m_userName);
                
        JPanel popan = new JPanel();
        lbl_password = new JLabel(ISISUtility.getLocalString("LABEL.PASSWORD") + ": ");
        lbl_password.setDisplayedMnemonic(ISISUtility.getMnemonic("LABEL.PASSWORD.MNEMONIC"));
        leftPanel.add(lbl_password);
        
        m_password = new JPasswordField(20);
        m_password.addKeyListener(new EnterKeyListener());
        rightPanel.add(m_password);
        lbl_password.setLabelFor(m_password);
        lbl_password.setRequestFocusEnabled(true);
        lbl_password.setNextFocusableComponent(m_password);
        userPanelTop.add(leftPanel, BorderLayout.WEST);
        userPanelTop.add(rightPanel, BorderLayout.CENTER);

        cPA.add(userPanelTop,BorderLayout.CENTER);
        JPanel userPanelMid = new JPanel();
        m_rememberPassword = 
            new JCheckBox(ISISUtility.getLocalString("CHECK.REMEMBER_PASSWORD"));
        // The checkbox also gets the Enter and Escape handling, so keyboard submit works from
        // every input.
        m_rememberPassword.addKeyListener(new EnterKeyListener());
        m_rememberPassword.setMnemonic(ISISUtility.getMnemonic("CHECK.REMEMBER_PASSWORD.MNEMONIC"));
        userPanelMid.add(m_rememberPassword);
        cPA.add(userPanelMid, BorderLayout.SOUTH);
        getContentPane().add(cPA);
        
        getContentPane().add(ap,BorderLayout.SOUTH);
        // Packing before the focus requests gives the components a realized layout to take focus
        // in.
        pack();
        // Focus prefers the combo's editor so typing goes straight into the machine name, falling
        // back to the combo itself.
        if (m_serverName.getEditor() != null) {
            Component editor2 = m_serverName.getEditor().getEditorComponent();
            if (editor2 != null && editor2 instanceof JComponent) {
                editor2.requestFocus();
                ((JComponent)editor2).grabFocus();
            } else {
                m_serverName.requestFocus();
                m_serverName.grabFocus();
            }
        } else {            
            m_serverName.requestFocus();
            m_serverName.grabFocus();
        }    
    }

    /**
     * Shared by the machine editor, user, password and checkbox: Enter submits with the same check
     * as OK, and Escape cancels.
     */
    private class EnterKeyListener implements KeyListener {
        /**
         * Invoked when a key has been typed.
         * See the class description for {@link KeyEvent} for a definition of
         * a key typed event.
         */
        public void keyTyped(KeyEvent e) {
            if(e.getKeyChar() == '\n'){
                // An empty machine name shows an error and leaves the dialog open with
                // m_dialogSuccess unchanged.
                if (m_serverName.getSelectedItem().toString().length() < 1)
                    JOptionPane.showMessageDialog(ISISConnectionDialog.this,
                                                    ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
                                                    ISISUtility.getLocalString("TITLE.ERROR"),
                                                    JOptionPane.ERROR_MESSAGE);

                else {
                    m_dialogSuccess = true;
                    dispose();
                }    

            }   
        }
        /**
         * Invoked when a key has been pressed.
         * See the class description for {@link KeyEvent} for a definition of
         * a key pressed event.
         */
        public void keyPressed(KeyEvent e){
            // Escape is handled on key press because typed events carry characters, not virtual
            // key codes.
            if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
                m_dialogSuccess = false;
                dispose();
            }
        }

        /**
         * Invoked when a key has been released.
         * See the class description for {@link KeyEvent} for a definition of
         * a key released event.
         */
        public void keyReleased(KeyEvent e){
        }

    }

    private void setTabOrder(){
    }

    /**
     * Same empty-name rule as the Enter key: disposal only happens with a non-empty machine name.
     */
    private class OKActionEvent  implements ActionListener
    {
        /**
         * Invoked when an action occurs.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (m_serverName.getSelectedItem().toString().length() < 1)
                JOptionPane.showMessageDialog(ISISConnectionDialog.this,
                                                ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
                                                ISISUtility.getLocalString("TITLE.ERROR"),
                                                JOptionPane.ERROR_MESSAGE);
            else {
                m_dialogSuccess = true;
                dispose();
            }
        }
    }

    /**
     * Always reports failure and closes.
     */
    private class CancelActionEvent  implements ActionListener
    {
        /**
         * Invoked when an action occurs.
         */
        public void actionPerformed(ActionEvent e)
        {
            m_dialogSuccess = false;
            dispose();
        }
    }

    public boolean okPressed()
    {
        return m_dialogSuccess;
    }

    /**
     * Trims the combo text and maps a lone "." to "localhost"; for example " . " becomes
     * "localhost".
     */
    public String getServerName()
    {
        String serverName = m_serverName.getSelectedItem().toString();
        if (serverName != null) {
            serverName = serverName.trim();
        }
        if (serverName.equals(".")) {
            serverName = "localhost";
        }
        return serverName;
    }

    public String getUserName()
    {
        return m_userName.getText();
    }

    /**
     * The typed text is returned unless the field still holds the masked cached password. Example:
     * an untouched field of 8 placeholders returns m_HostPassword; after adding or changing a
     * character, the field text is returned instead.
     */
    public String getPassword() {
    
        String password = new String (m_password.getPassword());
        
        // an untouched masked field stands for the cached encrypted password
        boolean bDecryptedPwd = true;
		char[] passwd = m_password.getPassword();
        
		if (m_bCachePassword) { 
            // An empty field never counts as the cached password, so clearing the field yields an
            // empty string.
            if (passwd.length == 0) bDecryptedPwd = false;
            for (int i = 0; i < passwd.length; i++) {
                // Each character must be the placeholder value 1; the first other character means
                // the user edited the field.
                byte len = (byte) passwd[i];
                if(len != 1){
                    bDecryptedPwd = false;
                    break;
                }
            }
            if (bDecryptedPwd) {
            		password = m_HostPassword;
			}
        }
		// The sentinel shown for an empty stored password always maps back to an empty string.
		if (password.equals("||||||"))
			password = "";
			
        return password;
    }

    public boolean shouldRememberPassword()
    {
        return m_rememberPassword.isSelected();
    }
 
    /**
     * Returns a fixed value; no widget is read.
     */
    public int getPort()
    {
        return 2148;
    }

    /**
     * Clears only the password and the remember box; the machine and user name stay, and the empty
     * field makes getPassword ignore any cached password.
     */
    public void reset()
    {
        m_rememberPassword.setSelected(false);
        m_password.setText("");
    }

    /**
     * Always false for this dialog.
     */
    public boolean isDCOMAuthentication() {
		return false;
    }
    
    /**
     * Only marks failure; the JDialog default close operation hides the window, which ends the
     * modal show.
     */
    private static class CloseDialogListener extends WindowAdapter
    {

        /**
        * Dialog associated with this listener
        */
        private final ISISConnectionDialog dialog;

        private CloseDialogListener(ISISConnectionDialog diglog)
        {
            dialog = diglog;
        }

        public void windowClosing(WindowEvent we)
        {
            dialog.m_dialogSuccess = false;
        }
    }

}
