/*
 * Wraps the rename operation for one volume object, storing the new name as the "newname"
 * parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.rename operation wrapper
 *
 */
public class VmVolumeRename extends VmOperation {

    public VmVolumeRename( VmObject vobj ) {
        super (0,3004);
        setObject( vobj );

    }

    
    public void setNewname(String value) throws XError {
        setParameter( "newname", value );
    }
    
	

}
