package vrts.ob.gui.widgets.imagetools;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import vrts.ob.gui.utils.ImageLoader;

/**
 * Image helpers: state overlays on object icons, colour tints for selected
 * icons, and drawing one image over another.
 */
public class ImageTools {

	/** overlay bits an icon handler may return **/
	public static final int OVERLAY_ERROR = 1;
	public static final int OVERLAY_INFO = 2;
	public static final int OVERLAY_WARNING = 4;

	/** the base image with the overlay of each bit set in code drawn over it **/
	public static Image overlayIcon(Image base, int code) {
		if (base == null || code == 0) return base;
		Image result = base;
		if ((code & OVERLAY_ERROR) != 0) result = overlay(result, "VIP_error_16o.gif");
		if ((code & OVERLAY_WARNING) != 0) result = overlay(result, "VIP_warning_16o.gif");
		if ((code & OVERLAY_INFO) != 0) result = overlay(result, "VIP_info_16o.gif");
		return result;
	}

	private static Image overlay(Image base, String name) {
		ImageIcon icon = ImageLoader.getImageIcon(ImageTools.class, name);
		if (icon == null) return base;
		int w = new ImageIcon(base).getIconWidth();
		int h = new ImageIcon(base).getIconHeight();
		return composite(base, icon.getImage(), w, h);
	}

	/** a w x h image with top drawn over base **/
	public static Image composite(Image base, Image top, int w, int h) {
		if (w <= 0 || h <= 0) return base;
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		if (base != null) g.drawImage(base, 0, 0, w, h, null);
		if (top != null) g.drawImage(top, 0, 0, w, h, null);
		g.dispose();
		return out;
	}

	/** the image tinted half way toward the given colour, keeping its transparency **/
	public static Image applyColorFilter(Image image, Color color) {
		if (image == null || color == null) return image;
		ImageIcon icon = new ImageIcon(image);
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		if (w <= 0 || h <= 0) return image;
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.5f));
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return out;
	}
}
