package vrts.vxvm.util.objects2;

/**
 *    This class calls the disk group upgrade operation in 
 *    the ob vxvm agent.
 */
public class VmDiskGroupUpgrade extends VmOperation {

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *  @param vmObj the VmObject to upgrade.
     */
    public VmDiskGroupUpgrade( VmObject vmObj) {	
	super( 0, 2009);
	// There are no setters: the upgrade needs only the disk group passed in here.
	setObject( vmObj );
    }
}
