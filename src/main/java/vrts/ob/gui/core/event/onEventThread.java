package vrts.ob.gui.core.event;

import vrts.ob.ci.dom.notify.EventNotification;

/**
 * Queued by DomListenerAdapter so that onEventOnQueue runs on the Swing event
 * thread, not the notifying thread.
 */
class onEventThread implements Runnable {
	private EventNotification m_notification;
	private DomListenerAdapter m_listener;

	public onEventThread(EventNotification notification, DomListenerAdapter listener) {
		m_notification = notification;
		m_listener = listener;
	}

	public void run() {
		m_listener.onEventOnQueue(m_notification);
	}
}
