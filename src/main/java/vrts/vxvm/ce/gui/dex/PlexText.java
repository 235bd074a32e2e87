/*
 * Builds six localized label lines for a plex from a DexPlexData and measures them for drawing.
 * The constructor fills the lines. calcTextSize then lays each line out in the user font and sets
 * base and the per-line layouts that getBase and getHeight read. Until calcTextSize runs,
 * getHeight returns 0 and getBase returns -1 + 5 = 4.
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
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;

class PlexText {
    Vector lines = new Vector();
    /**
     * One TextLayout per entry of lines at the same index, rebuilt on every calcTextSize call.
     */
    Vector lines_layouts = new Vector();
    int line_cnt;
    /**
     * Bounds height of the first line; -1 means nothing has been measured yet.
     */
    double base = -1;

    double vert_padding = 10;
    double horiz_padding = 8;
    double vert_spacing = 2;


    public PlexText(DexPlexData pd)
    {
	buildText(pd);
    }

    /**
     * Each call appends six more lines, so a second call on the same object adds to the text
     * rather than replacing it.
     */
    public void buildText(DexPlexData pd)
    {
	String line;

	// construct plex text 

	line = new String(VxVmCommon.resource.getText("VmDexView_PLEX") + " "
			 +pd.uni_name.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_TYPE") + " "
			+ PlexType.toString(pd.type.intValue()));
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_STATE") + " "
			+ PlexState.toString(pd.vxvmstate.intValue()));
	lines.addElement(line);

	// The preferred flag gives a bare yes or no label with no value after it.
	if ( pd.preferred.booleanValue() == true ) 
	    line = new String(VxVmCommon.resource.getText("VmDexView_PREFERREDYES"));
	else
	    line = new String(VxVmCommon.resource.getText("VmDexView_PREFERREDNO"));
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_STRIPESZ") + " " + 
			  pd.stripe_size.toString());
	lines.addElement(line);

	line = new String(VxVmCommon.resource.getText("VmDexView_NCOL") + " " + 
			  pd.ncol.toString());
	lines.addElement(line);
    }

    public Rectangle2D.Double calcTextSize()
    {
	double w = 0;
	double h = 0;

	FontRenderContext frc = new FontRenderContext(null, false, false);
	Font f = (Font) VGuiGlobals.vup.get("userFont");
	JPanel panel = new JPanel();
	FontMetrics fm = panel.getFontMetrics(f);	

	// Reset so that the first line of this pass sets the baseline and the layouts match the
	// current lines.
	base = -1;
	lines_layouts.clear();
	for ( int i=0; i < lines.size() ; i++ ) {
	    String str =(String) lines.elementAt(i);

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

    public double getBase() { return base + vert_padding/2; }

    public double getHeight(int i)
    {
	if ( i < lines_layouts.size() ) {
	    TextLayout tl = (TextLayout) lines_layouts.elementAt(i);
	    Rectangle2D.Float r = (Rectangle2D.Float) tl.getBounds();
	    return r.height;
	} else
	    return 0;
    }

    public double getSpacing() { return vert_spacing; }
}
