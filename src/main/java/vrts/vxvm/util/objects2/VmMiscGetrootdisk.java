package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Getrootdisk for class vrts_vxvm_misc
 */

public class VmMiscGetrootdisk extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation Getrootdisk on.
     */
    public VmMiscGetrootdisk (VmObject obj) {
	super(0, 6020);
	setObject( obj );
    }

    /**
     * Accessor for return value root_disk
     * @return String
     * @throws XError 
     */
    public String getRootDiskName () throws XError {
	// Read after the operation runs. The name comes from the "root_disk" result, not from the
	// method name.
	return super.getParameterString("root_disk");
    }

}
