/*
 * Builds an operation with codes 0 and 2 for the given object under a fixed interface ID.
 */
package vrts.vxvm.util.objects2;

public class VmGetDiscoveryAttributes extends VmOperation {
public VmGetDiscoveryAttributes(VmObject vxob) {
	super(0, 2);

	setObject(vxob);

	setInterface("{48224317-A9E5-45A6-86E5-54DDBD9643E5}");
	}

}
