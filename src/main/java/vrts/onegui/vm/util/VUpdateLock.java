package vrts.onegui.vm.util;

/**
 * The one lock that screens hold while they change their views of the host's objects, so that
 * an update from the host and a user's action do not interleave.
 */
public class VUpdateLock {

	private static final VUpdateLock lock = new VUpdateLock();

	private VUpdateLock() { }

	public static VUpdateLock getVUpdateLock()
	{
		return lock;
	}
}
