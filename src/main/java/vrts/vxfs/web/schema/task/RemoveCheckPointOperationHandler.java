/*
 * Operation handler for removing checkpoints: it supplies a fixed operation ID and the localized
 * success message for the current locale.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/** RemoveCheckPointOperationHandler is invoked from Remove Check Point
 * wizard page.
 */

public class RemoveCheckPointOperationHandler extends DefaultOperationHandler {

    protected String getSuccessMessage()
    {
        return FSSchemaHandler.getResource().getText("WEB_RESULT_REMOVE_CHK_PT",
            m_env.getCurrentLocaleID());
    }

    public String getOperationID() {
        return "RemoveChkPointOperationID";
    }
}
