/*
 * Two shared cursors, made once when the class loads, for switching a view between idle and busy.
 */
package vrts.common.util;

import java.awt.Cursor;

/**
 * Cursors shared by the views.
 */
public class VConstants {
	public static final Cursor defaultCursor = Cursor.getDefaultCursor();
	public static final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
}
