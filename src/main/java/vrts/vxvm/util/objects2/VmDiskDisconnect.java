package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/*
 * This class represents the disk disconnect operation.  It is a separate
 * subclass of VmOperation to keep track of whether this operation is
 * actually a verify, and change the showerrors status based upon that.
 */

public class VmDiskDisconnect extends VmOperation {
	
	/**
	 * Constructor for the VmDiskDisconnect.
	 */
	public VmDiskDisconnect(VmObject vmObject) {
		
		// The affected object is attached right after the base constructor. A verify-only run set
		// through setVerify(true) also turns error display off; the last setVerify call decides.
		super (0, 1007);
		
		// set the corresponding vm object that this operation affects
		setObject (vmObject);
	}
    
    /** Sets the override parameter.  This turns off various warnings. */
    public void setOverride (boolean override) throws XError {
        // An XError from setting the parameter reaches the caller unhandled.
        setParameter ("override", override);
    }
    
    /** Sets the verify parameter.  This allows the operation to stop before
     *  any action is really taken. */
    public void setVerify (boolean verify) throws XError {
    	
		// issue the verify change
		setParameter ("verify", verify);
		
		// errors are only shown when we are not just verifying
		setShowErrors (!verify);
    }
}
