package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 *
 * This Class executes the ILog operation on the VxFileSystem.
 *
* @exclude
*/
public class ILogOperationHandler extends DefaultOperationHandler
{
	protected String getSuccessMessage() 
	{
		// Resolved in the environment's current locale at call time, so m_env must already be set.
		return FSSchemaHandler.getResource().getText("WEB_RESULT_ILOG_FS", m_env.getCurrentLocaleID());
	}
	
	/**
	 * Returns the unique OperationID for this DOB.
	 *
	 *@return String operationID
	 */
	public String getOperationID() 
	{
		return "ILogOperationID";
	}
}
