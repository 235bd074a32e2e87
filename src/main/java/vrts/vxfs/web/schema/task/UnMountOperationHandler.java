/*
 * Supplies the localized unmount success text and a fixed operation id to the inherited operation
 * handling.
 */
package vrts.vxfs.web.schema.task;

import vrts.util.Bug;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * Operation handler for unmounting filesystems.
 *
 */
public class UnMountOperationHandler extends DefaultOperationHandler {
	
	protected String getSuccessMessage() {
		// The text is looked up in the inherited environment's current locale.
		return FSSchemaHandler.getResource().getText("WEB_RESULT_UNMOUNT_FS",m_env.getCurrentLocaleID());
	}
	
	//Just  an override method.
	public String getOperationID() {
		Bug.log("In getOperationID of UnMountOperationHandler");
		return "UnMountOperationId";
	}
}
