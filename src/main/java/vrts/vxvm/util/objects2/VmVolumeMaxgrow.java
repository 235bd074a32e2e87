/*
 * Wraps the maxgrow operation for one volume object, and its only parameter is a disk vector
 * stored under "disks".
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.maxgrow operation wrapper
 *
 */
public class VmVolumeMaxgrow extends VmOperation {

    public VmVolumeMaxgrow( VmObject vobj ) {
        super(0,3025);
        setObject( vobj );

    }

	public void setDisks(Vector value ) throws XError {
	    setParameter( "disks", value );
	}
    	 
}
