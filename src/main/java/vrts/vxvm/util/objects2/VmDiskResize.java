package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk resize operation in the ob vxvm agent
 * and provides methods to allow the invoker to set its 
 * parameters.
 */
public class VmDiskResize extends VmOperation
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to resize
     */
    public VmDiskResize(VmObject vmObj) {
	super(0, 1018);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the size of the disk
     * @param value string new size of the disk
     */
    public void setSize(String value) throws XError {
        // The size is a string passed without parsing, so its format is not checked here; force is
        // a separate flag.
        setParameter("size", value);
    }

    /**
     * Set the force flag
     * @param value boolean force flag value 
     */
    public void setForce(boolean value) throws XError {
        setParameter("force", value);
    }

}
