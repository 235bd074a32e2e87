/*
 * Draws one volume as a dex node. The constructors and change parse the volume properties into a
 * DexVolumeData, and setText turns that into a VolumeText and sizes the node from the measured
 * text plus the header strip. render then paints the header, the text lines and, when selected, a
 * red outline. diff lets a caller check whether new properties differ from what is shown before it
 * calls change.
 */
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
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

public class DexVolume extends DexVmObject
{
     
    private VolumeText volumetext;
    private DexVolumeData voldata;
    private ZVisualGroup visualGroup;
    private VmVolume volume;


    public DexVolume(DBNode vol) {
	this(vol, new Rectangle2D.Double());
    }



    public DexVolume(DBNode vol, double x, double y) {
	this(vol, new Rectangle2D.Double(x, y, 0.0, 0.0));
    }



    public DexVolume(DBNode vol, double x, double y, double w, double h) {
	this(vol, new Rectangle2D.Double(x, y, w, h));
    }



    //most construction happens here
    public DexVolume(DBNode props, Rectangle2D.Double rect) {

	voldata = new DexVolumeData(props);
	// The same DBNode is stored as the IData, so getIData returns the raw properties.
	setIData((IData)props);

	stroke = (BasicStroke) DEFAULT_RECT_STROKE;
	setText(voldata);
    }



    public void change(DBNode props) {
	Bug.bsp("VOLUME change: props: " + props);

	// Data and text are rebuilt together so that diff and render both reflect the new properties.
	voldata = new DexVolumeData(props);
	setText(voldata);
	reshape();
    }



    public void setVmVolume(VmVolume vmvol)
    {
	volume = vmvol;
    }



    public boolean diff(IData data) {
	return voldata.diff(data);
    }



    public void setText(DexVolumeData voldata) {

	volumetext = new VolumeText(voldata);
	Rectangle2D.Double rect = volumetext.calcTextSize();
	// The measured text box starts at the origin; adding header_height leaves room for the strip
	// that render fills above the text.
	rect.height += header_height;
	setRect(rect);

    }



    public void render(ZRenderContext renderContext) {
	super.render(renderContext);

	Graphics2D g2 = renderContext.getGraphics2D();

	Rectangle2D.Double headerRect = 
		new Rectangle2D.Double(0.0, 0.0, getWidth(), header_height);

	//volume rectangle top - draw volume header
	g2.setColor(Color.red);	
	g2.fill(headerRect);

	//draw actual volume text
	g2.setColor(Color.black);	
	Vector lines = volumetext.getText();
	// The first baseline sits below the header; each later line moves down by that line's height
	// plus the spacing.
	double y = header_height + volumetext.getBase();

	for (int i = 0; i < lines.size(); i++) {

	    g2.drawString((String)lines.elementAt(i), 4, (int)y);
	    y += volumetext.getHeight(i) + volumetext.getSpacing();
	}

	//if selected, outline the node and its header in red
	if (isSelected()) {
	    g2.setColor(Color.red);	
	    g2.draw(getShape());
	    g2.draw(headerRect);
	}

    }

}
