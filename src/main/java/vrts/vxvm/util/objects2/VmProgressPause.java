/*
 * Builds an operation that pauses the given progress task on the progress-task interface.
 */
package vrts.vxvm.util.objects2;

public class VmProgressPause extends VmOperation
{
	public VmProgressPause(VmProgress m_object)
	{
		super(0,7002);
		setObject(m_object);
		setInterface("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
	}
}
