/*
 * Wraps the removemirror operation for one volume object. It stores disks and ncopies directly and
 * turns allocation vectors into one string parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * vrts.vxvm.volume.removemirror operation wrapper
 *
 */
public class VmVolumeRemovemirror extends VmOperation {

    public VmVolumeRemovemirror( VmObject vobj ) {
        super (0,3024);
        setObject( vobj );

    }

    
    public void setDisks(Vector value) throws XError {
        setParameter( "disks", value );
    }    
    
    public void setNcopies(int value) throws XError {
        setParameter( "ncopies", value );
    }
	/********************************************
	 * ALLOCATION SETTINGS.
	 */
	
	public void setAssignedStorage( Vector allocDisks, Vector allocStorages ) throws XError {
		// Both vectors are merged by createAllocString, and only the resulting string is kept
		// under alloc_priority.
		setSimpleStringParameter( "alloc_priority", VxVmLibCommon.createAllocString(allocDisks,allocStorages)  );
	}	
	
	

}
