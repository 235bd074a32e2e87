/*
 * Scroll pane whose helpers read and set the value, unit increment and vertical maximum of its two
 * scroll bars, and step the view one unit at a time. Every call goes to the bar returned by
 * getHorizontalScrollBar or getVerticalScrollBar at that moment, so nothing is kept here.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;

import javax.swing.JScrollBar;

/**
 * The scroll pane of the toolkit; the same as the console's.
 */
public class VScrollPane extends vrts.common.ui.VScrollPane {

	public VScrollPane() { super(); }

	public VScrollPane(Component view) { super(view); }

	public VScrollPane(int vsbPolicy, int hsbPolicy) { super(vsbPolicy, hsbPolicy); }

	public VScrollPane(Component view, int vsbPolicy, int hsbPolicy) { super(view, vsbPolicy, hsbPolicy); }

	public int getHValue() { return getHorizontalScrollBar().getValue(); }
	public int getVValue() { return getVerticalScrollBar().getValue(); }
	/**
	 * JScrollBar.setValue clamps to the bar's range, so a value past the end stops at the end.
	 */
	public void setHValue(int v) { getHorizontalScrollBar().setValue(v); }
	public void setVValue(int v) { getVerticalScrollBar().setValue(v); }
	public int getHUnitIncrement() { return getHorizontalScrollBar().getUnitIncrement(); }
	public int getVUnitIncrement() { return getVerticalScrollBar().getUnitIncrement(); }
	public void setHUnitIncrement(int i) { getHorizontalScrollBar().setUnitIncrement(i); }
	public void setVUnitIncrement(int i) { getVerticalScrollBar().setUnitIncrement(i); }
	public void setVMaximum(int max) { getVerticalScrollBar().setMaximum(max); }

	/** Whether the view can take the keyboard focus. */
	public void setFocus(boolean focus) { getViewport().setFocusable(focus); }

	/** One unit up, down, left or right. */
	public void scrollUp() { scrollBy(getVerticalScrollBar(), -getVUnitIncrement()); }
	public void scrollDown() { scrollBy(getVerticalScrollBar(), getVUnitIncrement()); }
	public void scrollLeft() { scrollBy(getHorizontalScrollBar(), -getHUnitIncrement()); }
	public void scrollRight() { scrollBy(getHorizontalScrollBar(), getHUnitIncrement()); }

	/**
	 * The bar's model clamps the new value: at value 0 with a unit increment of 16, scrollUp asks
	 * for -16 and the bar stays at 0.
	 */
	private static void scrollBy(JScrollBar bar, int delta) { bar.setValue(bar.getValue() + delta); }
}
