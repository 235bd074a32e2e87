/*
 * Draws its text turned a quarter turn counterclockwise, reading bottom to top, and sizes itself
 * by swapping the text's width and height and adding the border insets.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * A label whose text reads upwards.
 */
public class VVerticalLabel extends JLabel {

	public VVerticalLabel(String text) { super(text); }

	public VVerticalLabel(String text, int alignment) { super(text, alignment); }

	/** With a margin of hgap pixels left and right and vgap above and below the text. */
	public VVerticalLabel(String text, int hgap, int vgap)
	{
		super(text);
		setBorder(javax.swing.BorderFactory.createEmptyBorder(vgap, hgap, vgap, hgap));
	}

	public Dimension getPreferredSize()
	{
		java.awt.FontMetrics fm = getFontMetrics(getFont());
		java.awt.Insets in = getInsets();
		int w = fm.stringWidth(getText() == null ? "" : getText());
		// Text 60 wide in a font 15 high, with hgap 2 and vgap 4, gives 19 by 68.
		return new Dimension(fm.getHeight() + in.left + in.right, w + in.top + in.bottom);
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setFont(getFont());
		g2.setColor(getForeground());
		// Rotating a copy leaves the caller's transform alone; the text then starts at the bottom
		// inset, with its baseline ascent to the right of the left inset.
		g2.rotate(-Math.PI / 2);
		java.awt.Insets in = getInsets();
		g2.drawString(getText() == null ? "" : getText(), -getHeight() + in.bottom, in.left + g2.getFontMetrics().getAscent());
		g2.dispose();
	}
}
