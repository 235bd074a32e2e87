/*
 * Operation handler for defragmentation, giving the localized success message that init stores and
 * the operation ID.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class DefragFsOperationHandler extends DefaultOperationHandler
{
	protected String getSuccessMessage()
	{
		return (FSSchemaHandler.getResource().getText("WEB_RESULT_DEFRAG_FS", m_env.getCurrentLocaleID()));
	}

	public String getOperationID()
	{
		return "DefragFsOperationID";
	}
}
