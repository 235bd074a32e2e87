package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk offline operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskOffline extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *
     *	@param vmObj the VmObject to offline.
     */
    public VmDiskOffline( VmObject vmObj) {	
	super( 0, 1001);
	setObject( vmObj );
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     *   Set the vector of disk objects to take offline.
     *
     *   @param ids vector of disk objects.
     */
    public void setObjects(Vector  ids) throws XError {
	// The disks go under "ids", the same key used by the online, disk recover and disk group
	// recover operations.
	setParameter("ids", ids);
    }
    
}
