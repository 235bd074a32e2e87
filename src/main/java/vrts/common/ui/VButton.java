package vrts.common.ui;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * The button of the console's forms. A button made with no arguments takes its text, icon and
 * mnemonic from getDefaultText, getDefaultIconName and getDefaultMenumonic, which the standard
 * buttons (OK, Cancel) override.
 */
public class VButton extends JButton {
	public VButton() {
		super();
		String text = getDefaultText();
		if (text != null) {
			setText(text);
		}
		String mnemonic = getDefaultMenumonic();
		if (mnemonic != null && mnemonic.length() > 0) {
			setMnemonic(mnemonic.charAt(0));
		}
		// the icon is a resource next to the button's class; an empty name means no icon
		String iconName = getDefaultIconName();
		if (iconName != null && iconName.length() > 0) {
			URL url = getClass().getResource(iconName);
			if (url != null) {
				setIcon(new ImageIcon(url));
			}
		}
	}

	public VButton(String text) {
		super(text);
	}

	public VButton(Icon icon) {
		super(icon);
	}

	public VButton(String text, Icon icon) {
		super(text, icon);
	}

	public VButton(Action action) {
		super(action);
	}

	protected String getDefaultText() {
		return null;
	}

	protected String getDefaultIconName() {
		return null;
	}

	protected String getDefaultMenumonic() {
		return null;
	}
}
