package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * A customizer receives the selected object and the console component
 * (view, menu bar, table customizer ...) that it may change.
 */
public interface ICustomize
{
	public void update(IData data, Object component);
}
