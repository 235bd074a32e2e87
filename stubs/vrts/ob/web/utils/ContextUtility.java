/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.utils.ContextUtility: a page's
 * context names an object by its id text; the object is looked up in the user's containers.
 */
package vrts.ob.web.utils;

import java.util.List;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;

public class ContextUtility
{
	public static String getContextInfo(IData obj)
	{
		return obj.getId().toString();
	}

	/** The object that the context names, or null. */
	public static IData getIData(String context, List databases)
	{
		VxObjID id;
		try {
			id = new VxObjID(new GUID(context));
		} catch (RuntimeException e) {
			return null;
		}
		for (int i = 0; databases != null && i < databases.size(); i++) {
			try {
				IData data = ((IContainer)databases.get(i)).getObject(id);
				if (data != null)
					return data;
			} catch (Exception e) {
			}
		}
		return null;
	}
}
