/*
 * Builds a request that removes volumes from the volume set given to the constructor.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetRemovevolume extends VmOperation {

    public VmVolumeSetRemovevolume(VmObject vmObjectForOp) {
	super (0, 
	       11005);
	setObject(vmObjectForOp);
    }

    /**
     * The volumes in a vset.
     */
    public void setVolume(Vector i) throws XError {
	// Both overloads fill the same volume parameter, one with a Vector of volumes, the other with
	// one VmVolume.
	this.setParameter("volume", i);
    }
    /**
     * The volumes in a vset.
     */
    public void setVolume(VmVolume i) throws XError {
	this.setParameter("volume", i);
    }


}
