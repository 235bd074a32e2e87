package vrts.vxvm.util.objects2;

/**
 *   Clears the hot-relocation information kept for the subdisks of a disk group,
 *   so that they can no longer be moved back to their original disks.
 */
public class VmDiskGroupClear_unrelocation extends VmOperation
{
	public VmDiskGroupClear_unrelocation(VmObject object)
	{
		super(0, 2010);
		setObject(object);
	}
}
