package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;

/**
 * Lets an extension show the state of the selected object in the status bar.
 */
public interface IStatusBarCustomizer
{
	public void update(IData data, StatusBar bar);
}
