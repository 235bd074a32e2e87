/*
 * Prepares a check operation on the given object. The constructor fixes its interface string and
 * code, and three setters store the file system type, the raw device and extra checkfs options as
 * named parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemCheck extends VISISOperation
{

public VxFileSystemCheck(VISISObject object)
{
    super(0, 506);
    setObject(object);
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

public void setType(String param)
    throws XError
{
    setSimpleStringParameter("fs_type", param);
}    

public void setRaw_device(String param)
    throws XError
{
    setParameter("raw_device", param);
}    

public void setSpecific_checkfs_options(String param)
    throws XError
{
    // Stored through setSimpleStringParameter, like fs_type, while raw_device goes through
    // setParameter.
    setSimpleStringParameter("specific_checkfs_options", param);
}    

}
