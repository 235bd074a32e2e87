/*
 * Builds a rescan operation on an object, on the same interface as VmRefresh.
 */
package vrts.vxvm.util.objects2;

public class VmRescan extends VmOperation
{
	public VmRescan(VmObject m_object)
	{
		super(0,2);
		setObject(m_object);
		setInterface("{e89e2fd0-07fb-11d2-a7c4-00a0c9249029}");
	}
}
