package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSnapshot extends VmOperation {

    public VmVolumeSnapshot(VmObject vmObjectForOp) {
        super (0,
               3016);
        setObject(vmObjectForOp);
    }

    /**
     * ID of shadow plex to snapshot.
     */
    public void setPlexid(VmObject i) throws XError {
        // The plex is passed as an object. The readonly flag and the name are set separately.
        this.setParameter("plexid", i);
    }
    /**
     * Flag snapshot readonly.
     */
    public void setReadonly(boolean i) throws XError {
        this.setParameter("readonly", i);
    }
    /**
     * Name for the snapshot.
     */
    public void setSnapshotname(String i) throws XError {
        this.setParameter("snapshotname", i);
    }



}
