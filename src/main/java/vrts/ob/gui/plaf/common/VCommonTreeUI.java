package vrts.ob.gui.plaf.common;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Tree UI of the console; its expanded and collapsed handles are small boxes
 * with a minus or a plus, as the preferences install them for every tree.
 */
public class VCommonTreeUI extends BasicTreeUI
{
	/**
	 * A 9x9 box with a minus, or with a plus when collapsed.
	 */
	public static class ExpandedIcon implements Icon, UIResource, Serializable
	{
		protected static final int SIZE = 9;

		public static Icon createExpandedIcon()
		{
			return new ExpandedIcon();
		}

		public int getIconWidth()
		{
			return SIZE;
		}

		public int getIconHeight()
		{
			return SIZE;
		}

		protected boolean isCollapsed()
		{
			return false;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			g.setColor(UIManager.getColor("Tree.background") != null
				? UIManager.getColor("Tree.background") : c.getBackground());
			g.fillRect(x, y, SIZE - 1, SIZE - 1);
			g.setColor(UIManager.getColor("Tree.hash") != null
				? UIManager.getColor("Tree.hash") : c.getForeground());
			g.drawRect(x, y, SIZE - 1, SIZE - 1);
			g.setColor(c.getForeground());
			g.drawLine(x + 2, y + 4, x + 6, y + 4);
			if (isCollapsed())
				g.drawLine(x + 4, y + 2, x + 4, y + 6);
		}
	}

	public static class CollapsedIcon extends ExpandedIcon
	{
		public static Icon createCollapsedIcon()
		{
			return new CollapsedIcon();
		}

		protected boolean isCollapsed()
		{
			return true;
		}
	}
}
