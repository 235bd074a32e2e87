/*
 * Parses the spec once into a tree of tables whose cells hold a named component or a nested table.
 * Components are looked up by name each time sizes are taken, so they may be added after parsing.
 * Each call recomputes from the root: a table derives column widths and row heights from its
 * cells, aligns itself in its area, shares out extra room, and places cells, which align their
 * component or nested table.
 */
package vrts.salloc.common.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A layout given by a small table spec, in the form of HTML tables:
 *   <table rows=2 cols=2 hgap=5 vgap=5 hpad=10 vpad=10 horz=MAX vert=MAX>
 *   <tr><td horz=RIGHT component="name"><td colspan=1> (a nested <table>...</table>)
 *   </table>
 * Components are added with their name as the constraint. horz is LEFT,
 * CENTER, RIGHT or MAX (fill), vert TOP, CENTER, BOTTOM or MAX. A cell's
 * default is LEFT and CENTER; a table's is LEFT and TOP at its preferred size.
 */
public class AllocatorLayout implements LayoutManager
{
	/**
	 * Group 1 is the tag name with any leading slash, group 2 the attribute text up to the closing
	 * bracket.
	 */
	private static final Pattern TAG = Pattern.compile("<\\s*(/?\\w+)([^>]*)>");
	/**
	 * A value is either double-quoted, giving its inside as group 3, or a run up to whitespace or
	 * the bracket.
	 */
	private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|[^\\s>]+)");

	private Table root;
	private Hashtable components = new Hashtable();

	public AllocatorLayout(String spec)
	{
		Matcher m = TAG.matcher(spec);
		Vector stack = new Vector();
		Cell cell = null;
		while (m.find())
		{
			String tag = m.group(1).toLowerCase();
			Hashtable attrs = new Hashtable();
			Matcher a = ATTR.matcher(m.group(2));
			while (a.find())
				attrs.put(a.group(1).toLowerCase(), a.group(3) != null ? a.group(3) : a.group(2));
			Table top = stack.isEmpty() ? null : (Table) stack.lastElement();
			// Only table, /table, tr and td count; other tags, and closing tr and td, are skipped.
			if (tag.equals("table"))
			{
				Table t = new Table(attrs);
				// The first table opened with none open becomes the root, and so would a later
				// top-level one; a nested table attaches to the last td seen.
				if (top == null)
					root = t;
				else if (cell != null)
					cell.table = t;
				stack.add(t);
				cell = null;
			}
			else if (tag.equals("/table") && top != null)
			{
				stack.remove(stack.size() - 1);
				// After a close, a nested table must follow a new td; otherwise it is parsed but
				// attached to no cell.
				cell = null;
			}
			else if (tag.equals("tr") && top != null)
			{
				top.rows.add(new Vector());
				cell = null;
			}
			else if (tag.equals("td") && top != null)
			{
				// A td before any tr opens a row implicitly.
				if (top.rows.isEmpty())
					top.rows.add(new Vector());
				cell = new Cell(attrs);
				((Vector) top.rows.lastElement()).add(cell);
			}
		}
		// A spec with no table tag is rejected, with the spec as the message.
		if (root == null)
			throw new IllegalArgumentException(spec);
	}

	public void addLayoutComponent(String name, Component comp)
	{
		components.put(name, comp);
	}

	public void removeLayoutComponent(Component comp)
	{
		components.values().remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Dimension d = root.size();
		Insets in = parent.getInsets();
		return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		root.place(in.left, in.top, parent.getWidth() - in.left - in.right, parent.getHeight() - in.top - in.bottom);
	}

	/** Position of a part of size want in a space of size have. */
	private static int[] align(String how, int have, int want, boolean horizontal)
	{
		// Returns offset and size; MAX fills, other values clamp want to have. With have 100 and
		// want 30, CENTER gives {35, 30} and RIGHT {70, 30}; want 120 gives {0, 100}. Unknown
		// values, and BOTTOM horizontally, act as LEFT or TOP.
		if ("MAX".equals(how))
			return new int[] { 0, have };
		want = Math.min(want, have);
		if ("CENTER".equals(how))
			return new int[] { (have - want) / 2, want };
		if ((horizontal ? "RIGHT" : "BOTTOM").equals(how))
			return new int[] { have - want, want };
		return new int[] { 0, want };
	}

	private static int number(Hashtable attrs, String key, int def)
	{
		String s = (String) attrs.get(key);
		return s == null ? def : Integer.parseInt(s.trim());
	}

	private class Cell
	{
		String name, horz, vert;
		int colspan;
		Table table;

		Cell(Hashtable attrs)
		{
			name = (String) attrs.get("component");
			horz = ((String) attrs.get("horz") == null) ? "LEFT" : ((String) attrs.get("horz")).toUpperCase();
			vert = ((String) attrs.get("vert") == null) ? "CENTER" : ((String) attrs.get("vert")).toUpperCase();
			colspan = Math.max(1, number(attrs, "colspan", 1));
		}

		Component component()
		{
			Component c = name == null ? null : (Component) components.get(name);
			// An unregistered or hidden component counts as empty: size 0 and not placed.
			return (c != null && c.isVisible()) ? c : null;
		}

		Dimension size()
		{
			if (table != null)
				return table.size();
			Component c = component();
			return c == null ? new Dimension(0, 0) : c.getPreferredSize();
		}

		void place(int x, int y, int w, int h)
		{
			Dimension d = size();
			int[] hx = align(horz, w, d.width, true);
			int[] vy = align(vert, h, d.height, false);
			// A nested table is aligned by the cell, then aligns itself again with its own horz
			// and vert.
			if (table != null)
				table.place(x + hx[0], y + vy[0], hx[1], vy[1]);
			else if (component() != null)
				component().setBounds(x + hx[0], y + vy[0], hx[1], vy[1]);
		}
	}

	private class Table
	{
		int cols, hgap, vgap, hpad, vpad;
		String horz, vert;
		Vector rows = new Vector();

		Table(Hashtable attrs)
		{
			cols = number(attrs, "cols", 1);
			hgap = number(attrs, "hgap", 0);
			vgap = number(attrs, "vgap", 0);
			hpad = number(attrs, "hpad", 0);
			vpad = number(attrs, "vpad", 0);
			horz = attrs.get("horz") == null ? "LEFT" : ((String) attrs.get("horz")).toUpperCase();
			vert = attrs.get("vert") == null ? "TOP" : ((String) attrs.get("vert")).toUpperCase();
		}

		int columns()
		{
			// The cols attribute is a minimum; a row whose colspans add up to more widens the
			// table.
			int n = cols;
			for (int r = 0; r < rows.size(); r++)
			{
				int used = 0;
				Vector row = (Vector) rows.elementAt(r);
				for (int c = 0; c < row.size(); c++)
					used += ((Cell) row.elementAt(c)).colspan;
				n = Math.max(n, used);
			}
			return n;
		}

		/** Column widths and row heights at preferred size. */
		int[][] grid()
		{
			int[] widths = new int[columns()];
			int[] heights = new int[rows.size()];
			for (int pass = 0; pass < 2; pass++)
				for (int r = 0; r < rows.size(); r++)
				{
					Vector row = (Vector) rows.elementAt(r);
					for (int c = 0, col = 0; c < row.size(); c++)
					{
						Cell cell = (Cell) row.elementAt(c);
						Dimension d = cell.size();
						heights[r] = Math.max(heights[r], d.height);
						// single cells first, then spanning cells widen their last column
						if (pass == 0 && cell.colspan == 1)
							widths[col] = Math.max(widths[col], d.width);
						else if (pass == 1 && cell.colspan > 1)
						{
							// Columns 40 and 30 with hgap 5 give a two-column cell 75; a cell 100
							// wide adds 25, making the last column 55.
							int last = col + cell.colspan - 1;
							int have = (cell.colspan - 1) * hgap;
							for (int i = col; i <= last; i++)
								have += widths[i];
							widths[last] += Math.max(0, d.width - have);
						}
						col += cell.colspan;
					}
				}
			return new int[][] { widths, heights };
		}

		Dimension size()
		{
			int[][] g = grid();
			return new Dimension(sum(g[0], hgap) + 2 * hpad, sum(g[1], vgap) + 2 * vpad);
		}

		void place(int x, int y, int w, int h)
		{
			int[][] g = grid();
			Dimension d = size();
			int[] hx = align(horz, w, d.width, true);
			int[] vy = align(vert, h, d.height, false);
			// Extra is the aligned size less the preferred one, positive only when a MAX table
			// gets more room; a smaller area leaves the preferred sizes unchanged.
			spread(g[0], hx[1] - d.width);
			spread(g[1], vy[1] - d.height);
			int cy = y + vy[0] + vpad;
			for (int r = 0; r < rows.size(); r++)
			{
				Vector row = (Vector) rows.elementAt(r);
				int cx = x + hx[0] + hpad;
				for (int c = 0, col = 0; c < row.size(); c++)
				{
					Cell cell = (Cell) row.elementAt(c);
					// A spanning cell covers its columns plus the gaps between them.
					int cw = (cell.colspan - 1) * hgap;
					for (int i = col; i < col + cell.colspan; i++)
						cw += g[0][i];
					cell.place(cx, cy, cw, g[1][r]);
					cx += cw + hgap;
					col += cell.colspan;
				}
				cy += g[1][r] + vgap;
			}
		}

		/** Extra room (a table set to MAX) is shared out evenly. */
		void spread(int[] sizes, int extra)
		{
			// Extra 7 over 3 sizes adds 3, 2 and 2, the remainder going to the first ones; with an
			// empty array the loop ends before any division.
			for (int i = 0; extra > 0 && i < sizes.length; i++)
				sizes[i] += extra / sizes.length + (i < extra % sizes.length ? 1 : 0);
		}

		int sum(int[] sizes, int gap)
		{
			// No gap follows the last size; an empty array sums to 0.
			int total = sizes.length > 0 ? (sizes.length - 1) * gap : 0;
			for (int i = 0; i < sizes.length; i++)
				total += sizes[i];
			return total;
		}
	}
}
