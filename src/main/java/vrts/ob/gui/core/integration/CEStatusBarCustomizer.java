/*
 * Hands the same data and status bar to each extension held without an interface, in the array's
 * order, so later extensions see what earlier ones set.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.utils.Debug;

/**
 * Lets every extension's status bar customizer update the status bar in turn.
 */
public class CEStatusBarCustomizer implements IStatusBarCustomizer
{
	ExtensionArray m_extensions;

	public CEStatusBarCustomizer(ExtensionArray extensions)
	{
		m_extensions = extensions;
	}

	public void update(IData data, StatusBar bar)
	{
		Iterator iter = m_extensions.getNoInterfaceIterator();
		while (iter.hasNext()) {
			// A failure in one extension is logged and the loop goes on to the next.
			try {
				((IStatusBarCustomizer)iter.next()).update(data, bar);
			} catch (Exception e) {
				Debug.write(e);
			}
		}
	}
}
