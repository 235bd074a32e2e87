package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetrdpol extends VmOperation {

    public VmVolumeSetrdpol(VmObject vmObjectForOp) {
	super (0, 
	       3002);
	setObject(vmObjectForOp);
    }

    /**
     * The plex that is used for reads.
     */
    public void setPlexid(VmObject i) throws XError {
	// The plex is passed as an object, not by name.
	this.setParameter("plexid", i);
    }
    /**
     * Flag to prefer the use of the plex specified.
     */
    public void setPrefer(boolean i) throws XError {
	// Each flag is sent as given. This class does not check how prefer, round and select combine.
	this.setParameter("prefer", i);
    }
    /**
     * Flag to distribute the io over the plexes.
     */
    public void setRound(boolean i) throws XError {
	this.setParameter("round", i);
    }
    /**
     * Flag to select a plex.
     */
    public void setSelect(boolean i) throws XError {
	this.setParameter("select", i);
    }


}
