/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

import java.awt.geom.AffineTransform;

/**
 * The view onto the scene: a scale and a pan offset.
 */
public class ZCamera extends ZNode {

	AffineTransform view = new AffineTransform();

	public double getScale() {
		return view.getScaleX();
	}

	public void scale(double d) {
		view.scale(d, d);
		if (canvas != null)
			canvas.repaint();
	}

	public void translate(double dx, double dy) {
		view.translate(dx / getScale(), dy / getScale());
		if (canvas != null)
			canvas.repaint();
	}

	public AffineTransform getViewTransform() {
		return view;
	}
}
