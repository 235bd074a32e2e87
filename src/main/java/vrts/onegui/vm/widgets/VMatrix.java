/*
 * Lays out, paints and hit-tests a grid of cells, each a hash table of settings, without child
 * components. Content rows live in a vector of row vectors and the optional heading row is kept
 * apart; every row holds headingColumns plus numColumns cells, so the add and delete methods
 * change all rows together. setValues either writes the "cell" settings into the targeted cells or
 * stores them as region defaults that later cells copy. Column widths and row heights come from
 * the largest cell in them, and mouse presses are mapped back through the same sizes to the
 * overridable select hooks.
 */
package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlGridPos;

/**
 * A matrix of cells that show an image or text: an optional heading row on top, heading columns
 * on the left and content rows and columns. Cells are set the resource way: the subclass fills
 * res with a target ("row", "column", "rowType", "columnType", "rowRangeStart"/"rowRangeEnd")
 * and cell settings ("cellImage", "cellString", "cellFont", "cellBackground", "cellForeground",
 * "cellAlignment", margins and borders) and calls setValues. With "cellDefaults", "rowDefaults"
 * or "columnDefaults" set the settings become the defaults of new cells of that region instead.
 * Rows and columns are counted from 0 within their region. Clicks call selectCell (content),
 * selectRowHeaderCell (heading row) and selectColumnHeaderCell (heading columns, numbered from
 * minus the number of heading columns); a right press calls mouse3Down.
 */
public class VMatrix extends JComponent implements MouseListener {

	/**
	 * Region codes used for rowType and columnType throughout; setValues maps the string "HEADING"
	 * to HEADING, any other non-null value to CONTENT, and null to the default it is given.
	 */
	public static final int HEADING = 0;
	public static final int CONTENT = 1;

	/** The settings the next setValues applies. */
	protected Resources res = new Resources();
	protected JScrollBar _hsb = new JScrollBar(JScrollBar.HORIZONTAL);
	protected JScrollBar _vsb = new JScrollBar(JScrollBar.VERTICAL);

	/**
	 * Fixed at construction; when false, headRow stays empty and every HEADING-row lookup in
	 * cellAt returns null.
	 */
	private boolean headingRow;
	/**
	 * Each row vector stores the heading columns first, so content column c sits at index
	 * headingColumns + c.
	 */
	private int headingColumns = 0;
	private int numColumns = 0;
	/** Rows of cells, each over all columns (heading columns first); the heading row is separate. */
	private Vector rows = new Vector();
	private Vector headRow = new Vector();
	/**
	 * Region defaults keyed by regionKey; newCell clones the entry, so defaults changed later
	 * never reach cells already made.
	 */
	private Hashtable defaults = new Hashtable();
	/**
	 * Content row numbers and content column numbers (heading columns not counted) as Integer;
	 * addRows and addColumns shift them, deletes clear them.
	 */
	private Vector selectedRows = new Vector();
	private Vector selectedColumns = new Vector();
	/**
	 * Width in characters asked for the last heading column, 0 for none; columnWidths uses it.
	 */
	private int headerContentWidth = 0;
	/**
	 * When false, relayout repaints only while the component is showing.
	 */
	private boolean immediateDraw = true;
	/**
	 * Guards configureMatrix so repeated calls register this as mouse listener only once.
	 */
	private boolean listening = false;

	/** With headingRow the matrix has a heading row on top. */
	public VMatrix(boolean headingRow, String name)
	{
		this.headingRow = headingRow;
		setName(name);
		setOpaque(true);
		if (headingRow) headRow = newRow(HEADING);
		// configureMatrix is overridable and runs inside this constructor, so a subclass override
		// runs before that subclass's own field initializers.
		configureMatrix();
	}

	/** The settings of one setValues call. */
	public static class Resources {
		/**
		 * setValues reads this map directly to collect every key that begins with "cell".
		 */
		private Hashtable values = new Hashtable();
		public void add(String name, Object value) { values.put(name, value); }
		/**
		 * Ints and booleans are boxed so setValues can test them with instanceof Integer and
		 * Boolean.TRUE.equals.
		 */
		public void add(String name, int value) { values.put(name, new Integer(value)); }
		public void add(String name, boolean value) { values.put(name, Boolean.valueOf(value)); }
		public Object get(String name) { return values.get(name); }
		public void clear() { values.clear(); }
	}

	/** An image a subclass keeps for a content cell. */
	public static class RowColumnImage {
		public int row;
		public int column;
		private Image image;
		public RowColumnImage(Image image, int row, int column)
		{
			this.image = image;
			this.row = row;
			this.column = column;
		}
		public Image getImage() { return image; }
		public void setImage(Image image) { this.image = image; }
		/** Positive when this entry lies below row r, 0 on it. */
		public int compareRow(int r) { return row - r; }
		public boolean compareRowColumn(int r, int c) { return row == r && column == c; }
	}

	/** Hooks for subclasses: listeners, attributes of the grid and of its columns. */
	public void configureMatrix()
	{
		if (!listening) addMouseListener(this);
		listening = true;
	}

	public void initGridAttributes() { }

	public void setColumnAttributes() { }

	public void setImmediateDraw(boolean b) { immediateDraw = b; }

	/**
	 * Counts content rows only; the heading row is not included.
	 */
	public int getNumRows() { return rows.size(); }

	/**
	 * Counts content columns only, without the heading columns.
	 */
	public int getNumColumns() { return numColumns; }

	/**
	 * Example: rowType 1 with columnType 0 gives the key "1/0".
	 */
	private String regionKey(int rowType, int columnType) { return rowType + "/" + columnType; }

	private Hashtable newCell(int rowType, int columnType)
	{
		// A new cell starts as a shallow copy of its region's defaults, or empty when none were
		// set, so putting a value into one cell never changes another.
		Hashtable d = (Hashtable) defaults.get(regionKey(rowType, columnType));
		return (d == null) ? new Hashtable() : (Hashtable) d.clone();
	}

	private Vector newRow(int rowType)
	{
		Vector row = new Vector();
		// Each cell takes the defaults of its own region. Example: with 2 heading and 3 content
		// columns a content row gets 2 cells from region "1/0" and 3 from "1/1".
		for (int c = 0; c < headingColumns + numColumns; c++) row.addElement(newCell(rowType, c < headingColumns ? HEADING : CONTENT));
		return row;
	}

	/** There are n heading columns on the left; missing ones are added in front. */
	public void setHeadingColumns(int n)
	{
		// Only grows: an n not above the current count changes nothing. Each new heading column
		// goes in at index 0, so existing heading columns move right.
		while (headingColumns < n) {
			for (int r = 0; r < rows.size(); r++) ((Vector) rows.elementAt(r)).insertElementAt(newCell(CONTENT, HEADING), 0);
			if (headingRow) headRow.insertElementAt(newCell(HEADING, HEADING), 0);
			headingColumns++;
		}
		relayout();
	}

	/** Inserts count content rows at position pos. */
	public void addRows(int rowType, int pos, int count)
	{
		// pos is clamped to 0..row count, so pos 10 on 4 rows appends; new rows always take the
		// content-row defaults.
		pos = Math.max(0, Math.min(pos, rows.size()));
		// Inserting at the same pos count times puts all new rows together ahead of the row that
		// was at pos.
		for (int i = 0; i < count; i++) rows.insertElementAt(newRow(CONTENT), pos);
		// Selected rows at or after pos move down by count, so the same rows stay selected: with
		// pos 2 and count 3, selected row 4 becomes 7.
		shift(selectedRows, pos, count);
		relayout();
	}

	public void deleteRows(int rowType, int pos, int count)
	{
		// Removing at pos repeatedly takes consecutive rows and stops when rows run out, so an
		// oversized count just removes to the end.
		for (int i = 0; i < count && pos < rows.size(); i++) rows.removeElementAt(pos);
		// The selection is cleared rather than renumbered, so no kept index can point at another
		// row or past the end.
		selectedRows.removeAllElements();
		relayout();
	}

	/** Inserts count content columns at position pos. */
	public void addColumns(int columnType, int pos, int count)
	{
		// pos counts content columns and is clamped to 0..numColumns; the stored index is offset
		// by headingColumns.
		pos = Math.max(0, Math.min(pos, numColumns));
		for (int i = 0; i < count; i++) {
			for (int r = 0; r < rows.size(); r++) ((Vector) rows.elementAt(r)).insertElementAt(newCell(CONTENT, CONTENT), headingColumns + pos);
			if (headingRow) headRow.insertElementAt(newCell(HEADING, CONTENT), headingColumns + pos);
			numColumns++;
		}
		shift(selectedColumns, pos, count);
		relayout();
	}

	public void deleteColumns(int columnType, int pos, int count)
	{
		// Removes at the same index count times, taking consecutive content columns, and stops
		// once no content column is left at pos.
		for (int i = 0; i < count && pos < numColumns; i++) {
			for (int r = 0; r < rows.size(); r++) ((Vector) rows.elementAt(r)).removeElementAt(headingColumns + pos);
			if (headingRow) headRow.removeElementAt(headingColumns + pos);
			numColumns--;
		}
		selectedColumns.removeAllElements();
		relayout();
	}

	/**
	 * Adds count to every selected index at or after pos; indexes before pos are kept.
	 */
	private static void shift(Vector selected, int pos, int count)
	{
		for (int i = 0; i < selected.size(); i++) {
			int v = ((Integer) selected.elementAt(i)).intValue();
			if (v >= pos) selected.setElementAt(new Integer(v + count), i);
		}
	}

	/**
	 * Puts text in cells: the lines of text go to consecutive rows from row on, in the given
	 * column of the region the types name.
	 */
	public void setStrings(int rowType, int row, int columnType, int column, String text)
	{
		// A content column number becomes an absolute cell index by adding headingColumns; heading
		// column numbers are already absolute.
		int c = (columnType == HEADING) ? column : headingColumns + column;
		// text must be non-null. The -1 limit keeps trailing empty lines, so "a\nb\n" fills three
		// rows, the last with an empty string; rows past the end are skipped since cellAt returns
		// null.
		String[] lines = text.split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			Hashtable cell = cellAt(rowType, row + i, c);
			if (cell != null) cell.put("cellString", lines[i]);
		}
		relayout();
	}

	/** The last heading column is as wide as that many characters. */
	public void setRowHeaderContentWidth(int chars)
	{
		headerContentWidth = chars;
		relayout();
	}

	/**
	 * absColumn indexes the full row vector, heading columns included; any position outside the
	 * grid, or a heading row other than 0, gives null.
	 */
	private Hashtable cellAt(int rowType, int row, int absColumn)
	{
		Vector r;
		if (rowType == HEADING) {
			if (!headingRow || row != 0) return null;
			r = headRow;
		} else {
			if (row < 0 || row >= rows.size()) return null;
			r = (Vector) rows.elementAt(row);
		}
		return (absColumn >= 0 && absColumn < r.size()) ? (Hashtable) r.elementAt(absColumn) : null;
	}

	private static int typeOf(Object o, int dflt)
	{
		if (o == null) return dflt;
		return "HEADING".equals(o) ? HEADING : CONTENT;
	}

	/**
	 * Anything that is not an Integer, null included, gives the default.
	 */
	private static int intOf(Object o, int dflt)
	{
		return (o instanceof Integer) ? ((Integer) o).intValue() : dflt;
	}

	/** Applies the settings in r to the cells it targets, or to the defaults of its region. */
	public void setValues(Resources r)
	{
		// Only keys starting with "cell" are copied, minus the "cellDefaults" flag, so targeting
		// keys such as "row" never land in a cell.
		Hashtable settings = new Hashtable();
		for (Enumeration e = r.values.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith("cell") && !k.equals("cellDefaults")) settings.put(k, r.values.get(k));
		}
		// blankBackground is no cell setting; it sets the component background that paintComponent
		// fills first.
		if (r.get("blankBackground") instanceof Color) setBackground((Color) r.get("blankBackground"));
		int rowType = typeOf(r.get("rowType"), CONTENT);
		int columnType = typeOf(r.get("columnType"), CONTENT);
		// Any of the three flags stores the settings for the region named by rowType and
		// columnType, merged over earlier ones, and returns without touching existing cells; all
		// three flags act alike.
		if (Boolean.TRUE.equals(r.get("cellDefaults")) || Boolean.TRUE.equals(r.get("rowDefaults"))
				|| Boolean.TRUE.equals(r.get("columnDefaults"))) {
			String key = regionKey(rowType, columnType);
			Hashtable d = (Hashtable) defaults.get(key);
			if (d == null) defaults.put(key, d = new Hashtable());
			d.putAll(settings);
			return;
		}
		int firstRow, lastRow;
		// Rows: a single "row", else rowRangeStart to rowRangeEnd (end defaults to start), else
		// every row of the region. Example: start 2, end 4 targets rows 2, 3 and 4; with no
		// content rows lastRow is -1 and nothing is set.
		if (r.get("row") != null) firstRow = lastRow = intOf(r.get("row"), 0);
		else if (r.get("rowRangeStart") != null) {
			firstRow = intOf(r.get("rowRangeStart"), 0);
			lastRow = intOf(r.get("rowRangeEnd"), firstRow);
		} else {
			firstRow = 0;
			lastRow = (rowType == HEADING) ? 0 : rows.size() - 1;
		}
		int firstCol, lastCol;
		if (r.get("column") != null) {
			// Without a "column" every column of the region is targeted: with 2 heading and 3
			// content columns, content covers indexes 2 to 4 and heading 0 to 1.
			firstCol = lastCol = intOf(r.get("column"), 0) + (columnType == HEADING ? 0 : headingColumns);
		} else if (columnType == HEADING) {
			firstCol = 0;
			lastCol = headingColumns - 1;
		} else {
			firstCol = headingColumns;
			lastCol = headingColumns + numColumns - 1;
		}
		for (int row = firstRow; row <= lastRow; row++) {
			for (int c = firstCol; c <= lastCol; c++) {
				// Targets outside the grid are skipped by cellAt, so a range past the end changes
				// only the cells that exist.
				Hashtable cell = cellAt(rowType, row, c);
				if (cell != null) cell.putAll(settings);
			}
		}
		relayout();
	}

	private void relayout()
	{
		revalidate();
		// revalidate makes the layout ask getPreferredSize again; the repaint is skipped only
		// while immediate drawing is off and the matrix is not showing.
		if (immediateDraw || isShowing()) repaint();
	}

	/* ---- selection ---- */

	public void selectRow(int r, boolean notify) { if (!selectedRows.contains(new Integer(r))) selectedRows.addElement(new Integer(r)); repaint(); }

	/**
	 * c is a content column number; selecting a column already selected adds nothing.
	 */
	public void selectColumn(int c, boolean notify) { if (!selectedColumns.contains(new Integer(c))) selectedColumns.addElement(new Integer(c)); repaint(); }

	public void deselectAllRows(boolean notify) { selectedRows.removeAllElements(); repaint(); }

	public void deselectAllColumns(boolean notify) { selectedColumns.removeAllElements(); repaint(); }

	/**
	 * Indexes come out in the order they were selected, not sorted.
	 */
	public int[] getSelectedRows() { return toArray(selectedRows); }

	public int[] getSelectedColumns() { return toArray(selectedColumns); }

	private static int[] toArray(Vector v)
	{
		int[] a = new int[v.size()];
		for (int i = 0; i < a.length; i++) a[i] = ((Integer) v.elementAt(i)).intValue();
		return a;
	}

	/* ---- geometry ---- */

	private FontMetrics metrics(Hashtable cell)
	{
		// Font order: the cell's cellFont, then the component font, then plain 12-point Dialog.
		Font f = (Font) cell.get("cellFont");
		return getFontMetrics(f != null ? f : (getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12)));
	}

	private int cellWidth(Hashtable cell)
	{
		Image im = (Image) cell.get("cellImage");
		int w = (im != null) ? im.getWidth(this) : 0;
		String s = (String) cell.get("cellString");
		if (s != null) w = Math.max(w, metrics(cell).stringWidth(s));
		// The larger of image and text width plus left and right margins, 2 each when unset; a
		// 40-pixel string gives 44.
		return w + intOf(cell.get("cellLeftMargin"), 2) + intOf(cell.get("cellRightMargin"), 2);
	}

	private int cellHeight(Hashtable cell)
	{
		Image im = (Image) cell.get("cellImage");
		int h = (im != null) ? im.getHeight(this) : 0;
		// Same rule as the width: the larger of image and font height plus top and bottom margins,
		// 2 each by default.
		if (cell.get("cellString") != null) h = Math.max(h, metrics(cell).getHeight());
		return h + intOf(cell.get("cellTopMargin"), 2) + intOf(cell.get("cellBottomMargin"), 2);
	}

	private int[] columnWidths()
	{
		int[] w = new int[headingColumns + numColumns];
		for (int c = 0; c < w.length; c++) {
			// Each column is at least 18 pixels and as wide as its widest cell over the heading
			// row and every content row.
			w[c] = 18;
			if (headingRow) w[c] = Math.max(w[c], cellWidth((Hashtable) headRow.elementAt(c)));
			for (int r = 0; r < rows.size(); r++) w[c] = Math.max(w[c], cellWidth((Hashtable) ((Vector) rows.elementAt(r)).elementAt(c)));
		}
		// The width of 'm' times the character count can widen the last heading column but never
		// narrow it: an 'm' of 10 pixels and 8 characters give at least 80.
		if (headingColumns > 0 && headerContentWidth > 0) {
			int chars = getFontMetrics(getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12)).charWidth('m') * headerContentWidth;
			w[headingColumns - 1] = Math.max(w[headingColumns - 1], chars);
		}
		return w;
	}

	private int rowHeight(Vector row)
	{
		// A row is at least 18 pixels and as tall as its tallest cell.
		int h = 18;
		for (int c = 0; c < row.size(); c++) h = Math.max(h, cellHeight((Hashtable) row.elementAt(c)));
		return h;
	}

	public Dimension getPreferredSize()
	{
		int[] w = columnWidths();
		// The sum of all column widths, by the heading row height plus every content row height.
		int width = 0, height = headingRow ? rowHeight(headRow) : 0;
		for (int c = 0; c < w.length; c++) width += w[c];
		for (int r = 0; r < rows.size(); r++) height += rowHeight((Vector) rows.elementAt(r));
		return new Dimension(width, height);
	}

	/** The cell at a point, with its region; null outside the cells. */
	public MlGridPos XYToRowColumn(int x, int y)
	{
		// Uses the same widths and heights as painting, so a hit matches what is drawn; x outside
		// the columns or y above 0 gives null.
		int[] w = columnWidths();
		int col = -1;
		for (int c = 0, left = 0; c < w.length; left += w[c], c++) {
			if (x >= left && x < left + w[c]) { col = c; break; }
		}
		if (col < 0 || y < 0) return null;
		// Heading columns keep their absolute index; content columns are renumbered from 0.
		int colType = (col < headingColumns) ? HEADING : CONTENT;
		int colIndex = (colType == HEADING) ? col : col - headingColumns;
		int top = 0;
		if (headingRow) {
			int h = rowHeight(headRow);
			// Any y inside the heading row reports region HEADING, row 0.
			if (y < h) return new MlGridPos(HEADING, 0, colType, colIndex);
			top = h;
		}
		for (int r = 0; r < rows.size(); r++) {
			int h = rowHeight((Vector) rows.elementAt(r));
			if (y >= top && y < top + h) return new MlGridPos(CONTENT, r, colType, colIndex);
			top += h;
		}
		// A point below the last row hits no cell.
		return null;
	}

	/* ---- painting ---- */

	protected void paintComponent(Graphics g)
	{
		// The whole area is cleared first, so space past the cells shows the background.
		g.setColor(getBackground() != null ? getBackground() : SystemColor.window);
		g.fillRect(0, 0, getWidth(), getHeight());
		int[] w = columnWidths();
		int top = 0;
		// The heading row is never highlighted, since paintRow needs rowType CONTENT for a
		// selection.
		if (headingRow) {
			int h = rowHeight(headRow);
			paintRow(g, headRow, HEADING, -1, top, h, w);
			top += h;
		}
		for (int r = 0; r < rows.size(); r++) {
			Vector row = (Vector) rows.elementAt(r);
			int h = rowHeight(row);
			paintRow(g, row, CONTENT, r, top, h, w);
			top += h;
		}
	}

	private void paintRow(Graphics g, Vector row, int rowType, int r, int top, int h, int[] w)
	{
		int left = 0;
		for (int c = 0; c < row.size(); c++) {
			Hashtable cell = (Hashtable) row.elementAt(c);
			boolean content = c >= headingColumns;
			// A selected row highlights its content cells and its last heading column; a selected
			// column highlights that content column in content rows only. Selection overrides
			// cellBackground.
			boolean selected = (rowType == CONTENT && selectedRows.contains(new Integer(r)) && (content || c == headingColumns - 1))
				|| (content && selectedColumns.contains(new Integer(c - headingColumns)) && rowType == CONTENT);
			Color bg = (Color) cell.get("cellBackground");
			if (selected) bg = SystemColor.textHighlight;
			// An unselected cell with no cellBackground shows the component background under it.
			if (bg != null) {
				g.setColor(bg);
				g.fillRect(left, top, w[c], h);
			}
			paintCellContent(g, cell, left, top, w[c], h, selected);
			paintBorders(g, cell, left, top, w[c], h);
			left += w[c];
		}
	}

	private void paintCellContent(Graphics g, Hashtable cell, int x, int y, int w, int h, boolean selected)
	{
		String align = (String) cell.get("cellAlignment");
		int lm = intOf(cell.get("cellLeftMargin"), 2), tm = intOf(cell.get("cellTopMargin"), 2), bm = intOf(cell.get("cellBottomMargin"), 2);
		Image im = (Image) cell.get("cellImage");
		String s = (String) cell.get("cellString");
		int cw = 0, ch = 0;
		FontMetrics fm = metrics(cell);
		// An image wins over text; a cell with neither draws no content, only its borders.
		if (im != null) { cw = im.getWidth(this); ch = im.getHeight(this); }
		else if (s != null) { cw = fm.stringWidth(s); ch = fm.getHeight(); }
		else return;
		// Centered by default, and only one alignment applies: LEFT or RIGHT move x and keep y
		// centered, BOTTOM or TOP move y. Example: a 20 by 20 image in a 60 by 30 cell centers at
		// x+20, y+5.
		int cx = x + (w - cw) / 2, cy = y + (h - ch) / 2;
		if ("ALIGNMENT_LEFT".equals(align)) cx = x + lm;
		else if ("ALIGNMENT_RIGHT".equals(align)) cx = x + w - cw - intOf(cell.get("cellRightMargin"), 2);
		else if ("ALIGNMENT_BOTTOM".equals(align)) cy = y + h - ch - bm;
		else if ("ALIGNMENT_TOP".equals(align)) cy = y + tm;
		if (im != null) {
			g.drawImage(im, cx, cy, this);
		} else {
			Color fg = (Color) cell.get("cellForeground");
			// Selected text takes the highlight text color so it stays readable over the
			// highlight.
			g.setColor(selected ? SystemColor.textHighlightText : (fg != null ? fg : SystemColor.controlText));
			g.setFont(fm.getFont());
			// drawString places the baseline, so the ascent is added to the top of the text box.
			g.drawString(s, cx, cy + fm.getAscent());
		}
	}

	private void paintBorders(Graphics g, Hashtable cell, int x, int y, int w, int h)
	{
		Color dflt = SystemColor.controlShadow;
		// Only the value "BORDER_LINE" draws a side, as a 1-pixel line on the cell's outer edge in
		// that side's color or the control shadow color.
		if ("BORDER_LINE".equals(cell.get("cellTopBorderType"))) { g.setColor(color(cell, "cellTopBorderColor", dflt)); g.drawLine(x, y, x + w - 1, y); }
		if ("BORDER_LINE".equals(cell.get("cellBottomBorderType"))) { g.setColor(color(cell, "cellBottomBorderColor", dflt)); g.drawLine(x, y + h - 1, x + w - 1, y + h - 1); }
		if ("BORDER_LINE".equals(cell.get("cellLeftBorderType"))) { g.setColor(color(cell, "cellLeftBorderColor", dflt)); g.drawLine(x, y, x, y + h - 1); }
		if ("BORDER_LINE".equals(cell.get("cellRightBorderType"))) { g.setColor(color(cell, "cellRightBorderColor", dflt)); g.drawLine(x + w - 1, y, x + w - 1, y + h - 1); }
	}

	/**
	 * Anything but a Color, null included, falls back to the given color.
	 */
	private static Color color(Hashtable cell, String key, Color dflt)
	{
		Object o = cell.get(key);
		return (o instanceof Color) ? (Color) o : dflt;
	}

	/* ---- mouse ---- */

	/** A click on a content cell. */
	public void selectCell(MlGridEvent event) { }

	/** A click on the heading row; the column counts the heading columns too. */
	public void selectRowHeaderCell(MlGridEvent event) { }

	/** A click on a heading column; those columns are numbered from minus their count. */
	public void selectColumnHeaderCell(MlGridEvent event) { }

	/** A press of the right button. */
	protected void mouse3Down(MouseEvent e) { }

	/**
	 * A right press goes to mouse3Down and is not hit-tested. Content cells report content row and
	 * column; the heading row reports an absolute column; a heading column in a content row
	 * reports column minus headingColumns, so the first of 2 heading columns gives -2.
	 */
	public void mousePressed(MouseEvent e)
	{
		// Tests the button 3 bit of the modifiers, so any press with that bit set counts as a
		// right press.
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			mouse3Down(e);
			return;
		}
		MlGridPos p = XYToRowColumn(e.getX(), e.getY());
		if (p == null) return;
		if (p.rowType == CONTENT && p.columnType == CONTENT) selectCell(new MlGridEvent(p.row, p.column, e));
		else if (p.rowType == HEADING) selectRowHeaderCell(new MlGridEvent(0, (p.columnType == HEADING) ? p.column : p.column + headingColumns, e));
		else selectColumnHeaderCell(new MlGridEvent(p.row, p.column - headingColumns, e));
		// Reached only when a cell was hit, so changes the hooks make to the selection show at
		// once.
		repaint();
	}

	/**
	 * Only presses are handled; the other mouse events are ignored.
	 */
	public void mouseReleased(MouseEvent e) { }

	public void mouseClicked(MouseEvent e) { }

	public void mouseEntered(MouseEvent e) { }

	public void mouseExited(MouseEvent e) { }
}
