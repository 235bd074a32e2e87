/*
 * Builds an operation that changes a progress task's throttle, sent on the progress-task
 * interface.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmProgressThrottle extends VmOperation
{
	public VmProgressThrottle(VmProgress m_object)
	{
		super(0,7001);
		setObject(m_object);
		setInterface("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
	}

	public void setThrottle(int throttle) throws XError
	{
		// The throttle value is passed as given, with no range check.
		setParameter("throttle",throttle);
	}	
}
