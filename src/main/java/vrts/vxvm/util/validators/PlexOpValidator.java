package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class validates the state of a plex to
 * see if a plex operation is allowed. Each method accepts a vector
 * of plex objects as the parameter.
 */
public class PlexOpValidator {

    /** A log plex (RAID-5 log, dirty region log or DCM) holds no copy of the data. */
    private static boolean isLog(VmPlex p) {
	int type = p.getType();
	return (type == PlexType.raid5log || type == PlexType.drl || type == PlexType.vvr_dcm);
    }

    /** A data plex of a volume that keeps at least one other mirror after the operation. */
    private static boolean isSpareMirror(VmPlex p) {
	VmVolume vol = p.getVolume();
	if (vol == null || isLog(p)) {
	    return false;
	}
	return (vol.getNummirrors() >= 2);
    }

    /** Detach: one attached data plex, and its volume keeps another mirror. */
    public static boolean canDisableMirror(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	VmPlex p = (VmPlex) v.elementAt(0);
	if (p.getVxvmstate() != PlexState.attached) {
	    return false;
	}
	return isSpareMirror(p);
    }

    /** Repair: true if at least one plex of the selection is failed or recoverable. */
    public static boolean canRepair(Vector v) {
	for (int i = 0; i < v.size(); i++) {
	    int state = ((VmPlex) v.elementAt(i)).getVxvmstate();
	    if (state == PlexState.failed || state == PlexState.recoverable) {
		return true;
	    }
	}
	return false;
    }

    /** Remove mirror: one data plex, and its volume keeps another mirror. */
    public static boolean canRemoveMirror(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	return isSpareMirror((VmPlex) v.elementAt(0));
    }

    /** Remove log: one log plex that belongs to a volume. */
    public static boolean canRemoveLog(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	VmPlex p = (VmPlex) v.elementAt(0);
	return (p.getVolume() != null && isLog(p));
    }

    /** Dissociate: one plex that still belongs to a volume. */
    public static boolean canDissociate(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	return (((VmPlex) v.elementAt(0)).getVolume() != null);
    }

    /** Attach: one plex that is neither attached nor being attached. */
    public static boolean canAttach(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	int state = ((VmPlex) v.elementAt(0)).getVxvmstate();
	return (state != PlexState.attached && state != PlexState.attaching);
    }

    /** Remove: one plex that is dissociated from any volume. */
    public static boolean canRemove(Vector v) {
	if (v.size() != 1) {
	    return false;
	}
	return (((VmPlex) v.elementAt(0)).getVolume() == null);
    }
} // PlexOpValidator
