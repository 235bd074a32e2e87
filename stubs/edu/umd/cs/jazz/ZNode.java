/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

import java.util.Vector;

import edu.umd.cs.jazz.util.ZCanvas;

/**
 * A node with children. The root node of a canvas (its layer) knows the canvas.
 */
public class ZNode extends ZSceneGraphObject {

	protected Vector children = new Vector();
	public ZCanvas canvas;

	public void addChild(ZNode child) {
		if (child.parent != null)
			child.parent.removeChild(child);
		child.parent = this;
		children.addElement(child);
		repaint();
	}

	public void removeChild(ZNode child) {
		if (children.removeElement(child)) {
			child.parent = null;
			repaint();
		}
	}

	public Vector getChildren() {
		return children;
	}
}
