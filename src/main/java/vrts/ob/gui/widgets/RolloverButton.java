package vrts.ob.gui.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A flat toolbar-style button that shows its border only while the mouse is over it.
 */
public class RolloverButton extends JButton {

	public RolloverButton(Icon icon) {
		super(icon);
		init();
	}

	public RolloverButton(String text) {
		super(text);
		init();
	}

	private void init() {
		setRolloverEnabled(true);
		setFocusPainted(false);
		setBorderPainted(false);
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				if (isEnabled()) setBorderPainted(true);
			}

			public void mouseExited(MouseEvent e) {
				setBorderPainted(false);
			}
		});
	}
}
