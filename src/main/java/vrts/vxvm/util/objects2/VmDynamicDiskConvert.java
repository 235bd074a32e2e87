package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** 
 * Converts a disk to a dynamic disk.
 */
public class VmDynamicDiskConvert extends VmOperation {

    
    /** Constructor for class.
     * @param vmObj the VmObject to convert
     */
    public VmDynamicDiskConvert(VmObject vmObj) {	
	super( 0, 1111);
        setObject(vmObj);
    }
    
    /** Set the style of the dynamic disk.
     * @param val the style of the dynamic disk.
     */
    public void setStyle(int val) throws XError {
        // The key is uppercase "STYLE", and the value is sent as an unsigned 32-bit parameter.
        setUint32Parameter("STYLE",val);
    }

}
