package vrts.onegui.vm.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Icons of the toolkit that are drawn rather than loaded.
 */
public class VIcons {

	/** A 16 by 16 fully transparent icon, to keep cells without an icon aligned. */
	public final ImageIcon BLANK_IMAGE = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

	/** A small green dot. */
	public final ImageIcon GREEN_BULLET = drawn(0, new Color(0, 160, 0));

	/** Arrows of the matrix headings: right for a closed row, down for an open one. */
	public final ImageIcon MATRIX_RIGHT_ARROW = drawn(1, Color.black);
	public final ImageIcon MATRIX_DOWN_ARROW = drawn(2, Color.black);

	public VIcons() { }

	private static ImageIcon drawn(int shape, Color color)
	{
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		if (shape == 0) g.fillOval(5, 5, 6, 6);
		else if (shape == 1) g.fillPolygon(new int[] { 5, 11, 5 }, new int[] { 3, 8, 13 }, 3);
		else g.fillPolygon(new int[] { 3, 13, 8 }, new int[] { 5, 5, 11 }, 3);
		g.dispose();
		return new ImageIcon(image);
	}
}
