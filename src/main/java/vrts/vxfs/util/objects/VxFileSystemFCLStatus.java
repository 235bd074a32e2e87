/*
 * Queries the single boolean fcl_status for the given object. It shares the interface string and
 * the setShowErrors(false) call with VxFileSystemFCLGetParams, but passes code 501 instead of 502.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemFCLStatus extends VISISOperation
{
 public VxFileSystemFCLStatus(VISISObject object)
    {
         super(0,501);
         setObject(object);
         setInterface("{c29caffc-1dd1-11b2-95fe-080020b057b0}");
         setShowErrors(false); 
    }
public boolean getFcl_status()
        throws XError {
        	return getParameterboolean("fcl_status");
        }
}
