/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.extension.DefaultRenderer: renders
 * nothing itself (null: the console shows the raw value).
 */
package vrts.ob.web.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.web.core.Environment;
import vrts.ob.web.utils.WebString;

public class DefaultRenderer implements IRenderer
{
	public WebString getRenderedWebValue(Property prop, IData obj, Environment env)
	{
		return null;
	}
}
