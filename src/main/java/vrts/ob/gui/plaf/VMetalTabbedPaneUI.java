package vrts.ob.gui.plaf;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/** customize MetalTabbedPaneUI for OB UI  **/
public class VMetalTabbedPaneUI extends MetalTabbedPaneUI
{

	/**
	 * Each component gets its own UI instance; none is shared.
	 */
	public  static ComponentUI createUI( JComponent c )
	{
		return new VMetalTabbedPaneUI();
	}

/****
 * NOTE: returns an empty rectangle for a tab index that has no
 * laid-out bounds yet instead of delegating to the super class.
 ************/
   protected Rectangle getTabBounds(int tabIndex, Rectangle dest) {
        // Only indices past the end of rects are caught; a negative index still goes to the super
        // class.
        if ( tabIndex >= rects.length )
	{
		return new Rectangle(0,0,0,0);
	} else
        return super.getTabBounds( tabIndex, dest );
    }


}
