package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * ICustomize that changes nothing.
 */
public class CustomizeAdapter implements ICustomize
{
	public void update(IData data, Object component)
	{
	}
}
