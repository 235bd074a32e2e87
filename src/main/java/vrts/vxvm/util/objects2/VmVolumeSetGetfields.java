/*
 * Wraps the volume set getfields request as a VmOperation and exposes the comment it returns.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetGetfields extends VmOperation {

    public VmVolumeSetGetfields(VmObject vmObjectForOp) {
	super (0, 
	       11006);
	setObject(vmObjectForOp);
    }

    /**
     * Reads a result parameter, so call it after the request has run.
     */
    public String getComment() throws XError {
	// comment
	return this.getParameterString("comment");
    }
}
