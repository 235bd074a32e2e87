package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** This class calls the set nohotuse operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskSetnohotuse extends VmOperation
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to setNoHotUse
     */
    public VmDiskSetnohotuse(VmObject vmObj) {
	super(0, 1012);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the nohotuse flag of the disk.
     * @param value value of the nohotuse flag
     */
    public void setValue(boolean value) throws XError {
        // The generic key "value" is shared with the spare, reserve and allocator use classes;
        // only the class used tells them apart.
        setParameter("value", value);
    }

}
