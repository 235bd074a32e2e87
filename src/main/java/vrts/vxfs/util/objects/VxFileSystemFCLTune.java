/*
 * Stores the three long-valued parameters fcl_maxalloc, fcl_keeptime and fcl_winterval on an
 * operation bound to the given object. The operation uses code 505 and the interface string shared
 * with the FCL enable, disable, sync and remove classes.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemFCLTune extends VISISOperation
{
	
	public VxFileSystemFCLTune(VISISObject object)
	    {
	        super(0, 505);
	        setObject(object);
	        setInterface("{624b4622-1dd2-11b2-95fd-080020b057b0}");
	    }
public void setFcl_maxalloc(long param)
        throws XError
    {
        setParameter("fcl_maxalloc", param);
    }    
public void setFcl_keeptime(long param)
        throws XError
    {
        setParameter("fcl_keeptime", param);
    }
public void setFcl_winterval(long param)
        throws XError
    {
        setParameter("fcl_winterval", param);
    }        
}
