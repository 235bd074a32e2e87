/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

/**
 * The node that a layout manager arranges: its layout child's visual
 * component and, below it, the layout groups added to that child.
 */
public class ZLayoutGroup extends ZNode {

	ZNode layoutChild;
	ZTreeLayoutManager manager;

	public void setLayoutChild(ZNode child) {
		layoutChild = child;
	}

	public void setLayoutManager(ZTreeLayoutManager m) {
		manager = m;
	}

	public ZTreeLayoutManager getLayoutManager() {
		return manager;
	}

	public void invalidate() {
		repaint();
	}

	/** Takes this group and all below it out of the scene. */
	public void remove() {
		if (parent != null)
			parent.removeChild(this);
	}
}
