package vrts.ob.gui.extension;

import java.util.Vector;

/**
 * The toolbars of a frame, which extensions may add buttons to.
 */
public interface IToolBarArea
{
	/**
	 * Returns the toolbars (JToolBar), the application toolbar first.
	 */
	public Vector getToolBars();
}
