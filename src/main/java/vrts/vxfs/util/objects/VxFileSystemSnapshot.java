/*
 * Builds a snapshot request for a file system object as a VISISOperation. The constructor binds
 * the object and fixes the operation code and interface string, and each setter stores one value
 * under a fixed key, passing any XError from setParameter on to the caller.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemSnapshot extends VISISOperation {

	public VxFileSystemSnapshot (VISISObject vfs) {
		super(0, 501);

		setObject(vfs);
		setInterface("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
    }

	public void seDevice_objid(VISISObject objid) throws XError 
	{
		setParameter("device_objid", objid);
	}

	public void setSnap_size(long snap_size) throws XError 
	{
		// The size is a long, so the long overload of setParameter stores it.
		setParameter("snap_size", snap_size);
	}

	public void setMount_point(String mount_point) throws XError 
	{
		setParameter("mount_point", mount_point);
	}

	public void setCreate_mount_point(boolean create_mount_point) throws XError 
	{
		setParameter("create_mount_point", create_mount_point);
	}

	public void setNode_name(String node_name) throws XError 
	{
		setParameter("node_name", node_name);
	}

	public void setService_group(String service_group) throws XError 
	{
		setParameter("service_group", service_group);
	}

}
