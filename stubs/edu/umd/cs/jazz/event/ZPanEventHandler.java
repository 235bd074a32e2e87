/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.event;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZNode;

/**
 * While active, dragging with the first button pans the camera.
 */
public class ZPanEventHandler extends MouseAdapter {

	ZCamera camera;
	private boolean active;
	private int lx, ly;

	public ZPanEventHandler(ZNode cameraNode) {
		camera = (ZCamera) cameraNode;
	}

	public void setActive(boolean on) {
		if (on == active || camera.canvas == null)
			return;
		active = on;
		if (on) {
			camera.canvas.addMouseListener(this);
			camera.canvas.addMouseMotionListener(this);
		} else {
			camera.canvas.removeMouseListener(this);
			camera.canvas.removeMouseMotionListener(this);
		}
	}

	public void mousePressed(MouseEvent e) {
		lx = e.getX();
		ly = e.getY();
	}

	public void mouseDragged(MouseEvent e) {
		drag(e.getX() - lx, e.getY() - ly);
		lx = e.getX();
		ly = e.getY();
	}

	void drag(int dx, int dy) {
		camera.translate(dx, dy);
	}
}
