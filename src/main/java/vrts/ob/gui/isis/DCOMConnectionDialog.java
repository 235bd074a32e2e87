/*
 * A modal dialog that collects the machine name, user name, password and a remember-password flag
 * for a remote connection. The machine combo is filled from ConnectionHistory, leaving out hosts
 * whose container is already connected. Picking a remembered host fills the credentials from its
 * stored ConnectionInformation. A stored encrypted password is never shown: the field is filled
 * with mask characters, and getPassword hands back the stored value when the mask is left
 * untouched. Callers read okPressed and the getters after the dialog closes.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

public class DCOMConnectionDialog extends JDialog implements IConnectionDialog {
    ActionPanel ap;
    private JLabel lbl_serverName;
    private JLabel lbl_userName;
    private JLabel lbl_password;

    /**
     * Set to true only by OK or Enter with a non-empty machine name; Escape, Cancel and the window
     * close button leave it false.
     */
    private boolean m_dialogSuccess = false;
    private JComboBox m_serverName;
    private JTextField m_userName;
    private JPasswordField m_password;
    private JTextField m_portNumber;

    private JCheckBox m_rememberPassword;
    private JButton m_advancedButton;

    private ConnectionHistory history;
    /**
     * Maps host name, exactly as stored in history, to its ConnectionInformation; the combo
     * listener looks entries up here.
     */
    private Hashtable prevConnections;
    /**
     * Backs the combo model; its first element is "" so the combo starts with no machine chosen.
     */
    private Vector hostList;
    /**
     * True when credentials are to be sent explicitly; isDCOMAuthentication returns its negation.
     */
    private boolean isAdvancedMode = false;
    private String advancedString = ISISUtility.getLocalString(("LABEL.CONNECTAS"));
    private JPanel m_advancedPanel;
    private JTabbedPane m_advancedTabs;
    private int stHeight;
    private int adWidth;
    private int adHeight;
    private EnterKeyListener enterListener = new EnterKeyListener();
    /**
     * Stored encrypted password, trailing marker included, kept for getPassword while the field
     * shows only the mask.
     */
    private String m_HostPassword;
    /**
     * True only while m_HostPassword holds the password of the currently selected host.
     */
    private boolean m_bCachePassword = false;

    public DCOMConnectionDialog(ConnectionHistory history) {
        // Modal over the active frame, which must be a JFrame or the cast throws.
        super(((JFrame) FrameManager.getInstance().getActiveFrame()), true);
        if (OS.isLinux())
            setResizable(true);
        else
            setResizable(false);

        //let's get all our previous hostnames....
        Enumeration e = history.getHistoryItems();

        prevConnections = new Hashtable();
        hostList = new Vector();
        // The blank first entry is added before any history hosts, so it stays at index 0.
        hostList.addElement("");

        while (e.hasMoreElements()) {
            ConnectionInformation con = (ConnectionInformation) e.nextElement();

            // Hosts whose container is already connected are neither offered nor looked up.
            if (!DatabaseManager.getInstance().isContainerConnected(con.getHost())) {
                prevConnections.put(con.getHost(), con);
                hostList.addElement(con.getHost());
            }
        }

        // Must follow the history scan, because the combo is built directly on hostList.
        layoutComponents();
        addWindowListener(new CloseDialogListener(this));
        setTitle(ISISUtility.getLocalString("TITLE.REMOTE_CONNECTION"));

        setLocationRelativeTo(((JFrame) FrameManager.getInstance().getActiveFrame()));

        DialogUtility.ensureFitToScreen(this);
    }

    /**
     * Selecting an item can fire the item listener, which sets isAdvancedMode from the stored user
     * name; the assignment afterwards overrides that, so the order of these two lines matters.
     */
    public void setSelectedServer(String serverName) {
        // Set the server required Name, and select the Connect As Available option
        // (So that the user name and password button becomes editable.
        //This is done to avoid re-entering the password from the user (through common tasks)
        m_serverName.setSelectedItem(serverName);
        isAdvancedMode = true; //Should select the Connect As.
    }

    public void setSelectedServer(String serverName, boolean disableIt) {
        // Set the server required Name, and select the Connect As Available option
        // (So that the user name and password button becomes editable.
        //This is done to avoid re-entering the password from the user (through common tasks)
        m_serverName.setSelectedItem(serverName);
        isAdvancedMode = true; //Should select the Connect As.

        if (disableIt) {
            // The editor component is assumed to be a JTextField; it is made read-only, and its
            // text keeps the label colour so it does not look greyed out.
            JTextField tf = (JTextField) m_serverName.getEditor().getEditorComponent();

            if (tf != null) {
                tf.setEnabled(false);
                tf.setEditable(false); //To disable the color change
                tf.setDisabledTextColor(lbl_serverName.getForeground());
                m_serverName.setEnabled(false);
            }
        }
    }

    /**
     * Unlike setSelectedServer, this always locks the machine field; the advanced-mode flag is
     * forced on after the selection for the same reason.
     */
    public void setConnectAs(String container) {
        // Set the server required Name, and select the Connect As Available option
        // (So that the user name and password button becomes editable.
        //This is done to avoid re-entering the password from the user (through common tasks)
        // Additionally the server name is disabled
        m_serverName.setSelectedItem(container);

        JTextField tf = (JTextField) m_serverName.getEditor().getEditorComponent();

        if (tf != null) {
            tf.setEnabled(false);
            tf.setEditable(false);
            tf.setDisabledTextColor(lbl_serverName.getForeground());
            m_serverName.setEnabled(false);
        }
        isAdvancedMode = true; //Should select the Connect As.
    }

    private void layoutComponents() {
        getContentPane().setLayout(new BorderLayout());
        ap = new ActionPanel(true, false, false, true, false);
        OKActionEvent ok = new OKActionEvent();
        CancelActionEvent cancel = new CancelActionEvent();
        ap.addOkActionListener(ok);
        ap.addCancelActionListener(cancel);

        JPanel labelPanel = new JPanel(new BorderLayout());
        String mlabel = ISISUtility.getLocalString(("LABEL.MACHINE")) + ": ";
        lbl_serverName = new JLabel(mlabel);
        lbl_serverName.setDisplayedMnemonic(ISISUtility.getMnemonic(("LABEL.MACHINE.MNEMONIC")));
        labelPanel.add(lbl_serverName, BorderLayout.WEST);

        m_serverName = new JComboBox(hostList);
        // Keys go to the editor text field while the combo is editable, so the Enter/Escape
        // handling is attached to both the combo and its editor.
        m_serverName.addKeyListener(new EnterKeyListener());

        JTextField tf = (JTextField) m_serverName.getEditor().getEditorComponent();
        tf.addKeyListener(new EnterKeyListener());
        tf.setColumns(30);
        lbl_serverName.setLabelFor(tf);

        m_serverName.setEditable(true);
        // Fills the credential fields whenever a remembered host is selected; a typed host with no
        // history entry only clears the cached-password flag and leaves the fields unchanged.
        m_serverName.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent iie) {

                    Object temp = m_serverName.getSelectedItem();

                    if (temp == null) {
                        return;
                    }

                    // Looked up in lowercase, which matches because ConnectionHistory stores hosts
                    // lowercased.
                    ConnectionInformation ci = (ConnectionInformation) prevConnections.get(temp.toString()
                            .toLowerCase());

                    if (ci == null) {
                        m_bCachePassword = false;
                        return;
                    }

                    String UserName = (String) ci.getIdentity().getAuthenticationInformation(UDPIdentity.USERNAME);
                    m_userName.setText(UserName);

                    // A stored user name switches to explicit credentials; an empty or missing one
                    // falls back to DCOM authentication.
                    if (UserName == null || UserName.length() < 1)
                        isAdvancedMode = false;
                    else
                        isAdvancedMode = true;

                    boolean prefpass = ci.isPasswordStored();

                    if (prefpass) {
                        String pass = (String) ci.getIdentity().getAuthenticationInformation(UDPIdentity.PASSWORD);

                        // When UDPIdentity.isEncrypted accepts the value, it is cached and the
                        // field gets one '\001' per character minus the marker; a 4-character
                        // stored value shows 3 mask characters. The length local is not used.
                        if (UDPIdentity.isEncrypted(pass)) {
                            m_HostPassword = pass;
                            m_bCachePassword = true;
                            pass = pass.substring(0, pass.length() - 1);

                            char[] pw = pass.toCharArray();
                            int length = pass.length();

                            for (int i = 0; i < pw.length; ++i)
                                pw[i] = '\001';

                            pass = new String(pw);
                        } else {
                            m_bCachePassword = false;
                        }

                        m_password.setText(pass);

                        // An empty stored password is shown as the "||||||" placeholder, which
                        // getPassword turns back into "".
                        if (pass.length() < 1)
                            m_password.setText("||||||");
                    } else {
                        m_password.setText("");
                    }

                    // The checkbox mirrors the stored flag, so it is cleared for hosts saved
                    // without a password.
                    m_rememberPassword.setSelected(prefpass);
                }
            });

        labelPanel.add(m_serverName, BorderLayout.CENTER);

        labelPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        m_userName = new JTextField(20);
        m_userName.addKeyListener(enterListener);
        m_password = new JPasswordField(20);
        m_password.addKeyListener(enterListener);
        m_rememberPassword = new JCheckBox(ISISUtility.getLocalString(("CHECK.REMEMBER_PASSWORD")));
        m_rememberPassword.addKeyListener(enterListener);
        m_rememberPassword.setMnemonic(ISISUtility.getMnemonic(("CHECK.REMEMBER_PASSWORD.MNEMONIC")));
        lbl_userName = new JLabel(ISISUtility.getLocalString(("LABEL.USER_NAME")) + ": ");
        lbl_userName.setDisplayedMnemonic(ISISUtility.getMnemonic(("LABEL.USER_NAME.MNEMONIC")));
        lbl_userName.setLabelFor(m_userName);
        lbl_password = new JLabel(ISISUtility.getLocalString(("LABEL.PASSWORD")) + ": ");
        lbl_password.setDisplayedMnemonic(ISISUtility.getMnemonic(("LABEL.PASSWORD.MNEMONIC")));
        lbl_password.setLabelFor(m_password);

        // The user name, password and remember fields sit below the machine.
        JPanel userPanel = new JPanel(new GridLayout(3, 2, 5, 5));
        userPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        userPanel.add(lbl_userName);
        userPanel.add(m_userName);
        userPanel.add(lbl_password);
        userPanel.add(m_password);
        userPanel.add(m_rememberPassword);
        getContentPane().add(labelPanel, BorderLayout.NORTH);
        getContentPane().add(userPanel, BorderLayout.CENTER);
        getContentPane().add(ap, BorderLayout.SOUTH);
        // Packed before focus is requested so the components are sized when the editor takes
        // focus.
        pack();

        Component comp = null;

        // Focus goes to the editable text field when there is one, so the user can type a machine
        // name at once.
        if (m_serverName.getEditor() != null) {
            comp = m_serverName.getEditor().getEditorComponent();

            if (comp != null) {
                comp.requestFocus();
            } else {
                m_serverName.requestFocus();
            }
        } else {
            m_serverName.requestFocus();
        }
    }

    /**
        This is the action event given to the OK Button on the Remote Connection Dialog.
    */
    private class OKActionEvent implements ActionListener {
        /**
         * An empty machine name shows an error and keeps the dialog open; any other value closes
         * it with success.
         */
        public void actionPerformed(ActionEvent ae) {
            if (m_serverName.getSelectedItem().toString().length() < 1) {
                JOptionPane.showMessageDialog(DCOMConnectionDialog.this,
                                              ISISUtility.getLocalString(("ERRMSG.CONNECTDLG1")),
                                              ISISUtility.getLocalString(("TITLE.ERROR")),
                                              JOptionPane.ERROR_MESSAGE);
            } else {
                m_dialogSuccess = true;
                dispose();
            }
        }
    }

    /**
        This is the action event given to the CANCEL Button on the Remote Connection Dialog.
    */
    private class CancelActionEvent implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_dialogSuccess = false;
            dispose();
        }
    }

    public boolean okPressed() {
        return m_dialogSuccess;
    }

    public String getServerName() {
        String temp = m_serverName.getSelectedItem().toString();

        return temp;
    }

    public String getUserName() {
        return m_userName.getText();
    }

    public String getPassword() {
        // Returns the cached stored password only when it is cached for this host and the field is
        // non-empty and consists entirely of '\001' mask characters. Any edit makes the typed text
        // be returned instead. Example: three '\001' characters with a cached value give
        // m_HostPassword; "x" gives "x". The placeholder "||||||" becomes "".
        String pass = new String(m_password.getPassword());
        boolean bpass = true;
        char[] achTemp = m_password.getPassword();

        if (m_bCachePassword) {
            if (achTemp.length == 0)
                bpass = false;

            for (int i = 0; i < achTemp.length; ++i) {
                if ((byte) achTemp[i] != (byte) '\001') {
                    bpass = false;

                    break;
                }
            }

            if (bpass)
                pass = m_HostPassword;
        }

        if (pass.equals("||||||"))
            return "";

        return pass;
    }

    public boolean shouldRememberPassword() {
        return m_rememberPassword.isSelected();
    }

    public int getPort() {
        // The port is fixed; the dialog has no port field in its layout.
        return 2148;
    }

    /**
     * Clears only the password and the remember flag; the machine and user name stay as they are.
     */
    public void reset() {
        m_rememberPassword.setSelected(false);
        m_password.setText("");
    }

    /**
     * True when no user name came from history and no setter forced explicit credentials.
     */
    public boolean isDCOMAuthentication() {
        return (isAdvancedMode == false);
    }

    private class EnterKeyListener implements KeyListener {

        /**
         * Escape cancels, the same as the Cancel button.
         */
        public void keyPressed(KeyEvent ke) {
            if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) //this is esc. key for Close
            {
                m_dialogSuccess = false;
                dispose();
            }
        }

        public void keyReleased(KeyEvent ke) {
        }

        public void keyTyped(KeyEvent ke) {
            // Enter repeats the OK button's check, so an empty machine name shows the same error.
            if (ke.getKeyChar() == '\n') {
                if (m_serverName.getSelectedItem().toString().length() < 1) {
                    JOptionPane.showMessageDialog(DCOMConnectionDialog.this,
                                                  ISISUtility.getLocalString(("ERRMSG.CONNECTDLG1")),
                                                  ISISUtility.getLocalString(("TITLE.ERROR")),
                                                  JOptionPane.ERROR_MESSAGE);
                } else {
                    m_dialogSuccess = true;
                    dispose();
                }
            }
        }
    }

    private static class CloseDialogListener extends WindowAdapter {
        private final DCOMConnectionDialog dialog;

        private CloseDialogListener(DCOMConnectionDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Only records failure; hiding the window is left to the dialog's default close operation.
         */
        public void windowClosing(WindowEvent e) {
            dialog.m_dialogSuccess = false;
        }
    }
}
