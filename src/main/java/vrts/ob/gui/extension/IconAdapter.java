package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;

/**
 * IIcon with no image and no overlay, which others may override.
 */
public class IconAdapter implements IIcon
{
	protected IData m_currentObject = null;

	/**
	 * Points the handler at the object whose icon is asked for next.
	 */
	public void setCurrentObject(IData data)
	{
		m_currentObject = data;
	}

	public ImageIcon getIcon()
	{
		return null;
	}

	public int getOverlay()
	{
		return 0;
	}

	public boolean isOverrideable()
	{
		return true;
	}
}
