/*
 * Runnable that holds a container and a DomListenerAdapter, so the adapter can replay a connection
 * break later through onConnectionBreakOnQueue.
 */
package vrts.ob.gui.core.event;

class ConnectionBreakThread implements Runnable {
	private vrts.ob.ci.dom.IContainer m_db;
	private DomListenerAdapter m_listener;

	public ConnectionBreakThread(vrts.ob.ci.dom.IContainer db,
			DomListenerAdapter listener) {
		m_db = db;
		m_listener = listener;
	}

	public void run() {
		m_listener.onConnectionBreakOnQueue(m_db);
	}
}
