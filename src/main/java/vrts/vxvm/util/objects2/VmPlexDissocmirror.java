package vrts.vxvm.util.objects2;

/**
 * This class provides VISISOperation interface to
 * CIM method Dissocmirror for class vrts_vxvm_plex.
 */

public class VmPlexDissocmirror extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_plex) to
     *	      perform the operation Dissocmirror on.
     */
    public VmPlexDissocmirror (VmObject obj) {
	// No parameters are set; the plex passed in is the only input.
	super(0, 4005);
	setObject( obj );
    }

}
