/*
 * Callback that RecipientCache.notifyListeners invokes on every registered listener.
 */
package vrts.isis.action;

public interface RecipientCacheListener
{
	public void recipientCacheUpdated();
}
