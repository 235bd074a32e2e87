/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.core.utils.query.DataQueryProcessor:
 * runs a query; the answer is a Vector of the objects found.
 */
package vrts.ob.web.core.utils.query;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;

public class DataQueryProcessor
{
	public Object processQuery(DefaultQuery query)
	{
		Vector found = new Vector();
		for (int i = 0; query.m_databases != null && i < query.m_databases.size(); i++) {
			IContainer db = (IContainer)query.m_databases.get(i);
			for (int t = 0; t < query.m_types.size(); t++) {
				try {
					Vector objs = db.getObjects((String)query.m_types.get(t));
					for (int o = 0; objs != null && o < objs.size(); o++)
						if (!found.contains(objs.get(o)))
							found.add(objs.get(o));
				} catch (XError e) {
				}
			}
		}
		return found;
	}
}
