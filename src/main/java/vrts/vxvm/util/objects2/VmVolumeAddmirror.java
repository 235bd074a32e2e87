/*
 * Wraps the addmirror operation for one volume object. The constructor passes two fixed codes to
 * the base class and binds the target. Plain setters store typed values under their own names. The
 * allocation setters instead turn vectors or ints into command strings through VxVmLibCommon and
 * store them as simple string parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * vrts.vxvm.volume.addmirror operation wrapper
 *
 */
public class VmVolumeAddmirror extends VmOperation {

    public VmVolumeAddmirror( VmObject vobj ) {
        super (0,3005);
        setObject( vobj );

    }

	public void setColumns(int value) throws XError {
		setParameter( "columns", value );
	}

	public void setDisks(Vector value) throws XError {
		setParameter( "disks", value );
	}
	
	public void setLayout(int value) throws XError {
		setParameter( "layout", value );
	}
	public void setMirror_disks(Vector value) throws XError {
		setParameter( "mirror_disks", value );
	}
	public void setNmirrors(int value) throws XError {
		setParameter( "nmirrors", value );
	}
	/**
	 * Reads the override value back from ps and casts it to Bool, so it reports what was stored
	 * under "override".
	 */
	public boolean isOverrideSet() throws XError {
		return ((Bool)ps.getProperty( "override" ).getValue()).booleanValue();
	}

	public void setOverride(boolean value) throws XError {
		setParameter( "override", value );
	}
	public void setRootvol(boolean value) throws XError {
		setParameter( "rootvol", value );
	}
	public void setStripe_disks(Vector value) throws XError {
		setParameter( "stripe_disks", value );
	}
	public void setUnitsize(int value) throws XError {
		setParameter( "unitsize", value );
	}
	
	/**
	 * Verify and error display are tied, so setVerify(true) also sets showErrors to false, and
	 * false sets it to true.
	 */
	public void setVerify(boolean value) throws XError {
		setParameter( "verify", value );
		setShowErrors(!value);
	}	
	
	/********************************************
	 * Allocation parameters.
	 */
	public void setAssignedStorage( Vector allocDisks, Vector allocStorages ) throws XError {
		// Both vectors are merged into a single string by createAllocString, and that string is
		// stored as alloc_priority rather than as a vector.
		setSimpleStringParameter( "alloc_priority", VxVmLibCommon.createAllocString(allocDisks,allocStorages) );
	}	

	public void setStripeAcross( int value ) throws XError {
		// The int is stored as stripe_priority only in its converted form from getStripeCommand,
		// not as a number.
		setSimpleStringParameter( "stripe_priority", VxVmLibCommon.getStripeCommand(value)  );
	}	

	public void setMirrorAcross( int value ) throws XError {
		// Like setStripeAcross, but the int is converted by getMirrorCommand and stored as
		// mirror_priority.
		setSimpleStringParameter( "mirror_priority", VxVmLibCommon.getMirrorCommand(value) );
	}	

}
