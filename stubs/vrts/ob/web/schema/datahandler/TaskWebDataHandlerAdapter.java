/*
 * Stands in for the web console's (not in the tree)
 * vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter: adds TaskData to a task component.
 */
package vrts.ob.web.schema.datahandler;

import java.util.List;

import vrts.ob.web.core.Environment;

public class TaskWebDataHandlerAdapter implements IWebDataHandler
{
	public void updateTaskDataForComponent(String compHandlerID, List dataBases, String validated, List taskData, Environment env)
	{
	}
}
