package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.util.ZRenderContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;

/**
 * Visual node for a layered subdisk: a green header bar above lines of text built from a
 * DexLayeredSubdiskData snapshot of the node.
 */
public class DexLayeredSubdisk extends DexVmObject {

	private LayeredSubdiskText	subdisktext;
	private DexLayeredSubdiskData	subdiskdata;

	private ZVisualGroup	visualGroup;

	public DexLayeredSubdisk(DBNode node) {
		this(node, new Rectangle2D.Double());
	}

	public DexLayeredSubdisk(DBNode node, double x, double y) {
		this(node, new Rectangle2D.Double(x, y, 0.0, 0.0));
	}

	public DexLayeredSubdisk(DBNode node, double x, double y,
			      double width, double height) {
		this(node, new Rectangle2D.Double(x, y, width, height));
	}

	/**
	 * Final bounds come from setText, which sizes the rect to the text plus the header bar.
	 */
	public DexLayeredSubdisk(DBNode node, Rectangle2D.Double shape) {
		this.subdiskdata = new DexLayeredSubdiskData(node);
		this.setIData((IData)node);
		this.stroke = (BasicStroke)vrts.vxvm.ce.gui.dex.DexVmObject.DEFAULT_RECT_STROKE;
		this.setText(subdiskdata);
	}


	/**
	 * The snapshot and text are rebuilt before reshape so reshape works on the new bounds.
	 */
	public void change(DBNode node) {
	        subdiskdata = new DexLayeredSubdiskData(node);
		this.setText(subdiskdata);
		this.reshape();
	    }

	public boolean diff(IData node) {
		return subdiskdata.diff(node);
	}

	public void setText(DexLayeredSubdiskData subdiskdata) {
		subdisktext = new LayeredSubdiskText(subdiskdata);
	        // allocate a header bar for the subdisk name above
	        // the text, which shows the rest of the data
	        Rectangle2D.Double box = subdisktext.calcTextSize();
	        // The header sits above the text: a 30-high text box with header_height 6 gives a
	        // rect 36 high.
	        box.height += header_height;
		this.setRect(box);
	}
	public void render(ZRenderContext renderContext) {

		super.render(renderContext);


		Graphics2D graphics2D = renderContext.getGraphics2D();

		Rectangle2D.Double hb = new Rectangle2D.Double(0.0, 0.0, this.getWidth(),
							       header_height);

		// draw the header bar for the subdisk name
		graphics2D.setColor(java.awt.Color.green);
		graphics2D.fill(hb);

		// Reset to black so the lines are not drawn in the green header color.
		graphics2D.setColor(java.awt.Color.black);

		Vector text = subdisktext.getText();
		// First baseline sits below the header; each later line moves down by its own height plus
		// the spacing, e.g. 14 + 2 = 16.
		double ystart = header_height + subdisktext.getBase();

		// draw the all the text
		for (int i=0; i<text.size(); i++) {
		    // draw some text
		    graphics2D.drawString((String)text.elementAt(i), 4, 
					  (int)ystart);

		    // since we are not a 'label' appearance,
		    // it's up to us to do any line spacing between
		    // strings
		    ystart += subdisktext.getHeight(i) + subdisktext.getSpacing();
		}

		// when we are selected, draw a little red rectangle
		if (isSelected()) {
			// Drawn after the text so the outline covers the whole shape and the header edge.
			graphics2D.setColor(Color.red);
			graphics2D.draw(getShape());
			graphics2D.draw(hb);
		}

	}
}
