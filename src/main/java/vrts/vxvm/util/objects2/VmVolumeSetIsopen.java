/*
 * Asks whether a volume set is open; VmVolumeSet.isOpened runs doOperation, then reads getOpen.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetIsopen extends VmOperation {

    public VmVolumeSetIsopen(VmObject vmObjectForOp) {
	super (0, 
	       11007);
	setObject(vmObjectForOp);
    }

    public boolean getOpen() throws XError {
	return this.getParameterboolean("open");
    }

}
