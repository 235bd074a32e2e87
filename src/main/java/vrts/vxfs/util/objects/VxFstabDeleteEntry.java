/*
 * Builds a request to delete an fstab entry, identified by mount point, block device, fstab name
 * and file system type, on the interface shared with the add and modify requests.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFstabDeleteEntry extends VISISOperation {

	public VxFstabDeleteEntry (VISISObject vfs) {
		super(0, 504);

		setObject(vfs);
		setInterface("{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}");
    }

	public void setMount_point(String mount_point) throws XError 
	{
		setParameter("mount_point", mount_point);
	}

	public void setBlock_device(String block_device) throws XError 
	{
		setParameter("block_device", block_device);
	}

	/**
	 * As in the add request, fstab_name and fs_type are stored with setSimpleStringParameter.
	 */
	public void setFstab_Name(String fstab_name) throws XError 
	{
		setSimpleStringParameter("fstab_name", fstab_name);
	}

	public void setFs_type(String fs_type) throws XError 
	{
		setSimpleStringParameter("fs_type", fs_type);
	}

}
