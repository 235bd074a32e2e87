package vrts.ob.ci.utils.scheduler;

/**
 * The target of a CITimer: it is called at every tick.
 */
public interface ITimer
{
	public void notifyTimerTick();
}
