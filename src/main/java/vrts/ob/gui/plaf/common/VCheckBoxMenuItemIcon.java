package vrts.ob.gui.plaf.common;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * The check mark of check box menu items, sized from the menu font size: a
 * check drawn only when the item is selected.
 */
public class VCheckBoxMenuItemIcon implements Icon, UIResource, Serializable
{
	private int m_size;

	public VCheckBoxMenuItemIcon(int fontSize)
	{
		m_size = (fontSize < 9) ? 9 : fontSize;
	}

	public int getIconWidth()
	{
		return m_size;
	}

	public int getIconHeight()
	{
		return m_size;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		if (!(c instanceof AbstractButton) || !((AbstractButton)c).isSelected())
			return;
		g.setColor(c.isEnabled() ? c.getForeground() : UIManager.getColor("MenuItem.disabledForeground"));
		int s = m_size;
		// two strokes: down to the bottom third, then up to the top right
		for (int i = 0; i < 2; i++) {
			g.drawLine(x + s / 5, y + s / 2 + i, x + s * 2 / 5, y + s * 3 / 4 + i);
			g.drawLine(x + s * 2 / 5, y + s * 3 / 4 + i, x + s * 4 / 5, y + s / 4 + i);
		}
	}
}
