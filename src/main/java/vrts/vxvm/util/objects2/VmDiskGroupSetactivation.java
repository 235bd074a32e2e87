package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group set activation operation in the
 * ob vxvm agent and provides methods for the invoker to set its 
 * parameters.
 */
public class VmDiskGroupSetactivation extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     * @param vmObj the VmObject to set the mode .
     */
    public VmDiskGroupSetactivation( VmObject vmObj) {	
	super( 0, 2008);
	setObject( vmObj );
    }
    
    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** Set the mode of a specified disk group.
     *  @param mode string for the mode name.
     */
    public void setMode(String mode) throws XError {
        // The mode is a free-form string; this class does not check it against any allowed list,
        // so any value is passed on unchanged.
        setParameter("mode", mode);
    }
    
}
