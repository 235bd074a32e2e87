/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

import edu.umd.cs.jazz.util.ZCanvas;

/**
 * Base of nodes and visual components: knows its parent, and asks the canvas
 * at the root to paint again when it changes.
 */
public abstract class ZSceneGraphObject implements Cloneable {

	ZNode parent;

	public ZNode getParent() {
		return parent;
	}

	ZCanvas getCanvas() {
		ZSceneGraphObject o = this;
		while (o.parent != null)
			o = o.parent;
		return (o instanceof ZNode) ? ((ZNode) o).canvas : null;
	}

	public void repaint() {
		ZCanvas c = getCanvas();
		if (c != null)
			c.repaint();
	}

	/** Bounds changed: the canvas lays the tree out again when it paints. */
	public void reshape() {
		repaint();
	}

	public void setVolatileBounds(boolean v) {
	}

	protected Object duplicateObject() {
		try {
			ZSceneGraphObject o = (ZSceneGraphObject) clone();
			o.parent = null;
			return o;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
