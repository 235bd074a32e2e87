package vrts.ob.gui.core.integration;

import java.util.Iterator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.utils.Debug;

/**
 * Asks the common handlers of all extensions of an object in order. The first
 * name, tooltip and description given wins; for the icon a later handler may
 * replace an icon that says it is overrideable.
 */
public class CECommon implements ICommon
{
	ExtensionArray m_extensions;

	public CECommon(ExtensionArray extensions)
	{
		m_extensions = extensions;
	}

	public IIcon getIconHandler(IData data)
	{
		IIcon result = null;
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
			try {
				IIcon icon = ((ICommon)iter.next()).getIconHandler(data);
				if (icon == null || icon.getIcon() == null)
					continue;
				if (result == null)
					result = icon;
				else if (result.isOverrideable() && !icon.isOverrideable())
					result = icon;
			} catch (Exception e) {
				Debug.write(e);
			}
		}
		return result;
	}

	public String getName(IData data)
	{
		return getText(data, 0);
	}

	public String getToolTip(IData data)
	{
		return getText(data, 1);
	}

	public String getDescription(IData data)
	{
		return getText(data, 2);
	}

	private String getText(IData data, int which)
	{
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
			try {
				ICommon common = (ICommon)iter.next();
				String s = (which == 0) ? common.getName(data)
					: (which == 1) ? common.getToolTip(data) : common.getDescription(data);
				if (s != null)
					return s;
			} catch (Exception e) {
				Debug.write(e);
			}
		}
		return null;
	}
}
