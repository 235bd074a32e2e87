/*
 * Supplies the localized success text and the operation ID for the FCL tune operation; the rest of
 * the handling is inherited from DefaultOperationHandler.
 */
package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/**
* Operation handler for the FCL tune operation.
* 
*/
public class FCLTuneOperationHandler extends DefaultOperationHandler {

	/**
	 * Default constructor.
	 */
	public FCLTuneOperationHandler() {
		super();
	}

	protected String getSuccessMessage() {
		return FSSchemaHandler.getResource().getText("WEB_RESULT_FCL_TUNE_FS",
				m_env.getCurrentLocaleID());
	}

	public String getOperationID() {
		return "FCLTuneOperationID";
	}

}
