/*
 * Builds a request to change an fstab entry. It takes exactly the parameters of VxFstabAddEntry on
 * the same interface and differs from it only in the code 502 passed to the superclass.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFstabModifyEntry extends VISISOperation {

	public VxFstabModifyEntry (VISISObject vfs) {
		super(0, 502);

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

	public void setRaw_device(String raw_device) throws XError 
	{
		setParameter("raw_device", raw_device);
	}

	public void setFstab_Name(String fstab_name) throws XError 
	{
		setSimpleStringParameter("fstab_name", fstab_name);
	}

	public void setFs_type(String fs_type) throws XError 
	{
		setSimpleStringParameter("fs_type", fs_type);
	}

	/**
	 * fsck_pass is taken as a String, not a number, and is stored with setSimpleStringParameter
	 * like the other fstab text fields.
	 */
	public void setFsck_pass(String fsck_pass) throws XError 
	{
		setSimpleStringParameter("fsck_pass", fsck_pass);
	}

	public void setMount_options(String mount_options) throws XError 
	{
		setSimpleStringParameter("mount_options", mount_options);
	}

	/**
	 * The boot flag is the only boolean here, and it goes through setParameter.
	 */
	public void setMount_at_boot_or_not(boolean mount_at_boot_or_not) throws XError 
	{
		setParameter("mount_at_boot_or_not", mount_at_boot_or_not);
	}

	

}
