package vrts.vxvm.util.objects2;

/**
 * Removes a finished task from the task list.
 */
public class VmProgressClear extends VmOperation
{
	public VmProgressClear(VmProgress m_object)
	{
		// Same interface string as pause, resume, throttle and abort; only the code differs.
		super(0,7005);
		setObject(m_object);
		setInterface("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
	}
}
