package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * This default operation handler can be used by the operation wizards for firing an operation and updating the DataBase as well.
 * You will need two more methods that are "getSuccessMessage" and "getOperationId"
 */

public class CheckFsOperationHandler extends DefaultOperationHandler {
	
/**
 * This method finds a "SUCCESS message" and should be called only when the doOperation is a success.
*/	
	protected String getSuccessMessage() { 

		// Resolved on each call in the environment's current locale, so the message follows the
		// caller's language rather than a cached one.
		return (FSSchemaHandler.getResource().getText("WEB_RESULT_CHECK_FS",  m_env.getCurrentLocaleID()));
	}
	
/**
 * This method finds the ID of the operation and should be called while constructing the OperationResultData 
*/	
	public String getOperationID() {

		// Operation ID is used to be passed in IOperationResult 
		return ("CheckFsOperationID");
	}
}
