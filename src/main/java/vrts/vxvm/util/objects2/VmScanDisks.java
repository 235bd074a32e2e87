/*
 * Builds a disk scan operation on an object.
 */
package vrts.vxvm.util.objects2;

public class VmScanDisks extends VmOperation
{
	public VmScanDisks(VmObject m_object)
	{
		super(0,0);
		setObject(m_object);
		setInterface("{48224317-A9E5-45A6-86E5-54DDBD9643E5}");
	}
}
