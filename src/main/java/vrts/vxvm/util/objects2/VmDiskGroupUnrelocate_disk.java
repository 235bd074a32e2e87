package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the unrelocate disk operation in the
 * ob vxvm agent and provides methods for the invoker
 * to set its parameters.
 */
public class VmDiskGroupUnrelocate_disk extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     * @param vmObj the VmObject to unrelocate a disk.
     */
    public VmDiskGroupUnrelocate_disk( VmObject vmObj) {	
	super( 0, 2007);
	setObject( vmObj);
    }

    //--------------------------------------------------
    //   Public methods
    //--------------------------------------------------
    /**
     * set the name of the dm disk to restore to its original location.
     * @param str a string containing the diskname 
     */
    public void setDmname( String str) throws XError {
	setParameter("dmname", str);
    }

    /**
     * Set the flag to restore the disk to the original disk.
     * @param exact boolean flag.
     */
    public void setExact( boolean exact) throws XError {
	// exact and new_dm are separate parameters; this class does not stop both from being set.
	setParameter("exact", exact);
    }

    /**
     * Set the optional alternate disk to occupy
     * the original location.
     * @param disk the new object to relocate.
     */
    public void setNew_dm(VmObject disk) throws XError {
	// The alternate disk is passed as a VmObject, unlike setDmname, which takes a string name.
	setParameter("new_dm", disk);
    }
    
}
