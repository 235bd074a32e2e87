/*
 * Modal dialog that collects a command line, an optional output directory with its check box, and
 * an optional run-time limit in seconds, then passes them to the CommandLine it was built with.
 * The directory and limit fields start from that CommandLine's current values. The command field
 * and both boxes start empty. OK closes the dialog only when execute returns normally; on any
 * failure an error is shown and the dialog stays open. Cancel and the close box just dispose it.
 */
package vrts.isis.taskexec.ui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.isis.taskexec.CommandLine;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.XErrorHelper;

public class RunCommandDialog extends JDialog {
	/**
	 * Shared by refreshUI, which reads the starting values from it, and the OK handler, which
	 * calls execute on it.
	 */
	CommandLine m_commandLine;
	
	JTextField m_cmdLineField;
	JCheckBox m_logCheckbox;
	JTextField m_logDirectoryField;
	JCheckBox m_killTimerCheckbox;
	JTextField m_maxRunTimeField;
	JButton m_okButton;
	JButton m_cancelButton;

	/**
	 * The only constructor
	 */
	public RunCommandDialog(Frame parent,CommandLine commandLine) {
		// The true flag makes the dialog modal, so showing it blocks input to the parent until it
		// is disposed.
		super(parent,"Run Command",true);
		m_commandLine = commandLine;

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				RunCommandDialog.this.dispose();
			}
		});

		setupUiComponents();
		
		// pack must come before setLocationRelativeTo, since centering over the parent uses the
		// packed size.
		pack();
		setLocationRelativeTo(parent);
	}
	
	
	/**
	 * Initialize UI components
	 */
	void setupUiComponents() {
		Container contentPane = getContentPane();
		// The grid is two columns wide over rows 0 to 6. The directory and run-time fields get an
		// 18-pixel left inset so they sit indented under their check boxes, and row 5 is split
		// between the run-time field and its unit label.
		contentPane.setLayout(new GridBagLayout());
		
		// "Command:" label
		contentPane.add(
			new JLabel("Command:"),
			new GridBagConstraints(
				0,0,2,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(6,6,0,6),
				0,0));
		
		// "Command:" field
		contentPane.add(
			m_cmdLineField = new JTextField(),
			new GridBagConstraints(
				0,1,2,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0,6,0,6),
				0,0));

		// "Enable output to file" checkbox
		m_logCheckbox = new JCheckBox("Enable output to file");
		contentPane.add(
			m_logCheckbox,
			new GridBagConstraints(
				0,2,2,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(6,6,0,6),
				0,0));
		
		// log directory field
		contentPane.add(
			m_logDirectoryField = new JTextField(),
			new GridBagConstraints(
				0,3,2,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0,18,0,6),
				0,0));

		// "Enable maximum run timer" checkbox
		m_killTimerCheckbox = new JCheckBox("Enable Maximum Run Timer");
		contentPane.add(
			m_killTimerCheckbox,
			new GridBagConstraints(
				0,4,2,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(6,6,0,6),
				0,0));
		
		// maximum run time field
		contentPane.add(
			m_maxRunTimeField = new JTextField(),
			new GridBagConstraints(
				0,5,1,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0,18,0,0),
				0,0));
			
		// "seconds" label
		contentPane.add(
			new JLabel("seconds"),
			new GridBagConstraints(
				1,5,1,1,1,0,
				GridBagConstraints.WEST,
				GridBagConstraints.BOTH,
				new Insets(0,6,0,6),
				0,0));
					
		// Ok and Cancel buttons
		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(new GridLayout(1,2,3,0));
		okCancelPanel.add (m_okButton = new JButton("OK"));
		// The mnemonic is K rather than O, so Alt+K presses OK.
		m_okButton.setMnemonic('K');
		m_okButton.addActionListener(new OkButtonListener());
		okCancelPanel.add (m_cancelButton = new JButton("Cancel"));
		m_cancelButton.setMnemonic('C');
		m_cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				RunCommandDialog.this.dispose();
			}
		});

		// The button panel starts at column 1 and is anchored east, which keeps OK and Cancel
		// toward the right edge.
		contentPane.add(
			okCancelPanel,
			new GridBagConstraints(
				1,6,2,1,1,0,
				GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL,
				new Insets(12,6,6,6),
				0,0));
		
		// Must run after both text fields above exist, since it writes into them.
		refreshUI();
	}
	
	
	/**
	 * Bring up-to-date UI components
	 */
	void refreshUI() {
		// A failure while reading the starting values is only printed, so the dialog still opens,
		// with any field not yet filled left blank.
		try {
			m_logDirectoryField.setText(m_commandLine.getLogDirectory());
			m_maxRunTimeField.setText(Long.toString(m_commandLine.getMaxRunTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shows the specified message in a message box
	 */
	public final void showMessageBox(String msg) { JOptionPane.showMessageDialog(this,msg,"Error",JOptionPane.ERROR_MESSAGE); }

	
	/**
	 * Handler for OK button
	 */
	class OkButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			try {
				m_commandLine.execute(	m_cmdLineField.getText(),
							m_logCheckbox.isSelected(),
							m_logDirectoryField.getText(),
							m_killTimerCheckbox.isSelected(),
							Long.parseLong(m_maxRunTimeField.getText()));
				RunCommandDialog.this.dispose();
			}
			catch (XError e) {
				// a refusal's answer carries the host's reason, as the other operations' answers do
				Property reason = e.isRemote() ? ((OperationResponse)e.getErrorParameters().elementAt(0)).getPropertySet().getProperty("exception") : null;
				XErrorHelper.processXError("Unable to execute task." + (reason == null ? "" : "\n" + ((I18N)reason.getValue()).getMessageString()),e);
			}
			catch (Exception e) { showMessageBox("Unable to execute task.\n" + e.getLocalizedMessage()); }
		}		
	}
}
