/*
 * Builds an IODelaySet request (operation 6011) against a vrts_vxvm_misc object. Each setter
 * stores one delay value under its own task_io_delay parameter key, so callers set only the delays
 * they need, in any order, before running the operation inherited from VmOperation.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method IODelaySet for class vrts_vxvm_misc
 */

public class VmMiscIODelaySet extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_misc) to
     *	      perform the operation IODelaySet on.
     */
    public VmMiscIODelaySet (VmObject obj) {
	// The two-argument base constructor resets the interface and, when a SAN VM is running,
	// preloads parameters from Codes.svmProps, so the setters below add to that preset list.
	super(0, 6011);
	setObject( obj );
    }

    public void setGlobal(int delay) throws XError {
	super.setParameter("task_io_delay_global", delay);
    }
    public void setMirrorCreate(int delay) throws XError {
	super.setParameter("task_io_delay_mirror_create", delay);
    }
    public void setMirrorAttach(int delay) throws XError {
	super.setParameter("task_io_delay_mirror_attached", delay);
    }
    public void setVolumeZero(int delay) throws XError {
	super.setParameter("task_io_delay_volume_zero", delay);
    }

    public void setResync(int delay) throws XError {
	super.setParameter("task_io_delay_resync", delay);
    }
    public void setRecover(int delay) throws XError {
	super.setParameter("task_io_delay_recover", delay);
    }
    public void setParityVerity(int delay) throws XError {
	super.setParameter("task_io_delay_parity_verify", delay);
    }
    public void setSubdiskMove(int delay) throws XError {
	super.setParameter("task_io_delay_subdisk_move", delay);
    }
    public void setDrlsync(int delay) throws XError {
	super.setParameter("task_io_delay_drlsync", delay);
    }
    /**
     * Like every setter here, this passes its int straight to setParameter, and any XError that
     * call raises goes to the caller.
     */
    public void setSnapshotAttach(int delay) throws XError {
	super.setParameter("task_io_delay_snapshot_attach", delay);
    }

}
