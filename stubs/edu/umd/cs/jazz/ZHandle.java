/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

/**
 * A resize handle placed by a locator on a component's bounds.
 */
public class ZHandle {

	protected ZBoundsLocator locator;

	public ZHandle(ZBoundsLocator locator) {
		this.locator = locator;
	}

	public ZBoundsLocator getLocator() {
		return locator;
	}

	public void handleDragged(double dx, double dy) {
		locator.getComponent().reshape();
	}
}
