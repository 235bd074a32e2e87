package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * ControllerCtlrop_disable class
 * Used to disable the selected ddl controller 
 */
public class ControllerCtlrop_disable extends VmOperation {

    /**
     * Constructor
     * @param vmObj VmObject
     */
    public ControllerCtlrop_disable(VmObject vmObj){
        // Shares its interface id with ControllerCtlrop_enable. Only the second constructor
        // argument differs: 0 here, 1 there.
        super(0, 0);
    	setObject(vmObj);
        setInterface("{02B0F79E-010C-423A-1C09-B19EDD5A7F45}"); // Control Interface    
    }
    
    /**
     * Interface parameter 1
     * @param forceOption
     */
    public void setForce(boolean forceOption) throws XError{
    	// Parameter names differ in case: "Option" is capitalised while "force" and "enclosures"
    	// are not. Keep them as written.
    	setParameter("force", forceOption);
    }
    
    /**
     * Interface parameter 2
     * @param enclVector
     */
    public void setEnclosures(Vector enclVector) throws XError{
    	setParameter("enclosures", enclVector);
    }
    
    /**
     * Interface parameter 3
     * @param optionStr
     */
    public void setOption(String optionStr) throws XError{
    	setParameter("Option", optionStr);
    }

} //End of   ControllerCtlrop_disable class
