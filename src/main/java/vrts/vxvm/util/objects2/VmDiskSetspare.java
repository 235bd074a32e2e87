package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** This class calls the set spare operation in the ob vxvm agent
 * and provides methods to allow the invoker to set its parameters.
 */
public class VmDiskSetspare extends VmOperation
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to setSpare
     */
    public VmDiskSetspare(VmObject vmObj) {
	super(0, 1010);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the value for the spare flag.
     * @param value value of the spare flag
     */
    public void setValue(boolean value) throws XError {
        // The generic key "value" is shared with the reserve, nohotuse and allocator use classes;
        // only the class used tells them apart.
        setParameter("value", value);
    }

}
