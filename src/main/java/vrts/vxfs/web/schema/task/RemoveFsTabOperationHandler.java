/*
 * Supplies the base DefaultOperationHandler with the localized success text for removing a
 * file-system-table entry and with the operation ID.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class RemoveFsTabOperationHandler extends DefaultOperationHandler {

    protected String getSuccessMessage() {
        return FSSchemaHandler.getResource().getText(
                "WEB_RESULT_REMOVE_FS_TAB_ENTRY",
                m_env.getCurrentLocaleID());
    }

    public String getOperationID() {
        return "RemoveFsOperationID";
    }
}
