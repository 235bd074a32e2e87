/*
 * Wraps the resize operation for one volume object and implements IVmVolumeResize. The constructor
 * passes two fixed codes to the base class and binds the target. Setters store disks, newsize,
 * override, force and verify. The allocation setters convert vectors or ints into strings through
 * VxVmLibCommon.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * vrts.vxvm.volume.resize operation wrapper
 *
 */
public class VmVolumeResize extends VmOperation  implements IVmVolumeResize {
    /**
     * Ctor.
     */
    public VmVolumeResize( VmObject vobj ) {
        super( 0,3011 );
        setObject( vobj );

    }

	
    public void setDisks(Vector value ) throws XError {
        setParameter( "disks", value );
    }
    
	/**
	 * The new size is passed as a String, so the caller supplies its text form rather than a
	 * number.
	 */
	public void setNewsize(String value ) throws XError {
		setParameter( "newsize", value );
	}

	

	/**
	 * Reads the override value back from ps and casts it to Bool.
	 */
	public boolean isOverrideSet() throws XError {
		return ((Bool)ps.getProperty( "override" ).getValue()).booleanValue();
	}
	
	public void setOverride(boolean value ) throws XError {
		setParameter( "override", value );
	}	


	
	
	public void setForce(boolean value ) throws XError {
		setParameter( "force", value );
	}	
	
	
	
	
	/**
	 * Verify and error display move together, so setVerify(true) turns error display off and false
	 * turns it on.
	 */
	public void setVerify(boolean value) throws XError {
		setParameter( "verify", value );
		setShowErrors(!value);
	}
	
	/********************************************************************************
	 * Allocation parameters
	 */
	
	public void setAssignedStorage( Vector allocDisks, Vector allocStorages ) throws XError {
		// createAllocString merges both vectors into one string, which is stored as
		// alloc_priority.
		setSimpleStringParameter( "alloc_priority", VxVmLibCommon.createAllocString(allocDisks,allocStorages) );
	}
	/**
	 * The int is converted by getStripeCommand, and only that string is stored as stripe_priority.
	 */
	public void setStripeAcross( int value ) throws XError {
		setSimpleStringParameter( "stripe_priority", VxVmLibCommon.getStripeCommand(value)  );
	}	
	public void setMirrorAcross( int value ) throws XError {
		setSimpleStringParameter( "mirror_priority", VxVmLibCommon.getMirrorCommand(value)  );
	}	
		
	

}
