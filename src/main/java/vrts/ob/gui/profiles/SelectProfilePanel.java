/*
 * Lists the stored profiles in a single-selection list and, for each selection, decides whether a
 * password must be typed before OK can load that profile's wallet. Entries whose lower-cased name
 * contains "systemwallet" are left out, and entries containing "veawallet" are shown under a
 * localized default label. The panel registers with ProfileStore as an Observer when it is built,
 * so update rebuilds the list whenever the store notifies. Each selection change probes
 * WalletManager.loadWallet with an empty password to switch the password field on or off. OK
 * performs the real load, unregisters the observer and disposes the enclosing dialog, while Cancel
 * or Escape exits the JVM.
 */
package vrts.ob.gui.profiles;

import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VTextArea;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;

/**
 *
 *
 * Panel for the select profile dialog.
 * It contains a list of existing profiles and the required
 * components for choosing a profile.
 */
public class SelectProfilePanel extends javax.swing.JPanel implements Observer {

    private JButton m_cancelButton;
    private JButton m_manageProfilesButton;
    private JButton m_okButton;
    private JLabel m_passwordLabel;
    private JLabel m_profilesIcon;
    private JList m_profileList;
    private JPanel m_buttonPanel;
    private JPanel m_centerIconPanel;
    private JPanel m_centerPanel;
    private JPanel m_contentPane;
    private JPanel m_explanationPanel;
    private JPanel m_iconPanel;
    private JPanel m_listFieldPanel;
    private JPanel m_passwordPanel;
    private JPanel m_separatorPanel;
    private JPanel m_subButtonPanel;
    private JPasswordField m_passwordField;
    private JScrollPane m_listScrollPane;
    private JSeparator m_separator;
    private JTextArea m_explanationTextArea;
    /* Pointer to parent dialog */
    private JDialog m_parentDialog = null;
    /**
     * A single instance is shared by the panel and each focusable child, since key events reach
     * only the component that has focus.
     */
    private KeyAdapter m_escapeKeyListener;

    /** Creates new form SelectProfilePanel */
    public SelectProfilePanel() {
        // This registration stays in place until OK succeeds; the Cancel path exits the process
        // instead.
        ProfileStore.getInstance().addObserver(this);
        initComponents();
    }

    JDialog getParentDialog() {
        // The cast requires the ancestor to be a JDialog; a null result is not cached, so the
        // lookup repeats until a window is found.
        if (m_parentDialog == null) m_parentDialog = (JDialog) SwingUtilities.getWindowAncestor(this);
        return m_parentDialog;
    }

    /**
     *
     * Is called through the observer pattern whenever there is a change in
     * the list of profiles. Updates the displayed profile list.
     */
    public void update(Observable o, Object arg) {
        // arg must be a Vector of profile-name Strings; the Observable itself is ignored. The
        // selection is remembered by position, not by name: index 2 is restored only if the
        // rebuilt list has at least 3 rows, and it may then point at a different profile.
        Vector newList = (Vector) arg;
        DefaultListModel listElements = (DefaultListModel) m_profileList.getModel();
        int selectedIndex = m_profileList.getSelectedIndex();
        // Clearing the model also clears the selection, which fires profileListValueChanged with
        // index -1 and disables OK until a row is selected again.
        listElements.removeAllElements();
        Enumeration profiles = newList.elements();
        String thisProfile = null;
        while (profiles.hasMoreElements()) {
            thisProfile = (String) profiles.nextElement();
            // Same filter as initComponents, e.g. "MySystemWallet" is skipped, "VeaWallet2"
            // becomes the default label and "work" is kept as is, but here the default entry is
            // appended in store order rather than moved to the top.
            if (thisProfile.toLowerCase().indexOf("systemwallet") == -1) {
                if (thisProfile.toLowerCase().indexOf("veawallet") != -1) {
                    listElements.addElement(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT"));
                } else {
                    listElements.addElement(thisProfile);
                }
            }
        }
        if ((selectedIndex >= 0) && (selectedIndex < m_profileList.getModel().getSize())) {
            // Restoring the selection fires profileListValueChanged again, so the blank-password
            // probe reruns for whichever profile now sits at that index.
            m_profileList.setSelectedIndex(selectedIndex);
        }
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog is disposed before the JVM stops; this path never returns to the code that
        // showed the dialog.
        getParentDialog().dispose();
        // cancelling the profile selection exits the application
        System.exit(0);
    }

    private void initComponents() {
        m_contentPane = new JPanel();
        m_buttonPanel = new JPanel();
        m_manageProfilesButton = new JButton();
        m_subButtonPanel = new JPanel();
        m_okButton = new JButton();
        m_cancelButton = new JButton();
        m_centerIconPanel = new JPanel();
        m_iconPanel = new JPanel();
        m_profilesIcon = new JLabel();
        m_centerPanel = new JPanel();
        m_listFieldPanel = new JPanel();
        m_passwordPanel = new JPanel();
        m_passwordLabel = new JLabel();
        m_passwordField = new JPasswordField();
        m_listScrollPane = new JScrollPane();
        m_profileList = new JList();
        m_explanationPanel = new JPanel();
        m_explanationTextArea = new VTextArea();
        m_separatorPanel = new JPanel();
        m_separator = new JSeparator();
        setLayout(new java.awt.BorderLayout());
        m_escapeKeyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                // Escape is routed through the Cancel button, so it also ends the application.
                if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) escKeyPressed();
            }
        };
        this.addKeyListener(m_escapeKeyListener);
        m_profileList.addKeyListener(m_escapeKeyListener);
        m_cancelButton.addKeyListener(m_escapeKeyListener);
        m_okButton.addKeyListener(m_escapeKeyListener);
        m_manageProfilesButton.addKeyListener(m_escapeKeyListener);
        m_passwordField.addKeyListener(m_escapeKeyListener);
        m_contentPane.setLayout(new java.awt.BorderLayout());
        postInit();
        m_buttonPanel.setLayout(new java.awt.BorderLayout());
        m_buttonPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        m_manageProfilesButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.MANAGE_PROFILES.MNEMONIC"));
        m_manageProfilesButton.setText(ProfilesUtility.getLocalString("BUTTON.MANAGE_PROFILES"));
        m_manageProfilesButton.setMargin(new java.awt.Insets(2, 5, 2, 5));
        m_manageProfilesButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        manageProfilesButtonActionPerformed(evt);
                    }
                });
        m_buttonPanel.add(m_manageProfilesButton, java.awt.BorderLayout.WEST);
        m_subButtonPanel.setLayout(new java.awt.GridLayout(1, 2, 10, 10));
        m_subButtonPanel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
        m_okButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.OK.MNEMONIC"));
        // The label text depends on the platform, but the mnemonic is the same on every platform.
        if (OS.isWindows()) m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS"));
        else m_okButton.setText(ProfilesUtility.getLocalString("BUTTON.OK"));
        m_okButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        okButtonActionPerformed(evt);
                    }
                });
        m_subButtonPanel.add(m_okButton);
        m_cancelButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.CANCEL.MNEMONIC"));
        m_cancelButton.setText(ProfilesUtility.getLocalString("BUTTON.CANCEL"));
        m_cancelButton.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        cancelButtonActionPerformed(evt);
                    }
                });
        m_subButtonPanel.add(m_cancelButton);
        m_buttonPanel.add(m_subButtonPanel, java.awt.BorderLayout.EAST);
        m_contentPane.add(m_buttonPanel, java.awt.BorderLayout.SOUTH);
        m_centerIconPanel.setLayout(new java.awt.BorderLayout());
        m_iconPanel.setLayout(new java.awt.BorderLayout());
        m_iconPanel.setBorder(new EmptyBorder(new Insets(10, 10, 0, 5)));
        m_profilesIcon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        m_profilesIcon.setIcon(ImageLoader.getImageIcon(getClass(), "VIP_select_profile_32.gif"));
        m_profilesIcon.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        m_iconPanel.add(m_profilesIcon, java.awt.BorderLayout.NORTH);
        m_centerIconPanel.add(m_iconPanel, java.awt.BorderLayout.WEST);
        m_centerPanel.setLayout(new java.awt.BorderLayout());
        m_listFieldPanel.setLayout(new java.awt.BorderLayout());
        m_listFieldPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 10)));
        m_passwordPanel.setLayout(new java.awt.BorderLayout());
        m_passwordPanel.setBorder(new EmptyBorder(new Insets(10, 0, 10, 0)));
        m_passwordLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.PASSWORD.MNEMONIC"));
        m_passwordLabel.setText(ProfilesUtility.getLocalString("LABEL.PASSWORD"));
        m_passwordLabel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 20)));
        // The password controls start disabled; the initial selection below enables them only when
        // the first profile rejects a blank password.
        m_passwordLabel.setEnabled(false);
        m_passwordPanel.add(m_passwordLabel, java.awt.BorderLayout.WEST);
        m_passwordField.setEditable(false);
        m_passwordPanel.add(m_passwordField, java.awt.BorderLayout.CENTER);
        m_listFieldPanel.add(m_passwordPanel, java.awt.BorderLayout.SOUTH);
        Object foundSelected = null;
        m_profileList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        m_profileList.setVisibleRowCount(6);
        DefaultListModel listElements = new DefaultListModel();
        m_profileList.setModel(listElements);
        Enumeration profiles = ProfileStore.getInstance().getProfiles();
        String thisProfile = null;
        while (profiles.hasMoreElements()) {
            thisProfile = (String) profiles.nextElement();
            if (thisProfile.toLowerCase().indexOf("systemwallet") == -1) {
                if (thisProfile.toLowerCase().indexOf("veawallet") != -1) {
                    // Each default entry is inserted at index 0 so that it is preselected below;
                    // if several names contain "veawallet", the last one found ends up first.
                    listElements.insertElementAt(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT"), 0);
                } else {
                    listElements.addElement(thisProfile);
                }
            }
        }
        // This selection happens before the selection listener is attached, so the blank-password
        // probe for row 0 runs here and the password field is set to match.
        if (m_profileList.getModel().getSize() > 0) {
            m_profileList.setSelectedIndex(0);
            String firstProfile = (String) m_profileList.getSelectedValue();
            // The default label never needs a password. Any other profile needs one when loading
            // it with an empty password fails, e.g. a protected "work" profile makes loadWallet
            // return false and needsPassword true.
            boolean needsPassword = (firstProfile.compareTo(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT")) != 0)
                    && (WalletManager.getWalletManager().loadWallet(firstProfile, "", false, false) == false);
            m_passwordField.setEnabled(needsPassword);
            m_passwordField.setEditable(needsPassword);
            m_passwordLabel.setEnabled(needsPassword);
            m_okButton.setEnabled(true);
        } else {
            m_okButton.setEnabled(false);
        }
        // From here on every selection change, including those caused by update, runs
        // profileListValueChanged.
        m_profileList.addListSelectionListener(
                new javax.swing.event.ListSelectionListener() {
                    public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                        profileListValueChanged(evt);
                    }
                });
        m_listScrollPane.setViewportView(m_profileList);
        m_listFieldPanel.add(m_listScrollPane, java.awt.BorderLayout.NORTH);
        m_centerPanel.add(m_listFieldPanel, java.awt.BorderLayout.CENTER);
        m_explanationPanel.setLayout(new java.awt.BorderLayout());
        m_explanationPanel.setBorder(new EmptyBorder(new Insets(10, 10, 5, 10)));
        DialogUtility.getMultiLineTextAreaLabel(
                ProfilesUtility.getLocalString("LABEL.SELECT_PROFILE_EXPLANATION"),
                40,
                m_explanationTextArea);
        m_explanationPanel.add(m_explanationTextArea, java.awt.BorderLayout.NORTH);
        m_centerPanel.add(m_explanationPanel, java.awt.BorderLayout.NORTH);
        m_centerIconPanel.add(m_centerPanel, java.awt.BorderLayout.CENTER);
        m_separatorPanel.setLayout(new java.awt.BorderLayout());
        m_separatorPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 10)));
        m_separatorPanel.add(m_separator, java.awt.BorderLayout.CENTER);
        m_centerIconPanel.add(m_separatorPanel, java.awt.BorderLayout.SOUTH);
        m_contentPane.add(m_centerIconPanel, java.awt.BorderLayout.CENTER);
        add(m_contentPane, java.awt.BorderLayout.CENTER);
    }

    private void manageProfilesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The manager opens non-modal with this dialog as its owner; this panel's list changes
        // only through ProfileStore notifications to update.
        ManageProfilesDialog sp = new ManageProfilesDialog(getParentDialog(), false);
        // show is the older, deprecated form of setVisible(true).
        sp.show();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        WalletManager wm = WalletManager.getWalletManager();
        String profileName = (String) m_profileList.getSelectedValue();
        String password = null;
        // Choosing the default label replaces both the name and the typed password with a fixed
        // built-in pair, so anything in the password field is ignored.
        if (profileName.compareTo(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT")) == 0) {
            profileName = new String("veaWallet");
            password = new String("veaWallet123");
        } else {
            password = new String(m_passwordField.getPassword());
        }
        // This is the same call as the selection probes, but with the fourth argument true; a
        // false result keeps the dialog open for another try.
        if (wm.loadWallet(profileName, password, false, true) == false) {
            // password did not match
            Object[] options = new Object[1];
            if (OS.isWindows()) options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
            else options[0] = ProfilesUtility.getLocalString("BUTTON.OK");
            JOptionPane.showOptionDialog(
                    getParentDialog(),
                    ProfilesUtility.getLocalString("ERROR.INCORRECT_PASSWORD"),
                    ProfilesUtility.getLocalString("TITLE.ERROR"),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE,
                    UIManager.getIcon("OptionPane.errorIcon"),
                    options,
                    options[0]);
            // The field is cleared and refocused, and OK stays enabled, so the user can retype and
            // press Enter again.
            m_passwordField.setText("");
            m_passwordField.grabFocus();
        } else {
            // Unregistering before dispose stops later store notifications from rebuilding the
            // list of a panel whose dialog is gone.
            ProfileStore.getInstance().deleteObserver(this);
            getParentDialog().dispose();
        }
    }

    private void postInit() {}

    private void profileListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        try {
            // Index -1 occurs when the selection is cleared, for example while update empties the
            // model.
            if (m_profileList.getSelectedIndex() == -1) {
                // nothing in the list selected
                getParentDialog().getRootPane().setDefaultButton(null);
                m_passwordField.setText("");
                m_passwordField.setEnabled(false);
                m_okButton.setEnabled(false);
            } else {
                WalletManager wm = WalletManager.getWalletManager();
                String profileName = (String) m_profileList.getSelectedValue();
                m_okButton.setEnabled(true);
                // Restores Enter as OK, since the branch above may have removed it.
                getParentDialog().getRootPane().setDefaultButton(m_okButton);
                if (profileName.compareTo(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT")) != 0) {
                    // we need to check if password protection has been
                    // enabled for this profile
                    if (wm.loadWallet(profileName, "", false, false) == false) {
                        // the wallet did not load. error returned.
                        // we need to display the password field
                        m_passwordField.setText("");
                        m_passwordField.setEnabled(true);
                        m_passwordField.setEditable(true);
                        m_passwordLabel.setEnabled(true);
                    } else {
                        // blank password succeeded in loading the wallet.
                        // we should not display the password field
                        m_passwordField.setText("");
                        m_passwordField.setEnabled(false);
                        m_passwordField.setEditable(false);
                        m_passwordLabel.setEnabled(false);
                    }
                } else {
                    // The default entry's credentials are supplied by okButtonActionPerformed, so
                    // no password is asked for.
                    m_passwordField.setText("");
                    m_passwordField.setEnabled(false);
                    m_passwordField.setEditable(false);
                    m_passwordLabel.setEnabled(false);
                }
            }
        } catch (ArrayIndexOutOfBoundsException aex) {
            // Such an exception is dropped, and the controls keep whatever state they had reached
            // before it was thrown.
            return;
        }
    }

    final void escKeyPressed() {
        // doClick runs Cancel's action listener, so Escape follows the same dispose-and-exit path
        // as the button.
        m_cancelButton.doClick();
    }

    JButton getDefaultButton() {
        // The dialog makes this the Enter default at construction, before any selection event;
        // profileListValueChanged later clears or restores it.
        return m_okButton;
    }
}
