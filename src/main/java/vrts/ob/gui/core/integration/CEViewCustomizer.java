package vrts.ob.gui.core.integration;

import java.util.Iterator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.utils.Debug;

/**
 * Hands a view to the view customizer of every extension in order; a
 * failure in one is logged and the rest still run.
 */
public class CEViewCustomizer implements ICustomize
{
	ExtensionArray m_extensions;

	public CEViewCustomizer(ExtensionArray extensions)
	{
		m_extensions = extensions;
	}

	public void update(IData data, Object component)
	{
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
			try {
				((ICustomize)iter.next()).update(data, component);
			} catch (Exception e) {
				Debug.write(e);
			}
		}
	}
}
