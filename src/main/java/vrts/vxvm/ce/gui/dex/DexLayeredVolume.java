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
 * Visual node for a layered volume: a red header bar above lines of text built from a
 * DexLayeredVolumeData snapshot of the node.
 */
public class DexLayeredVolume extends DexVmObject {

	private LayeredVolumeText	volumetext;
	private DexLayeredVolumeData	voldata;

	private ZVisualGroup	visualGroup;

	public DexLayeredVolume(DBNode node) {
		this(node, new Rectangle2D.Double());
	}

	public DexLayeredVolume(DBNode node, double x, double y) {
		this(node, new Rectangle2D.Double(x, y, 0.0, 0.0));
	}

	public DexLayeredVolume(DBNode node, double x, double y,
			      double width, double height) {
		this(node, new Rectangle2D.Double(x, y, width, height));
	}

	/**
	 * Final bounds come from setText, which sizes the rect to the text plus the header bar.
	 */
	public DexLayeredVolume(DBNode node, Rectangle2D.Double shape) {
		this.voldata = new DexLayeredVolumeData(node);
		this.setIData((IData)node);
		this.stroke = (BasicStroke)vrts.vxvm.ce.gui.dex.DexVmObject.DEFAULT_RECT_STROKE;
		this.setText(voldata);
	}

	/**
	 * Only stored here; nothing in this class reads it apart from getVisualGroup.
	 */
	public void setVisualGroup(ZVisualGroup visualGroup) {
		this.visualGroup = visualGroup;
	}

	public ZVisualGroup getVisualGroup() {
		return this.visualGroup;
	}


	/**
	 * The snapshot and text are rebuilt before reshape so reshape sees the new bounds.
	 */
	public void change(DBNode node) {
	        voldata = new DexLayeredVolumeData(node);
		this.setText(voldata);
		this.reshape();
	    }

	public boolean diff(IData node) {
		return voldata.diff(node);
	}

	public void setText(DexLayeredVolumeData voldata) {
		volumetext = new LayeredVolumeText(voldata);
	        // allocate a header bar for the volume name above
	        // the text, which shows the rest of the data
	        Rectangle2D.Double box = volumetext.calcTextSize();
	        // The header sits above the text: a 50-high text box with header_height 6 gives a
	        // rect 56 high.
	        box.height += header_height;
		this.setRect(box);
	}
	public void render(ZRenderContext renderContext) {

		super.render(renderContext);


		Graphics2D graphics2D = renderContext.getGraphics2D();

		Rectangle2D.Double hb = new Rectangle2D.Double(0.0, 0.0, this.getWidth(),
							       header_height);

		// draw the header bar for the volume name
		graphics2D.setColor(java.awt.Color.red);
		graphics2D.fill(hb);

		// Reset to black so the lines are not drawn in the red header color.
		graphics2D.setColor(java.awt.Color.black);

		Vector text = volumetext.getText();
		// First baseline sits below the header: header_height 6 plus base 10 gives y 16; lines
		// start 4 in from the left.
		double ystart = header_height + volumetext.getBase();

		// draw the all the text
		for (int i=0; i<text.size(); i++) {
		    // draw some text
		    graphics2D.drawString((String)text.elementAt(i), 4, 
					  (int)ystart);

		    // since we are not a 'label' appearance,
		    // it's up to us to do any line spacing between
		    // strings
		    ystart += volumetext.getHeight(i) + volumetext.getSpacing();
		}

		// when we are selected, draw a little red rectangle
		if (isSelected()) {
			// Drawn last so the outline lies over the whole shape and the header.
			graphics2D.setColor(Color.red);
			graphics2D.draw(getShape());
			graphics2D.draw(hb);
		}

	}
}
