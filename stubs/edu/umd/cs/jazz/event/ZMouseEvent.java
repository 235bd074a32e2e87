/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.event;

import java.awt.event.MouseEvent;

import edu.umd.cs.jazz.ZSceneGraphPath;

/**
 * A canvas mouse event with the object it hit.
 */
public class ZMouseEvent {

	private MouseEvent event;
	private ZSceneGraphPath path;

	public ZMouseEvent(MouseEvent event, ZSceneGraphPath path) {
		this.event = event;
		this.path = path;
	}

	public ZSceneGraphPath getPath() { return path; }
	public int getModifiers() { return event.getModifiers(); }
	public boolean isPopupTrigger() { return event.isPopupTrigger(); }
	public int getX() { return event.getX(); }
	public int getY() { return event.getY(); }
}
