package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk online operation in the ob vxvm agent and provides
 * methods to allow the invoker to set its parameters.
 */
public class VmDiskOnline extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *
     *	@param vmObj the VmObject to online.
     */
    public VmDiskOnline( VmObject vmObj) {	
	super( 0, 1002);
	setObject( vmObj );
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    
    /**
     *   Set the vector of disk objects to bring online.
     *
     *   @param ids vector of disk objects.
     */
    public void setObjects(Vector ids) throws XError {
        // The disks go under "ids", the same key the offline operation uses.
        setParameter("ids", ids);
    }
 
    /**
     *    Set the "force" flag in the parameters.
     */
    public void setForce( boolean forceflag) throws XError {
        // force is an optional flag; the vector of disks is sent whether or not it is set.
        setParameter("force", forceflag);
    }

}
