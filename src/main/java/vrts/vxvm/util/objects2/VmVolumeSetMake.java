package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetMake extends VmOperation {

    public VmVolumeSetMake(VmObject vmObjectForOp) {
	super (0, 
	       11003);
	setObject(vmObjectForOp);
    }

    /**
     * The volumes in a vset.
     */
    public void setVolume(Vector i) throws XError {
	// Both overloads fill the same "volume" parameter.
	this.setParameter("volume", i);
    }
    /**
     * The volumes in a vset.
     */
    public void setVolume(VmVolume i) throws XError {
	this.setParameter("volume", i);
    }
    /**
     * Name for the volume set.
     */
    public void setName(String i) throws XError {
	// The name goes under "newname", the same key the rename operation uses.
	this.setParameter("newname", i);
    }



}
