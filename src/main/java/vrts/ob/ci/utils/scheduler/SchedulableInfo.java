package vrts.ob.ci.utils.scheduler;

/**
 * One queued piece of scheduler work: the schedulable and the id to call it with.
 */
public class SchedulableInfo
{
	private Object m_id;
	private ISchedulable m_schedulable;

	public SchedulableInfo(Object id, ISchedulable schedulable)
	{
		m_id = id;
		m_schedulable = schedulable;
	}

	public Object getID()
	{
		return m_id;
	}

	public ISchedulable getSchedulable()
	{
		return m_schedulable;
	}
}
