package vrts.vxfs.web.schema.task;

import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 *  This class returns information about operation to be performed for
 * Unmounting a checkpoint.
 * <p>
 *  The operation id is <b>UnMountChkPointOperationID</b>
 */
public class UnMountCheckPointOperationHandler extends DefaultOperationHandler {

    /**
     * Text reported after the checkpoint is unmounted, looked up in the environment's current
     * locale.
     */
    protected String getSuccessMessage() {
        return (FSSchemaHandler.getResource().getText("WEB_RESULT_UNMOUNT_CHK_PT",
                m_env.getCurrentLocaleID()));
    }

    public String getOperationID() {
        return "UnMountChkPointOperationID";
    }
}
