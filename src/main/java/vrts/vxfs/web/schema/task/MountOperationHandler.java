package vrts.vxfs.web.schema.task;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * MountOperationHandler class, this class inherits from the DefaultOperationHandler
 * and it overrides the getSuccess message and also the getOperationID method
 */

public class MountOperationHandler extends DefaultOperationHandler {
            
    /**
     * Override the default implementation and return the appropriate message
     */
    
    protected String getSuccessMessage(){
        
        VLocalizedResource resource = FSSchemaHandler.getResource();
        
        // Looked up on each call, so the text follows the environment's current locale.
        String message = resource.getText("WEB_RESULT_MOUNT_FS",
                                        m_env.getCurrentLocaleID());
        
        return message;
    }
    
    /**
     * Returns the operation id
     */
    
    public String getOperationID(){
        return "MountOperationID";
    }
}
