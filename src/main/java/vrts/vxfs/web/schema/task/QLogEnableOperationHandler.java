/*
 * Operation handler for enabling QLog: it identifies its operation with a fixed ID and returns
 * localized success text for the current locale.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/** QLogEnableOperationHandler is invoked from QLog
 * wizard page.
 */
public class QLogEnableOperationHandler extends DefaultOperationHandler {

    protected String getSuccessMessage()
    {
        return FSSchemaHandler.getResource().getText("WEB_RESULT_QLOG_ENABLE_FS",
            m_env.getCurrentLocaleID());
    }

    public String getOperationID() {
        return "QLogEnableOperationID";
    }
}
