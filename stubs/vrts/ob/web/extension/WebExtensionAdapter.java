/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.extension.WebExtensionAdapter: the
 * base of a web extension (a "Web_Extension" entity): the console creates it, calls init, then asks
 * it for each object's renderer and icon; null means the console's default.
 */
package vrts.ob.web.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.web.core.Environment;

public class WebExtensionAdapter
{
	public void init()
	{
	}

	public IRenderer getRenderer(IData obj)
	{
		return null;
	}

	public IWebIcon getObjectIcon(IData obj, Environment env)
	{
		return null;
	}
}
