/*
 * Wraps the maxsize operation for one volume object, passing the same two codes as VmVolumeMaxgrow
 * and accepting a disk vector.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.maxsize operation wrapper
 *
 */
public class VmVolumeMaxSize extends VmOperation {

    public VmVolumeMaxSize( VmObject vobj ) {
        super(0,3025);
        setObject( vobj );

    }

	public void setDisks(Vector value ) throws XError {
	    setParameter( "disks", value );
	}
 	
}
