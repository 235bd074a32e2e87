/*
 * Wraps the prepforrestore operation, binding one volume object and storing no parameters.
 */
package vrts.vxvm.util.objects2;

/**
 * vrts.vxvm.volume.prepforrestore operation wrapper
 *
 */
public class VmVolumePrepforrestore extends VmOperation {

    
    public VmVolumePrepforrestore( VmObject vobj ) {
        super (0,3023);
        setObject( vobj );

    }
	
   	
	

}
