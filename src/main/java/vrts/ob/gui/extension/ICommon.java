package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * Gives the display name, tooltip, description and icon of the objects an
 * extension handles.
 */
public interface ICommon
{
	public IIcon getIconHandler(IData data);

	public String getName(IData data);

	public String getToolTip(IData data);

	public String getDescription(IData data);
}
