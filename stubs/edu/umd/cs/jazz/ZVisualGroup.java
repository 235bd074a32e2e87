/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz;

/**
 * A node that draws a visual component and holds the subtrees under it. Its
 * editor puts it inside a layout group, which is the top of the pair.
 */
public class ZVisualGroup extends ZNode {

	ZVisualComponent front;
	private ZSceneGraphEditor editor;

	public ZVisualGroup(ZVisualComponent front, ZVisualComponent back) {
		this.front = front;
		if (front != null)
			front.parent = this;
	}

	public ZVisualComponent getFrontVisualComponent() {
		return front;
	}

	public ZSceneGraphEditor editor() {
		if (editor == null)
			editor = new ZSceneGraphEditor(this);
		return editor;
	}
}
