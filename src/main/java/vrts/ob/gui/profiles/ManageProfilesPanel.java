package vrts.ob.gui.profiles;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.common.profiles.DefaultWallet;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;

/**
 * The ManageProfilesPanel is the main panel of the "Manage Profiles" dialog.
 * It provides the user with all the controls necessary to manage their profiles.
 */

public class ManageProfilesPanel extends javax.swing.JPanel
													implements java.util.Observer
{
    
    // Variable declaration
    private javax.swing.JButton m_closeButton;
    private javax.swing.JButton m_deleteButton;
    private javax.swing.JButton m_editButton;
    private javax.swing.JButton m_newButton;
    private javax.swing.JComboBox m_startupUsingComboBox;
    private javax.swing.JLabel m_iconLabel;
    private javax.swing.JLabel m_profileNamesLabel;
    private javax.swing.JLabel m_startupUsingLabel;
    private javax.swing.JList m_profileList;
    private javax.swing.JPanel m_buttonPanel;
    private javax.swing.JPanel m_centerPanel;
    private javax.swing.JPanel m_contentPanel;
    private javax.swing.JPanel m_controlsPanel;
    private javax.swing.JPanel m_explanationPanel;
    private javax.swing.JPanel m_iconPanel;
    private javax.swing.JPanel m_labelComboPanel;
    private javax.swing.JPanel m_listButtonsPanel;
    private javax.swing.JPanel m_profileMgmtButtonPanel;
    private javax.swing.JPanel m_startUsingPanel;
    private javax.swing.JScrollPane m_listScrollPane;
    private javax.swing.JSeparator m_bottomSeparator;
    private javax.swing.JSeparator m_topSeparator;
    private javax.swing.JTextArea m_explanationTextArea;
    // End of variables

	private javax.swing.JDialog m_parentDialog = null;
	java.util.Enumeration m_profileNames = null;
	String m_defaultWalletName = null;
	String m_defaultProfileName;
	private java.awt.event.KeyListener m_escapeKeyListener;

/**
 * Constructs a new ManageProfilesPanel.
 */
    public ManageProfilesPanel() 
    {

    	// From here on, until the panel leaves its window, every ProfileStore change is pushed to update(), which rebuilds the list
    	// and the combo from the Vector it receives.
    	ProfileStore.getInstance().addObserver(this);
        
		initComponents();	

		WalletManager wm = WalletManager.getWalletManager();

		m_defaultWalletName = wm.getDefaultWalletName();

		boolean defaultIsVeaWallet = false;

		m_defaultProfileName = ProfilesUtility.getLocalString("LISTVALUE.DEFAULT");


		// compareTo is an exact, case-sensitive match, unlike the case-insensitive "veawallet"
		// substring test used when the models are filled.
		if (m_defaultWalletName != null && m_defaultWalletName.compareTo("veaWallet") == 0)
			defaultIsVeaWallet = true;

		// if this is the first time through, or the user has removed the
		// default wallet (or defined another default) show the ask me first
		// option.

		if (!(m_defaultWalletName == null) && !(m_defaultWalletName.compareTo("") == 0))
		{

			// Only a non-empty default name reaches here; null or an empty name falls to the else
			// branch, which selects index 0, the ask-me entry.
			m_profileNames = wm.getWalletNames();

			// The loop only looks for an entry to select. If no name matches, the combo keeps its
			// model's selection, the ask-me entry at index 0.
			while (m_profileNames.hasMoreElements())
			{
				String currentName = (String)m_profileNames.nextElement();

				if (defaultIsVeaWallet && currentName.compareTo("veaWallet") == 0)
				{
					// The veaWallet entry is shown under the localized Default text, so that text,
					// not the wallet name, is what gets selected.
					m_startupUsingComboBox.setSelectedItem((ProfilesUtility.getLocalString("LISTVALUE.DEFAULT")));

					break;
				}
				else if (!defaultIsVeaWallet && currentName.compareTo(m_defaultWalletName) == 0)
				{
					m_startupUsingComboBox.setSelectedItem(currentName);

					break;
				}

			}

		}
    	else
    	{
    		// since the default wallet was blank, we'll
			// make the default ask me first

			m_startupUsingComboBox.setSelectedIndex(0);
		}
    }
   
   
    /**
     * Gets the manageProfileDialog.
     */ 
 	JDialog getParentDialog()
	{
		// The window ancestor exists only once the panel sits in a window. Until then this returns
		// null and nothing is cached, so a later call tries again. The cast expects that ancestor
		// to be a JDialog.
		if (m_parentDialog == null)
			m_parentDialog = (JDialog)javax.swing.SwingUtilities.getWindowAncestor(this);

		return m_parentDialog;
	}
	
	/**
	 *	Any time a change is made to the ProfileStore's model this update
	 *	method will be called. It updates the startup combo box with
	 *	the wallet names and the list with all of the wallet names, except
	 *	impl's systemWallet.
	 */
	public void update(java.util.Observable observable,
					   java.lang.Object message)
	{

		// The localized Default text stands in for any name containing "veawallet" in both models;
		// close and delete map it back.
		String defProfileName = ProfilesUtility.getLocalString("LISTVALUE.DEFAULT");
		String currentName;

		// The message must be a Vector of String names; any other notification argument fails this
		// cast.
		java.util.Vector profileNames = (java.util.Vector)message;

		javax.swing.DefaultListModel listModel = (javax.swing.DefaultListModel)m_profileList.getModel();
		javax.swing.DefaultComboBoxModel comboModel = (javax.swing.DefaultComboBoxModel)m_startupUsingComboBox.getModel();

		// reset both models
		listModel.removeAllElements();
		// Both models are rebuilt in full, so each notification has to carry the complete name
		// list.
		comboModel.removeAllElements();

		// re-add the Ask me first element
		comboModel.addElement(ProfilesUtility.getLocalString("LISTVALUE.ASK_ME"));

		java.util.Enumeration names = profileNames.elements();

		while (names.hasMoreElements())
		{
			// Names are filtered by case-insensitive substring: any name containing "systemwallet"
			// is hidden, and any containing "veawallet" is shown as the Default text.
			currentName = (String)(names.nextElement());

			// since we don't display the systemwallet, we
			// skip adding this one.
			if (currentName.toLowerCase().indexOf("systemwallet") == -1)
			{
				// until we get the wallet from impl that allows us to
				// know if the current wallet is the default, we'll
				// just use this test.

				if (currentName.toLowerCase().indexOf("veawallet") == -1)
				{
					listModel.addElement(currentName);
					// Here every entry, Default included, is appended in store order, whereas
					// initComponents puts Default at the top of the list.
					comboModel.addElement(currentName);
				}
				else
				{
					// we set the comboModel's element to "Default" instead of
					// veaWallet

					listModel.addElement(defProfileName);
					comboModel.addElement(defProfileName);
				}
			}

			// if the default wallet name and the currentName are the same,
			// we'll select this profile in the combo box.
			if (WalletManager.getWalletManager().getDefaultWalletName().compareTo(currentName) == 0)
			{
				// The check runs on each name as it is added, so the default's own entry gets
				// selected.
				comboModel.setSelectedItem(currentName);
			}




			// This check does not use currentName and repeats on every pass. With an empty name
			// list, the combo holds only ask-me, which addElement has already selected.
			if ( WalletManager.getWalletManager().getDefaultWalletName().compareTo("veaWallet") == 0)
			{

				comboModel.setSelectedItem(defProfileName);
			}

		}

	}


 	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        m_buttonPanel = new javax.swing.JPanel();
        m_closeButton = new javax.swing.JButton();
        m_contentPanel = new javax.swing.JPanel();
        m_startUsingPanel = new javax.swing.JPanel();
        m_topSeparator = new javax.swing.JSeparator();
        m_bottomSeparator = new javax.swing.JSeparator();
        m_labelComboPanel = new javax.swing.JPanel();
        m_startupUsingLabel = new javax.swing.JLabel();
        m_startupUsingComboBox = new javax.swing.JComboBox();
        m_centerPanel = new javax.swing.JPanel();
        m_controlsPanel = new javax.swing.JPanel();
        m_profileNamesLabel = new javax.swing.JLabel();
        m_listButtonsPanel = new javax.swing.JPanel();
        m_profileMgmtButtonPanel = new javax.swing.JPanel();
        m_newButton = new javax.swing.JButton();
        m_editButton = new javax.swing.JButton();
        m_deleteButton = new javax.swing.JButton();
        m_listScrollPane = new javax.swing.JScrollPane();
        m_profileList = new javax.swing.JList();
        m_explanationPanel = new javax.swing.JPanel();
        m_iconPanel = new javax.swing.JPanel();
        m_iconLabel = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

		// add key listener so that esc takes the action of the close button
		m_escapeKeyListener = new EscapeKeyAdapter(ManageProfilesPanel.this);

		// add the listener to all different components
		addKeyListener(m_escapeKeyListener);
		// Key events reach only the focused component, so the Escape adapter is attached to every
		// focusable control as well as to the panel.
		m_profileList.addKeyListener(m_escapeKeyListener);
		m_closeButton.addKeyListener(m_escapeKeyListener);
		m_newButton.addKeyListener(m_escapeKeyListener);
		m_editButton.addKeyListener(m_escapeKeyListener);
		m_deleteButton.addKeyListener(m_escapeKeyListener);
		m_startupUsingComboBox.addKeyListener(m_escapeKeyListener);

        m_buttonPanel.setLayout(new java.awt.BorderLayout());

        m_buttonPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(7, 0, 7, 10)));
        m_closeButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.CLOSE.MNEMONIC"));
        m_closeButton.setText(ProfilesUtility.getLocalString("BUTTON.CLOSE"));
        // Keeps Close at least as wide as New whenever New is resized.
        m_newButton.addComponentListener(new NewButtonResizeAdapter(ManageProfilesPanel.this));

        m_closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        m_buttonPanel.add(m_closeButton, java.awt.BorderLayout.EAST);

        add(m_buttonPanel, java.awt.BorderLayout.SOUTH);

        m_contentPanel.setLayout(new java.awt.BorderLayout());

        m_contentPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(10, 10, 0, 10)));
        m_startUsingPanel.setLayout(new java.awt.BorderLayout());

        m_startUsingPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(10, 1, 1, 1)));
        m_startUsingPanel.add(m_topSeparator, java.awt.BorderLayout.NORTH);

        m_startUsingPanel.add(m_bottomSeparator, java.awt.BorderLayout.SOUTH);

        m_labelComboPanel.setLayout(new java.awt.BorderLayout(20, 0));

        m_labelComboPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(9, 0, 11, 0)));
        m_startupUsingLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.STARTUP_USING.MNEMONIC"));
        m_startupUsingLabel.setLabelFor(m_startupUsingComboBox);
        m_startupUsingLabel.setText(ProfilesUtility.getLocalString("LABEL.STARTUP_USING"));
        m_labelComboPanel.add(m_startupUsingLabel, java.awt.BorderLayout.WEST);

		String askMeString = ProfilesUtility.getLocalString("LISTVALUE.ASK_ME");

		// The combo starts with ask-me alone at index 0, and closeButtonActionPerformed treats
		// index 0 as meaning no default wallet.
		m_startupUsingComboBox.setModel(new DefaultComboBoxModel(new String[]{askMeString}));

    
    	m_profileNames = ProfileStore.getInstance().getProfiles();

		DefaultComboBoxModel cbModel = (javax.swing.DefaultComboBoxModel)m_startupUsingComboBox.getModel();

		while (m_profileNames.hasMoreElements())
			{
			String currentName = (String)m_profileNames.nextElement();
			// since we don't display the systemwallet, we
			// skip adding this one.
			if (currentName.toLowerCase().indexOf("systemwallet") == -1)
				{
				// until we get the wallet from impl that allows us to
				// know if the current wallet is the default, we'll
				// just use this test.

				if (currentName.toLowerCase().indexOf("veawallet") == -1)
					{
					cbModel.addElement(currentName);
					}
				else
					{
					cbModel.addElement(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT"));
					}
				}
			}
        m_startupUsingComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_startupUsingComboBoxActionPerformed(evt);
            }
        });

        m_startupUsingComboBox.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                m_startupUsingComboBoxMouseWheelMoved(evt);
            }
        });

        m_labelComboPanel.add(m_startupUsingComboBox, java.awt.BorderLayout.CENTER);

        m_startUsingPanel.add(m_labelComboPanel, java.awt.BorderLayout.CENTER);

        m_contentPanel.add(m_startUsingPanel, java.awt.BorderLayout.SOUTH);

        m_centerPanel.setLayout(new java.awt.BorderLayout());

        m_controlsPanel.setLayout(new java.awt.BorderLayout());

        m_profileNamesLabel.setDisplayedMnemonic(ProfilesUtility.getMnemonic("LABEL.PROFILE_NAMES.MNEMONIC"));
        m_profileNamesLabel.setLabelFor(m_profileList);
        m_profileNamesLabel.setText(ProfilesUtility.getLocalString("LABEL.PROFILE_NAMES"));
        m_profileNamesLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        m_controlsPanel.add(m_profileNamesLabel, java.awt.BorderLayout.NORTH);

        m_listButtonsPanel.setLayout(new java.awt.BorderLayout());

        m_listButtonsPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(7, 0, 0, 0)));
        // One column of three equal cells with 10-pixel gaps gives New, Edit and Delete the same
        // size.
        m_profileMgmtButtonPanel.setLayout(new java.awt.GridLayout(3, 1, 10, 10));

        m_profileMgmtButtonPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 10, 0, 0)));
        m_newButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.NEW.MNEMONIC"));
        m_newButton.setText(ProfilesUtility.getLocalString("BUTTON.NEW"));
        m_newButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });

        m_profileMgmtButtonPanel.add(m_newButton);

        m_editButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.EDIT.MNEMONIC"));
        m_editButton.setText(ProfilesUtility.getLocalString("BUTTON.EDIT"));
        m_editButton.setEnabled(false);
        m_editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        m_profileMgmtButtonPanel.add(m_editButton);

        m_deleteButton.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.DELETE.MNEMONIC"));
        m_deleteButton.setText(ProfilesUtility.getLocalString("BUTTON.DELETE"));
        m_deleteButton.setEnabled(false);
        m_deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        m_profileMgmtButtonPanel.add(m_deleteButton);

        m_listButtonsPanel.add(m_profileMgmtButtonPanel, java.awt.BorderLayout.EAST);

        m_profileList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        m_profileList.setVisibleRowCount(6);
        DefaultListModel listModel = new DefaultListModel();

		m_profileList.setModel(listModel);

		// Fetched again because the enumeration used for the combo was consumed; an Enumeration
		// can be walked only once.
		m_profileNames = ProfileStore.getInstance().getProfiles();

		while (m_profileNames.hasMoreElements())
		{
			String currentName = (String)m_profileNames.nextElement();
			// since we don't display the systemwallet, we
			// skip adding this one.
			if (currentName.toLowerCase().indexOf("systemwallet") == -1)
			{
				// until we get the wallet from impl that allows us to
				// know if the current wallet is the default, we'll
				// just use this test.

				if (currentName.toLowerCase().indexOf("veawallet") == -1)
				{
					// we'll fill out the list with every wallet name
					listModel.addElement(currentName);
				}
				else
				{
					// since this is veaWallet, we set the element to Default.
					// It is always displayed first in the list, so it is put
					// on top, since JList items are non-sorted.

					listModel.insertElementAt(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT"), 0);
				}
			}
		}

		// The first row is selected only when there are at least two rows. For example, 3 rows
		// select row 0, while a single row stays unselected. This happens before the selection
		// listener is added, so edit and delete keep the disabled state set above.
		if (m_profileList.getModel().getSize() > 1)
			m_profileList.setSelectedIndex(0);

        m_profileList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                profileListValueChanged(evt);
            }
        });

        m_listScrollPane.setViewportView(m_profileList);

        m_listButtonsPanel.add(m_listScrollPane, java.awt.BorderLayout.CENTER);

        m_controlsPanel.add(m_listButtonsPanel, java.awt.BorderLayout.CENTER);

        m_centerPanel.add(m_controlsPanel, java.awt.BorderLayout.CENTER);

        m_explanationPanel.setLayout(new java.awt.BorderLayout());

        m_explanationPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 5, 0)));
        m_explanationTextArea = new javax.swing.JTextArea();

		javax.swing.text.PlainDocument doc = new javax.swing.text.PlainDocument();

		setI18NProperty(doc);

		m_explanationTextArea.setDocument(doc);

		DialogUtility.getMultiLineTextAreaLabel(ProfilesUtility.getLocalString("LABEL.MANAGEMENT_EXPLANATION"), 40, m_explanationTextArea);

		m_explanationTextArea.setBorder(null);
        m_explanationTextArea.setMinimumSize(new java.awt.Dimension(400, 343));
        m_explanationPanel.add(m_explanationTextArea, java.awt.BorderLayout.CENTER);

        m_centerPanel.add(m_explanationPanel, java.awt.BorderLayout.NORTH);

        m_contentPanel.add(m_centerPanel, java.awt.BorderLayout.CENTER);

        m_iconPanel.setLayout(new java.awt.BorderLayout());

        m_iconPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 14)));
        m_iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        m_iconLabel.setIcon(ImageLoader.getImageIcon(getClass(), "VIP_manage_profiles_32.gif"));
        m_iconLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        m_iconPanel.add(m_iconLabel, java.awt.BorderLayout.NORTH);

        m_contentPanel.add(m_iconPanel, java.awt.BorderLayout.WEST);

        add(m_contentPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

	private void m_startupUsingComboBoxActionPerformed(ActionEvent event)
	{
	}
	
	private void m_startupUsingComboBoxMouseWheelMoved(java.awt.event.MouseWheelEvent evt)
	{
		// Steps the selection by the wheel rotation and keeps it within 0..lastIndex. For example,
		// index 1 with rotation -3 gives -2, clamped to 0; index 4 of 5 items with rotation 2
		// gives 6, clamped to 4.
		int currentIndex = m_startupUsingComboBox.getSelectedIndex();
		int lastIndex = ((javax.swing.DefaultComboBoxModel)m_startupUsingComboBox.getModel()).getSize() - 1;
		int wheelRotation = evt.getWheelRotation();

		// At either end of the list, a rotation pointing outward leaves the selection untouched.
		if (currentIndex == 0 && wheelRotation < 0)
			return;

		if (currentIndex == lastIndex && wheelRotation > 0)
			return;

		int selectedIndex = currentIndex + wheelRotation;

		if (selectedIndex < 0)
			selectedIndex = 0;
		if (selectedIndex > lastIndex)
			selectedIndex = lastIndex;

		m_startupUsingComboBox.setSelectedIndex(selectedIndex);
	}
	
	private void closeButtonActionPerformed(ActionEvent event)
	{
		// The combo choice is written back only here. Index 0 stores an empty default name, the
		// Default text stores "veaWallet", and any other entry stores its own name.
		WalletManager wm = WalletManager.getWalletManager();

		if (m_startupUsingComboBox.getSelectedIndex() == 0)
			{
			wm._setDefaultWalletName("");
			}
		else if (((String)m_startupUsingComboBox.getSelectedItem()).compareTo(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT")) == 0)
			{
			wm._setDefaultWalletName("veaWallet");
			}
		else
			{
			wm._setDefaultWalletName((String)m_startupUsingComboBox.getSelectedItem());
			}
		getParentDialog().dispose();
	}

	private void deleteButtonActionPerformed(ActionEvent event)
	{
		// This is null when nothing is selected. Delete is enabled only with a non-Default
		// selection.
		String profileName = (String)m_profileList.getSelectedValue();
		String password = "";

		
		WalletManager wm = WalletManager.getWalletManager();
		
		int confirmDeletionOptionValue = JOptionPane.showConfirmDialog(getParentDialog(), 
		ProfilesUtility.getLocalString("ERROR.DELETE_CONFIRMATION"),
		ProfilesUtility.getLocalString("ERROR.CONFIRM_DELETION"), 
		JOptionPane.YES_NO_OPTION);
		
		if (confirmDeletionOptionValue == JOptionPane.YES_OPTION)
		{
			
			// A failed load with the empty password is taken to mean the profile is protected, so
			// the user is asked for one before deleting.
			boolean needPassword = !wm.loadWallet(profileName, password, false);
			
			if (needPassword)
			{
				
				PasswordEntryDialog ped = new PasswordEntryDialog(getParentDialog(), true);
				ped.show();
				
				// result 2 means the user canceled out
				if (ped.getResult() == 2)
				{
					// Result 2 is cancel: nothing is deleted and the confirmation is not asked
					// again.
					return;
				}
				else{
					// get the password that was typed in.
					password = ped.getPassword();
				}
				
			}
			
			
			// When the load succeeded without a password, the delete uses the empty password as
			// well.
			boolean success = wm.deleteWallet(profileName, password);
			
			if (!success)
			{
				// There is a single button whose label differs on Windows. Any failed delete is
				// reported as a wrong password.
				Object[] options = new Object[1];
				
				if(OS.isWindows())
				{
					options[0] = ProfilesUtility.getLocalString("BUTTON.OK.WINDOWS");
				}
				
				else
				{
					options[0] = ProfilesUtility.getLocalString("BUTTON.OK");
				}
				
				JOptionPane.showOptionDialog(
				getParentDialog(), 
				ProfilesUtility.getLocalString("ERROR.INCORRECT_PASSWORD2"),
				ProfilesUtility.getLocalString("TITLE.ERROR"), 
				JOptionPane.DEFAULT_OPTION, 
				JOptionPane.ERROR_MESSAGE, 
				UIManager.getIcon("OptionPane.errorIcon"),
				options, 
				options[0]);
				
			}
			else{
				
				// The profile leaves the store before the default is reconsidered, so the size
				// checks below see the store after the removal.
				ProfileStore.getInstance().removeProfile(profileName);

				// If the deleted profile was the default, more than one remaining profile clears
				// the default (ask me), and exactly one makes it "veaWallet".
				if (wm.getDefaultWalletName().compareTo(profileName) == 0)
				{

					// if the profile we're deleting is the default wallet, then
					// we set the default wallet name based on if there is still
					// another profile.

					// if the size of the ProfileStore is 1, then we'll use the
					// veaWallet as the default

					if (ProfileStore.getInstance().m_profileVector.size() > 1)
					{
						wm._setDefaultWalletName("");

					}
					else if (ProfileStore.getInstance().m_profileVector.size() == 1)
					{

						wm._setDefaultWalletName("veaWallet");

					}

					// Start with follows the new default, as the removal above showed the old one.
					ProfileStore.getInstance().forceUpdate();
				}
			}
		}
	}

	private void editButtonActionPerformed(ActionEvent event)
	{
		// The cast requires the panel's window to be an AWT Dialog. The selected list value is
		// passed as the profile name.
		EditProfileDialog epd = new EditProfileDialog((java.awt.Dialog)javax.swing.SwingUtilities.getWindowAncestor(this), true, (String)m_profileList.getSelectedValue());

		epd.show();
	}
	
	private void newButtonActionPerformed(ActionEvent event)
	{
		NewProfileDialog npd = new NewProfileDialog((java.awt.Dialog)javax.swing.SwingUtilities.getWindowAncestor(this), true);

		npd.show();
	}
	
	final void newButtonResized(java.awt.event.ComponentEvent evt)
	{
		// This only ever widens Close, never narrows it. For example, Close at 75 wide and New at
		// 90 takes New's preferred and current size; if Close is already as wide, nothing changes.
		javax.swing.JButton newButton = (javax.swing.JButton)evt.getSource();
		Dimension closePref = m_closeButton.getPreferredSize();
		Dimension newPref = m_newButton.getPreferredSize();

		if (closePref.width < newPref.width)
		{
			m_closeButton.setPreferredSize(newButton.getPreferredSize());
			m_closeButton.setSize(newButton.getSize());
		}
	}
	
	final void escKeyPressed()
	{

		// doClick runs the close handler, so Esc saves the startup choice and disposes the dialog
		// just as pressing Close does.
		m_closeButton.doClick();
	}
	
	private void profileListValueChanged(javax.swing.event.ListSelectionEvent evt)
{

	try
		{
		// With nothing selected, or the Default entry selected, edit and delete stay off, so the
		// veaWallet entry can be neither edited nor deleted from here.
		if (m_profileList.getSelectedIndex() == -1 || ((String)m_profileList.getSelectedValue()).compareTo(ProfilesUtility.getLocalString("LISTVALUE.DEFAULT")) == 0)
			{
	
			m_deleteButton.setEnabled(false);
	
			m_editButton.setEnabled(false);
	
			} 
	
		else
			{
	
			// the buttons are only enabled when the current wallet is not selected
	
			DefaultWallet currentWallet = (DefaultWallet)WalletManager.getWalletManager().getCurrentWallet();
	
			String selectedValue = (String)m_profileList.getSelectedValue();
	
			if (currentWallet != null && selectedValue != null && currentWallet.getWalletName().compareTo(selectedValue) == 0)
				{
	
				m_deleteButton.setEnabled(false);
				m_editButton.setEnabled(false);
				}
			else
				{
	
				m_deleteButton.setEnabled(true);
	
				m_editButton.setEnabled(true);
				}
			}
		}
	catch (ArrayIndexOutOfBoundsException aie)
		{
	
		}
	}
	
	
	/**
	 * Exposed so that the owning dialog can make Close its default button.
	 */
	JButton getDefaultButton()
{
	return m_closeButton;
}

	public void addNotify()
	{
		super.addNotify();
		ProfileStore.getInstance().addObserver(this);
	}

	public void removeNotify()
	{
		ProfileStore.getInstance().deleteObserver(this);
		super.removeNotify();
	}
	
	/**
	 * Enable i18n property of PlainDocument when language is CJK
	 */
	private void setI18NProperty(javax.swing.text.PlainDocument doc){
		
		// The i18n property is set only for CJK languages, and only when the java.version string
		// does not contain "1.5".
		String jvmVersion = System.getProperty("java.version").toString();

		if(jvmVersion.indexOf("1.5")== -1){

		if (vrts.ob.gui.core.Controller.isLanguageCJK())
			doc.putProperty("i18n", Boolean.TRUE);
		}

	}
}
