/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * Something drawn in the scene. The layout sets where it stands (x, y); it
 * renders itself at its own origin.
 */
public abstract class ZVisualComponent extends ZSceneGraphObject {

	public double x, y;
	Vector mouseListeners = new Vector();

	public abstract Shape getShape();

	public void render(ZRenderContext renderContext) {
	}

	public Rectangle2D getBounds() {
		Shape s = getShape();
		return s == null ? new Rectangle2D.Double() : s.getBounds2D();
	}

	public double getWidth() {
		return getBounds().getWidth();
	}

	public double getHeight() {
		return getBounds().getHeight();
	}

	public void addMouseListener(ZMouseListener l) {
		mouseListeners.addElement(l);
	}

	public Vector getMouseListeners() {
		return mouseListeners;
	}
}
