/*
 * Builds operation 2 for the given object under the interface ID VmIncludeArray shares.
 */
package vrts.vxvm.util.objects2;

public class VmListArrays extends VmOperation {
public VmListArrays(VmObject vxob) {
	super(0, 2);

	setObject(vxob);

	setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
	}

}
