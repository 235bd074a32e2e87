package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group join operation in the ob vxvm agent and provides methods
 * to allow the invoker to set its parameters.
 */
public class VmDiskGroupJoin extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *  @param vmObj the VmObject to join.
     */
    public VmDiskGroupJoin( VmObject vmObj) {	
	super( 0, 2014);
	setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * Set the disk group ID of the disk group to be joined with dgname.
     */
    public void setTargetdgid(String value) throws XError {
        setParameter("targetdgid", value);
    }
    
    /** 
     * Set the name of the disk group to be joined with dgname.
     */
    public void setTargetdgname(String value) throws XError {
        setParameter("targetdgname", value);
    }
    
    /** 
     * Set the disk group ID of the disk group to join to.
     */
    public void setDgid(VmDiskGroup value) throws XError {
        // The dgid key takes a VmDiskGroup object, while targetdgid takes a String, so the two ID
        // setters are not interchangeable.
        setParameter("dgid", value);
    }
    
    /**
     * Set the name of the disk group to join to.
     */
    public void setDGname(String value) throws XError {
        // The method name has a capital G, but the key sent is the lowercase "dgname".
        setParameter("dgname", value);
    }
    
    /**
     * Should the command clear the host IDs.
     */
    public void setClearHostID(boolean value) throws XError {
        setParameter("clearhostid", value);
    }
    
    /**
     * Should the command perform the operation regardless of errors.
     */
    public void setOverride(boolean value) throws XError {
        setParameter("override", value);
    }
     
    /**
     * Set the verify flag; errors are not shown while verifying.
     */
    public void setVerify(boolean value) throws XError {
        setParameter("verify", value);
        // Verifying turns error display off and setVerify(false) turns it back on, so a later
        // explicit setShowErrors call overrides this one.
        setShowErrors(!value);
    }
     
    /**
     * Set whether a partial join is allowed.
     */
    public void setAllowPartialJoin(boolean value) throws XError {
        setParameter("allowpartialjoin", value);
    }     
    
}
