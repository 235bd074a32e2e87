package vrts.onegui.vm.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Images made of text, for column headings that read bottom to top.
 */
public class VImageUtil {

	/**
	 * The text drawn in the font and colors, turned a quarter left so that it reads upwards.
	 * The component gives the font metrics when it has them.
	 */
	public static Image createVerticalTextImage(Component c, String str, Font font, Color background, Color foreground)
	{
		if (str == null) str = "";
		if (font == null) font = (c != null && c.getFont() != null) ? c.getFont() : new Font("Dialog", Font.PLAIN, 12);
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D sg = scratch.createGraphics();
		FontMetrics fm = sg.getFontMetrics(font);
		int w = Math.max(1, fm.stringWidth(str) + 4);
		int h = Math.max(1, fm.getHeight() + 2);
		sg.dispose();
		BufferedImage image = new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, h, w);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.rotate(-Math.PI / 2);
		g.translate(-w, 0);
		g.setFont(font);
		g.setColor(foreground);
		g.drawString(str, 2, fm.getAscent() + 1);
		g.dispose();
		return image;
	}
}
