/*
 * Builds an operation with codes 0 and 6 for the given object under a fixed interface ID.
 */
package vrts.vxvm.util.objects2;

public class VmGetIOStatForPath extends VmOperation {
public VmGetIOStatForPath(VmObject vxob) {
	super(0, 6);

	setObject(vxob);

	setInterface("{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}");
	}

}
