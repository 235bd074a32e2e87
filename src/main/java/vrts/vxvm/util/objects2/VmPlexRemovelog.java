package vrts.vxvm.util.objects2;

/**
 * This class provides VISISOperation interface to
 * CIM method Removelog for class vrts_vxvm_plex.
 */

public class VmPlexRemovelog extends VmOperation {

    /**
     * Constructor
     * @param obj The IData (MOF class vrts_vxvm_plex) to
     *	      perform the operation Removelog on.
     */
    public VmPlexRemovelog (VmObject obj) {
	// No parameters are set; the plex passed in is the only input.
	super(0, 4003);
	setObject( obj );
    }

}
