package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

/**
 * The row of buttons at the bottom of a dialog: OK, Apply, Reset, Cancel, Close and Help, each
 * shown when its flag is set (or later with showApply...). Labels and mnemonics come from the toolkit's resource bundle
 * (OK_BUTTON, APPLY_BUTTON, ...). OK, or else the first button, is the default button.
 */
public class VActionPanel extends JPanel {

	private JButton okButton, applyButton, resetButton, cancelButton, closeButton, helpButton;
	private VLocalizedResource resource = VoConstants.guiLocalizedResource;

	public VActionPanel(boolean ok, boolean apply, boolean reset, boolean cancel, boolean close, boolean help)
	{
		super(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		okButton = makeButton("OK_BUTTON", ok);
		applyButton = makeButton("APPLY_BUTTON", apply);
		resetButton = makeButton("RESET_BUTTON", reset);
		cancelButton = makeButton("CANCEL_BUTTON", cancel);
		closeButton = makeButton("CLOSE_BUTTON", close);
		helpButton = makeButton("HELP_BUTTON", help);
	}

	/** Every button is made; those not asked for stay hidden until shown. */
	private JButton makeButton(String key, boolean visible)
	{
		JButton b = new JButton(resource.getText(key));
		MnemonicUtil.setMnemonicToControl(resource.getMnemonic(key), b);
		b.setActionCommand(key);
		b.setVisible(visible);
		add(b);
		return b;
	}

	public void showOk(boolean b) { okButton.setVisible(b); }
	public void showApply(boolean b) { applyButton.setVisible(b); }
	public void showReset(boolean b) { resetButton.setVisible(b); }
	public void showCancel(boolean b) { cancelButton.setVisible(b); }
	public void showClose(boolean b) { closeButton.setVisible(b); }
	public void showHelp(boolean b) { helpButton.setVisible(b); }

	/** Which button the event source is, or null for none of them. */
	public VAction getAction(Object source)
	{
		if (source == null) return null;
		if (source == okButton) return VAction.OK;
		if (source == applyButton) return VAction.APPLY;
		if (source == resetButton) return VAction.RESET;
		if (source == cancelButton) return VAction.CANCEL;
		if (source == closeButton) return VAction.CLOSE;
		if (source == helpButton) return VAction.HELP;
		return null;
	}

	/** The listener is told of every button. */
	public void addActionListener(ActionListener l)
	{
		JButton[] all = { okButton, applyButton, resetButton, cancelButton, closeButton, helpButton };
		for (int i = 0; i < all.length; i++) all[i].addActionListener(l);
	}

	/** OK when shown, otherwise the first button shown. */
	public JButton getDefaultButton()
	{
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof JButton && c[i].isVisible()) return (JButton) c[i];
		}
		return null;
	}

	public void addOkActionListener(ActionListener l) { okButton.addActionListener(l); }
	public void addApplyActionListener(ActionListener l) { applyButton.addActionListener(l); }
	public void addCancelActionListener(ActionListener l) { cancelButton.addActionListener(l); }
	public void addHelpActionListener(ActionListener l) { helpButton.addActionListener(l); }

	public void okEnabled(boolean b) { okButton.setEnabled(b); }
	public void applyEnabled(boolean b) { applyButton.setEnabled(b); }
	public void cancelEnabled(boolean b) { cancelButton.setEnabled(b); }

	public void setCancelLabel(String label) { cancelButton.setText(label); }
	public void setOkLabel(String label) { okButton.setText(label); }

	public void setOkAction(ActionListener a) { okButton.addActionListener(a); }
	public void setCancelAction(ActionListener a) { cancelButton.addActionListener(a); }
	public void setHelpAction(ActionListener a) { helpButton.addActionListener(a); }

	public JButton getOkButton() { return okButton; }
	public JButton getApplyButton() { return applyButton; }
	public JButton getResetButton() { return resetButton; }
	public JButton getCancelButton() { return cancelButton; }
	public JButton getCloseButton() { return closeButton; }
	public JButton getHelpButton() { return helpButton; }
}
