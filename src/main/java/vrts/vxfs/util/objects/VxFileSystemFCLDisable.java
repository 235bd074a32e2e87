/*
 * Binds a parameterless operation to the given object. It uses the interface string shared with
 * the FCL enable, remove, sync and tune classes, with code 502.
 */
package vrts.vxfs.util.objects;

import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemFCLDisable extends VISISOperation
{

public VxFileSystemFCLDisable(VISISObject object)
{
    super(0, 502);
    setObject(object);
    setInterface("{624b4622-1dd2-11b2-95fd-080020b057b0}");
}
}
