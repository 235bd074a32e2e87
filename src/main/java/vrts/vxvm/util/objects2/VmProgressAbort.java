/*
 * Builds an operation that aborts the given progress task, sent on the same interface as pause,
 * resume and throttle.
 */
package vrts.vxvm.util.objects2;

public class VmProgressAbort extends VmOperation
{
	public VmProgressAbort(VmProgress m_object)
	{
		super(0,7004);
		setObject(m_object);
		setInterface("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
	}
}
