package vrts.vxvm.util.objects2;

/**
 * This class provides VISISOperation interface to
 * CIM method Detachmirror for class vrts_vxvm_plex.
 */

public class VmPlexDetachmirror extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_plex) to
     *	      perform the operation Detachmirror on.
     */
    public VmPlexDetachmirror (VmObject obj) {
	// No parameters are set; the plex passed in is the only input.
	super(0, 4002);
	setObject( obj );
    }

}
