/*
 * Paints a watermark icon and then an overlay icon at the top-left of a transparent panel. The
 * panel prefers the larger width and larger height of the two icons, and either icon may be null.
 */
package vrts.ob.gui.widgets.wizard;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The left-hand picture of a wizard page: the watermark with the overlay image
 * drawn over its top.
 */
public class WizardWatermarkPanel extends JPanel {

	private ImageIcon m_watermark;
	private ImageIcon m_overlay;

	public WizardWatermarkPanel(ImageIcon watermark, ImageIcon overlay) {
		m_watermark = watermark;
		m_overlay = overlay;
		// A 120x300 watermark and a 150x60 overlay give a preferred size of 150x300; a negative
		// icon size counts as 0.
		int w = Math.max(width(watermark), width(overlay));
		int h = Math.max(height(watermark), height(overlay));
		setPreferredSize(new Dimension(w, h));
		setOpaque(false);
	}

	private static int width(ImageIcon i) {
		return (i == null) ? 0 : Math.max(i.getIconWidth(), 0);
	}

	private static int height(ImageIcon i) {
		return (i == null) ? 0 : Math.max(i.getIconHeight(), 0);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (m_watermark != null) m_watermark.paintIcon(this, g, 0, 0);
		// The overlay is painted second, so it covers the watermark.
		if (m_overlay != null) m_overlay.paintIcon(this, g, 0, 0);
	}
}
