/*
 * Builds the preference dialog's button row of OK, Apply, Cancel, Reset and Help, with localized
 * labels and mnemonics. The OK and Cancel labels depend on the operating system, while the button
 * order depends on the look-and-feel name. Callers attach behavior through the
 * add...ActionListener methods.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

public class PreferenceControls extends JPanel {
	private JButton bt_okButton, bt_applyButton, bt_cancelButton;

	/**
	 * These two are static, so each new instance replaces them, and getResetButton returns the
	 * button of the most recently built instance.
	 */
	private static JButton bt_resetButton, bt_helpButton;
	
	/**
	 * Filled in by the constructor with the Windows or non-Windows resource strings.
	 */
	private String OK_STRING = "";
	private final String APPLY_STRING = I18NUtility.getLocalString("BTN.APPLY");
	private final String HELP_STRING = I18NUtility.getLocalString("BTN.HELP");
	private String CANCEL_STRING = "";
	private final String RESET_STRING = I18NUtility.getLocalString("BTN.RESET");
	private final String SAVE_STRING = "Save Preferences";

	private JPanel p_center;

	private String lafString;

	private static final String MOTIF = "Motif";

	private static final String WINDOWS = "Windows";

	public PreferenceControls() {
		// The label choice checks the operating system, while the order below checks the
		// look-and-feel name, so the two can differ.
		if (OS.isWindows()) {
			OK_STRING = I18NUtility.getLocalString("BTN.OK.WINDOWS");
			CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL.WINDOWS");
		} else {
			OK_STRING = I18NUtility.getLocalString("BTN.OK");
			CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL");
		}
		lafString = UIManager.getLookAndFeel().getName();
		setLayout(new BorderLayout());

		bt_okButton = new JButton(OK_STRING);
		bt_okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
		bt_applyButton = new JButton(APPLY_STRING);
		bt_applyButton.setMnemonic(I18NUtility.getMnemonic("BTN.APPLY.MNEMONIC"));
		bt_cancelButton = new JButton(CANCEL_STRING);
		bt_cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
		bt_resetButton = new JButton(RESET_STRING);
		bt_resetButton.setMnemonic(I18NUtility.getMnemonic("BTN.RESET.MNEMONIC"));
		bt_helpButton = new JButton(HELP_STRING);
		bt_helpButton.setMnemonic(I18NUtility.getMnemonic("BTN.HELP.MNEMONIC"));

		p_center = new JPanel();
		p_center.add(bt_okButton);
		// Windows puts Cancel right after OK; the Motif branch and the default branch give the
		// same order, with Cancel after Reset. OK comes first and Help last in every case.
		if (isWindows()) {
			p_center.add(bt_cancelButton);
			p_center.add(bt_applyButton);
			p_center.add(bt_resetButton);
		} else if (isMotif()) {
			p_center.add(bt_applyButton);
			p_center.add(bt_resetButton);
			p_center.add(bt_cancelButton);
		} else {
			p_center.add(bt_applyButton);
			p_center.add(bt_resetButton);
			p_center.add(bt_cancelButton);
		}
		p_center.add(bt_helpButton);

		add(p_center, BorderLayout.CENTER);
	}

	private boolean isWindows() {
		// Needs the exact name "Windows"; isMotif accepts any name containing "Motif".
		return lafString.equals(WINDOWS);
	}

	private boolean isMotif() {
		return (lafString.indexOf(MOTIF) != -1);
	}

	public void addOkActionListener(ActionListener al) {
		bt_okButton.addActionListener(al);
	}

	public void addApplyActionListener(ActionListener al) {
		bt_applyButton.addActionListener(al);
	}
	
	public void addHelpActionListener(ActionListener al) {
		bt_helpButton.addActionListener(al);
	}

	public void addResetActionListener(ActionListener al) {
		bt_resetButton.addActionListener(al);
	}
	
	public void addCancelActionListener(ActionListener al) {
		bt_cancelButton.addActionListener(al);
	}

	public JButton getOkButton() {
		return bt_okButton;
	}
	
	/**
	 * Static, so it can be reached without an instance, but it returns null until a first instance
	 * exists.
	 */
	public static JButton getResetButton() {
		return bt_resetButton;
	}

	/**
	 * Package-private, so only classes in this package can reach the Cancel button.
	 */
	JButton getCancelButton() {
		return bt_cancelButton;
	}
}
