/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.extension.IRenderer: writes an
 * object's property as the console shows it in a table or detail view.
 */
package vrts.ob.web.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.web.core.Environment;
import vrts.ob.web.utils.WebString;

public interface IRenderer
{
	public WebString getRenderedWebValue(Property prop, IData obj, Environment env);
}
