/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

/**
 * Gives a visual group the layout group that stands above it.
 */
public class ZSceneGraphEditor {

	private ZVisualGroup group;
	private ZLayoutGroup layout;

	ZSceneGraphEditor(ZVisualGroup group) {
		this.group = group;
	}

	public ZLayoutGroup getLayoutGroup() {
		if (layout == null) {
			layout = new ZLayoutGroup();
			layout.addChild(group);
		}
		return layout;
	}

	public ZNode getTop() {
		return (layout != null) ? (ZNode) layout : group;
	}
}
