/*
 * Builds six localized lines describing a subdisk from a DexSubdiskData and sizes them for
 * drawing. buildText, called by the constructor, fills lines. calcTextSize measures them with the
 * user font and fills the base and layout data read by getBase and getHeight. It must run before
 * those two give real values; before that, getHeight answers 0 and getBase answers 4.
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
import vrts.vxvm.util.SubdiskUsage;

class SubdiskText {
    Vector lines = new Vector();
    /**
     * Layouts kept index-aligned with lines, so getHeight(i) describes row i.
     */
    Vector lines_layouts = new Vector();
    int line_cnt;
    /**
     * First row's bounds height, or -1 before any measurement.
     */
    double base = -1;

    double vert_padding = 10;
    double horiz_padding = 8;
    double vert_spacing = 2;


    public SubdiskText(DexSubdiskData sd)
    {
	buildText(sd);
    }

    /**
     * The runs of spaces after each label pad the values toward a common column. Lines are
     * appended, never replaced, so calling this again doubles the rows.
     */
    public void buildText(DexSubdiskData sd)
    {
	String line;

	// construct subdisk text 

	line = new String(VxVmCommon.resource.getText("VmDexView_SUBDISK") + 
			  "    " + sd.uni_name.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_SIZE") + 
			  "       " + sd.size.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_COLUMN") + 
			  "    " + sd.column.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_OFFSET") + 
			  "     " + sd.offset.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_PLEXOFF") + 
			  " " + sd.pl_offset.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_USAGE") + 
			  "      " + SubdiskUsage.toString(sd.usage.intValue())); 
	lines.addElement(line);
    }

    /**
     * Returns a box at the origin, widest row plus 8 wide; its height is the sum of each row's
     * height plus 2, plus 10. For example, six rows 11 high give 6 × 13 + 10 = 88.
     */
    public Rectangle2D.Double calcTextSize()
    {
	double w = 0;
	double h = 0;

	FontRenderContext frc = new FontRenderContext(null, false, false);
	Font f = (Font) VGuiGlobals.vup.get("userFont");
	JPanel panel = new JPanel();
	FontMetrics fm = panel.getFontMetrics(f);	

	base = -1;
	lines_layouts.clear();

	for ( int i=0; i < lines.size() ; i++ ) {
	    String str = (String) lines.elementAt(i);

	    TextLayout tl = new TextLayout(str, f, frc);
	    lines_layouts.addElement(tl);
	    Rectangle2D.Float r = (Rectangle2D.Float) tl.getBounds();
	    int strw = GraphicsUtil.stringWidth(fm, str, 17);
   
	    if ( strw > w )
		w = (float) strw;

	    if ( base < 0 )
		base = r.height;

	    h = h + r.height + vert_spacing;

	}

	return new Rectangle2D.Double(0, 0, w + horiz_padding, h + vert_padding);
    }

    public Vector getText() { return lines; }

    /**
     * Moves the first row's height down by half the vertical padding, e.g. 11 + 5 = 16.
     */
    public double getBase() { return base + vert_padding/2; }

    public double getHeight(int i)
    {
	// Indexes past the measured rows give 0 rather than failing.
	if ( i < lines_layouts.size() ) {
	    TextLayout tl = (TextLayout) lines_layouts.elementAt(i);
	    Rectangle2D.Float r = (Rectangle2D.Float) tl.getBounds();
	    return r.height;
	} else
	    return 0;
    }

    public double getSpacing() { return vert_spacing; }
}
