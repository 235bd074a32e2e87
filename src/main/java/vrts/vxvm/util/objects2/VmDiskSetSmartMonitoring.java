package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the SMART monitoring setting operation in the ob vxvm agent
 * and provides methods to allow the invoker to set its parameters.
 */
public class VmDiskSetSmartMonitoring extends VmOperation 
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to set the SMART Monitoring
     */
    public VmDiskSetSmartMonitoring(VmObject vmObj) {
	super(0, 1501);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods   
    //--------------------------------------------------
    /**
     * Set the SMART monitoring rate.
     * @param value value of the SMART monitoring rate.
     */
    public void setRate(int value) throws XError {
        // The rate is an int passed without a range check; this key also contains spaces.
        setParameter("smart monitor rate", value);
    }
    
    /**
     *  Enable or disable SMART disk monitoring.
     * @param value boolean, if true enable, if false disable.
     */
    public void setEnable(boolean value) throws XError {
        // Enabling and the rate are separate parameters, so setting a rate does not enable
        // monitoring.
        setParameter("enable smart monitor", value);
    }
}
