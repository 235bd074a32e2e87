package vrts.vxvm.util.objects2;

/**
 * This class provides VISISOperation interface to
 * CIM method IODelayGet for class vrts_vxvm_misc
 */

public class VmMiscIODelayGet extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation IODelayGet on.
     */
    public VmMiscIODelayGet (VmObject obj) {
	// No parameters are set; only the target object and operation id 6010 go out.
	super(0, 6010);
	setObject( obj );
    }
 
}
