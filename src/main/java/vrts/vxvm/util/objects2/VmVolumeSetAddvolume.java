package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetAddvolume extends VmOperation {

    public VmVolumeSetAddvolume(VmObject vmObjectForOp) {
	super (0, 
	       11004);
	// This is the volume set the operation acts on. Volumes to add go in "volume".
	setObject(vmObjectForOp);
    }

    /**
     * The volumes in a vset.
     */
    public void setVolume(Vector i) throws XError {
	this.setParameter("volume", i);
    }
    /**
     * The volumes in a vset.
     */
    public void setVolume(VmVolume i) throws XError {
	// Both overloads fill the same "volume" parameter.
	this.setParameter("volume", i);
    }



}
