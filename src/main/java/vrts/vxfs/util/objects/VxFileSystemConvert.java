/*
 * Sets up a convert operation on the given object and lets the caller store log_size and
 * free_space as long-valued named parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemConvert extends VISISOperation
{

public VxFileSystemConvert(VISISObject object)
{
    super(0, 501);
    setObject(object);
    setInterface("{03fbe934-1dd2-11b2-b7ad-080020b057b0}");
}

public void setLog_size(long param)
    throws XError
{
    setParameter("log_size", param);
}
public void setFree_space(long param)
    throws XError
{
    setParameter("free_space", param);
}
}
