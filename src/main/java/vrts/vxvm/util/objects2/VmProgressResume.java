/*
 * Builds an operation that resumes the given progress task on the progress-task interface.
 */
package vrts.vxvm.util.objects2;

public class VmProgressResume extends VmOperation
{
	public VmProgressResume(VmProgress m_object)
	{
		super(0,7003);
		setObject(m_object);
		setInterface("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
	}
}
