/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.event;

import edu.umd.cs.jazz.ZNode;

/**
 * While active, dragging up or down zooms the camera in or out.
 */
public class ZoomEventHandler extends ZPanEventHandler {

	public ZoomEventHandler(ZNode cameraNode) {
		super(cameraNode);
	}

	void drag(int dx, int dy) {
		camera.scale(Math.pow(1.01, -dy));
	}
}
