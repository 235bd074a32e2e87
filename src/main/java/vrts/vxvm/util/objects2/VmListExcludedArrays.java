/*
 * Builds operation 5 for the given object under the interface ID VmIncludeArray shares.
 */
package vrts.vxvm.util.objects2;

public class VmListExcludedArrays extends VmOperation {
public VmListExcludedArrays(VmObject vxob) {
	super(0, 5);

	setObject(vxob);

	setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
	}

}
