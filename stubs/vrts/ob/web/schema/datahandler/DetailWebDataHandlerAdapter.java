/*
 * Stands in for the web console's (not in the tree)
 * vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter: fills a detail or table component
 * with the objects it shows.
 */
package vrts.ob.web.schema.datahandler;

import java.util.List;

import vrts.ob.web.core.Environment;

public class DetailWebDataHandlerAdapter implements IWebDataHandler
{
	public void updateDetailDataForComponent(String compId, List allObjects, List viewComponents, String contextID, Environment env)
	{
	}
}
