/*
 * Supplies the operation ID and the localized success text for disabling checkpoint quota; all
 * other handling is inherited from DefaultOperationHandler.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

public class DisableChkPtQuotaOperationHandler extends DefaultOperationHandler {

    protected String getSuccessMessage() {
		return FSSchemaHandler.getResource().getText(
			"WEB_RESULT_DISABLE_QUOTA_CHK_PT",m_env.getCurrentLocaleID());
    }
 
    public String getOperationID() {
		return "DisableChkPtQuotaOperationID";
    }
}
