/*
 * Adds _OnQueue callbacks to the database listener. DomListenerAdapter hands each
 * IDatabaseListener notification to the matching one through the Swing event queue.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

public interface DomListener extends EventListener, IDatabaseListener {
	public void onChangeOnQueue(ChangeNotification notification);	
	public void onConnectionBreakOnQueue(IContainer db);
	public void onEventOnQueue(EventNotification enotification);
}
