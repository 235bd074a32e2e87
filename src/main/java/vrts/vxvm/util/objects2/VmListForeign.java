/*
 * Builds an operation with codes 0 and 2 for the given object under its own interface ID.
 */
package vrts.vxvm.util.objects2;

public class VmListForeign extends VmOperation {
public VmListForeign(VmObject vxob) {
	super(0, 2);
	setObject(vxob);
	setInterface("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}");
	}

}
