/*
 * Wraps the removelog operation for one volume object. The constructor passes two fixed codes to
 * the base class and binds the target. Setters store disks, fmr, ncopies, override and verify.
 * setAssignedStorage converts allocation vectors into a single string parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * vrts.vxvm.volume.removelog operation wrapper
 *
 */
public class VmVolumeRemovelog extends VmOperation {

    public VmVolumeRemovelog( VmObject vobj ) {
        super (0,3009);
        setObject( vobj );

    }

    
    public void setDisks(Vector value) throws XError {
    	setParameter( "disks", value );
    }
	public void setFmr(boolean value) throws XError {
		setParameter( "fmr", value );
	}
	/**
	 * ncopies is stored as a plain int, and the shown code applies no range check.
	 */
	public void setNcopies(int value) throws XError {
		setParameter( "ncopies", value );
	}

	public void setOverride(boolean value) throws XError {
		setParameter( "override", value );
	}
	
    

	/**
	 * Setting verify inverts error display, so setVerify(true) sets showErrors to false.
	 */
	public void setVerify(boolean value) throws XError {
		setParameter( "verify", value );
		setShowErrors(!value);
	}
	
	
	/***************************************************
	 * ALLOCATION SETTINGS
	 */
	
	public void setAssignedStorage( Vector allocDisks, Vector allocStorages ) throws XError {
		// createAllocString merges the disk and storage vectors into one string, which is stored
		// as alloc_priority.
		setSimpleStringParameter( "alloc_priority", 
				VxVmLibCommon.createAllocString(allocDisks,allocStorages) );
	}	
}
