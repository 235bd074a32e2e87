/*
 * Event posted on the common event infrastructure under the "CONNECTION" type, with a subtype that
 * tells connect, disconnect and break apart for ConnectionEventHandler.
 */
package vrts.ob.common.connection;

import vrts.ob.common.event.CommonEventObject;

public class ConnectionEvent extends CommonEventObject {
	public static final String COMMON_EVENT_TYPE = "CONNECTION";

	public static final String CONNECTION_EVENT = "Connection Event";

	public static final String DISCONNECTION_EVENT = "Disconnection Event";

	public static final String CONNECTION_BREAK_EVENT = "Connection Break";

	Connection m_connection;

	String m_type;

	public ConnectionEvent(Connection connection, String type) {
		// The connection is also the event source, which ConnectionEventHandler casts back to
		// Connection.
		super(connection, COMMON_EVENT_TYPE);
		m_connection = connection;
		m_type = type;
	}

	public String getType() {
		return m_type;
	}

	public String getEventType() {
		return COMMON_EVENT_TYPE;
	}

	public Connection getConnection() {
		return m_connection;
	}
}
