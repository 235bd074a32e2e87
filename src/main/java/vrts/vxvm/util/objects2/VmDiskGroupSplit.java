package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group split operation in the ob vxvm agent
 * and provides methods to allow the invoker to set its parameters.
 */
public class VmDiskGroupSplit extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to split.
     */
    public VmDiskGroupSplit(VmObject vmObj) {
	super( 0, 2013);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the old disk group name
     * @param value string value of the old dgname
     */
    public void setDGname(String value) throws XError {
        setParameter("dgname",value);
    }

    /**
     * Set the new disk group name for the DG after it has been split 
     * @param name string value of the new name
     */
    public void setNewname(String name) throws XError {
        // The new name goes under "newdgname", whereas the import and rename operations use
        // "newname".
        setParameter("newdgname",name);
    }

    /**
     * Set an array of DA record IDs to selectively split. 
     * @param value vector containing daid values
     */
    public void setDaids(Vector value) throws XError {
        // Stored under "objects", the same key the move operation uses for DA record IDs.
        setParameter("objects",value);
    }

    /**
     * Set the flags.
     * @param flg integer flag value
     */
    public void setFlags(int flg) throws XError {
	// Sent as an unsigned 32-bit parameter instead of through setParameter.
	setUint32Parameter("flags", flg);
    }
    
    /**
     * Set the expand flag.
     * @param val boolean flag to Expand
     */
    public void setExpand(boolean val) throws XError {
        setParameter("expand",val);
    }

    /**
     * Set the override flag.
     * @param val boolean flag value to override
     */
    public void setOverride(boolean val) throws XError {
        setParameter("override",val);
    }

    /**
     * Set the verify flag; errors are not shown while verifying.
     * @param val value to make verify true
     */
    public void setVerify(boolean val) throws XError {
        setParameter("verify",val);
	// Verifying turns error display off and setVerify(false) turns it back on; a later
	// setShowErrors call overrides this one.
	setShowErrors(!val);
    }
}
