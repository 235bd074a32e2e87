package vrts.onegui.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Puts a mnemonic, as read from a resource (VLocalizedResource.getMnemonic), on a control.
 * A blank or zero mnemonic means the resource marks no letter, and the control is left as it is.
 */
public class MnemonicUtil {

	/**
	 * Gives the control its mnemonic. Buttons and labels underline the marked letter in their
	 * text; a text component gets it as its focus accelerator.
	 */
	public static void setMnemonicToControl(int mnemonic, Component control)
	{
		if (control == null || mnemonic == 0 || mnemonic == ' ') return;
		char c = (char) mnemonic;
		if (control instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) control;
			button.setMnemonic(Character.toUpperCase(c));
			int index = findMnemonicIndex(button.getText(), c);
			if (index >= 0) button.setDisplayedMnemonicIndex(index);
		} else if (control instanceof JLabel) {
			JLabel label = (JLabel) control;
			label.setDisplayedMnemonic(Character.toUpperCase(c));
			int index = findMnemonicIndex(label.getText(), c);
			if (index >= 0) label.setDisplayedMnemonicIndex(index);
		} else if (control instanceof JTextComponent) {
			((JTextComponent) control).setFocusAccelerator(Character.toUpperCase(c));
		}
	}

	/**
	 * Where the text shows the mnemonic letter: an exact match first, otherwise the first
	 * match of either case; -1 when the text lacks it.
	 */
	public static int findMnemonicIndex(String text, char c)
	{
		if (text == null) return -1;
		int index = text.indexOf(c);
		if (index >= 0) return index;
		index = text.indexOf(Character.toUpperCase(c));
		int lower = text.indexOf(Character.toLowerCase(c));
		if (index < 0 || (lower >= 0 && lower < index)) index = lower;
		return index;
	}
}
