package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/** 
* This class calls the disk recover operation in the ob vxvm agent and provides
* methods to allow the invoker to set its parameters.
*/
public class VmDiskRecover extends VmOperation
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to recover
     */
    public VmDiskRecover(VmObject vmObj) {
	super(0, 1008);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set a vector of disk objects to recover.
     * @param value vector of disk objects.
     */
    public void setObjects(Vector value) throws XError {
        setParameter("ids", value);
    }

    /**
     * Set the DA record ID of the object.
     * @param value daid object
     */
    public void setDaid(VmObject value) throws XError {
        // A single DA record goes under "daid", separate from the "ids" vector; this class lets
        // both be set.
        setParameter("daid", value);
    }

    /**
     * Set the override flag.
     * @param value the boolean value of the flag
     */
    public void setOverride(boolean value) throws XError {
        setParameter("override", value);
    }

    /**
     * Set the verify flag; errors are not shown while verifying.
     * @param val the boolean value of the flag
     */
    public void setVerify(boolean val) throws XError {
        setParameter("verify", val);
	// Verifying turns error display off and setVerify(false) turns it back on; a later
	// setShowErrors call overrides this one.
	setShowErrors(!val);
    }
}
