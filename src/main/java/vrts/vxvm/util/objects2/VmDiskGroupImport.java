package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 *    This class calls the disk group import operation in the
 *    ob vxvm agent and provides methods to allow the invoker 
 *    to set its parameters.
 */
public class VmDiskGroupImport extends VmOperation  {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *	@param vmObj the VmObject to import.
     */
    public VmDiskGroupImport( VmObject vmObj) {	
	super( 0, 2003);
	// The object to import is attached here, so callers only add optional flags afterwards; none
	// of the setters is required by this class.
	setObject( vmObj );
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /** 
     *   Set the clearhostid flag to indicate that after the
     *   disk group is imported, the host ID field should be
     *   reset.
     *
     *   @param clearhostidFlag the boolean value of the flag.
     */
    public void setClearhostid(boolean clearhostidFlag) throws XError {
	setParameter("clearhostid", clearhostidFlag);
    }
    
    /**
     *   Set the "force" flag in the parameters.
     *   
     *   @param forceFlag boolean field for force or no force.
     */
    public void setForce(boolean forceFlag) throws XError {
	setParameter("force", forceFlag);
    }
    
    /**
     *   Set the nameistemporary flag.
     * 
     *   @param nameistemporaryFlag boolean flag
     */
    public void setNameistemporary(boolean nameistemporaryFlag) throws XError {
	// nameistemporary is a separate flag from newname; this class does not link the two, so
	// setting one never sets the other.
	setParameter("nameistemporary", nameistemporaryFlag);
    }
    
    /**
     *   Set the new name for the disk group after it has been
     *   imported.
     *
     *   @param newnameStr new disk group name
     */
    public void setNewname(String newnameStr) throws XError {
        // Unlike the flag setters, this takes a String, and a null name is handed to setParameter
        // as is, with no check here.
        setParameter("newname", newnameStr);
    }
    
    /**
     *   Set the "shared" flag to indicate whether to import 
     *   a shared disk group.
     *   
     *   @param sharedFlag boolean flag value.
     */
    public void setShared(boolean sharedFlag) throws XError {
	setParameter("shared", sharedFlag);
    }
    
    /**
     *   Set the flag to start the volumes in a disk group
     *   after importing the disk group.
     *   
     *   @param startvolsFlag boolean flag
     */
    public void setStartvols(boolean startvolsFlag) throws XError {
	setParameter("startvols", startvolsFlag);
    }
    
}
