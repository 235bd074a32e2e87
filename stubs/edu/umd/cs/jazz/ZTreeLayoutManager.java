/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Lays a tree of layout groups out as a tree: orientation 1 puts children to
 * the right of their parent, 0 below it. Heading style 0 centres a parent on
 * its children, 1 on the span of all of them, 2 puts it at the side (top or
 * left edge). Link style 0 draws straight links, 1 angled ones.
 */
public class ZTreeLayoutManager {

	static final double GAP = 20, SPACE = 10;
	private int linkStyle = 0, headStyle = 0, orientation = 0;

	public int getLinkStyle() { return linkStyle; }
	public int getCurrentHeadStyle() { return headStyle; }

	public void setLinkStyle(ZLayoutGroup g, int s) { linkStyle = s; changed(g); }
	public void setCurrentHeadingStyle(ZLayoutGroup g, int s) { headStyle = s; changed(g); }
	public void setCurrentOrientation(ZLayoutGroup g, int o) { orientation = o; changed(g); }

	private void changed(ZLayoutGroup g) {
		if (g != null)
			g.invalidate();
	}

	static ZVisualComponent visual(ZLayoutGroup g) {
		return (g.layoutChild instanceof ZVisualGroup) ? ((ZVisualGroup) g.layoutChild).front : null;
	}

	static java.util.Vector subtrees(ZLayoutGroup g) {
		java.util.Vector v = new java.util.Vector();
		if (g.layoutChild != null)
			for (int i = 0; i < g.layoutChild.children.size(); i++)
				if (g.layoutChild.children.elementAt(i) instanceof ZLayoutGroup)
					v.addElement(g.layoutChild.children.elementAt(i));
		return v;
	}

	/**
	 * Places the subtree with its near corner at (x, y); returns its extent
	 * across the direction of growth.
	 */
	public double layout(ZLayoutGroup g, double x, double y) {
		boolean h = orientation == 1;
		ZVisualComponent vc = visual(g);
		double w = vc == null ? 0 : vc.getWidth(), ht = vc == null ? 0 : vc.getHeight();
		double along = h ? w : ht, across = h ? ht : w;
		java.util.Vector kids = subtrees(g);
		double pos = h ? y : x, next = (h ? x : y) + along + GAP, first = 0, last = 0;
		for (int i = 0; i < kids.size(); i++) {
			ZLayoutGroup k = (ZLayoutGroup) kids.elementAt(i);
			ZVisualComponent kv = visual(k);
			double span = h ? layout(k, next, pos) : layout(k, pos, next);
			double centre = kv == null ? pos : (h ? kv.y + kv.getHeight() / 2 : kv.x + kv.getWidth() / 2);
			if (i == 0) first = centre;
			last = centre;
			pos += span + SPACE;
		}
		double total = kids.size() == 0 ? across : Math.max(across, pos - SPACE - (h ? y : x));
		double start = h ? y : x;
		if (kids.size() > 0 && headStyle != 2)
			start = (headStyle == 0 ? (first + last) / 2 : (h ? y : x) + total / 2) - across / 2;
		if (vc != null) {
			vc.x = h ? x : start;
			vc.y = h ? start : y;
		}
		return total;
	}

	/** Draws the links from each parent to its children. */
	public void paintLinks(ZLayoutGroup g, Graphics2D g2) {
		ZVisualComponent p = visual(g);
		java.util.Vector kids = subtrees(g);
		for (int i = 0; i < kids.size(); i++) {
			ZLayoutGroup k = (ZLayoutGroup) kids.elementAt(i);
			ZVisualComponent c = visual(k);
			if (p != null && c != null) {
				boolean h = orientation == 1;
				double x1 = h ? p.x + p.getWidth() : p.x + p.getWidth() / 2;
				double y1 = h ? p.y + p.getHeight() / 2 : p.y + p.getHeight();
				double x2 = h ? c.x : c.x + c.getWidth() / 2;
				double y2 = h ? c.y + c.getHeight() / 2 : c.y;
				if (linkStyle == 1) {
					double mx = h ? (x1 + x2) / 2 : x2, my = h ? y2 : (y1 + y2) / 2;
					if (h) {
						g2.draw(new Line2D.Double(x1, y1, mx, y1));
						g2.draw(new Line2D.Double(mx, y1, mx, y2));
					} else {
						g2.draw(new Line2D.Double(x1, y1, x1, my));
						g2.draw(new Line2D.Double(x1, my, x2, my));
					}
					g2.draw(new Line2D.Double(mx, my, x2, y2));
				} else
					g2.draw(new Line2D.Double(x1, y1, x2, y2));
			}
			paintLinks(k, g2);
		}
	}
}
