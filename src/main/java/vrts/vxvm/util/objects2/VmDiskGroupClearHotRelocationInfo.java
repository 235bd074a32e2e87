package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/*
 *   The clear-unrelocation operation for one original disk of the disk group.
 *   Without a disk name the information for the whole group is cleared.
 */
public class VmDiskGroupClearHotRelocationInfo extends VmDiskGroupClear_unrelocation
{
	public VmDiskGroupClearHotRelocationInfo(VmObject object)
	{
		super(object);
	}

	/*
	 *  Accessor for the 'dmname' parameter.
	 *  @param dmname media name of the original disk
	 */
	public void setDmname(String dmname) throws XError
	{
		setParameter("dmname", dmname);
	}
}
