package vrts.vxvm.util.objects2;

/**
 * This class provides VISISOperation interface to
 * CIM method HotRelocationGet for class vrts_vxvm_misc
 */

public class VmMiscHotRelocationGet extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation HotRelocationGet on.
     */
    public VmMiscHotRelocationGet (VmObject obj) {
	// No parameters are set; only the target object and operation id 6013 go out.
	super(0, 6013);
	setObject( obj );
    }
 
}
