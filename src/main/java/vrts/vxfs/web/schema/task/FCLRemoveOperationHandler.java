/*
 * Reports the result of the FCL remove operation: it supplies a fixed operation id and a localized
 * success text to the behaviour inherited from DefaultOperationHandler.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class FCLRemoveOperationHandler extends DefaultOperationHandler
{
    /**
     * @see vrts.vxfs.web.schema.task.DefaultOperationHandler#getSuccessMessage()
     */
    protected String getSuccessMessage()
    {
        // m_env is inherited from DefaultOperationHandler and gives the locale for the text.
        return FSSchemaHandler.getResource().getText("WEB_RESULT_FCL_REMOVE_FS",
            m_env.getCurrentLocaleID());
    }
	
    public String getOperationID() {
        return "FCLRemoveOperationID";
    }

}
