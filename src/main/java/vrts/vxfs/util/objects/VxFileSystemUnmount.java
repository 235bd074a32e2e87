/*
 * Builds an unmount request for the given file system object as a VISISOperation. The constructor
 * fixes the code and interface, and each setter stores one named parameter.
 * VxFileSystemValidateLabel uses the same interface string with a different code, so the code
 * alone tells the two operations apart.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemUnmount extends VISISOperation {

	public VxFileSystemUnmount (VISISObject vfs) {
		super(0, 505);

		setObject(vfs);
		setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }

	public void setMount_point(String mount_point) throws XError 
	{
		setParameter("mount_point", mount_point);
	}

	public void setUpdate_fstab(boolean update_fstab) throws XError 
	{
		setParameter("update_fstab", update_fstab);
	}

	public void setDelete_vcs_resources(boolean delete_vcs_resources) throws XError 
	{
		setParameter("delete_vcs_resources", delete_vcs_resources);
	}

	public void setBlock_device(String block_device) throws XError 
	{
		setParameter("block_device", block_device);
	}

	/**
	 * fstab_name and specific_umount_options are stored with setSimpleStringParameter, while the
	 * other string parameters, such as mount_point and block_device, go through setParameter.
	 */
	public void setFstab_Name(String fstab_name) throws XError 
	{
		setSimpleStringParameter("fstab_name", fstab_name);
	}

	public void setRaise_unmount_trigger(boolean raise_unmount_trigger) throws XError 
	{
		setParameter("raise_unmount_trigger", raise_unmount_trigger);
	}

	public void setSpecific_umount_options(String specific_umount_options) throws XError 
	{
		setSimpleStringParameter("specific_umount_options", specific_umount_options);
	}

	public void setForce_unmount(boolean force_unmount) throws XError 
	{
		setParameter("force_unmount", force_unmount);
	}

	public void setRemove_chkpt(boolean remove_chkpt) throws XError 
	{
		setParameter("remove_chkpt", remove_chkpt);
	}

	/**
	 * The Vector is passed straight to setParameter, and its contents are not checked.
	 */
	public void setNode_names(Vector node_names) throws XError 
	{
		setParameter("node_names", node_names);
	}

	public void setCluster_unmount_or_not(boolean cluster_unmount_or_not) throws XError 
	{
		setParameter("cluster_unmount_or_not", cluster_unmount_or_not);
	}

}
