/*
 * Operation handler for disabling QLog: it names its operation with a fixed ID and gives a
 * localized success message.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class QLogDisableOperationHandler extends DefaultOperationHandler
{

    protected String getSuccessMessage()
    {
        return FSSchemaHandler.getResource().getText("WEB_RESULT_QLOG_DISABLE_FS",
            m_env.getCurrentLocaleID());
    }
    public String getOperationID()
    {
        return "QLogDisableOperationID";
    }
}
