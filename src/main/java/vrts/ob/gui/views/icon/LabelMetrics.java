package vrts.ob.gui.views.icon;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Text layout for icon labels: wrapping a text into lines of a given width and
 * centring lines in a box.
 */
public class LabelMetrics {

	private static final String ELLIPSIS = "...";

	/**
	 * Splits the text at spaces into lines no wider than width; a word wider
	 * than a line is cut. At most maxLines lines are returned, the last ending
	 * in "..." when text was left out.
	 */
	public static Vector splitString(String text, int width, FontMetrics fm, int maxLines) {
		Vector lines = new Vector();
		if (text == null || text.length() == 0) return lines;
		String rest = text.trim();
		while (rest.length() > 0) {
			if (lines.size() == maxLines - 1 && SwingUtilities.computeStringWidth(fm, rest) > width) {
				lines.add(cut(rest, width - SwingUtilities.computeStringWidth(fm, ELLIPSIS), fm) + ELLIPSIS);
				return lines;
			}
			int end = fitting(rest, width, fm);
			lines.add(rest.substring(0, end).trim());
			rest = rest.substring(end).trim();
		}
		return lines;
	}

	/** length of the longest start of s that fits, broken at a space when one fits **/
	private static int fitting(String s, int width, FontMetrics fm) {
		if (SwingUtilities.computeStringWidth(fm, s) <= width) return s.length();
		int len = cut(s, width, fm).length();
		if (len == 0) return 1;
		int space = s.lastIndexOf(' ', len);
		return (space > 0) ? space : len;
	}

	private static String cut(String s, int width, FontMetrics fm) {
		int len = s.length();
		while (len > 0 && SwingUtilities.computeStringWidth(fm, s.substring(0, len)) > width) len--;
		return s.substring(0, len);
	}

	/** x at which an item of itemWidth is centred between the insets of a box totalWidth wide **/
	public static int centerAndGetX(Insets insets, int totalWidth, int itemWidth) {
		int inner = totalWidth - insets.left - insets.right;
		return insets.left + (inner - itemWidth) / 2;
	}

	/** where to draw the line s, centred across the box, with its baseline at y **/
	public static Point getCenteredTextLocation(String s, FontMetrics fm, int y, Insets insets, Dimension size) {
		int w = SwingUtilities.computeStringWidth(fm, s);
		return new Point(centerAndGetX(insets, size.width, w), y);
	}
}
