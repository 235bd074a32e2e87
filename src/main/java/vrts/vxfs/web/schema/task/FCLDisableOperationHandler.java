/*
 * Gives the localized success text and the operation ID for disabling FCL on a file system.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class FCLDisableOperationHandler
    extends DefaultOperationHandler {
	protected String getSuccessMessage() { 
        	return FSSchemaHandler.getResource().getText("WEB_RESULT_FCL_DISABLE_FS", m_env.getCurrentLocaleID());
	}
	
	public String getOperationID() { 
		return "FCLDisableOperationID";
	}
}
