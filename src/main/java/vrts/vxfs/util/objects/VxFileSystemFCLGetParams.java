/*
 * Reads three long values, fcl_maxalloc, fcl_keeptime and fcl_winterval, through
 * getParameterUint64 for the given object. These are the parameter names VxFileSystemFCLTune sets,
 * although this class uses a different interface string. The constructor turns error display off
 * with setShowErrors(false).
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemFCLGetParams extends VISISOperation
{
 public VxFileSystemFCLGetParams(VISISObject object)
    {
         super(0, 502);
         setObject(object);
         setInterface("{c29caffc-1dd1-11b2-95fe-080020b057b0}");
         setShowErrors(false); 
    }
public long   getFcl_maxalloc()
        throws XError {
        	
        return getParameterUint64("fcl_maxalloc");
        }
public long   getFcl_keeptime()
        throws XError {
        return getParameterUint64("fcl_keeptime");
        }
public long   getFcl_winterval()
        throws XError {
        return getParameterUint64("fcl_winterval");
        }
}
