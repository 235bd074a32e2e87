/*
 * Builds an operation bound to a parent object that passes a set of device paths to the control
 * interface chosen in the constructor.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

public class
VmAddForeign extends VmOperation
{
    public
    VmAddForeign (VmObject parent)
    {
        super (0, 0);

        setObject (parent);
        setInterface ("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}"); // Control Interface
    }

    public void
    setDevicePaths (PropertySet devicePaths)
	throws XError
    {
        setParameter ("DevicePaths", devicePaths);
    }
}
