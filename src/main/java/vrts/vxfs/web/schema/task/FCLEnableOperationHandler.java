/*
 * Reports the result of the FCL enable operation: it supplies a fixed operation id and a localized
 * success text to the behaviour inherited from DefaultOperationHandler.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class FCLEnableOperationHandler extends DefaultOperationHandler
{
    /**
     * @see vrts.vxfs.web.schema.task.DefaultOperationHandler#getSuccessMessage()
     */
    protected String getSuccessMessage()
    {
        // m_env is inherited from DefaultOperationHandler and supplies the locale for the message.
        return FSSchemaHandler.getResource().getText("WEB_RESULT_FCL_ENABLE_FS",
            m_env.getCurrentLocaleID());
    }
    
    public String getOperationID() {
        return "FCLEnableOperationID";
    }
}
