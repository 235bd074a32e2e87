package vrts.onegui.util;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Measures for painted text.
 */
public class GraphicsUtil {

	/**
	 * Width of the text in the metrics' font, but never less than minChars average characters,
	 * so that boxes sized from their lines keep a common least width.
	 */
	public static int stringWidth(FontMetrics fm, String str, int minChars)
	{
		if (fm == null) return 0;
		int w = (str == null) ? 0 : fm.stringWidth(str);
		return Math.max(w, minChars * fm.charWidth('n'));
	}

	/** The same font, delta points bigger (or smaller when negative), never below 1 point. */
	public static Font adjustFontSize(Font font, int delta)
	{
		if (font == null) return null;
		float size = font.getSize2D() + delta;
		if (size < 1) size = 1;
		return font.deriveFont(size);
	}
}
