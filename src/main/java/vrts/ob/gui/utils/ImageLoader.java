package vrts.ob.gui.utils;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the console's images: first next to the given class, then from the
 * console's shared image folder. Missing images give null.
 */
public class ImageLoader {

	/** shared image folder on the class path **/
	public static final String IMAGE_PATH = "/vrts/ob/gui/images/";

	public static ImageIcon getImageIcon(Class c, String name) {
		URL url = find(c, name);
		if (url == null) {
			if (vrts.ob.gui.core.Environment.debug) Debug.write("Image not found: " + name);
			return null;
		}
		return new ImageIcon(url);
	}

	public static Image loadImage(Class c, String name) {
		ImageIcon icon = getImageIcon(c, name);
		return (icon == null) ? null : icon.getImage();
	}

	private static URL find(Class c, String name) {
		if (name == null) return null;
		URL url = null;
		if (c != null) url = c.getResource(name);
		if (url == null) url = ImageLoader.class.getResource(IMAGE_PATH + name);
		return url;
	}
}
