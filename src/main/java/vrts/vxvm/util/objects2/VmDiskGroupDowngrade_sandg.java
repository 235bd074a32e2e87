package vrts.vxvm.util.objects2;

/**
 *    This class calls the operation that turns a shared (SAN) disk group back into a local one.
 */
public class VmDiskGroupDowngrade_sandg extends VmOperation {

    public VmDiskGroupDowngrade_sandg( VmObject vmObj) {
	super( 0, 2020);
	setObject( vmObj );
    }
}
