/*
 * Prepares a request for the given object that stores fs_type, block_device and the
 * raise_label_trigger flag. It passes the same interface string and code 502 as
 * VxFileSystemCreate.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemLabel extends VISISOperation
{

public VxFileSystemLabel(VISISObject object)
{
    super(0, 502);
    setObject(object);    
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    
}

public void setType(String param)
    throws XError
{
    setSimpleStringParameter("fs_type", param);
}    

public void setBlock_device(String param)
    throws XError
{
    setParameter("block_device", param);
}
public void setRaise_label_trigger(boolean param)
    throws XError
{
    setParameter("raise_label_trigger", param);
}    
/**
 * Stores param under the parameter name label, through setParameter.
 */
public void setOperands(String param)
    throws XError
{
    setParameter("label", param);
}        
}
