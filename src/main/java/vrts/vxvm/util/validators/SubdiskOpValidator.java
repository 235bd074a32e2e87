package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class validates the state of a subdisk to
 * see if a subdisk operation is allowed. Each method accepts a vector
 * of subdisk objects as the parameter.
 */
public class SubdiskOpValidator {

    /** This method determines whether two subdisks can be joined together
     *
     * @param a vector of subdisk objects
     * @return true if the subdisks can be joined, false otherwise
     * The logic is as follows.
     * criteria: subdisks have to be contiguous, on the same disk, on the same plex
     * not used in a dco volume in the case of a windows vxvm client
     */
    public static boolean canJoin(Vector v) {
        VmSubdisk cObj = (VmSubdisk) v.elementAt(0);
        // Several subdisks can be joined only if they exactly fill one contiguous range, lie on
        // one disk and belong to one plex.
        if (v.size() > 1) {
            // there is some logic to figure out if two
            // subdisks can be joined together
            Vector v_subdisk = new Vector();
            Vector v_plex = new Vector();
            long start_offset = 0;
            long end_offset = 0;
            long total_length = 0;
            for (int i = 0; i < v.size(); i++) {
                VmSubdisk sd = (VmSubdisk) v.elementAt(i);
                v_subdisk.add(sd.getDisk());
                v_plex.add(sd.getPlex());
                long offset = sd.getOffset();
                long len = sd.getSize();
                // The first subdisk seeds start_offset, and later ones can only lower it. Vector
                // order does not matter, since only the lowest start and highest end are kept.
                if ((i == 0) || (offset < start_offset)) {
                    start_offset = offset;
                }
                long loop_end = offset + len;
                if (loop_end > end_offset) {
                    end_offset = loop_end;
                }
                total_length += len;
            }
            // The span must equal the summed sizes. Offsets 0 and 100 with sizes 100 and 50 span
            // 150 and sum to 150, so they join. Offsets 0 and 120 leave a gap (170 against 150),
            // and overlapping 0/100 and 50/100 give 150 against 200; both return false.
            if ((end_offset-start_offset) != total_length) {
                return (false);
            }
            // Each disk is compared with the first one. A null disk on either side is not
            // compared.
            for (int i = 1; i < v_subdisk.size(); i++) {
                VmDisk d_vm =
                        ((VmDisk) v_subdisk.elementAt(0));
                VmDisk d_vm1 =
                        ((VmDisk) v_subdisk.elementAt(i));
                if (d_vm1 != null && d_vm != null && !d_vm.equals(d_vm1)) {
                    return (false);
                }
            }

            // Every plex is compared with each later entry. A null plex in the inner position is
            // skipped.
            for (int i = 0; i < v_plex.size(); i++) {
                VmPlex p_vm = ((VmPlex) v_plex.elementAt(i));
                for (int j = 1; j < v_plex.size(); j++) {
                    VmPlex p_vm1 = ((VmPlex) v_plex.elementAt(j));
                    if (p_vm1 != null && !p_vm1.equals(p_vm)) {
                        return (false);
                    }
                }
            }
            return (true);
        } else {
            // A single subdisk can be joined only if its plex holds at least one other subdisk on
            // the same disk. The count includes the selected subdisk itself.
            VmVolume cVol = null;
            VmPlex cPlex = cObj.getPlex();
            if (cPlex == null) {
                return (false);
            }
            Vector v1 = cPlex.getSubdisks();
            VmDisk cDisk = cObj.getDisk();
            int count = 0;
            for (int i = 0; i < v1.size(); i++) {
                VmSubdisk sd = (VmSubdisk) v1.elementAt(i);
                VmDisk sd_disk = sd.getDisk();
                if (sd_disk == null) {
                    continue;
                }
                if (sd_disk.equals(cDisk)) {
                    count++;
                }
            }
            if (count < 2) {
                return (false);
            }
            // On OS type 0, a subdisk of a DCO volume cannot be joined. This test is made only for
            // a single selection.
            if (VxVmLibCommon.getOSType(cObj.getIData())
                    == 0) {
                cVol = cObj.getVolume();     // subdisk can be part of a plex

                // that is not attached to the volume
                if (cVol != null && cVol.isdco()) {
                    return false;
                }
            }
        }
        return (true);
    }

    /** This method determines whether the subdisks can be moved.
     *  This method returns true if a single subdisk is selected.
     */
    public static boolean canMove(Vector v) {
	VmSubdisk cObj = (VmSubdisk) v.elementAt(0);
	// Move is offered for one subdisk only.
	if(v.size() > 1) {
	    return false;
	}
	return true;
    }

    /** This method determines whether a subdisk can be split
     * The rules for the subdisk split are as follows:
     * 1) single subdisk selection
     * 2) Disallow the split in the case of dco volume if the operation is
     *    performed from the vxvm windows client.
     */
    public static boolean canSplit(Vector v) {
	VmSubdisk cObj = (VmSubdisk) v.elementAt(0);
	VmVolume cVol;
	if(v.size() > 1) {
	    return false;
	}
	// A DCO volume blocks a split only on OS type 0.
	if (VxVmLibCommon.getOSType(cObj.getIData()) == 0) {
	    cVol = cObj.getVolume();
	    if (cVol != null && cVol.isdco()) {
		return false;
	    }
	}
	return true;
    } // canSplit()

    /**
      * This method determines whether a subdisk is disassociated from the
     * plex.
     */
    public static boolean canRemove(Vector v) {
        VmSubdisk cObj = (VmSubdisk) v.elementAt(0);
        if (v.size() > 1) {
            return false;
        }
        if (cObj.getPlex() == null) {       // subdisk is dissociated
            return true;
        }
        return false;
    }

}  //SubdiskOpValidator
