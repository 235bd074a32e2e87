package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 *    This class calls the disk group recover operation in 
 *    the ob vxvm agent and provides methods to allow the
 *    invoker to set its parameters.
 */
public class VmDiskGroupRecover extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *	@param vmObj the VmObject to Recover. 
     */
    public VmDiskGroupRecover( VmObject vmObj) {	
	super( 0, 2004);
	setObject( vmObj );
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     *   Set the vector of disk objects to recover.
     *
     *   @param ids vector of disk objects.
     */
    public void setObjects(Vector ids) throws XError {
        // The vector is stored under "ids"; this class does not check what it holds, and null is
        // handed to setParameter as is.
        setParameter("ids", ids);
    }
    
}
