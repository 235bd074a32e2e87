/*
 * Builds a snapshot abort request on a volume, naming the shadow plex through setPlexid.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapabort extends VmOperation {

    public VmVolumeSnapabort(VmObject vmObjectForOp) {
	super (0, 
	       3022);
	setObject(vmObjectForOp);
    }

    /**
     * ID of shadow plex to abort
     */
    public void setPlexid(VmObject i) throws XError {
	this.setParameter("plexid", i);
    }

}
