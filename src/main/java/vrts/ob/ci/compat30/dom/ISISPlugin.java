/*
 * Registers the 3.0 protocol's classes by number with the shared factories in attach and removes
 * them in detach: three connection kinds, packet data, streams, packets and DBNode as DOM objects,
 * the message classes, two property types and the LRU purger. attach also makes the secure socket
 * connection and the LRU purger the defaults. Both methods log any exception at SEVERE and do not
 * rethrow it, so a failure part way through leaves the earlier registrations in place and skips
 * the rest.
 */
package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IPlugin;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.dom.PurgerFactory;
import vrts.ob.ci.net.ConnectionFactory;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * The plug-in of the 3.0 protocol: it registers its connections (the secure
 * socket connection is the default; the plain socket and DCOM connections are
 * the fall-backs that the connections name), its streams and packets, its
 * message classes, the object and provider property types and the purger of
 * the object cache.
 */
public class ISISPlugin implements IPlugin
{
	/**
	 * Type numbers the factories key on; detach removes by the same constants, which keeps
	 * registration and removal in step.
	 */
	public final static int UCL_SOCKET_CONNECTION = 1100;
	public final static int UCL_SECURE_SOCKET_CONNECTION = 1103;
	public final static int DCOM_CONNECTION = 1104;
	public final static int PACKET_DATA = 1000;
	public final static int ISIS_INPUT_STREAM = 1050;
	public final static int ISIS_OUTPUT_STREAM = 1051;
	public final static int ACK_PACKET = 1101;
	public final static int UCL_PACKET = 1102;
	public final static int LRU_PURGER = 1105;
	/** The class of client-side objects: the repository makes its group nodes with it. */
	public final static int DB_NODE = 1011;

	/**
	 * Message class names; each one's message type is its position plus one, so the order is the
	 * wire numbering: LogOnResponse is fourth and returns 4, OperationRequest30 is seventh and
	 * returns 7, ChangeNotification30 is eleventh, the 11 that the notification classes return.
	 * Inserting or reordering an entry shifts every later number.
	 */
	private static final String[] MESSAGES = {
		"vrts.ob.ci.compat30.dom.ExchangeCapabilitiesRequest",
		"vrts.ob.ci.compat30.dom.ExchangeCapabilitiesResponse",
		"vrts.ob.ci.compat30.dom.LogOnRequest",
		"vrts.ob.ci.compat30.dom.LogOnResponse",
		"vrts.ob.ci.compat30.dom.FetchRequest30",
		"vrts.ob.ci.compat30.dom.FetchResponse30",
		"vrts.ob.ci.compat30.dom.OperationRequest30",
		"vrts.ob.ci.compat30.dom.OperationResponse30",
		"vrts.ob.ci.compat30.dom.DownloadFileRequest30",
		"vrts.ob.ci.compat30.dom.DownloadFileResponse30",
		"vrts.ob.ci.compat30.dom.notify.ChangeNotification30",
		"vrts.ob.ci.compat30.dom.notify.EventNotification30",
		"vrts.ob.ci.compat30.dom.RandomDataRequest",
		"vrts.ob.ci.compat30.dom.RandomDataResponse"
	};

	private static Logger m_logger = VEALogManager.getInstance().getLogger(
			"vrts.ob.ci.utils", CILogPreferences.getInstance());

	public String getName()
	{
		return "ISISPlugin";
	}

	public void attach(DatabaseManager manager)
	{
		try
		{
			// Connection classes are registered before the default is set, so the default type
			// names an already registered class.
			ConnectionFactory.registerClass(UCL_SECURE_SOCKET_CONNECTION, "vrts.ob.ci.compat30.net.UCLSecureSocketConnection");
			ConnectionFactory.registerClass(UCL_SOCKET_CONNECTION, "vrts.ob.ci.compat30.net.UCLSocketConnection");
			ConnectionFactory.registerClass(DCOM_CONNECTION, "vrts.ob.ci.compat30.net.DCOMConnection");
			ConnectionFactory.setDefaultConnectionType(UCL_SECURE_SOCKET_CONNECTION);

			DOMObjectFactory.registerClass(PACKET_DATA, "vrts.ob.ci.compat30.dom.PacketData30");
			DOMObjectFactory.registerClass(ISIS_INPUT_STREAM, "vrts.ob.ci.compat30.io.ISISDOMInputStream");
			DOMObjectFactory.registerClass(ISIS_OUTPUT_STREAM, "vrts.ob.ci.compat30.io.ISISDOMOutputStream");
			DOMObjectFactory.registerClass(ACK_PACKET, "vrts.ob.ci.compat30.net.AckPacket");
			DOMObjectFactory.registerClass(UCL_PACKET, "vrts.ob.ci.compat30.net.UCLPacket");
			DOMObjectFactory.registerClass(DB_NODE, "vrts.ob.ci.compat30.dom.DBNode");

			// i + 1 because message numbers start at 1, e.g. index 0, ExchangeCapabilitiesRequest,
			// becomes type 1.
			for (int i = 0; i < MESSAGES.length; i++)
				MessageObjectFactory.registerClass(i + 1, MESSAGES[i]);

			// Property types 12 and 13 map to DBNode and ISISProvider, the object and provider
			// kinds that an Object property of a notification can hold.
			PropertyTypeFactory.registerClass(12, "vrts.ob.ci.compat30.dom.DBNode");
			PropertyTypeFactory.registerClass(13, "vrts.ob.ci.compat30.dom.ISISProvider");

			PurgerFactory.registerClass(LRU_PURGER, "vrts.ob.ci.compat30.dom.LRUPurger");
			// The purger is registered before it becomes the default.
			PurgerFactory.setDefaultPurger(LRU_PURGER);
		}
		catch (Exception ex)
		{
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "ISIS Plugin attach failed.", ex);
		}
	}

	public void detach()
	{
		try
		{
			ConnectionFactory.unRegisterClass(UCL_SECURE_SOCKET_CONNECTION);
			ConnectionFactory.unRegisterClass(UCL_SOCKET_CONNECTION);
			ConnectionFactory.unRegisterClass(DCOM_CONNECTION);

			DOMObjectFactory.unRegisterClass(PACKET_DATA);
			DOMObjectFactory.unRegisterClass(ISIS_INPUT_STREAM);
			DOMObjectFactory.unRegisterClass(ISIS_OUTPUT_STREAM);
			DOMObjectFactory.unRegisterClass(ACK_PACKET);
			DOMObjectFactory.unRegisterClass(UCL_PACKET);
			DOMObjectFactory.unRegisterClass(DB_NODE);

			for (int i = 0; i < MESSAGES.length; i++)
				MessageObjectFactory.unRegisterClass(i + 1);

			PropertyTypeFactory.unRegisterClass(12);
			PropertyTypeFactory.unRegisterClass(13);

			// The default connection type and the default purger are left as attach set them.
			PurgerFactory.unRegisterClass(LRU_PURGER);
		}
		catch (Exception ex)
		{
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "ISIS Plugin detach failed.", ex);
		}
	}
}
