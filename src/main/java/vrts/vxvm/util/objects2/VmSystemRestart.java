/*
 * Builds a system restart request with no parameters, passing 0 and 11001.
 */
package vrts.vxvm.util.objects2;

public class VmSystemRestart extends VmOperation {

	 public VmSystemRestart(VmObject obj) {
            // system restart operation
            super(0, 11001);
            setObject(obj);
        }
}
