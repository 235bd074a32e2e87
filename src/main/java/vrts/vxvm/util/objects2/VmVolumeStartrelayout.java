/*
 * Builds a start relayout request that carries no parameters beyond its target object.
 */
package vrts.vxvm.util.objects2;

public class VmVolumeStartrelayout extends VmOperation {

    public VmVolumeStartrelayout(VmObject vmObjectForOp) {
	super (0, 
	       3013);
	setObject(vmObjectForOp);
    }

}
