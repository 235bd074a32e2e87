/*
 * Sets up an operation on the given object that stores mds_volobj as a VmVolume object and
 * mds_volume as a String, together with a byte size, a file name and a target application string.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxvm.util.objects2.VmVolume;

public class VxFileSystemEncapVolume extends VISISOperation
{

public VxFileSystemEncapVolume(VISISObject object)
{
    super(0, 505);
    setObject(object);
    setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
}

public void setMds_volobj(VmVolume param)
    throws XError
{
    setParameter("mds_volobj", param);
}    
public void setMds_volume(String param)
    throws XError
{
    setParameter("mds_volume", param);
}    
public void setSize_in_bytes(long param)
    throws XError
{
    setParameter("size_in_bytes", param);
}    
public void setFile_name(String param)
    throws XError
{
    setParameter("file_name", param);
}    
/**
 * Stored under the parameter name target_app, through setSimpleStringParameter.
 */
public void setTypeOfDB(String param)
    throws XError
{
    setSimpleStringParameter("target_app", param);
}
}
