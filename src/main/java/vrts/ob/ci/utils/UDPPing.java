package vrts.ob.ci.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 * This class implements server availability detection by
 * sending periodic ping requests. The server should return some
 * magical token for indicating that it is alive.
 */
public class UDPPing implements ITimer, Runnable {
    
    /**
     * The well known port on which the CISS service listens for pings.
     */
    public static final int UDP_PING_PORT = 2148;

    /**
     * The default amount of time in milliseconds to wait before pinging a host.
     */
    public static final int DEFAULT_PING_DURATION = 120 * 1000; // 2 mins
    
    /**
     * The op code to send to the CISS services for pinging hosts.
     */
    private static final int HOST_PING_OPCODE = 2;
    
    /**
     * The maximum size of packet that we receive from CISS service. 
     * We expect only 4 bytes (32 bit data) from the server.
     */
    private static final int MAX_SIZE_DATA_TO_RECEIVE = 4;
    
    /**
     * doPing compares this against each connection's port to pick the servers it pings.
     */
    private static int DEFAULT_CONNECTION_PORT = 2148;
    
    /** 
     * The socket that we use for sending and receiving data.
     * It is closed on shutdown, which ends the receiving thread.
     */
    private volatile DatagramSocket m_socket;
    
    /**
     * The port to which we send requests. This is the default port.
     */
    private int  m_port = UDP_PING_PORT;
    
    /**
     * The data that we send as a ping.
     */
    private Uint32  m_dataToSend = new Uint32(HOST_PING_OPCODE);
    
    /**
     * This is the ping timer object that will fire, to re-ping an agent.
     */
    private CITimer m_timer;

    /**
     * The thread that is receiving data.
     */
    private Thread m_receiveThread = new Thread(this);

    /** Instance that provides support for logging. */
    private static Logger m_logger =
        VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",
                                            CILogPreferences.getInstance());

    /**
     * Constructor that creates UDP connection with default values.
     */
    public UDPPing() {
        // The thread that reads the server info
        m_receiveThread.start();
        
        // start timer with the default duration
        m_timer = new CITimer(DEFAULT_PING_DURATION, this);
		if (m_logger.isLoggable(Level.INFO))
		{
			m_logger.log(Level.INFO, "UDP Ping started...");
		}
    }
    
    /**
     * Constructor that lets you override the default ping timing.
     * @param pingDuration The duration in milliseconds to wait before pinging again.
     */
    public UDPPing(int pingDuration) {
        // The thread that reads the server info
        m_receiveThread.start();

        // start timer with the given duration
        m_timer = new CITimer(pingDuration, this);
		if (m_logger.isLoggable(Level.INFO))
		{
			m_logger.log(Level.INFO, "UDP Ping started...");
		}
    }

    /**
     * This is the run method for the thread.
     * This creates the socket and listens for ping responses from servers
     * until receiving fails.
     */
    public void run() {
        // start listening ;)
        try {
            // The socket is created on the receive thread, and doPing sends through the same
            // socket. Replies therefore arrive on the port this loop listens to, and sends before
            // this line runs fail in doPing's catch.
            m_socket = new DatagramSocket();
            // shutdown may have run before the socket existed; it interrupts this thread first.
            if (Thread.currentThread().isInterrupted()) {
                m_socket.close();
            }
            // Ends only through an exception, such as the SocketException raised when shutdown
            // closes the socket.
            while (true) {
                // Receiving into a 4-byte buffer discards anything longer. A shorter reply leaves
                // the rest of the fresh buffer zero.
                DatagramPacket dgPacketReceived = new DatagramPacket(
                           new byte[MAX_SIZE_DATA_TO_RECEIVE],
                           MAX_SIZE_DATA_TO_RECEIVE);
                
                m_socket.receive(dgPacketReceived);
                
                if (m_logger.isLoggable(Level.FINE))
                {
                    m_logger.log(Level.FINE, "Received a ping response from: " + dgPacketReceived.getAddress());
                }
                
                // now parse the data store into Uint32
                Uint32 data = new Uint32(dgPacketReceived.getData());
                
                // now we have the token - loop through the services and
                // check who all responded back to this
                try { 
                    // The reply is not matched to its sender. Every connected database whose
                    // nonzero token equals the reply is marked alive.
                    Vector vDatabases = ((CIDatabaseManager)DatabaseManager.getInstance()).getDatabaseList();
                    // compare the data and update the last keep alive time
                    int iSize = vDatabases.size();
                    for (int i = 0; i < iSize; i++) {
                        Database db = (Database)vDatabases.elementAt(i);
                        // set the last pinged time only if token is identical
                        Uint32 pingToken = 
                            db.getConnectionObject().getServerCapabilities().getPingToken();
                        // A token of 0 is never matched, and doPing never pings those servers.
                        if ( (pingToken.longValue() != 0) && 
                            (db.isConnectedToServer()) 
                        ) {
							if (m_logger.isLoggable(Level.FINE))
							{
								m_logger.log(Level.FINE, "Updating keepalive info for host: " + 
								db.getServerName());
								m_logger.log(Level.FINE, "Host ping token: " + pingToken);
								m_logger.log(Level.FINE, "Server ping response: " + data);
							}
                            if (data.equals(pingToken)) {
								if (m_logger.isLoggable(Level.FINE))
								{
									m_logger.log(Level.FINE, db.getServerName() + " Alive!");
								}
                                db.setLastPingedTime(System.currentTimeMillis());
                            }
                        }
                    }
                } catch (Throwable th2) {
					// Ignore the error and go process next response.
					if (m_logger.isLoggable(Level.SEVERE))
					{
						m_logger.log(Level.SEVERE,
							"Error while processing ping response ", th2);
						m_logger.log(Level.SEVERE, 
							"Ignoring the response and going for next available.");
					}
                }
            } // end loop to receive the response
        } catch (Exception e) {
        	if (m_logger.isLoggable(Level.SEVERE))
        	{
        		m_logger.log(Level.SEVERE,"Exception while receiving data", e);
        	}
        }
    }
    
    /**
     * The method that actually queries all the servers to which client
     * is connected.
     */
    private void doPing() {
        // These two calls sit outside the try, so a failure here propagates to the timer rather
        // than being logged.
        Vector vDatabases = ((CIDatabaseManager)DatabaseManager.getInstance()).getDatabaseList();
        int iSize = vDatabases.size();
        try {
			if (m_logger.isLoggable(Level.FINE))
			{
				m_logger.log(Level.FINE, "Sending UDP Ping requests to all connected servers.");
			}
            // send a message to each server
            for (int i  = 0; i < iSize; i++) {
              try {
                Database db = (Database)vDatabases.elementAt(i);
                // get the ip address of the server
                String serverAddress = db.getServerName();
                // Drops a ":port" suffix before name resolution, so "server1:1234" resolves as
                // "server1".
                int iLoc = serverAddress.indexOf(':');
                if ( iLoc != -1 ) {
                    serverAddress = serverAddress.substring(0, iLoc);
                }
                
                // we have to ping only those machines which connect on
                // this port for keep alives
                if ( (db.getConnectionObject().getConnectionPort() == 
                    DEFAULT_CONNECTION_PORT) &&
                    (db.getConnectionObject().getServerCapabilities().getPingToken().
                        longValue() != 0) &&
                    (db.isConnectedToServer())
                ) { 
					if (m_logger.isLoggable(Level.FINE))
					{
						m_logger.log(Level.FINE, "Pinging server: " + serverAddress);
					}
                    // The same opcode bytes go to every server; each server's reply is its own
                    // token.
                    byte[] dataToSend = m_dataToSend.toByteArray();
                    // lets create the data, port and the address
                    DatagramPacket dgPacketToBroadcast = 
                        new DatagramPacket(dataToSend,
                            dataToSend.length,
                            InetAddress.getByName(serverAddress),
                            m_port);
                    // Send the ping to this server
                    m_socket.send(dgPacketToBroadcast);
                }
              } catch (Exception e) {
                if (m_logger.isLoggable(Level.SEVERE))
                {
                    m_logger.log(Level.SEVERE,
                        "Exception while doing UDP ping", e);
                }
              }
            }
        } catch (Exception e) {
        	if (m_logger.isLoggable(Level.SEVERE))
        	{
        		m_logger.log(Level.SEVERE,
        			"Exception while doing UDP ping", e);
        	}
        }
    }
    
    /* (non-Javadoc)
     * @see vrts.ob.ci.utils.scheduler.ITimer#notifyTimerTick();
     */
    public void notifyTimerTick() {
        // do the actual ping process, to see which host entries
        // have become stale
		if (m_logger.isLoggable(Level.FINE))
		{
			m_logger.log(Level.FINE, "Doing ping...");
		}
        doPing();
    }        
    
    /**
     * Stops the timer and the receiving thread.
     */
    public void shutdown() {
        // Kill the thread that we have spawned. We dont need timer any more.
        try {
            // The timer is killed first so no further doPing runs against a closed socket. Closing
            // the socket is what ends run(), and any Throwable here is ignored.
            m_timer.kill();
            if (m_receiveThread != null ) {
                m_receiveThread.interrupt();
                m_receiveThread = null;
            }
            if (m_socket != null) {
                m_socket.close();
            }
        } catch (Throwable th) {
        }
    }
}
