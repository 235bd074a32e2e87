package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method HotRelocationSet for class vrts_vxvm_misc
 */

public class VmMiscHotRelocationSet extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation HotRelocationSet on.
     */
    public VmMiscHotRelocationSet (VmObject obj) {
	super(0, 6012);
	setObject( obj );
    }

    /**
     * Initializer for parameter hot_relocation_policy
     * @param val int
     * @throws XError 
     */
    public void setHotRelocationPolicy (int val) throws XError { 
	// The policy is sent as a raw int with no range check here.
	super.setParameter("hot_relocation_policy", val);
    }

}
