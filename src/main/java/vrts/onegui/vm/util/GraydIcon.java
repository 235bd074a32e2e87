/*
 * Paints a grayed version of the wrapped icon at the same size. The gray image is built once, on
 * the first paint, and reused after that.
 */
package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.GrayFilter;

/**
 * A grayed copy of an icon, for objects that cannot be chosen.
 */
public class GraydIcon implements Icon {

	private Icon icon;
	private Icon grayed = null;

	public GraydIcon(Icon icon)
	{
		this.icon = icon;
	}

	public int getIconWidth() { return (icon == null) ? 0 : icon.getIconWidth(); }

	public int getIconHeight() { return (icon == null) ? 0 : icon.getIconHeight(); }

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// A null icon or an icon with no area paints nothing, because a zero-sized BufferedImage
		// cannot be created.
		if (icon == null || getIconWidth() <= 0 || getIconHeight() <= 0) return;
		// The gray copy is cached, so later changes to the wrapped icon's look do not show.
		if (grayed == null) {
			BufferedImage image = new BufferedImage(getIconWidth(), getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics ig = image.getGraphics();
			// Painting at the origin of an ARGB image keeps the icon's transparent pixels
			// transparent in the gray copy.
			icon.paintIcon(c, ig, 0, 0);
			ig.dispose();
			Image gray = GrayFilter.createDisabledImage(image);
			grayed = new ImageIcon(gray);
		}
		grayed.paintIcon(c, g, x, y);
	}
}
