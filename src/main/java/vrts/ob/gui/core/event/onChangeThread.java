package vrts.ob.gui.core.event;

import vrts.ob.ci.dom.notify.ChangeNotification;

/**
 * Queued by DomListenerAdapter so that onChangeOnQueue runs on the Swing event
 * thread, not the notifying thread.
 */
class onChangeThread implements Runnable {
	private ChangeNotification m_notification;
	private DomListenerAdapter m_listener;

	public onChangeThread(ChangeNotification notification, DomListenerAdapter listener) {
		m_notification = notification;
		m_listener = listener;
	}

	public void run() {
		m_listener.onChangeOnQueue(m_notification);
	}
}
