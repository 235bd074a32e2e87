package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group set dgfail policy operation in the 
 * ob vxvm agent and provides methods for the invoker to set its 
 * parameters.
 */
public class VmDiskGroupSetdgfailpolicy extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     * @param vmObj the VmObject to set the DG fail policy.
     */
    public VmDiskGroupSetdgfailpolicy( VmObject vmObj) {	
	super( 0, 2034);
	setObject( vmObj );
    }
    
    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** Set the value for the dgfailpolicy in a disk group.
     *  @param value int value for the dgfailpolicy.
     */
    public void setValue( int value) throws XError {
        // The key "dgfailpolicy" differs from the method name; the int goes through setParameter,
        // not setUint32Parameter, and is not range-checked here.
        setParameter("dgfailpolicy", value);
    }
    
}
