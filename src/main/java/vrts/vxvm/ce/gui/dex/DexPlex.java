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

/** A DexPlex represents a plex in visual form.
 */
public class DexPlex extends DexVmObject {

	private PlexText	plextext;
	private DexPlexData	plexdata;

	private ZVisualGroup	visualGroup;

	public DexPlex(DBNode node) {
		this(node, new Rectangle2D.Double());
	}

	public DexPlex(DBNode node, double x, double y) {
		this(node, new Rectangle2D.Double(x, y, 0.0, 0.0));
	}

	public DexPlex(DBNode node, double x, double y,
			      double width, double height) {
		this(node, new Rectangle2D.Double(x, y, width, height));
	}

	/**
	 * Final bounds come from setText, which sizes the rect to the text plus the header bar.
	 */
	public DexPlex(DBNode node, Rectangle2D.Double shape) {
		this.plexdata = new DexPlexData(node);
		this.setIData((IData)node);
		this.stroke = (BasicStroke)vrts.vxvm.ce.gui.dex.DexVmObject.DEFAULT_RECT_STROKE;
		this.setText(plexdata);
	}


	/**
	 * The snapshot and text are rebuilt before reshape so reshape sees the new bounds.
	 */
	public void change(DBNode node) {
	        plexdata = new DexPlexData(node);
		this.setText(plexdata);
		this.reshape();
	    }

	public boolean diff(IData node) {
		return plexdata.diff(node);
	}

	public void setText(DexPlexData plexdata) {
		plextext = new PlexText(plexdata);
	        // allocate a header bar for the plex name above
	        // the text, which shows the rest of the data
	        Rectangle2D.Double box = plextext.calcTextSize();
	        // The header sits above the text: a 40-high text box with header_height 6 gives a
	        // rect 46 high.
	        box.height += header_height;
		this.setRect(box);
	}

	public void render(ZRenderContext renderContext) {

		super.render(renderContext);


		Graphics2D graphics2D = renderContext.getGraphics2D();

		// The header is drawn in local coordinates from the top-left corner, across the full
		// current width.
		Rectangle2D.Double hb = new Rectangle2D.Double(0.0, 0.0, this.getWidth(),
							       header_height);

		// draw the header bar for the plex name
		graphics2D.setColor(java.awt.Color.blue);
		graphics2D.fill(hb);

		// Reset to black so the text is not drawn in the blue header color.
		graphics2D.setColor(java.awt.Color.black);

		Vector text = plextext.getText();
		// First baseline sits below the header; each later line moves down by its own height plus
		// the spacing, so heights of 14 and spacing 2 step by 16.
		double ystart = header_height + plextext.getBase();

		// draw the all the text
		for (int i=0; i<text.size(); i++) {
		    // draw some text
		    graphics2D.drawString((String)text.elementAt(i), 4, 
					  (int)ystart);

		    // since we are not a 'label' appearance,
		    // it's up to us to do any line spacing between
		    // strings
		    ystart += plextext.getHeight(i) + plextext.getSpacing();
		}

		// when we are selected, draw a little red rectangle
		if (isSelected()) {
			// Drawn last so the outline lies over both the header and the text.
			graphics2D.setColor(Color.red);
			graphics2D.draw(getShape());
			graphics2D.draw(hb);
		}

	}
}
