/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.util;

import java.awt.Graphics2D;

/**
 * What a component renders into.
 */
public class ZRenderContext {

	private Graphics2D g2;

	public ZRenderContext(Graphics2D g2) {
		this.g2 = g2;
	}

	public Graphics2D getGraphics2D() {
		return g2;
	}
}
