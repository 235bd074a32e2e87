/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A point on a side or corner of a component's bounds.
 */
public class ZBoundsLocator {

	private ZVisualComponent component;
	private double fx, fy;	// fraction of width and height

	ZBoundsLocator(ZVisualComponent c, double fx, double fy) {
		component = c;
		this.fx = fx;
		this.fy = fy;
	}

	public ZVisualComponent getComponent() {
		return component;
	}

	public Point2D locatePoint() {
		Rectangle2D b = component.getBounds();
		return new Point2D.Double(b.getX() + fx * b.getWidth(), b.getY() + fy * b.getHeight());
	}

	public static ZBoundsLocator createNorthLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0.5, 0); }
	public static ZBoundsLocator createSouthLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0.5, 1); }
	public static ZBoundsLocator createEastLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 1, 0.5); }
	public static ZBoundsLocator createWestLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0, 0.5); }
	public static ZBoundsLocator createNorthWestLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0, 0); }
	public static ZBoundsLocator createNorthEastLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 1, 0); }
	public static ZBoundsLocator createSouthWestLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 0, 1); }
	public static ZBoundsLocator createSouthEastLocator(ZVisualComponent c) { return new ZBoundsLocator(c, 1, 1); }
}
