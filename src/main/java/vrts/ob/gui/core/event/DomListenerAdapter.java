package vrts.ob.gui.core.event;

import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

/**
 * An Adaptor for implementing an IDatabaseListener.
 * Notifications are passed on to the Swing event queue, where the
 * _OnQueue methods are called; the developer can override those
 * to react to an event or a change in object state.
 */
public class DomListenerAdapter implements DomListener {

	/**
	 * implemented from IDatabaseListener
	 */
	
	public final void onChange(ChangeNotification notification) {
	  if (Environment.debug)
	    Debug.write("On Change in Dom Listener Adapter");
		// invokeLater returns at once and the OnQueue method runs later on the Swing thread. The
		// notification must stay valid until then.
		SwingUtilities.invokeLater(new onChangeThread(notification, this));
	}
	
	/**
	 * The three callbacks are final, so subclasses react by overriding the OnQueue methods
	 * instead.
	 */
	public final void onConnectionBreak(IContainer db) {
		if (Environment.debug)
		Debug.write("On ConnectionBreak in Dom Listener Adapter");
		SwingUtilities.invokeLater(new ConnectionBreakThread(db, this));
	}	

	public final void onEvent(EventNotification notification) {
	  if (Environment.debug)
	    Debug.write("On Event in Dom Listener Adapter");
		SwingUtilities.invokeLater(new onEventThread(notification, this));
	}
	
	/**
	 * implemented from IDatabaseListener
	 */
	public long getId() {
		// Every adapter instance reports the same id, 1.
		return 1;
	}
	
	/**
	 * The default OnQueue handlers only log when debugging is on.
	 */
	public void onChangeOnQueue(ChangeNotification notification) {
	  if (Environment.debug)
	    Debug.write("On Change on Swing queue");
	}
		
	public void onConnectionBreakOnQueue(IContainer db) {
	  if (Environment.debug)
	    Debug.write("On ConnectionBreak on Swing Queue");
	}
			
	public void onEventOnQueue(EventNotification notification) {
	  if (Environment.debug)
	    Debug.write("On Event onSwing Event Queue");
	}
}
