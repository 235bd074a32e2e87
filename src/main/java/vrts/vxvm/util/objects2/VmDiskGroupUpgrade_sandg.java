package vrts.vxvm.util.objects2;

/**
 *    This class calls the operation that upgrades a disk group to a shared (SAN) disk group.
 */
public class VmDiskGroupUpgrade_sandg extends VmOperation {

    public VmDiskGroupUpgrade_sandg( VmObject vmObj) {
	super( 0, 2019);
	setObject( vmObj );
    }
}
