/*
 * Builds a snapback request for a volume, with flags for resync from the replica, force and
 * background running.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapback extends VmOperation {

    public VmVolumeSnapback(VmObject vmObjectForOp) {
	super (0, 
	       3017);
	setObject(vmObjectForOp);
    }

    /**
     * Force resync operation from the replica volume.
     */
    public void setResyncfromreplica(boolean i) throws XError {
	this.setParameter("resyncfromreplica", i);
    }
    /**
     * Force flag.
     */
    public void setForceFlag(boolean i) throws XError {
        // The key is force, though the method is named setForceFlag.
        this.setParameter("force", i);
    }
   /**
    * Background operation.
    */
   public void setDash_b(boolean i) throws XError {
	this.setParameter("dash_b", i);
    }



}
