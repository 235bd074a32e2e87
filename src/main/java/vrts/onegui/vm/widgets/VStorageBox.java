package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;

/**
 * A box of the graphic storage views: a text of one or more lines that the subclass draws in
 * its own shape, and a selected and a projected (related to the selection) state that change
 * its colors. measure() works out the size of the text; the subclass sizes the box from it.
 * The colors come from the preferences.
 */
public abstract class VStorageBox extends JPanel implements VCleanup, FocusListener {

	protected String text = "";
	protected String[] lines = new String[0];
	protected int num_lines = 0;

	protected Font font;
	protected int line_height = 0;
	protected int line_ascent = 0;
	/** Width of the widest line and height of all lines, after measure(). */
	protected int max_width = 0;
	protected int max_height = 0;
	protected int border_margin_width = 4;
	protected int border_margin_height = 4;
	protected int width_pad = 0;

	protected Color background;
	protected Color barColor;
	protected Color borderColor;
	protected Color fontColor;
	protected Color selectionColor;
	protected Color selectionForegroundColor;
	protected Color projectionColor;

	private boolean selected = false;
	private boolean projected = false;

	public VStorageBox(String text)
	{
		super(null);
		setText(text);
		font = preference("userFont", Font.class, new Font("Dialog", Font.PLAIN, 12));
		background = preference("cellBackground", Color.class, Color.white);
		barColor = preference("background", Color.class, Color.lightGray);
		borderColor = preference("borderColor", Color.class, Color.gray);
		fontColor = preference("foreground", Color.class, Color.black);
		selectionColor = preference("selectionColor", Color.class, new Color(0, 0, 128));
		selectionForegroundColor = preference("selectionForegroundColor", Color.class, Color.white);
		projectionColor = preference("projectionColor", Color.class, Color.yellow);
	}

	private static Font preference(String key, Class type, Font dflt)
	{
		Object o = (VGuiGlobals.vup == null) ? null : VGuiGlobals.vup.get(key);
		return (o instanceof Font) ? (Font) o : dflt;
	}

	private static Color preference(String key, Class type, Color dflt)
	{
		Object o = (VGuiGlobals.vup == null) ? null : VGuiGlobals.vup.get(key);
		return (o instanceof Color) ? (Color) o : dflt;
	}

	/** The text of the box; a line break starts a new line. */
	public void setText(String s)
	{
		text = (s == null) ? "" : s;
		StringTokenizer st = new StringTokenizer(text, "\n");
		lines = new String[st.countTokens()];
		for (int i = 0; i < lines.length; i++) lines[i] = st.nextToken();
		num_lines = lines.length;
	}

	public String getText() { return text; }

	/** Works out line_height, line_ascent, max_width and max_height for the current font. */
	public void measure()
	{
		FontMetrics fm = getFontMetrics(font);
		line_height = fm.getHeight();
		line_ascent = fm.getAscent();
		max_height = num_lines * line_height;
		max_width = getMaxLineWidth();
	}

	/** The width of the widest line in the box's font. */
	public int getMaxLineWidth()
	{
		FontMetrics fm = getFontMetrics(font);
		int w = 0;
		for (int i = 0; i < num_lines; i++) w = Math.max(w, fm.stringWidth(lines[i]));
		return w;
	}

	/** The box is as big as its subclass made it when measuring. */
	public Dimension getPreferredSize() { return getSize(); }

	public boolean isSelected() { return selected; }

	public void setSelected(boolean b)
	{
		selected = b;
		repaint();
	}

	public boolean isProjected() { return projected; }

	public void setProjected(boolean b)
	{
		projected = b;
		repaint();
	}

	/** The outline color: the selection color when selected. */
	protected void setBorderColor(Graphics g)
	{
		g.setColor(selected ? selectionColor : borderColor);
	}

	protected void setBackgroundColor(Graphics g)
	{
		g.setColor(background);
	}

	public void cleanup() { }

	/** The box paints its focus outline, so a change of focus repaints it. */
	public void focusGained(FocusEvent e)
	{
		repaint();
	}

	public void focusLost(FocusEvent e)
	{
		repaint();
	}
}
