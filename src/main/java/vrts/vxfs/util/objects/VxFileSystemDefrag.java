/*
 * Builds a defrag request for the given object by storing named parameters. The file system type
 * and free-form options go in as simple strings, the mount point goes through setParameter, and
 * the numeric limits and boolean switches each have their own typed setter.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemDefrag extends VISISOperation
{

public VxFileSystemDefrag(VISISObject object)
{
    super(0, 508);
    setObject(object);
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

public void setType(String param)
    throws XError
{
    setSimpleStringParameter("fs_type", param);
}    
public void setMount_point(String param)
    throws XError
{
    setParameter("mount_point", param);
}    
public void setOptions(String param)
    throws XError
{
    setSimpleStringParameter("options", param);
}    
/**
 * age_in_days and no_of_passes are int values, while large_extent_size and max_time_in_secs take
 * long.
 */
public void setAge_in_days(int param)
    throws XError
{
    setParameter("age_in_days", param);
}
public void setDefrag_the_dirs(boolean param)
    throws XError
{
    setParameter("defrag_the_dirs", param);
}
public void setDefrag_the_extents(boolean param)
    throws XError
{
    setParameter("defrag_the_extents", param);
}
public void setLarge_extent_size(long param)
    throws XError
{
    setParameter("large_extent_size", param);
}
public void setMax_time_in_secs(long param)
    throws XError
{
    setParameter("max_time_in_secs", param);
}
public void setNo_of_passes(int param)
    throws XError
{
    setParameter("no_of_passes", param);
}
}
