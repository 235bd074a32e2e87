package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 *
 * This Class executes the MDS add volume operation on the VxFileSystem.
 *
* @exclude
*/
public class MDSAddVolumeOperationHandler extends DefaultOperationHandler
{
	protected String getSuccessMessage() 
	{
		// Resolved in the environment's current locale when called, so m_env must already be set.
		return FSSchemaHandler.getResource().getText("WEB_RESULT_MDS_ADD_VOL_FS", m_env.getCurrentLocaleID());
	}
	
	/**
	 * Returns the unique OperationID for this DOB.
	 *
	 *@return String operationID
	 */
	public String getOperationID() 
	{
		return "MDSAddVolOperationID";
	}
}
