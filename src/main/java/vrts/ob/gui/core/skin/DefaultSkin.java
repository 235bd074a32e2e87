package vrts.ob.gui.core.skin;

import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IClientExtension;

/**
 * Base of a skin: keeps the properties handed to init and answers every
 * optional part with nothing, so a skin overrides what it provides.
 */
public abstract class DefaultSkin implements ISkin
{
	protected HashMap m_skinProperties = new HashMap();

	public void init(HashMap properties)
	{
		if (properties != null)
			m_skinProperties = properties;
	}

	public ImageIcon getIcon()
	{
		return null;
	}

	public String getTitleText()
	{
		return getName();
	}

	public URL getProductURL()
	{
		return null;
	}

	public JPanel getAboutBox()
	{
		return null;
	}

	public JMenu[] getMenuBarItems()
	{
		return new JMenu[0];
	}

	public JButton[] getToolBarItems()
	{
		return new JButton[0];
	}

	public IView[] getAdditionalViews()
	{
		return null;
	}

	public IClientExtension getMasterExtension()
	{
		return null;
	}

	public Vector getActiveConnections()
	{
		return new Vector();
	}

	public void skinStartup()
	{
	}

	public boolean shutdown(int option)
	{
		return true;
	}

	/**
	 * Returns the value init was given for this key, or null.
	 */
	public Object getProperty(Object propertyType)
	{
		return m_skinProperties.get(propertyType);
	}
}
