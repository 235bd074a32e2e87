package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * ICommon with no icon, name, tooltip or description: the console then falls
 * back to the object's own properties.
 */
public class CommonAdapter implements ICommon
{
	public IIcon getIconHandler(IData data)
	{
		return null;
	}

	public String getName(IData data)
	{
		return null;
	}

	public String getToolTip(IData data)
	{
		return null;
	}

	public String getDescription(IData data)
	{
		return null;
	}
}
