/*
 * Holds the three label lines of a layered volume node (name, type and size) and measures them in
 * the user font. The constructor builds the lines, and calcTextSize then stores one TextLayout per
 * line and the first line's height. getBase and getHeight read that stored state, so calcTextSize
 * has to run before them. Callers use the returned box to size the node and the getters to step
 * down through the lines.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;

class LayeredVolumeText  
{
    Vector lines = new Vector();
    Vector lines_layouts = new Vector();
    int line_cnt;
    /**
     * -1 marks that no line has been measured yet.
     */
    double base = -1.0;
    double vert_padding = 10.0;
    double horiz_padding = 8;
    double vert_spacing = 2;



    public LayeredVolumeText(DexLayeredVolumeData volumedata) {
	buildText(volumedata);
    }



    public void buildText(DexLayeredVolumeData vdata) {

	// Label and value are separated by one, five and four spaces on the three lines; calling this
	// again appends three more lines.
	lines.addElement( new String(
	    VxVmCommon.resource.getText("VmDexView_VOLUME") + " " +
	    vdata.name.toString()  ) );
						   
	lines.addElement( new String(
	    VxVmCommon.resource.getText("VmDexView_TYPE") + "     " +
	    vdata.vxvmtype.toString()  ) );

	lines.addElement( new String(
	    VxVmCommon.resource.getText("VmDexView_SIZE") + "    " +
	    vdata.size.toString()  ) );
    }



    public Rectangle2D.Double calcTextSize() {

	double w = 0.0, h = 0.0;

	FontRenderContext frc = new FontRenderContext(null, false, false );

	Font font = (Font)vrts.onegui.vm.util.VGuiGlobals.vup.get("userFont");
	FontMetrics fm = new JPanel().getFontMetrics(font);
	base = -1.0f;
	// Cleared so that layouts from an earlier call are not counted again.
	lines_layouts.clear();


	for (int i = 0; i < lines.size(); i++) {
	    String str = (String)lines.elementAt(i);
	    TextLayout layout = new TextLayout(str, font, frc);

	    lines_layouts.addElement(layout);
	    Rectangle2D.Float l_bounds = (Rectangle2D.Float)layout.getBounds();
	    // The width is the widest line, and the height adds each line's layout height plus 2.
	    int ww = GraphicsUtil.stringWidth( fm, str, 17 ); 

	    //return max width
	    if (ww > w) {
		w = (float)ww;
	    }

	    //use first found line height as base
	    if (base < 0.0f) {
		base = l_bounds.height;
	    }

	    //accumulate height
	    h +=  l_bounds.height + vert_spacing;

	}


	Rectangle2D.Double rect = new Rectangle2D.Double(0.0, 0.0, 
						w + horiz_padding, h + vert_padding);
	return rect;
    }



    public Vector getText() {
	return  lines;
    }



    public double getBase() {
	// Places the first baseline half the padding below the top: a 14-high first line gives 19.
	return base + vert_padding/2;
    }


    
    public double getHeight(int idx) {
	// Gives 0 when no layout exists at that index, as before calcTextSize runs.
	if (idx < lines_layouts.size() ) {
           Rectangle2D.Float l_bounds = 
                   (Rectangle2D.Float)(((TextLayout)(lines_layouts.elementAt(idx))).getBounds());
           return l_bounds.height;
	}
	else {
	    return 0.0;
	}
    }



    public double getSpacing() {
	return vert_spacing;
    }

}
