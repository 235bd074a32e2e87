package vrts.ob.ci.utils.scheduler;

/**
 * Work handed to the Scheduler; a scheduler thread calls schedule with the id it was attached with.
 */
public interface ISchedulable
{
	public void schedule(Object id);
}
