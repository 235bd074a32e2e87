package vrts.ob.ci.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.ITimer;

/**
 * This class represents broadcast ping (UDP broadcast) of data to
 * all the CISS services running the network.
 */
public class UDPBroadcast implements ITimer {
    
    /**
     * The well known port on which the CISS service listens for broadcast.
     * This can be overridden in the constructor.
     */
    public static final int UDP_BROADCAST_PORT = 2148;
    
    /**
     * The amount of time to wait for host response.
     */
    public static final int RECEIVE_TIMEOUT = 10000;
    
    /**
     * The op code to send to the CISS services for discovering hosts.
     */
    private static final int HOST_DISCOVERY_OPCODE = 1;
    
    /**
     * The maximum size of packet that we receive from CISS service. 
     */
    private static final int MAX_SIZE_DATA_TO_RECEIVE = 3 * 1024;
    
    /**
     * The initial capacity of the collections of responses.
     */
    private static final int MINIMUM_HOSTS = 10;
    
    /** 
     * The socket that we use for sending and receiving data.
     * It is closed on shutdown.
     */
    private DatagramSocket m_socket = null;
    
    /**
     * The time out to receive the requests.
     * The time period basically represents the minimum amount of time 
     * we have to wait. We can be more liberal with this data.
     */
    private int  m_timeOut = RECEIVE_TIMEOUT;
    
    /**
     * The port to which we send requests. This may be different from the
     * default port.
     */
    private int  m_port = UDP_BROADCAST_PORT;
    
    /**
     * The data that we broadcast.
     */
    private Uint32  m_dataToSend = new Uint32(HOST_DISCOVERY_OPCODE);

    /**
     * Whether the host discovery has timed out.
     */
    private boolean m_timedOut = false;
    
    /**
     * The thread that is running the discovery.
     */
    private Thread m_thread;
    
    /** Instance that provides support for logging. */
    private static Logger m_logger =
        VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",
                                            CILogPreferences.getInstance());
    
    /**
     * Constructor that creates UDP connection with default values.
     */
    public UDPBroadcast() {
    }
    
    /**
     * Constructor that lets you override the defaults on ports and
     * broadcast timings.
     * @param port The port on which we have to broadcast.
     * @param timeOut The number of milli seconds to wait for broadcast info.
     */
    public UDPBroadcast(int port, int timeOut) {
        // Only this constructor enforces the floors: timeouts under 10000 ms are raised to 10000,
        // and a non-positive port falls back to 2148.
        m_port = port;
        m_timeOut = timeOut;
        
        if (m_timeOut < RECEIVE_TIMEOUT) {
            m_timeOut = RECEIVE_TIMEOUT;
        }
        if (m_port <= 0) {
            m_port = UDP_BROADCAST_PORT;
        }
    }
    
    /**
     * Sets the time out to receive the requests.
     * The time period basically represents the minimum amount of time 
     * we have to wait. We can be more liberal with this data.
     * @param timeOut The time out value.
     */
    public void setTimeOut(int timeOut) {
        // Not clamped, unlike the constructor. Zero makes each receive block indefinitely, and a
        // negative value makes setSoTimeout throw.
        m_timeOut = timeOut;
    }
    
    /**
     * The host discovery process.
     * Broadcasts a request for hosts to return their
     * hostnames, and the port on which they are listening.
     * The method returns only when the time out
     * has elapsed.
     * @return Vector of objects that represent CISS services running.
     * @see Host
     */
    public Vector sendBroadcastAndDetectHosts() {
        // we will collect responses in this vector
        Vector hostObjects = new Vector(MINIMUM_HOSTS);
        Vector  datagrams = new Vector(MINIMUM_HOSTS);
        
        // before firing the request broadcast, just initialize the variables
        m_timedOut = false;
        // Recorded so shutdown, called from another thread, can interrupt this discovery.
        m_thread = Thread.currentThread();
        
        try  {
            long lCurrentTime, lNoOfMSsWaited;
            
            // create a datagram socket
            m_socket = new DatagramSocket();
            
            byte[] dataToSend = m_dataToSend.toByteArray();
            // lets create the data, port and the address; the system property
            // ob.broadcast.address replaces the broadcast address
            DatagramPacket dgPacketToBroadcast = 
                new DatagramPacket(dataToSend,
                    dataToSend.length,
                    InetAddress.getByName(System.getProperty("ob.broadcast.address", "255.255.255.255")),
                    m_port);
            // Send the data as a broadcast
            m_socket.send(dgPacketToBroadcast);
            // Immediately, create another datagram packet and set timeout
            // to the socket.
            int waitTime = m_timeOut;
            // Normally ends when receive throws SocketTimeoutException, an IOException, because no
            // reply came within waitTime. That is logged as a warning, and the datagrams already
            // received are still parsed.
            while(true)
            {
                lCurrentTime = System.currentTimeMillis();
                DatagramPacket receivedFromAHost = new DatagramPacket(
                        new byte[MAX_SIZE_DATA_TO_RECEIVE],
                        MAX_SIZE_DATA_TO_RECEIVE);
                // Remaining budget. With 10000 ms and a reply after 3000 ms, the next receive
                // waits 7000 ms.
                m_socket.setSoTimeout(waitTime);
                // a blocking call which either times out or returns buffer.
                m_socket.receive(receivedFromAHost);
                
                // calculate the amount of time waited.
                long lCurrTime = System.currentTimeMillis();    
                // Keep the received datagram for parsing later
                datagrams.add(receivedFromAHost);
                // Elapsed time counts from before this receive. A reply arriving at the deadline
                // is still kept, because it was added before this check.
                lNoOfMSsWaited = lCurrTime - lCurrentTime;
                if (lNoOfMSsWaited >= waitTime) {
                    // Timed out
                    break;
                }
                // Reduce the waiting time.
                waitTime -= lNoOfMSsWaited;
                lCurrentTime = lCurrTime;
            } // end while
            
            m_socket.close();
            m_socket = null;
            
        } catch (UnknownHostException ukh) {
        	if (m_logger.isLoggable(Level.WARNING))
        	{
        		m_logger.log(Level.WARNING,
        				"Unknown host excpetion while doing udp host discovery", ukh);
        	}
        } catch (SocketException se) {
        	if (m_logger.isLoggable(Level.WARNING))
        	{
        		m_logger.log(Level.WARNING,
        				"Socket excpetion while doing udp host discovery", se);
        	}
        } catch (IOException io) {
        	if (m_logger.isLoggable(Level.WARNING))
        	{
        		m_logger.log(Level.WARNING,
        				"IO excpetion while doing udp host discovery", io);
        	}
        } catch (Exception e) {
        	if (m_logger.isLoggable(Level.WARNING))
        	{
        		m_logger.log(Level.WARNING,
        				"Exception while doing udp host discovery", e);
        	}
        }
        
        // Closes the socket when the loop ended through an exception, which is the usual path.
        if ( m_socket != null ) {
            m_socket.close(); 
        }
        // discovery is over
        m_thread = null;
        
        // now parse all received dgrams
        int datagramsSize = datagrams.size();
        
        // Parsing happens after the socket is closed, so its time is not taken from the receive
        // budget.
        for (int iCount = 0; iCount < datagramsSize; iCount++) {
            DatagramPacket dgram = (DatagramPacket)datagrams.elementAt(iCount);
            try {
	            // getData returns the whole 3072-byte buffer, not just getLength bytes, so the
	            // stream also sees the unused tail.
	            byte[] datagramData = dgram.getData();

	            DOMInputStream in = DOMStreamFactory.getDefaultDOMInputStream(
	                    	new ByteArrayInputStream(datagramData));
	            PropertySet propset = new PropertySet();
	            propset.fromInputStream(in);
	            if (m_logger.isLoggable(Level.FINE))
	            {
	            	m_logger.log(Level.FINE, "Broadcast response is received from: " + dgram.getAddress());
	            }
	            Host hostobj = new Host();
	            hostobj.unmarshall(propset);
                // don't add same host's info again	          
                if (!hostObjects.contains(hostobj)) {
	        	    hostObjects.addElement(hostobj);
                }
	            if (m_logger.isLoggable(Level.FINE))
	            {
	            	m_logger.log(Level.FINE, "Host object un-marshalled.");
	            }
            } catch ( Error error ) {
                // we should ignore data received from this source
            	if (m_logger.isLoggable(Level.SEVERE))
            	{
            		m_logger.log(Level.SEVERE, "Error while un-marshalling propset for host ", error);
            		m_logger.log(Level.SEVERE, "Server: " + dgram.getAddress() + 
            			" sent wrong data as a broadcast request.");
            		m_logger.log(Level.SEVERE, "Ignoring the response and going for next available.");
            	}
            } catch (Exception e) {
                //    continue loop to process the next datagram
            	if (m_logger.isLoggable(Level.SEVERE))
            	{
            		m_logger.log(Level.SEVERE, "Excpetion while un-marshalling propset for host ", e);
            		m_logger.log(Level.SEVERE, "Server: " + dgram.getAddress() + 
            			" sent wrong data as a broadcast request.");
            		m_logger.log(Level.SEVERE, 
            			"Ignoring the response and going for next available.");
            	}
            }
        }
        return hostObjects;
    }

    /* (non-Javadoc)
     * @see vrts.ob.ci.utils.scheduler.ITimer#notifyTimerTick();
     */
    public void notifyTimerTick() {
        // no timer processing required
    }        

    /**
     * Interrupts the discovering thread and closes the socket.
     */
    public void shutdown() {
        // Closing the socket makes a receive blocked in sendBroadcastAndDetectHosts throw
        // SocketException. Discovery then ends with the replies gathered so far.
        if (m_thread != null ) {
            m_thread.interrupt();
            m_thread = null;
        }
        DatagramSocket socket = m_socket;
        if (socket != null) {
            socket.close();
        }
    }
}
