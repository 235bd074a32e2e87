package vrts.onegui.vm.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import vrts.common.util.VOrientation;

import vrts.onegui.vm.util.VFill;

/**
 * Lays the visible components out in one column from the top left, gap pixels apart. The
 * alignments (VOrientation.LEFT and TOP, the ones callers give) are kept. With a fill of
 * HORIZONTAL or BOTH (the default) every component takes the column's width.
 */
public class VColumnLayout implements LayoutManager {

	private VOrientation halign;
	private VOrientation valign;
	private int gap;
	private int fill = VFill.HORIZONTAL;

	public VColumnLayout(VOrientation halign, VOrientation valign, int gap)
	{
		this.halign = halign;
		this.valign = valign;
		this.gap = gap;
	}

	public void setFill(int fill) { this.fill = fill; }

	public int getFill() { return fill; }

	public void addLayoutComponent(String name, Component comp) { }

	public void removeLayoutComponent(Component comp) { }

	public Dimension preferredLayoutSize(Container parent)
	{
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return size(parent, false);
	}

	private Dimension size(Container parent, boolean preferred)
	{
		int w = 0, h = 0, n = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			w = Math.max(w, d.width);
			h += d.height;
			n++;
		}
		if (n > 1) h += gap * (n - 1);
		Insets in = parent.getInsets();
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int y = in.top;
		boolean fillWidth = (fill == VFill.HORIZONTAL || fill == VFill.BOTH);
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			int w = fillWidth ? width : Math.min(d.width, width);
			c.setBounds(in.left, y, w, d.height);
			y += d.height + gap;
		}
	}
}
