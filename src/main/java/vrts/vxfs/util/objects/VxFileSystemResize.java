/*
 * Collects fs_type, mount point, raw device, size and a trigger flag for a resize request on the
 * bound object; each setter stores one named parameter, and fs_type goes through
 * setSimpleStringParameter.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemResize extends VISISOperation {

public VxFileSystemResize(final VISISObject object) {
    super(0, 507);
    setObject(object);
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

public void setType(String v) throws XError {
    setSimpleStringParameter("fs_type", v);
}

public void setMount_point(String v) throws XError {
    setParameter("mount_point", v);
}

public void setRaw_device(String v) throws XError { 
    setParameter("raw_device", v);
}

/**
 * Size is passed as a long, so values beyond int range are kept.
 */
public void setSize(long v) throws XError { 
    setParameter("size", v);
}

public void setRaise_resize_trigger(boolean v) throws XError { 
    setParameter("raise_resize_trigger", v);
}

}
