package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapstart extends VmOperation {

    public VmVolumeSnapstart(VmObject vmObjectForOp) {
        super (0,
               3015);
        setObject(vmObjectForOp);
    }

    /**
     * Vector of disks to use.
     */
    public void setDisks(Vector i) throws XError {
        this.setParameter("disks", i);
    }

    /**
     * Vector of disk name for mirror
     */
    public void setMirror_disks(Vector i) throws XError {
        this.setParameter("mirror_disks", i);
    }

    /**
     * Vector of disk name for stripe
     */
    public void setStripe_disks(Vector i) throws XError {
        this.setParameter("stripe_disks", i);
    }

    public void setAssignedStorage(Vector diskNames,
                                Vector allocation) throws XError {
        String alloc = null;
        // Disk names and allocation are merged into one string, sent as plain text under
        // "alloc_priority" rather than as a Vector.
        alloc = VxVmLibCommon.createAllocString(diskNames, allocation);
        setSimpleStringParameter("alloc_priority", alloc);
    }


    /**
     * Stripe priority built from the given value.
     */
    public void setStripeAcross(int i) throws XError {
           // The int is turned into a command string before sending, not sent as a number.
           this.setSimpleStringParameter("stripe_priority",
                    VxVmLibCommon.getStripeCommand(i));
    }

    /**
     * Mirror priority built from the given value.
     */
    public void setMirrorAcross(int i) throws XError {
        // The int is turned into a command string, as for the stripe priority.
        this.setSimpleStringParameter("mirror_priority",
                                    VxVmLibCommon.getMirrorCommand(i));
    }

}
