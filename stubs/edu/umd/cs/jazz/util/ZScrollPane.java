/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.util;

import javax.swing.JScrollPane;

/**
 * A scroll pane around a canvas.
 */
public class ZScrollPane extends JScrollPane {

	public ZScrollPane(ZCanvas canvas) {
		super(canvas);
	}
}
