/*
 * Binds a parameterless operation to the given object under the interface string shared with the
 * other FCL enable, disable, remove, sync and tune classes, using code 501.
 */
package vrts.vxfs.util.objects;

import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemFCLEnable extends VISISOperation
{

public VxFileSystemFCLEnable(VISISObject object)
{
    super(0, 501);
    setObject(object);
    setInterface("{624b4622-1dd2-11b2-95fd-080020b057b0}");
}
}
