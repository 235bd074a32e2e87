package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group move operation in the ob vxvm agent and provides
 * methods to allow the invoker to set the parameters.
 */
public class VmDiskGroupMove extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *	@param vmObj the VmObject to move.
     */
    public VmDiskGroupMove( VmObject vmObj) {	
	super( 0, 2018);
	setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
   
    /** Set the DG name.
    *	@param dgnameStr value for dgname.
    */
    public void setDGname(String dgnameStr) throws XError {
        setParameter("dgname", dgnameStr);
    }
   
    /** Set the disk group to move to.
    *	@param destdgvmObj the destination disk group.
    */
    public void setDestdg(VmDiskGroup destdgvmObj) throws XError {
        // The destination is a VmDiskGroup object rather than a name; setDGname sets a separate
        // parameter.
        setParameter("destdg", destdgvmObj);
    }
   
    /**
     * Set an array of DA record IDs to selectively move
     *	@param daids vector containing the daid values.
     */
    public void setDaids( Vector daids) throws XError {
	// Stored under the key "objects", not "daids", the same key the split operation uses.
	setParameter( "objects", daids);
    }   
    
    /** Set the flags.
     *	@param flagsinteger integer flag value.
     */
    public void setFlags(int flagsinteger) throws XError {
        // Sent as an unsigned 32-bit parameter instead of through setParameter.
        setUint32Parameter("flags", flagsinteger);
    }
      
    /** Set the expand flag.
     *	   @param expandFlag value for the expand flag.
     */
    public void setExpand(boolean expandFlag) throws XError {
        setParameter("expand", expandFlag);
    }
    
    /** Set the override flag.
     *	   @param overrideFlag the boolean value.
     */
    public void setOverride(boolean overrideFlag) throws XError {
        setParameter("override", overrideFlag);
    }
      
    /** Set the verify flag; errors are not shown while verifying.
     *	@param verifyFlag flag to verify to be set.
     */
    public void setVerify(boolean verifyFlag) throws XError {
        setParameter("verify", verifyFlag);
        // Verifying turns error display off and setVerify(false) turns it back on; a later
        // setShowErrors call overrides this one.
        setShowErrors(!verifyFlag);
    }
    
}
