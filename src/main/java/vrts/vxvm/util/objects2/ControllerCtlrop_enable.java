package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * ControllerCtlrop_enable class
 * Used to enable the selected ddl controller 
 */
public class ControllerCtlrop_enable extends VmOperation {

    /**
     * Constructor
     * @param vmObj VmObject
     */
    public ControllerCtlrop_enable(VmObject vmObj){
        // Same interface id as ControllerCtlrop_disable, with 1 as the second argument instead of
        // 0.
        super(0, 1);
    	setObject(vmObj);
        setInterface("{02B0F79E-010C-423A-1C09-B19EDD5A7F45}"); // Control Interface    
    }
    
    /**
     * Interface parameter 1
     * @param enclVector
     */
    public void setEnclosures(Vector enclVector) throws XError{
    	// Enable takes only the enclosures parameter. It has no force or option setter.
    	setParameter("enclosures", enclVector);
    }
            
} //End of   ControllerCtlrop_enable class
