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
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VolType;

/**
 * Holds the labelled lines for one volume and a TextLayout per line. getBase and getHeight give
 * real values only after calcTextSize has run; before that, base is -1 and no layouts exist.
 */
class VolumeText {
    Vector lines = new Vector();
    Vector lines_layouts = new Vector();
    int line_cnt;
    double base = -1;
    double vert_padding = 10;
    double horiz_padding = 8;
    double vert_spacing = 2;

    public VolumeText(DexVolumeData data) {
        buildText(data);
    }

    // Take a look at the data and create text information.

    public void buildText(DexVolumeData data) {
        // Create a data structure with the contents of text to display
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_VOLUME") + "  " + data.name));
        // Every field read from data is dereferenced, so each one must be non-null. Calling
        // buildText again appends another seven lines.
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_TYPE") + "      "
                + VolType.toString(data.type.intValue())));
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_SIZE") + "       "
                + data.size.toString()));
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_NCOL") + "       "
                + data.ncol.toString()));
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_STATE") + "      "
                + VolState.toString(data.vxvmstate.intValue())));
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_MIRRORS") + "   "
                + data.nummirrors.toString()));
        lines.addElement(new String(VxVmCommon.resource.getText("VmDexView_STRIPESZ") + " "
                + data.stripe_size.toString()));
    }

    // Take the existing string list and calculate a bounding rectangle.
    // Also store a text layout for each line.
    public Rectangle2D.Double calcTextSize() {
        double width = 0;
        double height = 0;
        // A null transform means identity, with no antialiasing and no fractional metrics.
        FontRenderContext frc = new FontRenderContext(null, false, false);

        Font font = (Font) VGuiGlobals.vup.get("userFont");
        // The panel exists only to get FontMetrics for the user font.
        FontMetrics metrics = (new JPanel()).getFontMetrics(font);

        // Work through the strings and see which is the largest
        base = -1;
        // Resetting both here lets repeated calls rebuild from scratch instead of appending
        // layouts.
        lines_layouts.clear();

        for (int i = 0; i < lines.size(); i++) {
            // Get the bound rectangle of the string
            String text = (String) lines.elementAt(i);
            TextLayout layout = new TextLayout(text, font, frc);
            lines_layouts.addElement(layout);
            Rectangle2D.Float bounds = (Rectangle2D.Float) layout.getBounds();

            int fontwidth = GraphicsUtil.stringWidth(metrics, text, 17);

            if (fontwidth > width) {
                width = (float) fontwidth;
            }

            // base is the height of the first line only.
            if (base < 0) {
                base = bounds.height;
            }
            // Spacing follows every line, the last one included. Seven lines 12 high give
            // 7*(12+2)=98, and the returned height is 108.
            height += bounds.height + vert_spacing;
        }
        return new Rectangle2D.Double(0, 0, width + horiz_padding, height + vert_padding);
    }

    public Vector getText() {
        // This is the live Vector, so caller edits change what calcTextSize measures.
        return lines;
    }

    // This is a layout hint. By adding base to the top of the text
    // and 1/2 vert_padding you turn around and get the center
    public double getBase() {
        // With a base of 12 this returns 12+10/2=17. Before calcTextSize it returns -1+5=4.
        return base + vert_padding / 2;
    }

    public double getHeight(int i) {
        // An index past the layouts gives 0. A negative index throws.
        if (i < lines_layouts.size()) {
            TextLayout layout = (TextLayout) lines_layouts.elementAt(i);
            Rectangle2D.Float bounds = (Rectangle2D.Float) layout.getBounds();
            return bounds.height;
        } else {
            return 0;
        }
    }

    public double getSpacing() {
        return vert_spacing;
    }
}
