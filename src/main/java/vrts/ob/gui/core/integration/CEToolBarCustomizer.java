/*
 * Walks the array's interface entries, one per extension, and calls each extension's update with
 * the object and toolbar area; an extension bound to interfaces also gets its interface list, the
 * others get the two-argument form.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;
import vrts.ob.gui.utils.Debug;

/**
 * Fans toolbar updates out to every extension, interface-bound ones with their
 * interface list, as CEMenuCustomizer does for menus.
 */
public class CEToolBarCustomizer extends ToolBarCustomizerAdapter
{
	ExtensionArray m_extensions;

	public CEToolBarCustomizer(ExtensionArray extensions)
	{
		m_extensions = extensions;
	}

	public void update(IData data, IToolBarArea area)
	{
		Iterator iter = m_extensions.getInterfaceIterator();
		while (iter.hasNext()) {
			try {
				InterfacesForExtension entry = (InterfacesForExtension)iter.next();
				Vector iFaces = entry.getInterfaces();
				IToolBarCustomizer extension = (IToolBarCustomizer)entry.getExtensionObject();
				if (extension == null)
					continue;
				// A null list marks an extension added without an interface binding.
				if (iFaces != null)
					extension.update(data, area, iFaces);
				else
					extension.update(data, area);
			} catch (Exception e) {
				// A failed cast or update is logged and the loop continues; the extra message
				// appears only in debug mode.
				if (Environment.debug)
					Debug.write("Error in updating toolbar for extensions");
				Debug.write(e);
			}
		}
	}
}
