/*
 * Operation handler for file system creation, giving the localized success message that init
 * stores and the operation ID.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class CreateFSOperationHandler extends DefaultOperationHandler
{
	protected String getSuccessMessage()
	{
		return (FSSchemaHandler.getResource().getText("WEB_RESULT_CREATE_FS", m_env.getCurrentLocaleID()));
	}

	public String getOperationID()
	{
		return "CreateFsOperationID";

	}
}
