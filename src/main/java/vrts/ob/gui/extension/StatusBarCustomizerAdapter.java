package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;

/**
 * IStatusBarCustomizer that leaves the status bar as it is.
 */
public class StatusBarCustomizerAdapter implements IStatusBarCustomizer
{
	public void update(IData data, StatusBar bar)
	{
	}
}
