/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.component;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.util.ZRenderContext;

/**
 * A visual component drawn as its shape: filled white and outlined with its
 * stroke.
 */
public abstract class ZShape extends ZVisualComponent {

	protected BasicStroke stroke = new BasicStroke(1);
	protected double penWidth = 1;
	protected boolean absPenWidth = false;

	public void render(ZRenderContext renderContext) {
		Graphics2D g2 = renderContext.getGraphics2D();
		Shape s = getShape();
		if (s == null)
			return;
		g2.setColor(Color.white);
		g2.fill(s);
		g2.setColor(Color.black);
		g2.setStroke(stroke);
		g2.draw(s);
	}
}
