package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** This class calls the set reserve operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskSetreserve extends VmOperation
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to setreserve
     */
    public VmDiskSetreserve(VmObject vmObj) {
	super(0, 1011);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the reserve flag of the disk.
     * @param value value to set the reserve
     */
    public void setValue(boolean value) throws XError {
        // The generic key "value" is shared with the spare, nohotuse and allocator use classes;
        // only the class used tells them apart.
        setParameter("value", value);
    }
}
