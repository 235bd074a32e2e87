package vrts.notification.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.clientserver.ConduitException;
import vrts.notification.ConfigBrokerProxy;
import vrts.notification.Settings;
import vrts.notifyhelper.Encryption;
import vrts.notifyhelper.INotificationStringList;
import vrts.notifyhelper.MAPIConfigHelper;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.NotificationParams;
import vrts.notifyhelper.NotificationSettingsInfoType;
import vrts.notifyhelper.NotifyHelper;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.PagerConfigHelper;
import vrts.notifyhelper.RequestException;
import vrts.notifyhelper.SMTPConfigHelper;
import vrts.notifyhelper.VIMConfigHelper;
import vrts.util.InformUserAboutDialogHandle;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VCheckBox;
import vrts.util.VLabel;

/**
 * A dialog used to edit global configuration parameters that are set by the administrator
 * and relate to sending notifications.
 *
 */
public final class ConfigurationEditor extends JDialog implements Metrics {

	/**
	 * Help title.
	 */
	public static final String HELP_TITLE = Resources.getString("CF_HELP_TITLE");
	/**
	 * Help set name.
	 */
	public static final String HELPSET_NAME = Resources.getString("CF_HELPSET_NAME");

	/**
	 * Tab Pane that holds each editable type of config (MAPI, Pager...).
	 */
	private JTabbedPane _notebook = new JTabbedPaneWithOverride(this);

	/**
	 * Help, OK, Apply, Cancel and Close buttons.
	 */
	private JButton _btnHelp = new VButton( "HELP_BTN" );
	private JButton _btnOK = new VButton( "OK_BTN" );
	private JButton _btnApply = new VButton( "APPLY_BTN" );
	private JButton _btnCancel = new VButton( "CANCEL_BTN" );
	private JButton _btnClose = new VButton( "CLOSE_BTN" );

	/**
	 * Checkboxes used within sub panels indicating if the config should be used.
	 */
	private JCheckBox pagerEnabled;
	private JCheckBox mapiEnabled;
	private JCheckBox smtpEnabled;
	private JCheckBox vimEnabled;

	/**
	 * Flags indicating if the sub panel has changed.
	 */
	private boolean pagerChanged;
	private boolean mapiChanged;
	private boolean smtpChanged;
	private boolean vimChanged;

	/**
	 * Panel holding MAPI page widgets.
	 */
	private JPanel _pnlMAPI;

	/**
	 * MAPI specific widgets.
	 */
	private JTextField _edtMailServer;
	private JTextField _edtMailBox;

	/**
	 * Data Values for MAPI.
	 */
	private String nsServer;
	private String profile;
	private String profilePassword;
	private String ntUserName;
	private String ntPassword;
	private String ntDomain;

	/**
	 * SMTP Panel reference
	 */
	private JPanel _pnlSMTP;

	/**
	 * SMTP fields
	 */
	private JTextField _edtSMTPServer;
	private JTextField _edtSMTPPort;
	private JTextField _edtSMTPDefaultSender;

	/**
	 * Panel holding Pager Page widgets.
	 */
	private JPanel _pnlPager;

	/**
	 * The configuration elements related to the pager (only a modem).
	 */
	private JComboBox modems;

	/**
	 * Panel holding VIM page widgets.
	 */
	private JPanel _pnlVIM;

	/**
	 * The configuration elements related to VIM(NotesDir and password).
	 */
	private JTextField _vimNotesDir;
	private JTextField _vimPassword;
	private JTextField _vimPasswordConfirm;

	/**
	 * Connection used for config information
	 */
	private ConfigBrokerProxy _broker;

	/**
	 * Local holder for config data
	 */
	private NotifyHelper _helper = null;

	/**
	 * Reference to MAPI configuration elements.
	 */
	private MAPIConfigHelper _mapiConfig;

	/**
	 * Reference to Pager configuration elements.
	 */
	private PagerConfigHelper _pagerConfig;

	/**
	 * Reference to SMTP configuration elements.
	 */
	private SMTPConfigHelper _smtpConfig;

	/**
	 * Reference to VIM configuration elements.
	 */
	private VIMConfigHelper _vimConfig;

	/**
	 * Holds whether the specific notification types are turned on
	 * (bits: 1 = Pager, 2 = MAPI, 4 = SMTP, 8 = VIM).
	 */
	private long _features = Settings.EnabledFeatures;

	/** Index of MAPI tab */
	private int _MAPITabIndex = -1;

	/** Index of SMTP tab */
	private int _SMTPTabIndex = -1;

	/** Index of Pager tab */
	private int _pagerTabIndex = -1;

	/** Index of VIM tab */
	private int _vimTabIndex = -1;

	/** Used to force select a given tab */
	public static final int MAPI_TAB = 0;
	public static final int SMTP_TAB= 1;
	public static final int PAGER_TAB = 2;
	public static final int VIM_TAB = 3;

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner frame which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final Frame owner, final ConfigBrokerProxy broker, final InformUserAboutDialogHandle isDone ) {
		return showEditor(owner, broker, false, isDone);
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner frame which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final Frame owner, final ConfigBrokerProxy broker ) {
		return showEditor(owner, broker, false, null);
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner frame which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final Frame owner, final ConfigBrokerProxy broker, final boolean readOnly, final InformUserAboutDialogHandle isDone ) {
		// The handle is passed to isDone before showEditor, because showEditor blocks until the
		// dialog closes.
		final ConfigurationEditor editor = new ConfigurationEditor(owner, broker);
		editor.readOnly(readOnly);
		if ( isDone != null ) { isDone.theDialogHandleIs(editor); }
		editor.showEditor();
		return editor;
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner frame which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final Frame owner, final ConfigBrokerProxy broker, final boolean readOnly ) {
		return ConfigurationEditor.showEditor(owner, broker, readOnly, null);
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner dialog which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final JDialog owner, final ConfigBrokerProxy broker, final InformUserAboutDialogHandle isDone ) {
		return showEditor(owner, broker, false, isDone);
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner dialog which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final JDialog owner, final ConfigBrokerProxy broker ) {
		return showEditor(owner, broker, false, null);
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner dialog which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final JDialog owner, final ConfigBrokerProxy broker, final boolean readOnly, final InformUserAboutDialogHandle isDone ) {
		final ConfigurationEditor editor = new ConfigurationEditor(owner, broker);
		editor.readOnly(readOnly);
		if ( isDone != null ) { isDone.theDialogHandleIs(editor); }
		editor.showEditor();
		return editor;
	}

	/**
	 * Show a GlobalNotificationConfig editor
	 *
	 * @param owner dialog which this dialog will be modal to
	 * @param broker connection to use to indicate the current config, and perform all
	 *               operations on the configuration
	 */
	public static ConfigurationEditor showEditor( final JDialog owner, final ConfigBrokerProxy broker, final boolean readOnly ) {
		return ConfigurationEditor.showEditor(owner, broker, readOnly, null);
	}

	/**
	 * Constructor
	 *
	 * @param parent frame which this will be positioned relative to and modal to
	 */
	public ConfigurationEditor(final Frame parent, final ConfigBrokerProxy broker) {
		super(parent);
		// The broker must be set before initialize, because the pager tab asks it for the list of
		// modems while it is being built.
		_broker = broker;
		initialize();
	}

	/**
	 * Constructor
	 *
	 * @param parent dialog which this will be positioned relative to and modal to
	 */
	public ConfigurationEditor(final JDialog parent, final ConfigBrokerProxy broker) {
		super(parent);
		_broker = broker;
		initialize();
	}

	/**
	 * Load the current configuration and show the editor.
	 */
	public void showEditor() {
		// The dialog is modal, so the setVisible call below blocks until it is hidden. If loading
		// fails, it is never shown, but the editor is still returned.
		boolean show = true;
		final Cursor oldCursor = getCursor();
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			_helper = _broker.getConfig();

			// MAPI
			if ( (_features & 2L) != 0 ) {
				showMAPI();
			}

			// SMTP
			if( (_features & 4L) != 0 ) {
				showSMTP();
			}

			// Pager
			if ( (_features & 1L) != 0 ) {
				showPager();
			}

			// VIM
			if ( (_features & 8L) != 0 ) {
				showVIM();
			}

		}catch (ConduitException e) {
			JOptionPane.showMessageDialog(this, e.toString(),
										   Resources.getString("CE_SERVER_COMMUNCIATION_ERROR"),
										   JOptionPane.ERROR_MESSAGE);
			show = false;
		}catch (RequestException e) {
			JOptionPane.showMessageDialog(this, e.message(),
										   Resources.getString("CE_SERVER_REQUEST_FAILED"),
											JOptionPane.ERROR_MESSAGE);
			show = false;
		}finally {
			setCursor(oldCursor);
		}

		if ( show ) {
			pack();
			setLocationRelativeTo(getParent());
			super.setVisible(true);
		}
	}

	/**
	 * Control whether the dialog is readonly or editable.
	 *
	 * @param readOnly whether the dialog should be read only
	 */
	public ConfigurationEditor readOnly( final boolean readOnly ) {

		/** Set Title */
		String title;
		// Every feature check must match the one in initialize. Widgets for disabled features are
		// never created and stay null.
		if ( readOnly == true ) {
			title = Resources.getString("CE_READ_ONLY_TITLE");
		}else{
			title = Resources.getString("CE_TITLE");
		}
		setTitle(title);

		if( (_features & 2L)!=0 ) {
			mapiEnabled.setEnabled( !readOnly );
			_edtMailServer.setEnabled( !readOnly );
			_edtMailBox.setEnabled( !readOnly);
		}

		if( (_features & 4L)!=0 ) {
			smtpEnabled.setEnabled( !readOnly );
			_edtSMTPServer.setEnabled( !readOnly );
			_edtSMTPPort.setEnabled( !readOnly );
			_edtSMTPDefaultSender.setEnabled( !readOnly );
		}

		if ( (_features & 1L)!=0 ) {
			pagerEnabled.setEnabled( !readOnly );
			modems.setEnabled( !readOnly);
		}

		if ( (_features & 8L)!=0 ) {
			vimEnabled.setEnabled( !readOnly );
			_vimNotesDir.setEnabled( !readOnly);
			_vimPassword.setEnabled( !readOnly );
			_vimPasswordConfirm.setEnabled( !readOnly );
		}

		_btnOK.setVisible( !readOnly);
		_btnApply.setVisible( !readOnly);
		_btnCancel.setVisible( !readOnly);
		_btnClose.setVisible( readOnly);

		return this;
	}

	/**
	 * Returns false if onApply throws for any reason. The user has already seen the error dialog
	 * by then, because the validators and onApply show it before throwing.
	 */
	boolean validChange() {
		boolean valid = true;

		try{
			onApply();
		}catch (Exception e){
			valid = false;
		}
		return valid;
	}


	/**
	 * Force the selection of a particular tab.
	 *
	 * @param tabId The ID of the tab to select. If the tab could not be found, or the tab was
	 *               already selected nothing happens. The valid ids are: MAPI_TAB, SMTP_TAB,
	 *               PAGER_TAB, and VIM_TAB
	 *
	 * @return this ConfigurationEditor
	 */
	public ConfigurationEditor selectNotebookTab( int tabId ) {
		// The ids are fixed constants, but the tab indexes depend on which features are enabled.
		// With only SMTP and VIM enabled, for example, SMTP is at index 0, VIM is at 1, and MAPI
		// stays -1, so selecting it does nothing.
		int tabIndex = -1;
		switch ( tabId ) {
			case MAPI_TAB:
				tabIndex = _MAPITabIndex;
				break;
			case PAGER_TAB:
				tabIndex = _pagerTabIndex;
				break;
			case VIM_TAB:
				tabIndex = _vimTabIndex;
				break;
			case SMTP_TAB:
				tabIndex = _SMTPTabIndex;
				break;
		}

		int curTab = _notebook.getSelectedIndex();
		// onApply runs before the switch. The setSelectedIndex call then goes through the override
		// model, which runs onApply again; that second run commits nothing because the flags were
		// just cleared. Any failure is swallowed and the current tab is kept.
		if ( tabIndex != -1 && curTab != tabIndex ) {
			try{
				onApply();
				_notebook.setSelectedIndex( tabIndex );
			}catch( Exception e){

			}
		}

		return this;
	}


	//---------------------------------------------------------
	// Setup gui compnents
	//---------------------------------------------------------

	/**
	 * Initialize Dialog
	 */
	private void initialize() {
		// DISPOSE_ON_CLOSE only covers closing the window. OK, Cancel, Close and ESC just hide the
		// dialog.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		final Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		// Modal, so showEditor blocks until the dialog is hidden.
		setModal(true);

		/** Create the Note Book component */
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		constraints.weighty = 1;

		contentPane.add(_notebook, constraints);

		// The tabs are added in this order, which sets their indexes. Disabled features get no tab
		// and keep the index -1.
		if ( (_features & 2L) != 0 ) {
			/** Create the MAPI tab * */
			initializeMAPITab();
		}

		if ( (_features & 4L) != 0 ) {
			/** Create the SMTP tab. */
			initializeSMTPTab();
		}

		if ( (_features & 1L) != 0 ) {
			/** Create the Pager tab * */
			initializePagerTab();
		}

		if ( (_features & 8L) != 0 ) {
			/** Create the VIM tab * */
			initializeVIMTab();
		}

		/** Create the Button Panel */
		final JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The shared constraints are reused for the button row, with the weights cleared so that
		// the notebook above takes all the extra space.
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridy = 1;
		constraints.weightx = 0;
		constraints.weighty = 0;
		contentPane.add(p, constraints);

		p.add(_btnOK);
		p.add(_btnCancel);
		p.add(_btnApply);
		p.add(_btnClose);
		p.add(_btnHelp);

		final ActionListener handler = new ActionListener() {
			public void actionPerformed( final ActionEvent event ) {
				final Object source = event.getSource();
				// OK matches none of the later branches, so it only runs onOK.
				if( source == _btnOK ) {
					onOK();
				}

				if( source == _btnApply ) {
					try{
						onApply();
					}catch (Exception e){}
				}else if( source == _btnCancel || source == _btnClose ) {
					onCancel();
				}else if ( source == _btnHelp ) {
					onHelp();
				}
			}
		};

		_btnHelp.addActionListener( handler );
		_btnOK.addActionListener(handler);
		_btnApply.addActionListener(handler);
		_btnCancel.addActionListener(handler);
		_btnClose.addActionListener(handler);

		// ESC and F1 are bound on the root pane so they work whichever field has focus.
		getRootPane().registerKeyboardAction( new ActionListener() {
			public void actionPerformed( final ActionEvent event ) { onCancel(); }
		}, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, true ), JComponent.WHEN_IN_FOCUSED_WINDOW );
		getRootPane().registerKeyboardAction( new ActionListener() {
			public void actionPerformed( final ActionEvent event ) { onHelp(); }
		}, KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, true ), JComponent.WHEN_IN_FOCUSED_WINDOW );

		// This sets the editable title and hides Close. showEditor's callers may set it again.
		readOnly(false);
	}

	/**
	 * Create and add the MAPI specific tab.
	 */
	private void initializeMAPITab() {
		/** Create the MAPI panel */
		final GridBagLayout gbl = new GridBagLayout();
		_pnlMAPI = new JPanel(gbl);
		_notebook.add(_pnlMAPI);
		// The tab index is read right after the add, so it equals the number of tabs added before
		// this one.
		_MAPITabIndex = _notebook.getTabCount()-1;
		_notebook.setTitleAt(_MAPITabIndex, Resources.getString("CE_MAPI_TAB_TITLE"));

		// create gbc
		final GridBagConstraints gbc_mapi = new GridBagConstraints();
		mapiEnabled = new VCheckBox("ACTIVE_CHK");
		mapiChanged = false;
		gbc_mapi.anchor = GridBagConstraints.NORTHWEST;
		gbc_mapi.gridx = 0; gbc_mapi.gridy = 0;
		_pnlMAPI.add(mapiEnabled, gbc_mapi);
		gbc_mapi.fill = GridBagConstraints.HORIZONTAL;
		gbc_mapi.gridx = GridBagConstraints.RELATIVE;
		gbc_mapi.weightx = 1;

		// now add the Mail Server
		VLabel mailServerLbl = new VLabel("CE_MAPI_TAB_MAIL_SERVER");
		gbc_mapi.fill = GridBagConstraints.NONE;
		gbc_mapi.gridx = 0; gbc_mapi.gridy = 2;
		gbc_mapi.gridwidth = 1;
		gbc_mapi.weightx = 0;
		_pnlMAPI.add(mailServerLbl,gbc_mapi);
		gbc_mapi.fill = GridBagConstraints.HORIZONTAL;
		gbc_mapi.gridy++;
		gbc_mapi.weightx = 1;
		_edtMailServer = new NoLeadingSpaceTextField();
		// The preferred size of a 30-character sample field sets the width of the mail server box.
		// SMTP uses a 20-character sample.
		final Dimension dim = (new JTextField("123456789012345678901234567890")).getPreferredSize();
		_edtMailServer.setPreferredSize( dim );
		_pnlMAPI.add(_edtMailServer,gbc_mapi);

		// now add the Mail Box Name
		VLabel mailBoxLbl = new VLabel("CE_MAPI_TAB_MAIL_BOX_NAME");
		gbc_mapi.fill = GridBagConstraints.NONE;
		gbc_mapi.gridx = 0; gbc_mapi.gridy += 2;
		gbc_mapi.weightx = 0;
		_pnlMAPI.add(mailBoxLbl, gbc_mapi);
		gbc_mapi.fill = GridBagConstraints.HORIZONTAL;
		gbc_mapi.gridy++;
		_edtMailBox = new NoLeadingSpaceTextField();
		_pnlMAPI.add(_edtMailBox, gbc_mapi);

		// a note
		VLabel noteLbl = new VLabel("CE_MAPI_TAB_NOTE");
		gbc_mapi.fill = GridBagConstraints.NONE;
		gbc_mapi.gridx = 0; gbc_mapi.gridy += 2;
		gbc_mapi.gridheight = 3;
		gbc_mapi.weighty = 1;
		_pnlMAPI.add(noteLbl, gbc_mapi);



		DocumentListener dl = new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				mapiChanged = true;
				CheckForEnable();
			}
			public void insertUpdate(DocumentEvent e) {
				mapiChanged = true;
				CheckForEnable();
			}
			// Deleting text never ticks the checkbox. The automatic check only ever selects it and
			// never clears it.
			public void removeUpdate(DocumentEvent e) {
				mapiChanged = true;
			}
			private void CheckForEnable() {

				// The checkbox is ticked as soon as both fields are non-empty after an insert or
				// change.
				if( _edtMailServer.getText().length() != 0
				&&	_edtMailBox.getText().length() != 0)
				{			mapiEnabled.setSelected(true);
				}
			}
		};

		_edtMailServer.getDocument().addDocumentListener(dl);
		_edtMailBox.getDocument().addDocumentListener(dl);

		mapiEnabled.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent event) {
				mapiChanged= true;
			}
		});

	}

	/**
	 * Create and add the SMTP specific tab.
	 */
	private void initializeSMTPTab() {
		/** Create the SMTP panel */
		final GridBagLayout gbl = new GridBagLayout();
		_pnlSMTP = new JPanel(gbl);
		_notebook.add(_pnlSMTP);
		_SMTPTabIndex = _notebook.getTabCount()-1;
		_notebook.setTitleAt(_SMTPTabIndex, Resources.getString("CE_SMTP_TAB_TITLE"));

		// create gbc
		GridBagConstraints gbc_smtp = new GridBagConstraints();
		smtpEnabled = new VCheckBox("ACTIVE_CHK");
		smtpChanged = false;
		gbc_smtp.anchor = GridBagConstraints.NORTHWEST;
		gbc_smtp.gridx = 0; gbc_smtp.gridy = 0;
		gbc_smtp.insets.top = 10;
		gbc_smtp.insets.left = 10;
		_pnlSMTP.add(smtpEnabled, gbc_smtp);
		gbc_smtp.fill = GridBagConstraints.HORIZONTAL;
		gbc_smtp.gridx = GridBagConstraints.RELATIVE;
		gbc_smtp.gridwidth = 2;
		gbc_smtp.weightx = 1;
		gbc_smtp.insets.right = 10;



		// now add the Mail Server
		VLabel mailServerLbl = new VLabel("CE_SMTP_TAB_MAIL_SERVER");
		gbc_smtp.fill = GridBagConstraints.NONE;
		gbc_smtp.gridx = 0; gbc_smtp.gridy = 1;
		gbc_smtp.gridwidth = 1;
		gbc_smtp.weightx = 0;
		_pnlSMTP.add(mailServerLbl,gbc_smtp);
		gbc_smtp.fill = GridBagConstraints.HORIZONTAL;
		gbc_smtp.gridx = GridBagConstraints.RELATIVE;
		gbc_smtp.gridwidth = 2;
		gbc_smtp.insets.right = 10;
		gbc_smtp.weightx = 1;
		_edtSMTPServer = new NoLeadingSpaceTextField();
		Dimension dim = (new JTextField("12345678901234567890")).getPreferredSize();
		_edtSMTPServer.setPreferredSize( dim );
		_pnlSMTP.add(_edtSMTPServer,gbc_smtp);

		// Add the Server Port
		VLabel portLbl = new VLabel("CE_SMTP_TAB_PORT");
		gbc_smtp.fill = GridBagConstraints.NONE;
		gbc_smtp.gridx = 0; gbc_smtp.gridy = 2;
		gbc_smtp.gridwidth = 1;
		gbc_smtp.insets.top = 5;
		gbc_smtp.insets.right = 0;
		gbc_smtp.weightx = 0;
		_pnlSMTP.add(portLbl,gbc_smtp);
		gbc_smtp.fill = GridBagConstraints.HORIZONTAL;
		gbc_smtp.gridx = GridBagConstraints.RELATIVE;
		gbc_smtp.weightx = .5;
		_edtSMTPPort = new NoLeadingSpaceTextField();
		_pnlSMTP.add(_edtSMTPPort,gbc_smtp);
		gbc_smtp.insets.right = 10;
		_pnlSMTP.add(new JLabel(""),gbc_smtp);	// filler to right of Port box.

		// now add the Default Sender
		VLabel _defaultSenderLbl = new VLabel("CE_SMTP_TAB_DEFAULT_SENDER");
		gbc_smtp.fill = GridBagConstraints.NONE;
		gbc_smtp.gridx = 0; gbc_smtp.gridy = 3;
		gbc_smtp.insets.right = 0;
		gbc_smtp.weightx = 0;
		gbc_smtp.weighty = 1;
		_pnlSMTP.add(_defaultSenderLbl,gbc_smtp);
		gbc_smtp.fill = GridBagConstraints.HORIZONTAL;
		gbc_smtp.gridx = GridBagConstraints.RELATIVE;
		gbc_smtp.gridwidth = 2;
		gbc_smtp.insets.right = 10;
		_edtSMTPDefaultSender = new NoLeadingSpaceTextField();
		_pnlSMTP.add(_edtSMTPDefaultSender,gbc_smtp);

		// setup callbacks so we know when they've changed the data
		DocumentListener dl = new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				smtpChanged = true;
				CheckForEnable();
			}
			public void insertUpdate(DocumentEvent e) {
				smtpChanged = true;
				CheckForEnable();
			}
			// As on the MAPI tab, removing text only marks the tab as changed.
			public void removeUpdate(DocumentEvent e) {
				smtpChanged = true;
			}
			private void CheckForEnable() {

				if( _edtSMTPServer.getText().length() != 0 &&
					_edtSMTPPort.getText().length() != 0 &&
					_edtSMTPDefaultSender.getText().length() != 0 )
				{			smtpEnabled.setSelected(true);
				}
			}
		};
		_edtSMTPServer.getDocument().addDocumentListener(dl);
		_edtSMTPPort.getDocument().addDocumentListener(dl);
		_edtSMTPDefaultSender.getDocument().addDocumentListener(dl);

		smtpEnabled.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent event) {
				smtpChanged = true;
			}
		});

	}


	/**
	 * Create and add the Pager specific tab.
	 */
	private void initializePagerTab() {
		/** Create the Pager panel */
		final GridBagLayout gbl = new GridBagLayout();
		_pnlPager = new JPanel(gbl);
		_notebook.add(_pnlPager);
		_pagerTabIndex = _notebook.getTabCount()-1;
		_notebook.setTitleAt(_pagerTabIndex, Resources.getString("CE_PAGER_TAB_TITLE"));

		/** The constraints used to place widgets inside the panel. */
		final GridBagConstraints gbc_pager = new GridBagConstraints();
		pagerEnabled = new VCheckBox("ACTIVE_CHK");
		pagerChanged = false;
		gbc_pager.anchor = GridBagConstraints.NORTHWEST;
		gbc_pager.gridx = 0; gbc_pager.gridy = 0;
		gbc_pager.insets.top = 10;
		gbc_pager.insets.left = 10;

		_pnlPager.add(pagerEnabled, gbc_pager );
		gbc_pager.fill = GridBagConstraints.HORIZONTAL;
		gbc_pager.gridx = GridBagConstraints.RELATIVE;
		gbc_pager.gridwidth = 1;
		gbc_pager.weightx = 1;
		gbc_pager.insets.right = 10;
		VLabel pagerLbl = new VLabel("CE_PAGER_CHOOSE");
		gbc_pager.fill = GridBagConstraints.HORIZONTAL;
		gbc_pager.gridx = 0; gbc_pager.gridy = 1;
		gbc_pager.gridwidth = 2;
		gbc_pager.weightx = 0;
		_pnlPager.add(pagerLbl, gbc_pager);

		VLabel lblModems = new VLabel("CE_PAGER_CONFIG");
		modems = new JComboBox();

		// Add all the available modems to the screen
		gbc_pager.fill = GridBagConstraints.NONE;
		gbc_pager.gridx = 0; gbc_pager.gridy = 2;
		gbc_pager.gridwidth = 1;
		gbc_pager.weightx = 0;
		_pnlPager.add( lblModems, gbc_pager );
		gbc_pager.fill = GridBagConstraints.HORIZONTAL;
		gbc_pager.gridx = GridBagConstraints.RELATIVE;
		gbc_pager.gridwidth = 1;
		gbc_pager.weightx = 1;
		gbc_pager.insets.right = 10;
		_pnlPager.add(modems, gbc_pager);
		try{
			// The modem list is read once, when the tab is built. If the call fails, the combo
			// stays empty.
			final INotificationStringList list = _broker.GetValues(NotificationSettingsInfoType.NS_AVAILABLE_MODEMS);
			for( int i = 0; i < list.GetStringCount(); i++ ) {
				modems.addItem( list.GetString(i) );
			}
		}catch (Exception ex) {
			// !BUGBUG:  Handle This Exception Gracefully
		}

		modems.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				pagerChanged = true;
			}
		});

		pagerEnabled.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent event) {
				pagerChanged = true;
			}
		});

	}

	/**
	 * Create and add the VIM specific tab.
	 */
	private void initializeVIMTab() {
		/** Create the VIM panel */
		final GridBagLayout gbl = new GridBagLayout();
		_pnlVIM = new JPanel(gbl);
		_notebook.add(_pnlVIM);
		_vimTabIndex = _notebook.getTabCount()-1;
		_notebook.setTitleAt(_vimTabIndex, Resources.getString("CE_VIM_TAB_TITLE"));



		// Create the Constraint
		GridBagConstraints gbc_vim = new GridBagConstraints();
		vimEnabled = new VCheckBox("ACTIVE_CHK");
		vimChanged = false;
		gbc_vim.anchor = GridBagConstraints.NORTHWEST;
		gbc_vim.gridx = 0;
		gbc_vim.gridy = 0;
		gbc_vim.insets.top = 10;
		gbc_vim.insets.left = 10;

		// Add the VIM Enabled checkbox
		_pnlVIM.add(vimEnabled, gbc_vim );
		gbc_vim.fill = GridBagConstraints.HORIZONTAL;
		gbc_vim.gridx = GridBagConstraints.RELATIVE;
		gbc_vim.gridwidth = 2;
		gbc_vim.weightx = 2;

		// Add the Notes Directory
		VLabel _notesDir = new VLabel("CE_VIM_NOTES_DIR");
		_vimNotesDir = new NoLeadingSpaceTextField();
		gbc_vim.fill = GridBagConstraints.HORIZONTAL;
		gbc_vim.gridx = 0; gbc_vim.gridy = 1;
		gbc_vim.gridwidth = 1;
		gbc_vim.weightx = 0;
		_pnlVIM.add( _notesDir, gbc_vim);
		gbc_vim.fill = GridBagConstraints.HORIZONTAL;
		gbc_vim.gridx = GridBagConstraints.RELATIVE;
		gbc_vim.gridwidth = 1;
		gbc_vim.weightx = 1;
		_pnlVIM.add( _vimNotesDir, gbc_vim );

		// Add the VIM Password
		VLabel _password = new VLabel("CE_VIM_PASSWORD");
		_vimPassword = new NoLeadingSpaceTextField();
		gbc_vim.fill = GridBagConstraints.NONE;
		gbc_vim.gridx = 0; gbc_vim.gridy = 2;
		gbc_vim.gridwidth = 1;
		gbc_vim.weightx = 0;
		_pnlVIM.add( _password, gbc_vim);
		gbc_vim.fill = GridBagConstraints.HORIZONTAL;
		gbc_vim.gridx = GridBagConstraints.RELATIVE;
		gbc_vim.gridwidth = 1;
		gbc_vim.weightx = 1;
		gbc_vim.insets.right = 10;
		_pnlVIM.add( _vimPassword, gbc_vim );

		// Add the VIM Confirm Password
		VLabel _passwordConfirm = new VLabel("CE_VIM_CONFIRM");
		_vimPasswordConfirm = new NoLeadingSpaceTextField();
		gbc_vim.fill = GridBagConstraints.NONE;
		gbc_vim.gridx = 0; gbc_vim.gridy = 3;
		gbc_vim.gridwidth = 1;
		gbc_vim.weightx = 0;
		_pnlVIM.add( _passwordConfirm, gbc_vim);
		gbc_vim.fill = GridBagConstraints.HORIZONTAL;
		gbc_vim.gridx = GridBagConstraints.RELATIVE;
		gbc_vim.gridwidth = 1;
		gbc_vim.weightx = 1;
		gbc_vim.insets.right = 10;
		_pnlVIM.add( _vimPasswordConfirm, gbc_vim );

		// setup callbacks so we know when they've changed the data
		DocumentListener dl = new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				vimChanged = true;
				CheckForEnable();
			}
			public void insertUpdate(DocumentEvent e) {
				vimChanged = true;
				CheckForEnable();
			}
			public void removeUpdate(DocumentEvent e) {
				vimChanged = true;
			}
			private void CheckForEnable() {

				if( _vimNotesDir.getText().length() != 0 &&
					_vimPassword.getText().length() != 0 &&
					_vimPasswordConfirm.getText().length() != 0 )
				{			vimEnabled.setSelected(true);
				}
			}
		};

		_vimNotesDir.getDocument().addDocumentListener(dl);
		_vimPassword.getDocument().addDocumentListener(dl);
		_vimPasswordConfirm.getDocument().addDocumentListener(dl);

		vimEnabled.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent event) {
				vimChanged = true;
			}
		});

	}

	//---------------------------------------------------------
	// Update the screen with current values from the service
	//---------------------------------------------------------

	/**
	 * Update the MAPI tab with the data on the service.
	 */
	private void showMAPI() {
		_mapiConfig = null;


		// Find the MAPI entries
		for( int i = _helper.getConfigurationCount()-1; i>=0; i-- ) {
			// The search runs from the last entry to the first, so if there are several MAPI
			// entries, the last one is the one edited.
			final NotificationParams p = _helper.getConfiguration(i);
			if( p instanceof MAPIConfigHelper ) {
				_mapiConfig = (MAPIConfigHelper) p;
				break;
			}
		}

		// If there isn't one there then add it
		if ( _mapiConfig == null ) {
			// A missing entry is added to the helper, so the next commit writes it even if the
			// user changes nothing else on this tab.
			_mapiConfig = new MAPIConfigHelper();
			_helper.addParameters( _mapiConfig );
		}

		// Update the UI controls with the data
		_edtMailServer.setText(_mapiConfig.mailServer);
		_edtMailBox.setText(_mapiConfig.mailBox);
		nsServer = _mapiConfig.nsServer;
		profile = _mapiConfig.profile;
		profilePassword = _mapiConfig.profilePassword();
		ntUserName = _mapiConfig.NTUserName;
		ntPassword = _mapiConfig.NTPassword();
		ntDomain = _mapiConfig.NTDomain;
		// This comes after the setText calls, so the stored state wins over the automatic tick
		// from the listener.
		mapiEnabled.setSelected(_mapiConfig.enabled);

		// Loading the fields counts as a change through the listeners, so the flag is cleared to
		// keep Apply from writing back unchanged data.
		mapiChanged = false;
	}

	/**
	 * Update the SMTP Tab with data from the service.
	 */
	private void showSMTP() {
		_smtpConfig = null;

		for( int i = _helper.getConfigurationCount()-1; i>=0; i-- ) {
			final NotificationParams p = _helper.getConfiguration(i);
			if( p instanceof SMTPConfigHelper ) {
				_smtpConfig = (SMTPConfigHelper) p;
				break;
			}
		}

		// If there isn't one there then add it
		if ( _smtpConfig == null ) {
			_smtpConfig = new SMTPConfigHelper();
			_helper.addParameters( _smtpConfig );
		}

		// Update the UI controls with the data
		_edtSMTPServer.setText(_smtpConfig.outgoingMailServer);
		_edtSMTPPort.setText( (new Integer(_smtpConfig.port)).toString());
		_edtSMTPDefaultSender.setText(_smtpConfig.defaultSender);
		smtpEnabled.setSelected(_smtpConfig.enabled);

		smtpChanged= false;

	}

	/**
	 * Update the Pager tab with the data on the service.
	 */
	private void showPager() {
		_pagerConfig = null;
		for( int i = _helper.getConfigurationCount()-1; i>=0; i-- ) {
			final NotificationParams p = _helper.getConfiguration(i);
			if( p instanceof PagerConfigHelper ) {
				_pagerConfig = (PagerConfigHelper) p;
				break;
			}
		}

		// If there isn't one there then add it
		if ( _pagerConfig == null ) {
			_pagerConfig = new PagerConfigHelper();
			_helper.addParameters( _pagerConfig );
		}

		// Update the UI controls with the data
		modems.setSelectedItem( _pagerConfig.modem );
		// setSelectedItem fires the combo's action listener and sets pagerChanged. That is why the
		// flag is reset just below.
		pagerEnabled.setSelected( _pagerConfig.enabled );

		// This clears the flag that was set by the setSelectedItem call above.
		pagerChanged = false;
	}

	/**
	 * Update the VIM tab with the data on the service.
	 */
	private void showVIM() {
		_vimConfig = null;

		// Find the VIM entries
		for( int i = _helper.getConfigurationCount()-1; i>=0; i-- ) {
			NotificationParams p = _helper.getConfiguration(i);
			if( p instanceof VIMConfigHelper ) {
				_vimConfig = (VIMConfigHelper) p;
				break;
			}
		}

		// If there isn't one there then add it
		if ( _vimConfig == null ) {
			_vimConfig = new VIMConfigHelper();
			try{
				// Only a new entry gets a default notes directory, taken from the first string the
				// broker returns. If the list is empty or the call fails, the directory keeps the
				// helper's default.
				final INotificationStringList list = _broker.GetValues(NotificationSettingsInfoType.NS_VIM_PATH);
				if ( list.GetStringCount() >= 1 ) {
					_vimConfig.vimNotesDir = list.GetString(0);
				}
			}catch (Exception ex) {
				// !BUGBUG:  Handle This Exception Gracefully
			}
			_helper.addParameters( _vimConfig );
		}

		// Update the UI controls with the data
		_vimNotesDir.setText( _vimConfig.vimNotesDir );

		// The password is stored encrypted
		_vimPassword.setText( Encryption.decryptPassword(_vimConfig.vimPassword) );
		// Both fields get the same decrypted value, so they start out equal.
		_vimPasswordConfirm.setText( Encryption.decryptPassword(_vimConfig.vimPassword) );

		vimEnabled.setSelected( _vimConfig.enabled );

		// Loading the three text fields and the checkbox set vimChanged, so it is cleared here.
		vimChanged = false;

	}


	//---------------------------------------------------------
	// Take current values on screen and save them on the sever
	//---------------------------------------------------------

	/**
	 * User chose OK, so apply current settings and close the dialog.
	 */
	private void onOK() {
		// If apply fails, the dialog stays open with the error already shown.
		try {
			onApply();
			setVisible( false );
		}catch (Exception ex) {}
	}

	/**
	 * Apply tab(s) that has changed.
	 */
	private void onApply() throws Exception {
		// Each section commits the whole helper on its own, so one Apply can make up to four
		// commits, in the order MAPI, SMTP, VIM, Pager. If a section fails, the sections after it
		// are skipped, but the ones before it stay committed.
		boolean valid = true;
		final Cursor oldCursor = getCursor();
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// Update MAPI Changes
			if ( (_features & 2L) != 0 ) {
				// A flag is cleared only after its commit succeeds. If the commit throws, the flag
				// stays true and the next Apply or tab switch tries again.
				if ( mapiChanged ) {
					if ( validateMAPI() ) {
						updateMAPI();
						_broker.commitConfig( _helper );
						mapiChanged = false;
					}
				}
			}

			// Update SMTP Changes
			if( (_features & 4L) != 0) {
				if ( smtpChanged ) {
					if ( validateSMTP() ) {
						updateSMTP();
						_broker.commitConfig( _helper );
						smtpChanged = false;
					}
				}
			}

			// Update VIM Changes
			if ( (_features & 8L) != 0 ) {
				if ( vimChanged ) {
					if ( validateVIM() ) {
						updateVIM();
						_broker.commitConfig( _helper );
						vimChanged = false;
					}
				}
			}

			// Update Pager Changes
			if ( (_features & 1L) != 0 ) {
				// The pager has no validation step, so a changed pager is always written.
				if ( pagerChanged ) {
					updatePager();
					_broker.commitConfig( _helper );
					pagerChanged = false;
				}
			}

		}catch (ConduitException e) {
			// Server errors are shown here and then turned into a plain Exception, so callers only
			// see "apply failed". Validation exceptions are not caught here and pass straight to
			// the caller.
			JOptionPane.showMessageDialog(this, e.toString(),
										   Resources.getString("CE_SERVER_COMMUNCIATION_ERROR"),
										   JOptionPane.ERROR_MESSAGE);
			throw new Exception();
		}catch (RequestException e) {
			JOptionPane.showMessageDialog(this, e.message(),
											Resources.getString("CE_SERVER_REQUEST_FAILED"),
											JOptionPane.ERROR_MESSAGE);
			throw new Exception();
		}finally {
			setCursor(oldCursor);
		}
	}

	/**
	 * User cancelled dialog so do nothing and close the dialog.
	 */
	private void onCancel() {
		// Hiding does not roll back anything that Apply or a tab switch has already committed.
		setVisible( false );
	}


	/**
	 * Update the parameters associated with MAPI.
	 */
	private void updateMAPI() {
		_mapiConfig.enabled = mapiEnabled.isSelected();
		// The MAPI values that have no widgets are written back exactly as showMAPI read them.
		_mapiConfig.nsServer = nsServer;
		_mapiConfig.profile = profile;
		_mapiConfig.profilePassword( new String(profilePassword) );
		_mapiConfig.NTUserName = ntUserName;
		_mapiConfig.NTPassword( new String(ntPassword) );
		_mapiConfig.NTDomain = ntDomain;
		_mapiConfig.mailBox = _edtMailBox.getText();
		_mapiConfig.mailServer = _edtMailServer.getText();
	}

	/**
	 * Update the parameters associated with SMTP.
	 */
	private void updateSMTP() {
		_smtpConfig.enabled = smtpEnabled.isSelected();
		_smtpConfig.outgoingMailServer = _edtSMTPServer.getText();
		try {
			_smtpConfig.port = Integer.parseInt( _edtSMTPPort.getText() );
		}catch( final NumberFormatException e ) {
			// A disabled tab may hold an unparsable port, and the stored port is then kept.
		}
		_smtpConfig.defaultSender = _edtSMTPDefaultSender.getText();
	}

	/**
	 * Update the parameters associated with the Pager.
	 */
	private void updatePager() {
		_pagerConfig.enabled = pagerEnabled.isSelected();
		// This is null when the combo has no items, for example when the modem list could not be
		// fetched, and then the configured modem is kept.
		if ( modems.getSelectedItem() != null ) {
			_pagerConfig.modem = (String)modems.getSelectedItem();
		}
	}

	/**
	 * Update the parameters associated with VIM.
	 */
	private void updateVIM() {
		_vimConfig.enabled = vimEnabled.isSelected();
		_vimConfig.vimNotesDir = _vimNotesDir.getText();
		// The password field is encrypted before it is stored, which matches the decryption done
		// in showVIM.
		_vimConfig.vimPassword = Encryption.encryptPassword(_vimPassword.getText());
	}

	/**
	 * Verify data on MAPI is correct, that if enabled then the mail server and mail box are set.
	 *
	 * @return true if data seems OK.
	 * @throws Exception if any of the fields of the parameters are wrong.
	 */
	private boolean validateMAPI() throws Exception {
		String title = Resources.getString("CE_MAPI_VALIDATION_DIALOG_TITLE");

		// The field check applies only while the checkbox is ticked. A disabled tab may keep empty
		// fields.
		if ( mapiEnabled.isSelected() && (_edtMailBox.getText().length() == 0 ||
										   _edtMailServer.getText().length() == 0))
		{

			JOptionPane.showMessageDialog(this, Resources.getString("CE_MAPI_VALIDATION_ZERO_LENGTH"),	title,
										   JOptionPane.ERROR_MESSAGE);
			throw new Exception("Failed Validating MAPI");
		}

		return true;
	}

	/**
	 * Verify data on SMTP is correct, that if enabled all values are set and the port is a number.
	 *
	 * @return true if the data for SMTP seems OK.
	 * @throws Exception if any of the data is invalid.
	 */
	private boolean validateSMTP() throws Exception {
		// result is set when a check fails. Disabled SMTP skips every check.
		boolean result = false;
		final String portStr = _edtSMTPPort.getText();
		final String serverStr = _edtSMTPServer.getText();
		final String defaultSenderStr = _edtSMTPDefaultSender.getText();

		int port = 0;
		if ( smtpEnabled.isSelected() ) {
			if ( portStr.equals("") || serverStr.equals("")
				|| defaultSenderStr.equals("") ) {
				result = true;
			}else {
				try {
					// Only the parse is checked here. Any value Integer.parseInt accepts passes,
					// for example "0" or "-1".
					port = Integer.parseInt(portStr);
				}catch (Exception ex) {
					result = true;
				}
			}
		}

		if ( result ) {
			final String title = Resources.getString("CE_SMTP_VALIDATION_DIALOG_TITLE");
			JOptionPane.showMessageDialog(this, Resources.getString("CE_SMTP_VALIDATION_MESSAGE"), title,
							   JOptionPane.ERROR_MESSAGE);
			throw new Exception("Failed Validating SMTP");
		}
		return true;
	}

	/**
	 * Verify data on VIM is correct, that if enabled then the notes directory is set, and that the
	 * password and its confirmation match.
	 *
	 * @return true if data seems OK.
	 * @throws Exception if any of the values fail validation.
	 */
	private boolean validateVIM() throws Exception {

		// The notes directory is required while VIM is enabled; the password must match its
		// confirmation, as the password is committed either way.
		if ( vimEnabled.isSelected() && _vimNotesDir.getText().length() == 0
			 || !_vimPassword.getText().equals( _vimPasswordConfirm.getText() ) ) {
			String title = Resources.getString("CE_VIM_VALIDATION_DIALOG_TITLE");
			JOptionPane.showMessageDialog(this, Resources.getString("CE_VIM_VALIDATION_MESSAGE"),
										   title, JOptionPane.ERROR_MESSAGE);
			throw new Exception("Failed Validating VIM");

		}

		return true;
	}

	//---------------------------------------------------------
	// Misc Routines
	//---------------------------------------------------------

	/**
	 * Show the help page for the selected tab.
	 */
	private void onHelp() {

		/** Get the active tab */
		final int selectedTab = _notebook.getSelectedIndex();
		// The tab indexes are -1 for features that are not shown, so they never match a real
		// selection. Nothing happens when no tab matches.
		if ( _MAPITabIndex == selectedTab ) {
			OnLineHelp.showHelp( this, "notf_mapiconfig" );
		}else if( _SMTPTabIndex == selectedTab ) {
			OnLineHelp.showHelp( this, "notf_smtpconfig" );
		}else if( _pagerTabIndex == selectedTab ) {
			OnLineHelp.showHelp( this, "notf_pagerconfig" );
		}else if ( _vimTabIndex == selectedTab ) {
			OnLineHelp.showHelp( this, "notf_vimconfig" );
		}

	}

	/**
	 * Hook the dialog so we can process ESC and F1 on key release.
	 */
	protected void processKeyEvent(final KeyEvent e) {
		// ESC and F1 are handled on key release, and the event is still passed on to the
		// superclass.
		if( e.getID() == KeyEvent.KEY_RELEASED ) {
			switch( e.getKeyCode() ) {
				case KeyEvent.VK_ESCAPE:
					e.consume();
					onCancel();
					break;
				case KeyEvent.VK_F1:
					e.consume();
					onHelp();
					break;
				default:
					break;
			}
		}

		super.processKeyEvent( e );
	}

	/**
	 * Used internally to set a CBValue in the combo box with the specified value
	 *
	 * @param list Combo box holding CBValues.
	 * @param v value to select
	 */
	private static void setCBSelected( final JComboBox list, final int v ) {
		// Every item must be a CBValue, or the cast throws. The last matching item wins. If
		// nothing matches, the selection stays as it was.
		for( int i = list.getItemCount()-1; i>=0; i-- ) {
			if( v == ((CBValue)list.getItemAt(i)).value ) {
				list.setSelectedIndex( i );
				break;
			}
		}
	}

	/**
	 * Convert a string to int, if string can't be parsed then -1 is returned.
	 *
	 * @param v the string to be converted to an int.
	 * @return the int value of the string if successfully parsed, else -1.
	 */
	private static int toInt( final String v ) {
		// Any unparsable input gives -1, including null. So toInt("x") and toInt("-1") both return
		// -1.
		int num = -1;
		try{
			num = Integer.parseInt(v);
		}catch( final NumberFormatException e ) {}
		return num;
	}

	/**
	 * Used internally to hold a database value and display value pair in the combo boxes.
	 */
	private static class CBValue {

		/** The string displayed in the combo box. */
		String display;

		/** The underlying database value of what is displayed for the above string. */
		int value;

		/** Constructor */
		CBValue( final String d, final int v ) {
			// The display text is what the combo shows through toString, and the value is what
			// gets compared.
			display = d;
			value = v;
		}

		/** Needed for display purpose, this returns the string so the combo box can display it.*/
		public String toString() {
			return display;
		}

	}

	/**
	 * JTabbedPane base class that will cause a ConfigurationEditor to validate itself before a tab
	 * change is allowed to occur.
	 */

	private static class JTabbedPaneWithOverride extends JTabbedPane {
		/**
		 * Set from the field initializer of the editor, before the editor's constructor body has
		 * run.
		 */
		private final ConfigurationEditor editor;

		/**
		 * Delegates to the editor, so a tab switch can show validation and server error dialogs
		 * and commit pending edits before the switch happens.
		 */
		public boolean validChange() {
			return(editor.validChange());
		}

		public JTabbedPaneWithOverride(ConfigurationEditor e) {

			super();

			editor = e;
			SingleSelectionModel ssm = this.getModel();
			SingleSelectionModel ssmo  = new OverrideModel(ssm);
			setModel(ssmo);
		}

		class OverrideModel implements SingleSelectionModel {
			private SingleSelectionModel _realModel;

			public OverrideModel(SingleSelectionModel m) {
				_realModel = m;
			}
			public void addChangeListener(ChangeListener l){
				_realModel.addChangeListener(l);
			}
			public void clearSelection() {
				_realModel.clearSelection();
			}
			public int getSelectedIndex() {
				return _realModel.getSelectedIndex();
			}
			public boolean isSelected() {
				return _realModel.isSelected();
			}
			public void removeChangeListener(ChangeListener l) {
				_realModel.removeChangeListener(l);
			}
			/**
			 * Every selection change made through this model runs the editor's onApply first. If
			 * validation or a commit fails, the index is left as it was, so the user stays on the
			 * tab with the bad input. Selections the pane makes for itself also pass through here.
			 * While all change flags are false, onApply commits nothing and the change goes ahead.
			 */
			public void setSelectedIndex(int index) {
				if (JTabbedPaneWithOverride.this.validChange())
					_realModel.setSelectedIndex(index);
			}
		}
	}
}
