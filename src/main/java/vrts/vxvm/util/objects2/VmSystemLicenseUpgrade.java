/*
 * Builds a system license upgrade request by passing 0 and 11004. The new key, the replaced
 * license and the replaceable flag go in as named parameters.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmSystemLicenseUpgrade extends VmOperation {

    public VmSystemLicenseUpgrade(VmObject obj) {

        // system license upgrade operation
        super(0, 11004);
        setObject(obj);
    }

    public void setReplaceable(boolean replaceable) throws XError {
        // The parameter keys are used verbatim, spaces included.
        setParameter("LICENSE REPLACEABLE BOOL", replaceable);
    }

    public void setNewLicense(String newLicense) throws XError {
        setParameter("LICENSE KEY", newLicense);
    }

    public void setReplacedLicense(String replacedLicense) throws XError {
        setParameter("LICENSE TO BE REPLACED", replacedLicense);
    }
}
