/*
 * Plugs the compatibility classes into the framework's factories by mapping fixed integer type
 * codes to class names. attach stores the database manager and registers one connection class,
 * four DOM classes and two message classes. detach unregisters the same codes. Some of the codes
 * are also what the serializable classes return from getDOMObjectType, so a class and its
 * registration share one number. Both methods run inside a single try, so one failure skips the
 * steps after it; the exception is logged at SEVERE and is not passed on to the caller.
 */
package vrts.ob.ci.compatx.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IPlugin;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.net.ConnectionFactory;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class ISISPluginX implements IPlugin {
	// Constants
	public final static int ISIS_INPUT_STREAM = 9999;
	public final static int ISIS_OUTPUT_STREAM = 9998;
	public final static int UCL_SOCKET_CONNECTION = 9997;
	public final static int ACK_PACKET = 9996;
	public final static int UCL_PACKET = 9995;
	/**
	 * The request and response codes are registered as message classes, while CAPABILITIES and
	 * PACKET_DATA are registered as DOM classes.
	 */
	public final static int EXCHANGE_CAPABILITIES_REQUEST = 9994;
	public final static int EXCHANGE_CAPABILITIES_RESPONSE = 9993;
	public final static int CAPABILITIES = 9992;
	public final static int PACKET_DATA = 9991;

	private static Logger m_logger = VEALogManager.getInstance().getLogger(
			"vrts.ob.ci.utils", CILogPreferences.getInstance());

	private DatabaseManager m_databaseManager;

	public ISISPluginX() {
		// Default constructor
	}

	/**
	 * Returns a fixed name.
	 */
	public String getName() {
		return "ISISPluginX";
	}

	/**
	 * Classes are registered by name, so a misspelt or absent class surfaces only as an exception
	 * from the factory, which the catch below logs.
	 */
	public void attach(DatabaseManager p_dbMgr) {
		m_databaseManager = p_dbMgr;
		// Register only those classes that are coming as part of the plug-in.
		try {
			// ------ Connection Classes
			ConnectionFactory.registerClass(UCL_SOCKET_CONNECTION,
					"vrts.ob.ci.compatx.net.UCLSocketConnectionX");

			// ------ DOM Classes
			DOMObjectFactory.registerClass(ACK_PACKET,
					"vrts.ob.ci.compatx.net.AckPacketX");
			DOMObjectFactory.registerClass(UCL_PACKET,
					"vrts.ob.ci.compatx.net.UCLPacketX");
			DOMObjectFactory.registerClass(CAPABILITIES,
					"vrts.ob.ci.compatx.dom.CapabilitiesX");
			DOMObjectFactory.registerClass(PACKET_DATA,
					"vrts.ob.ci.compatx.dom.PacketDataX");

			// ------ Message Classes
			MessageObjectFactory.registerClass(EXCHANGE_CAPABILITIES_REQUEST,
					"vrts.ob.ci.compatx.dom.ExchangeCapabilitiesRequestX");
			MessageObjectFactory.registerClass(EXCHANGE_CAPABILITIES_RESPONSE,
					"vrts.ob.ci.compatx.dom.ExchangeCapabilitiesResponseX");
		} catch (Exception ex) {
			// Attach failures are swallowed, so callers get no signal that the plugin is only
			// partly registered.
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "ISIS Plugin attach failed.", ex);
		}
	}

	/**
	 * Removes exactly the codes that attach registers; ISIS_INPUT_STREAM and ISIS_OUTPUT_STREAM
	 * are neither registered nor removed here.
	 */
	public void detach() {
		try {
			// Un-register only those classes that are added as part of this
			// plug-in
			// ------ Connection Classes
			ConnectionFactory.unRegisterClass(UCL_SOCKET_CONNECTION);

			// ------ DOM Classes
			DOMObjectFactory.unRegisterClass(ACK_PACKET);
			DOMObjectFactory.unRegisterClass(UCL_PACKET);
			DOMObjectFactory.unRegisterClass(CAPABILITIES);
			DOMObjectFactory.unRegisterClass(PACKET_DATA);

			// ------ Message Classes
			MessageObjectFactory.unRegisterClass(EXCHANGE_CAPABILITIES_REQUEST);
			MessageObjectFactory
					.unRegisterClass(EXCHANGE_CAPABILITIES_RESPONSE);
		} catch (Exception ex) {
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "ISIS Plugin detach failed.", ex);
		}
	}
}
