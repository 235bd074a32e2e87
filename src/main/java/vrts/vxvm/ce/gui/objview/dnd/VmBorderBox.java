/*
 * Heavyweight AWT panel used as the moving image during a drag. When a storage box is associated,
 * painting is handed to that box's paintComponent with a true flag; otherwise the panel fills
 * itself white with a one-pixel black outline. Colors and font are read from the VxVmCommon.vup
 * preference map when it is built. Preferred and minimum sizes both return the current size, so
 * layouts keep whatever size was set.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VxStorageBox;

public class VmBorderBox extends Panel    {
    protected int border_margin_width = 4;
    protected int border_margin_height = 4;
    protected int width_pad;
    protected Color background;
    protected Color borderColor;
    protected Color projectedBorderColor;
    protected Color selectionColor;
    protected Color selectionForegroundColor;
    protected Color fontColor;
    protected Font font;
    protected String[] lines;
    protected int num_lines;
    protected int line_height;
    protected int line_ascent;
    protected int[] line_widths;
    protected int max_width;
    protected int max_height;
    int override_width = 0;
    int override_height = 0;
    protected boolean projected = false;
    private boolean selected = false;
    protected boolean expanded = true;
    protected int string_pad_factor = 20;
    protected Image image = null;
    int image_width = 0;
    int image_height = 0;

    VxStorageBox box = null;

    public VmBorderBox () {

        buildBorderBox("");


    }

    /**
     * Reads each color and the font from the preference map by key; only the plain border color is
     * fixed to black.
     */
    private void buildBorderBox(String string)  {
        background = (Color)	VxVmCommon.vup.get("explorerBackground");
        selectionColor = (Color)VxVmCommon.vup.get("selectionColor");
        selectionForegroundColor = (Color)VxVmCommon.vup.get("selectionForegroundColor");
        borderColor =  Color.black;
        projectedBorderColor = (Color)VxVmCommon.vup.get("projectionColor");
        fontColor = (Color)VxVmCommon.vup.get("foreground");
        font = (Font)VxVmCommon.vup.get("userFont");
    }


    public void setAssociatedBox (VxStorageBox box) {
        this.box = box;
    }

    public void paint (Graphics g)  {

        // The associated box is cast to VmDiskRegionBox and paints into this graphics, so the drag
        // image is drawn by the dragged box's own painting code.
        if (box != null)    {
            ((VmDiskRegionBox) box).paintComponent (g, true);
        }
        else {
            Dimension size = this.getSize();
            g.setColor (Color.white);
            g.fillRect (0,0,size.width, size.height);
            g.setColor (Color.black);
            // Subtracting one keeps the outline inside the bounds: a 100 by 40 panel is outlined
            // from (0,0) to (99,39).
            g.drawRect(0,0,size.width - 1, size.height - 1);
        }

    }

    public void update (Graphics g)   {
        paint (g);
    }

    /**
     * Returning getSize means a layout can't resize the panel away from the size the watcher
     * copies from the dragged box.
     */
    public Dimension getPreferredSize() {
        return getSize ();
    }
    public Dimension getMinimumSize()   {
        return getSize ();
    }

    public void setSize (Dimension size)    {
        super.setSize (size);
    }
}
