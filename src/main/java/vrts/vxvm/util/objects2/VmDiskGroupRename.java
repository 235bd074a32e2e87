package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk group rename operation in the
 * ob vxvm agent and provides methods for the invoker
 * to set its parameters.
 */
public class VmDiskGroupRename extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *
     *	@param vmObj the VmObject to rename
     */
    public VmDiskGroupRename( VmObject vmObj) {	
	super( 0, 2005);
	setObject( vmObj );
    }
    
    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** Set the new name of the disk group.
     *  @param newnameStr string for the new name.
     */
    public void setNewname( String newnameStr) throws XError {
        // The new name is sent as given; no trimming, empty check or null check happens here,
        // unlike the set-comment classes that replace a blank value.
        setParameter("newname", newnameStr);
    }
    
}
