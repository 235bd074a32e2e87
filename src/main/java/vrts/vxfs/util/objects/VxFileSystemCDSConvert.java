/*
 * Binds an operation to the given object with a fixed interface string and code 501; it has no
 * parameters to set.
 */
package vrts.vxfs.util.objects;

import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemCDSConvert extends VISISOperation
{

public VxFileSystemCDSConvert(VISISObject object)
{
    super(0, 501);
    setObject(object);
    setInterface("{f196de9c-1dd1-11b2-a62d-fbfa086dad7a}");
}
}
