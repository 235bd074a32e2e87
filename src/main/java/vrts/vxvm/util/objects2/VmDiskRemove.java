package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 *    This class calls the disk remove operation in 
 *    the ob vxvm agent and provides methods to allow the 
 *    invoker to set its parameters.
 */
public class VmDiskRemove extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *  @param vmObj the VmObject to remove.
     */
    public VmDiskRemove( VmObject vmObj) {	
	super( 0, 1006);
	setObject( vmObj );
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** 
     *   Set the Disk Group Name
     *
     *   @param dgnameStr the disk group name.
     */
    public void setDgname( String dgnameStr) throws XError {
	setParameter("dgname", dgnameStr);
    }
    
    /**
     *    Set the fdp flag.
     */
    public void setFdp(boolean fdpFlag) throws XError {
        setParameter("fdp", fdpFlag);
    }
    
     /** 
     *   Set the DA record IDs of the disks to remove.
     *
      *  @param daids a vector of DA record IDs.
     */
    public void setDaids(Vector daids) throws XError {
        // DA record IDs and DM names are separate vectors; this class does not require either or
        // check that they agree.
        setParameter("daids", daids);
    }
    
    /** 
     *   Set the DM names
     *
      *  @param dmNames a vector of DM names.
     */
    public void setDmnames(Vector dmNames) throws XError {
        setParameter("dmnames", dmNames);
    }
    
    /**
     *   Set the override flag.
     */
    public void setOverride(boolean val) throws XError {
	setParameter("override", val);
    }
    
    /**
     *    Set the field of the action, if the value is true,
     *    then it is a verification to see if the action can
     *    occur.
     */
    public void setVerify( boolean val) throws XError {
	setParameter("verify", val);
	// Verifying turns error display off and setVerify(false) turns it back on; a later
	// setShowErrors call overrides this one.
	setShowErrors(!val);
    }
}
