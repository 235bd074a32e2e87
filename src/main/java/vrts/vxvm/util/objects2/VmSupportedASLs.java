/*
 * Builds a supported-ASLs query on the given object, passing 0 and 2 and setting a fixed interface
 * string.
 */
package vrts.vxvm.util.objects2;

public class VmSupportedASLs extends VmOperation {

	public VmSupportedASLs(VmObject obj) { 
                // supported ASLs query operation
                super(0, 2); 
		setObject(obj);
                setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
	}
}
