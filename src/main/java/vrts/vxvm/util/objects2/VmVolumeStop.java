package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmVolumeStop extends VmOperation {

    public VmVolumeStop(VmObject vmObjectForOp) {
	super (0, 
	       3007);
	setObject(vmObjectForOp);
    }

    /**
     * Vector of IData of the IDs if this operation is being done on multiple objects.
     */
    public void setObjects(Vector i) throws XError {
        // "ids" carries the objects when several are stopped at once. The constructor object is
        // still set.
        this.setParameter("ids", i);
    }    				     
    /**
     * Force stop.
     */
    public void setForce(boolean i) throws XError {
	this.setParameter("force", i);
    }


}
