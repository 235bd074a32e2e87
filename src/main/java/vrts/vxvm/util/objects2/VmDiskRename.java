package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk rename operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskRename extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *
     *	@param vmObj the VmObject to rename	
     */
    public VmDiskRename( VmObject vmObj) {	
	super( 0, 1003);
	setObject( vmObj );
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    
    /**
     *   Set the new name of disk
     *   @param newname string for the new name.
     */
    public void setNewname( String newname) throws XError {
	// Uses the same "newname" key as the disk group rename and import operations; no null or empty
	// check is made.
	setParameter("newname", newname);
    }

}
