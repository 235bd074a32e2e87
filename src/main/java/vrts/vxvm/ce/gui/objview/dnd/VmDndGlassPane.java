/*
 * Non-opaque JPanel installed as a frame's glass pane, so the drag box it holds shows above the
 * frame's contents.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Graphics;

import javax.swing.JPanel;

public class VmDndGlassPane extends JPanel    {
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0 ;

    public VmDndGlassPane ()   {
        super ();
        setOpaque (false);
    }

    public void update (Graphics gps)    {
        paint (gps);
    }
}
