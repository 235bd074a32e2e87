/*
 * Stand-in for the Jazz zoomable scene-graph library (edu.umd.cs.jazz), which no
 * registry serves: only the members the layout view (vrts.vxvm.ce.gui.dex) calls,
 * painted with Java2D.
 */
package edu.umd.cs.jazz.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JComponent;

import edu.umd.cs.jazz.ZCamera;
import edu.umd.cs.jazz.ZLayoutGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSceneGraphPath;
import edu.umd.cs.jazz.ZTreeLayoutManager;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;

/**
 * The component that shows the scene: a layer of layout-group trees seen
 * through a camera. Each paint lays the trees out, draws the links, then each
 * visual component at its place. Mouse events go to the listeners of the
 * component under the pointer.
 */
public class ZCanvas extends JComponent {

	private ZNode layer = new ZNode();
	private ZCamera camera = new ZCamera();
	private Dimension extent = new Dimension(400, 300);

	public ZCanvas() {
		layer.canvas = this;
		camera.canvas = this;
		setBackground(Color.white);
		setOpaque(true);
		MouseAdapter m = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) { dispatch(e, 0); }
			public void mousePressed(MouseEvent e) { dispatch(e, 1); }
			public void mouseReleased(MouseEvent e) { dispatch(e, 2); }
		};
		addMouseListener(m);
	}

	public ZNode getLayer() { return layer; }
	public ZCamera getCamera() { return camera; }
	public ZNode getCameraNode() { return camera; }
	public JComponent getDrawingSurface() { return this; }
	public void setNavEventHandlersActive(boolean on) { }

	public Dimension getPreferredSize() {
		return extent;
	}

	/** The visual components of the scene, parents before children. */
	public Vector getVisualComponents() {
		Vector v = new Vector();
		collect(layer, v);
		return v;
	}

	private void collect(ZNode n, Vector v) {
		for (int i = 0; i < n.getChildren().size(); i++) {
			Object c = n.getChildren().elementAt(i);
			if (c instanceof edu.umd.cs.jazz.ZVisualGroup) {
				ZVisualComponent vc = ((edu.umd.cs.jazz.ZVisualGroup) c).getFrontVisualComponent();
				if (vc != null)
					v.addElement(vc);
			}
			if (c instanceof ZNode)
				collect((ZNode) c, v);
		}
	}

	/** Lays each tree of the layer out, one below the other. */
	public void layoutScene() {
		double y = 10;
		for (int i = 0; i < layer.getChildren().size(); i++) {
			Object c = layer.getChildren().elementAt(i);
			if (c instanceof ZLayoutGroup && ((ZLayoutGroup) c).getLayoutManager() != null)
				y += ((ZLayoutGroup) c).getLayoutManager().layout((ZLayoutGroup) c, 10, y) + 20;
		}
		double w = 0, h = 0;
		Vector v = getVisualComponents();
		for (int i = 0; i < v.size(); i++) {
			ZVisualComponent vc = (ZVisualComponent) v.elementAt(i);
			w = Math.max(w, vc.x + vc.getWidth());
			h = Math.max(h, vc.y + vc.getHeight());
		}
		double s = camera.getScale();
		Dimension d = new Dimension((int) ((w + 20) * s), (int) ((h + 20) * s));
		if (!d.equals(extent)) {
			extent = d;
			revalidate();
		}
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		layoutScene();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(camera.getViewTransform());
		g2.setColor(Color.gray);
		for (int i = 0; i < layer.getChildren().size(); i++) {
			Object c = layer.getChildren().elementAt(i);
			if (c instanceof ZLayoutGroup && ((ZLayoutGroup) c).getLayoutManager() != null)
				((ZLayoutGroup) c).getLayoutManager().paintLinks((ZLayoutGroup) c, g2);
		}
		Vector v = getVisualComponents();
		for (int i = 0; i < v.size(); i++) {
			ZVisualComponent vc = (ZVisualComponent) v.elementAt(i);
			Graphics2D cg = (Graphics2D) g2.create();
			cg.translate(vc.x, vc.y);
			vc.render(new ZRenderContext(cg));
			cg.dispose();
		}
		g2.dispose();
	}

	/** The component under a canvas point, or null. */
	public ZVisualComponent pick(int px, int py) {
		Point2D p;
		try {
			p = camera.getViewTransform().inverseTransform(new Point2D.Double(px, py), null);
		} catch (NoninvertibleTransformException e) {
			return null;
		}
		Vector v = getVisualComponents();
		for (int i = v.size() - 1; i >= 0; i--) {
			ZVisualComponent vc = (ZVisualComponent) v.elementAt(i);
			if (p.getX() >= vc.x && p.getY() >= vc.y && p.getX() <= vc.x + vc.getWidth()
				&& p.getY() <= vc.y + vc.getHeight())
				return vc;
		}
		return null;
	}

	private void dispatch(MouseEvent e, int kind) {
		ZVisualComponent vc = pick(e.getX(), e.getY());
		if (vc == null)
			return;
		ZMouseEvent ze = new ZMouseEvent(e, new ZSceneGraphPath(vc));
		Vector ls = vc.getMouseListeners();
		for (int i = 0; i < ls.size(); i++) {
			ZMouseListener l = (ZMouseListener) ls.elementAt(i);
			if (kind == 0) l.mouseClicked(ze);
			else if (kind == 1) l.mousePressed(ze);
			else l.mouseReleased(ze);
		}
	}
}
