package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group set diskdet policy operation in the 
 * ob vxvm agent and provides methods for the invoker to set its 
 * parameters.
 */
public class VmDiskGroupSetdiskdetpolicy extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *
     * @param vmObj the VmObject to set the disk det policy.
     */
    public VmDiskGroupSetdiskdetpolicy( VmObject vmObj) {	
	super( 0, 2033);
	setObject( vmObj );
    }
    
    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** Set the value for the diskdetpolicy in a disk group.
     *  @param value int value for the diskdetpolicy.
     */
    public void setValue( int value) throws XError {
        // The key "diskdetpolicy" differs from the method name; the int goes through setParameter,
        // not setUint32Parameter, and is not range-checked here.
        setParameter("diskdetpolicy", value);
    }
    
}
