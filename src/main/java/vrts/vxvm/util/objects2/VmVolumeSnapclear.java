/*
 * Builds a snapclear request on a volume, with the snapshot named through the snapshotname
 * parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapclear extends VmOperation {

    public VmVolumeSnapclear(VmObject vmObjectForOp) {
	super (0, 
	       3018);
	setObject(vmObjectForOp);
    }

    /**
     *  Name of the snapshot.
     */
    public void setSnapshotname(String i) throws XError {
        this.setParameter("snapshotname", i);
    }



}
