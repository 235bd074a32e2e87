package vrts.ob.common.connection;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

public class ConnectionQueue {

	private static Vector requestQueue = new Vector();

	private static Logger m_logger;

	static Object m_waitObject;

	static void init() {
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");

		m_waitObject = new Object();

	}

	/**
	 * This method is used for inserting the request into the Queue and
	 * notifying the waiting processor
	 *
	 * @param request
	 *            containing the details of the operation
	 */

	public static synchronized void addRequest(ConnectionRequest request) {
		synchronized (m_waitObject) {
			requestQueue.add(request);
			m_waitObject.notify();
		}
	}

	/**
	 * This method is used for obtaining the first request from the QUEUE
	 *
	 * @return first request in the Queue
	 */
	public static synchronized ConnectionRequest getConnectionRequest() {
		m_logger
				.log(Level.FINE, "Returning a connection request");
		ConnectionRequest request = null;
		if (requestQueue.size() > 0) {
			request = (ConnectionRequest) requestQueue.elementAt(0);
			requestQueue.remove(request);
		}
		return request;
	}

	/**
	 *
	 * @return the queue size
	 */
	static int getQueueSize() {
		return requestQueue.size();
	}
}
