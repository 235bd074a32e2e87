package vrts.onegui.util;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Measures for painted text.
 */
public class GraphicsUtil {

	/**
	 * Width of the text in the metrics' font. Only the first maxChars characters are measured,
	 * as only that many are drawn.
	 */
	public static int stringWidth(FontMetrics fm, String str, int maxChars)
	{
		if (fm == null || str == null) return 0;
		if (maxChars >= 0 && str.length() > maxChars) str = str.substring(0, maxChars);
		return fm.stringWidth(str);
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
