package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.onegui.vm.util.VGuiGlobals;

/**
 * One entry of a color legend: a square of the color that the preference names, and its label.
 */
public class VLegendColor extends JPanel {

	private String colorKey;

	public VLegendColor(String colorKey, String label)
	{
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		this.colorKey = colorKey;
		JPanel swatch = new JPanel() {
			protected void paintComponent(Graphics g) {
				g.setColor(getColor());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		swatch.setPreferredSize(new java.awt.Dimension(12, 12));
		swatch.setBorder(BorderFactory.createLineBorder(Color.black));
		add(swatch);
		add(new JLabel(label));
	}

	/** The color of the preference, gray while it has none. */
	public Color getColor()
	{
		Object c = (VGuiGlobals.vup == null) ? null : VGuiGlobals.vup.get(colorKey);
		return (c instanceof Color) ? (Color) c : Color.gray;
	}
}
