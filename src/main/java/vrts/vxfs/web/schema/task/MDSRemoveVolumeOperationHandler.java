package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * The Operation Handler for removing volume from the filesystem
 */
public class MDSRemoveVolumeOperationHandler extends DefaultOperationHandler {

	/**
	 * This method returns the success message
	 * 
	 * @return String
	 */
	protected String getSuccessMessage() {
		// The text comes from the schema resource bundle in the environment's current locale. Only
		// the key differs between the operation handlers.
		return FSSchemaHandler
				.getResource()
				.getText(
						"WEB_RESULT_MDS_REMOVE_VOL_FS",
						m_env.getCurrentLocaleID());
	}

	/**
	 * This method returns the id of this operation.
	 * 
	 * @return String
	 */
	public String getOperationID() {
		return "MDSRemoveVolOperationID";
	}
}
