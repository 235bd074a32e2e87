package vrts.ob.ci.dom;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 * Receives the change and event notifications of a container, and its connection break.
 */
public interface IDatabaseListener
{
	public void onChange(ChangeNotification notification);

	public void onEvent(EventNotification notification);

	public void onConnectionBreak(IContainer container);

	public long getId();
}
