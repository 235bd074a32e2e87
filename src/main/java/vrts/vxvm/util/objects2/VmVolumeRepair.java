/*
 * Wraps the repairvol operation for one volume object. It takes a disk vector and can log that
 * vector before storing it.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

/**
 * vrts.vxvm.volume.repairvol operation wrapper
 *
 */
public class VmVolumeRepair extends VmOperation {

    public VmVolumeRepair( VmObject vobj ) {
        super(0,3029);
        setObject( vobj );

    }

	public void setDisks(Vector value) throws XError {
		// When Bug.DEBUGLOG is on, the vector's size and contents are logged before it is stored.
		// Otherwise the vector is stored without logging.
		if(Bug.DEBUGLOG){
			Bug.log(this, " value.size() = " + value.size());
			Bug.log(this, " value = " + value);
		}
		setParameter( "disks", value );
	}
 	

}
