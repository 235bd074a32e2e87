package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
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

public class AdvancedDCOMDialog extends JDialog implements IConnectionDialog {

	ActionPanel ap;

	// MAIN PANEL
	private JLabel lbl_serverName;
	private JLabel lbl_userName;
	private JLabel lbl_password;
	private boolean m_dialogSuccess = false;
	private JComboBox m_serverName;
	private JTextField m_userName;
	private JPasswordField m_password;
	private JTextField m_portNumber;
	private JCheckBox m_rememberPassword;

	private JButton m_advancedButton;

	private ConnectionHistory history;
	private Hashtable prevConnections;
	private Vector hostList;

	// ADVANCED TABS
	private boolean isAdvancedMode = false;
	private String advancedString = ISISUtility
			.getLocalString("LABEL.CONNECTAS");
	private JPanel m_advancedPanel;
	private JTabbedPane m_advancedTabs;
	private int stHeight, adWidth, adHeight;

	private String m_HostPassword;
	private boolean m_bCachePassword = false;

	// Create a new dialog whose host combo box lists the hosts from the
	// connection history that are not connected yet
	public AdvancedDCOMDialog(ConnectionHistory history) {
		super((JFrame) FrameManager.getInstance().getActiveFrame(), true);

		if (vrts.ob.gui.utils.OS.isLinux())
			setResizable(true);
		else
			setResizable(false);

		enterListener = new EnterKeyListener();

		Enumeration e = history.getHistoryItems();
		prevConnections = new Hashtable();
		hostList = new Vector();
		hostList.addElement("");

		while (e.hasMoreElements()) {
			ConnectionInformation ci = (ConnectionInformation) e
					.nextElement();
			if (!DatabaseManager.getInstance().isContainerConnected(
					ci.getHost())) {
				prevConnections.put(ci.getHost(), ci);
				hostList.addElement(ci.getHost());
			}
		}

		layoutComponents();
		this.setTitle(ISISUtility.getLocalString("TITLE.REMOTE_CONNECTION"));
		this
				.setLocationRelativeTo((JFrame) FrameManager.getInstance()
						.getActiveFrame());
		DialogUtility.ensureFitToScreen(this);
		this.addWindowListener(new CloseDialogListener(this));

	}

	public void setSelectedServer(String server) {
		this.m_serverName.setSelectedItem(server);
		m_userName.requestFocus();
		m_password.setText("");
		m_rememberPassword.setSelected(false);
		this.isAdvancedMode = true;
		m_advancedButton.setText("<< " + advancedString);
		this.getContentPane().add(this.m_advancedPanel, BorderLayout.CENTER);
		setAdvancedSize();
	}

	public void setSelectedServer(String server, boolean locked) {
		this.m_serverName.setSelectedItem(server);
		m_password.setText("");
		m_rememberPassword.setSelected(false);
		this.isAdvancedMode = true;
		if (locked) {
			JTextField textField = (JTextField) this.m_serverName.getEditor()
					.getEditorComponent();
			if (textField != null) {
				textField.setEnabled(false);
				textField.setEditable(false);
				Color c = lbl_serverName.getForeground();
				textField.setDisabledTextColor(c);
				this.m_serverName.setEnabled(false);
			}
		}
		m_advancedButton.setText("<< " + advancedString);
		this.getContentPane().add(this.m_advancedPanel, BorderLayout.CENTER);
		setAdvancedSize();

		String user = m_userName.getText();
		if (user == null || user.length() == 0)
			m_userName.requestFocus();
		else
			m_password.requestFocus();
	}

	public void setConnectAs(String server) {
		this.m_serverName.setSelectedItem(server);
		m_serverName.setEnabled(false);
		m_userName.setText("");
		m_password.setText("");
		m_rememberPassword.setSelected(false);

		JTextField textField = (JTextField) this.m_serverName.getEditor()
				.getEditorComponent();
		if (textField != null) {
			textField.setEnabled(false);
			textField.setEditable(false);
			Color c = lbl_serverName.getForeground();
			textField.setDisabledTextColor(c);
			this.m_serverName.setEnabled(false);
		}

		this.isAdvancedMode = true;
		m_advancedButton.setText("<< " + advancedString);
		this.getContentPane().add(this.m_advancedPanel, BorderLayout.CENTER);
		setAdvancedSize();
		this.m_advancedButton.setEnabled(false);
		m_userName.requestFocus();
	}

	private void layoutComponents() {
		this.getContentPane().setLayout(new BorderLayout());

		// OK / CANCEL
		ap = new ActionPanel(true, false, false, true, false);
		OKActionEvent aoke = new OKActionEvent();
		CancelActionEvent aae = new CancelActionEvent();
		ap.addOkActionListener(aoke);
		ap.addCancelActionListener(aae);

		// TOP PANEL
		JPanel p_top = new JPanel(new BorderLayout());
		lbl_serverName = new JLabel(ISISUtility.getLocalString("LABEL.MACHINE")
				+ ":" + " ");
		lbl_serverName.setDisplayedMnemonic(ISISUtility
				.getMnemonic("LABEL.MACHINE.MNEMONIC"));
		p_top.add(lbl_serverName, BorderLayout.WEST);
		// SERVER NAME
		m_serverName = new JComboBox(hostList);

		// Allow entering host names that are not in the history
		m_serverName.setEditable(true);
		JTextField textField = (JTextField) this.m_serverName.getEditor()
				.getEditorComponent();
		textField.setColumns(30);
		lbl_serverName.setLabelFor(textField);
		textField.addKeyListener(enterListener);

		m_serverName.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ee) {
				// Get the connection
				Object item = m_serverName.getSelectedItem();
				if (item == null)
					return;

				ConnectionInformation ci = (ConnectionInformation) prevConnections
						.get(item.toString().toLowerCase());
				if (ci == null) {
					m_bCachePassword = false;
					return;
				}

				String userN = (String) ci.getIdentity()
						.getAuthenticationInformation(UDPIdentity.USERNAME);
				m_userName.setText(userN);

				if (userN == null || userN.length() < 1) {
					isAdvancedMode = false;
					m_advancedButton.setText(advancedString + " >>");
					getContentPane().remove(m_advancedPanel);
					setStandardSize();
				} else {
					isAdvancedMode = true;
					m_advancedButton.setText("<< " + advancedString);
					getContentPane().add(m_advancedPanel, BorderLayout.CENTER);
					setAdvancedSize();
				}

				// add password
				boolean rem = ci.isPasswordStored();
				if (rem) {
					String pass = (String) ci.getIdentity()
							.getAuthenticationInformation(UDPIdentity.PASSWORD);

					if (UDPIdentity.isEncrypted(pass)) {
						m_HostPassword = pass;
						m_bCachePassword = true;
						// Show a placeholder of \u0001 chars instead of the encrypted password
						String strPass = m_HostPassword.substring(0, m_HostPassword.length() - 1);
						char[] array_pass = strPass.toCharArray();
						int pass_len = strPass.length();
						for(int i = 0; i < array_pass.length; i++){
							array_pass[i] = 1;
						}
						pass = new String(array_pass);
					} else
						m_bCachePassword = false;

					m_password.setText(pass);

					if (pass.length() < 1) {
						m_password.setText("||||||");
					}
				} else {
					m_password.setText("");
				}

				m_rememberPassword.setSelected(rem);

			}
		});

		p_top.add(m_serverName, BorderLayout.CENTER);
		p_top.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// BUTTONS
		m_advancedButton = new JButton(advancedString + " >>");
		m_advancedButton.setMnemonic(ISISUtility
				.getMnemonic("BTN.MORE.MNEMONIC"));
		JPanel p_advButton = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		p_advButton.add(m_advancedButton);

		p_top.add(p_advButton, BorderLayout.SOUTH);
		p_top.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		m_advancedButton.addActionListener(new AdvancedToggler());

		// SHOW ADVANCED?
		m_advancedPanel = new JPanel(new BorderLayout());
		m_advancedTabs = new JTabbedPane();

		// ADVANCED PANELS
		// Create User Data
		JPanel p_UD = new JPanel(new BorderLayout(5, 5));
		// Double border on UD panel
		p_UD.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(ISISUtility.getLocalString("TITLE.USER_DATA")),
				BorderFactory.createEmptyBorder(0, 30, 10, 30)));

		// Labels for UD panel
		JPanel p_leftUD = new JPanel(new GridLayout(2, 1, 5, 5));
		// Text fields for UD panel
		JPanel p_rightUD = new JPanel(new GridLayout(2, 1, 5, 5));

		// USER NAME
		lbl_userName = new JLabel(ISISUtility.getLocalString("LABEL.USER_NAME")
				+ ":" + " ");
		lbl_userName.setDisplayedMnemonic(ISISUtility
				.getMnemonic("LABEL.USER_NAME.MNEMONIC"));
		p_leftUD.add(lbl_userName);

		m_userName = new JTextField(20);
		m_userName.addKeyListener(enterListener);
		p_rightUD.add(m_userName);
		lbl_userName.setLabelFor(m_userName);
		lbl_userName.setRequestFocusEnabled(true);
		lbl_userName.setNextFocusableComponent(m_userName);

		// PASSWORD
		lbl_password = new JLabel(ISISUtility.getLocalString("LABEL.PASSWORD")
				+ ":" + " ");
		lbl_password.setDisplayedMnemonic(ISISUtility
				.getMnemonic("LABEL.PASSWORD.MNEMONIC"));
		p_leftUD.add(lbl_password);

		m_password = new JPasswordField(20);
		m_password.addKeyListener(enterListener);
		p_rightUD.add(m_password);
		lbl_password.setLabelFor(m_password);
		lbl_password.setRequestFocusEnabled(true);
		lbl_password.setNextFocusableComponent(m_password);

		p_UD.add(p_leftUD, BorderLayout.WEST);
		p_UD.add(p_rightUD, BorderLayout.CENTER);

		// CHECK REMEMBER PASSWORD
		m_rememberPassword = new JCheckBox(ISISUtility
				.getLocalString("CHECK.REMEMBER_PASSWORD"));

		m_rememberPassword.addKeyListener(enterListener);
		m_rememberPassword.setMnemonic(ISISUtility
				.getMnemonic("CHECK.REMEMBER_PASSWORD.MNEMONIC"));

		JPanel p_rpUD = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p_rpUD.add(m_rememberPassword);

		// Main User tab
		JPanel p_user = new JPanel(new BorderLayout());
		p_user.add(p_UD, BorderLayout.NORTH);
		p_user.add(p_rpUD, BorderLayout.SOUTH);

		addAdvancedTab("User", p_user);

		this.getContentPane().add(p_top, BorderLayout.NORTH);
		this.getContentPane().add(ap, BorderLayout.SOUTH);

		pack();

		if (m_serverName.getEditor() != null) {
			Component c = m_serverName.getEditor().getEditorComponent();
			if (c != null)
				c.requestFocus();
			else
				m_serverName.requestFocus();
		} else
			m_serverName.requestFocus();

		setStandardSize();
	}

	private void setAdvancedSize() {
		pack();
	}

	private void setStandardSize() {
		pack();
	}

	// Adds the panel straight to the advanced panel; tabs are not used
	private void addAdvancedTab(String name, JPanel p) {
		m_advancedPanel.add(p);
	}

	private class AdvancedToggler implements ActionListener {
		public void actionPerformed(ActionEvent ae) {

			if (!isAdvancedMode) {
				isAdvancedMode = true;
				m_advancedButton.setText("<< " + advancedString);
				getContentPane().add(m_advancedPanel, BorderLayout.CENTER);
				setAdvancedSize();
			} else {
				isAdvancedMode = false;
				m_advancedButton.setText(advancedString + " >>");
				getContentPane().remove(m_advancedPanel);
				setStandardSize();
			}

		}
	}

	private void setTabOrder() {
	}

	private class OKActionEvent implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object item = m_serverName.getSelectedItem();
			if (item.toString().length() < 1) {
				JOptionPane.showMessageDialog(AdvancedDCOMDialog.this,
						ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"), ISISUtility
								.getLocalString("TITLE.ERROR"),
						JOptionPane.ERROR_MESSAGE);
			} else {
				m_dialogSuccess = true;
				dispose();
			}
		}
	}

	private class CancelActionEvent implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			m_dialogSuccess = false;
			dispose();
		}
	}

	public boolean okPressed() {
		return m_dialogSuccess;
	}

	public String getServerName() {
		String server = m_serverName.getSelectedItem().toString().trim();
		if (server.equals(".")) {
			server = "localhost";
		}
		return server;
	}

	public String getUserName() {

		return m_userName.getText();
	}

	public String getPassword() {

		String passWord = new String(m_password.getPassword());
		char[] array_pass = m_password.getPassword();

		// An unchanged placeholder means the cached encrypted password is used
		boolean bPasswdCached = true;
		if (m_bCachePassword) {
			if (array_pass.length == 0)
				bPasswdCached = false;

			for (int i = 0; i < array_pass.length; i++) {
				if ((byte) array_pass[i] != 1) {
					bPasswdCached = false;
					break;
				}
			}

			if (bPasswdCached)
				passWord = m_HostPassword;
		}

		if (passWord.equals("||||||"))
			return "";

		return passWord;
	}

	public boolean shouldRememberPassword() {
		return m_rememberPassword.isSelected();
	}

	public int getPort() {
		return 2148;
	}

	public void reset() {
		m_rememberPassword.setSelected(false);
		m_password.setText("");
	}

	public boolean isDCOMAuthentication() {
		return !isAdvancedMode;
	}

	// Press ENTER to submit the data
	private EnterKeyListener enterListener;

	private class EnterKeyListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				m_dialogSuccess = false;
				dispose();
			}
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
			if (e.getKeyChar() == '\n') {
				Object item = m_serverName.getSelectedItem();
				if (item.toString().length() < 1) {
					JOptionPane.showMessageDialog(AdvancedDCOMDialog.this,
							ISISUtility.getLocalString("ERRMSG.CONNECTDLG1"),
							ISISUtility.getLocalString("TITLE.ERROR"),
							JOptionPane.ERROR_MESSAGE);
				} else {
					m_dialogSuccess = true;
					dispose();
				}
			}
		}
	}

	// For catching window close events
	private static class CloseDialogListener extends WindowAdapter {
		private final AdvancedDCOMDialog dialog;

		private CloseDialogListener(AdvancedDCOMDialog dialog) {
			this.dialog = dialog;
		}

		public void windowClosing(WindowEvent e) {
			dialog.m_dialogSuccess = false;
		}
	}

}
