/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.event;

/**
 * Told of mouse events on the visual component it was added to.
 */
public interface ZMouseListener {
	public void mouseClicked(ZMouseEvent e);
	public void mousePressed(ZMouseEvent e);
	public void mouseReleased(ZMouseEvent e);
	public void mouseEntered(ZMouseEvent e);
	public void mouseExited(ZMouseEvent e);
}
