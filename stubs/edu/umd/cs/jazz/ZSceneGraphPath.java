/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

/**
 * What a mouse event hit: the picked object, or null for empty space.
 */
public class ZSceneGraphPath {

	private ZSceneGraphObject object;

	public ZSceneGraphPath(ZSceneGraphObject object) {
		this.object = object;
	}

	public ZSceneGraphObject getObject() {
		return object;
	}
}
