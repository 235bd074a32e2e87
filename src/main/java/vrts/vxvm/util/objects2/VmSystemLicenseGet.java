/*
 * Builds a system license get request with no parameters, passing 0 and 11003 to VmOperation.
 */
package vrts.vxvm.util.objects2;

public class VmSystemLicenseGet extends VmOperation {
        public VmSystemLicenseGet(VmObject obj) {
                // system license get operation
                super(0, 11003);
                setObject(obj);
        }
}
