/*
 * Binds a parameterless operation to the given object under the interface string shared with the
 * FCL enable, disable, sync and tune classes, using code 504.
 */
package vrts.vxfs.util.objects;

import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemFCLRemove extends VISISOperation
{
	
	public VxFileSystemFCLRemove(VISISObject object)
	    {
	        super(0, 504);
	        setObject(object);
	        setInterface("{624b4622-1dd2-11b2-95fd-080020b057b0}");
	    }
}
