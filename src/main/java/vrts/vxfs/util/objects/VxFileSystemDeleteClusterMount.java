/*
 * Prepares an operation on the given object whose only parameter is mount_point. It shares its
 * interface string with VxFileSystemGetPolicy but passes code 506.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemDeleteClusterMount extends VISISOperation
{

public VxFileSystemDeleteClusterMount(VISISObject object)
{
    super(0, 506);
    setObject(object);
    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
}

public void setMount_point(String param)
    throws XError
{
    setParameter("mount_point", param);
}    

}
