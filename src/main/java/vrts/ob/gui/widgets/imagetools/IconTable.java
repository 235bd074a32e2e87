package vrts.ob.gui.widgets.imagetools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Small drawn icons shared by the widgets, by name ("UpArrow", "DownArrow").
 */
public class IconTable {

	private static IconTable ms_instance = null;

	private Hashtable m_icons = new Hashtable();

	private IconTable() {
		m_icons.put("UpArrow", arrow(true));
		m_icons.put("DownArrow", arrow(false));
	}

	public static synchronized IconTable getIconTable() {
		if (ms_instance == null) ms_instance = new IconTable();
		return ms_instance;
	}

	/** the icon of that name, null if there is none **/
	public ImageIcon getImageIcon(String name) {
		return (name == null) ? null : (ImageIcon) m_icons.get(name);
	}

	private static ImageIcon arrow(boolean up) {
		BufferedImage img = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.black);
		if (up) g.fillPolygon(new int[] { 0, 4, 8 }, new int[] { 7, 2, 7 }, 3);
		else g.fillPolygon(new int[] { 0, 4, 8 }, new int[] { 2, 7, 2 }, 3);
		g.dispose();
		return new ImageIcon(img);
	}
}
