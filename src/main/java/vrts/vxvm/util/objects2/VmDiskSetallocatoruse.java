package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** This class calls the set allocator use operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskSetallocatoruse extends VmOperation
{
    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to setAllocatorUse
     */
    public VmDiskSetallocatoruse(VmObject vmObj) {
	super(0, 1017);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the allocator use flag of the disk.
     * @param value value to setAllocatorUse
     */
    public void setValue(boolean value) throws XError {
        // The generic key "value" is shared by the spare, reserve, nohotuse and allocator use
        // classes; only the class used tells them apart.
        setParameter("value", value);
    }

}
