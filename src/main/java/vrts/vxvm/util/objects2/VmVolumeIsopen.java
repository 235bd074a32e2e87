/*
 * Wraps the isopen operation for one volume object, and getOpen reads back the boolean "open"
 * parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.isopen operation wrapper
 *
 */
public class VmVolumeIsopen extends VmOperation {

    public VmVolumeIsopen( VmObject vobj ) {
        super(0,3021);
        setObject( vobj );

    }
	public boolean getOpen() throws XError {
		return (getParameterboolean( "open" ));
		
	}	

}
