package vrts.common.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

/**
 * A bevel one pixel wide: light on the top and left and dark on the bottom and right when raised,
 * the other way round when lowered (the default).
 */
public class VThinBevelBorder extends BevelBorder {
	public VThinBevelBorder() {
		this(LOWERED);
	}

	public VThinBevelBorder(int bevelType) {
		super(bevelType);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.left = insets.bottom = insets.right = 1;
		return insets;
	}

	protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
		paintBevel(g, x, y, width, height, getHighlightOuterColor(c), getShadowOuterColor(c));
	}

	protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int width, int height) {
		paintBevel(g, x, y, width, height, getShadowOuterColor(c), getHighlightOuterColor(c));
	}

	private void paintBevel(Graphics g, int x, int y, int width, int height, Color topLeft, Color bottomRight) {
		Color old = g.getColor();
		g.setColor(topLeft);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(bottomRight);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.setColor(old);
	}
}
