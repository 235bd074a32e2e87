package vrts.vxvm.util.objects2;

/**
 *    This class calls the statistics operation of a disk group.
 */
public class VmDiskGroupStatistics extends VmOperation {

    public VmDiskGroupStatistics( VmObject vmObj) {
	super( 0, 2015);
	setObject( vmObj );
    }
}
