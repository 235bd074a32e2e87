/*
 * Sets up an operation on the given object with code 526 and returns its fs_types parameter as a
 * Vector, read through getParameterVector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemGetFsTypes extends VISISOperation
{

public VxFileSystemGetFsTypes(VISISObject object)
{
    super(0, 526);
    setObject(object);
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

public Vector getFs_types()
    throws XError
{
    return getParameterVector("fs_types");
}
}
