package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * This class provides VISISOperation interface to
 * CIM method Attachmirror for class vrts_vxvm_plex.
 */

public class VmPlexAttachmirror extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_plex) to
     *	      perform the operation Attachmirror on.
     */
    public VmPlexAttachmirror (VmObject obj) {
	// The pair (0, 4001) selects the operation; the plex passed in is its target.
	super(0, 4001);
	setObject( obj );
    }

    /**
     * Initializer for parameter volumeid
     * @param obj VmObject
     * @throws XError 
     */
    public void setVolumeid (VmObject obj) throws XError { 
	// The target volume goes out as a VmObject under "volumeid", while the plex itself is the
	// operation's object.
	super.setParameter("volumeid", obj);
    }

}
