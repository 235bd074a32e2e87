package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the SMART check setting operation in the ob vxvm agent
 * and provides methods to allow the invoker to set its parameters.
 */
public class VmDiskSetSmartCheck extends VmOperation 
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to set smart check.
     */
    public VmDiskSetSmartCheck(VmObject vmObj) {
	super(0, 1502);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Enable or disable SMART check.
     * @param value boolean, if true enable, if false disable.
     */
    public void setSmartCheck(boolean value) throws XError {
        // The key contains a space, "smart check", unlike the underscored or run-together keys of
        // the other operations.
        setParameter("smart check", value);
    }
}
