/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.schema.TaskData: one task in a task
 * list: the link that opens its wizard and its description.
 */
package vrts.ob.web.schema;

import vrts.ob.web.utils.WebString;

public class TaskData
{
	private WebString m_operation;
	private String m_description;

	public TaskData(WebString operation, String description)
	{
		m_operation = operation;
		m_description = description;
	}

	public WebString getOperation()
	{
		return m_operation;
	}

	public String getDescription()
	{
		return m_description;
	}
}
