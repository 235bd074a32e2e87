package vrts.ob.ci.compat30.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import vrts.ob.ci.compat30.dom.Capabilities30;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesRequest;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesResponse;
import vrts.ob.ci.compat30.dom.FiberPacketData;
import vrts.ob.ci.compat30.dom.LogOnRequest;
import vrts.ob.ci.compat30.dom.LogOnResponse;
import vrts.ob.ci.compat30.dom.RandomDataRequest;
import vrts.ob.ci.compat30.dom.RandomDataResponse;
import vrts.ob.ci.compat30.dom.SecureLogonRequest;
import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.RequestContext;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * <p>Description: Class for representing communication
 * connection with ISIS server. It uses pure TCP/IP sockets to
 * communicate with ISIS/OnlineBackup servers.
 * </p>
 */
public class UCLSecureSocketConnection extends Connection implements Runnable, HandshakeCompletedListener {
    /**
     * Packet type used to specify that particular data
     * will be only sent to to the server.
     */
    public static final int PACKET_SEND = 0x03;
    /**
     * Packet type used to specify that particular data will
     * be send to the server and expercting some response from server.
     */
    public static final int PACKET_SENDRECV = 0x02;
    /**
     * Packet type used to specify that particular data is only received from
     * the server. There will no response expected from the client.
     */
    public static final int PACKET_RECV = 0x01;
    /**
     * Default time out for the requests sent to server.
     * Initialized to 30 seconds.
     */
    public static final long DEFAULT_TIME_OUT = 30000;
    /**
     * Default time out for client-server socket connection
     * Initialized to 8 seconds.
     */
    public static final long DEFAULT_CONNECT_TIME_OUT = 8000;
    /**
     * Default maximum time out value for messages.
     * User can only specify time out intervals less than this value.
     * It is set to 10 minutes.
     */
    public static final long MAX_TIMEOUT = 10*60*1000;
    /**
     * Default retry count for a transmission failure.
     * It will be used only for exchange capabilities request
     * messages.
     */
    public static final int DEFAULT_RETTRY_COUNT = 1;
    /**
     * Maximum retries allowed for a message failure due to
     * timeout.
     */
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * Initial capacity of the request context tables.
     */
    public static final int DEFAULT_CONTEXTS_NUM = 10;
    /**
     * Factory for the SSL sockets, shared by all connections.
     */
    private static SSLSocketFactory SECURE_SOCKET_FACTORY;
    private boolean m_isConnected;
    private IAuthorisable m_authInfo;
    private long m_timeout;
    private int m_retryCount;
    private Socket m_socket;
    /**
     * Plain socket underneath the SSL socket. It is used again
     * when the server limits SSL to the logon.
     */
    private Socket m_unsecureSocket;
    private Socket m_secureSocket;
    private InputStream m_inputStream;
    private DOMInputStream m_domInputStream;
    private String m_serverVersion;
    private String m_uclVersion;
    private Thread m_recevThread;
    private Hashtable m_requestContextList;
    private Hashtable m_timeoutRequestContextList;
    private RequestContext m_logOnRequestContext;
    private RequestContext m_exchangeCapabilitiesContext;
    private int m_sequenceNumber;
    /**
     * This flag gets set to true when user invokes disconnect
     * by his/her own. In that cases make sure you are not notifying
     * the connection broke notification to listener as user has invoked
     * disconnect by his/her own.
     */
    private boolean m_forcefullyDisconnected;
    private Object m_waitObject;
    private boolean m_waitState;
    private boolean m_sslInitialized;
    private boolean m_useSSL;
    private static Logger m_logger;

    static
    {
        CILogPreferences preferences = CILogPreferences.getInstance();
        VEALogManager manager = VEALogManager.getInstance();
        m_logger = manager.getLogger(
                        "vrts.ob.ci.utils", preferences);
    }

    /**
     * This method returns unique id for sending and reciving request from
     * server.
     * There will be only one message sent at any time. Therefore, synchronized
     * method is used.
     * @return unique id for requests. If client send more requests than the maximum count,
     * message id will be reset and it will start from 0.
     */
    private synchronized int getMessageId()
    {
        if(m_sequenceNumber == Integer.MAX_VALUE) {
            m_sequenceNumber = 0;
        }//end of if(m_sequenceNumber == Integer.MAX_VALUE)
        return ++m_sequenceNumber;
    }//end of getMessageId() method.

    /**
     * This method returns the empty packet data from the DOM factory.
     *
     * @return PacketData
     */
private PacketData getPacketData() {
    return (PacketData) DOMObjectFactory.
                            getDOMObjectForType(1000);
}//end of getPacketData() method

/**
 * Returns the given cipher suites without the anonymous and the
 * unencrypted ones.
 *
 * @param suites String[] cipher suites supported by the socket.
 * @return String[]
 */
private static String[] authenticatedCipherSuites(String[] suites) {
    Vector kept = new Vector(suites.length);
    for (int i = 0; i < suites.length; i++) {
        String suite = suites[i];
        if (suite.indexOf("_anon_") < 0 && suite.indexOf("_WITH_NULL_") < 0) {
            kept.addElement(suite);
        }
    }
    String[] result = new String[kept.size()];
    kept.copyInto(result);
    return result;
}//end of authenticatedCipherSuites() method

/**
 * This method returns the initialized packet data from the DOM factory.
 *
 * @param dataType int
 * @param serverIdentifier String
 * @return PacketData
 */
private PacketData getPacketData(int dataType,
                             String serverIdentifier) {
    PacketData header = (PacketData) DOMObjectFactory.getDOMObjectForType(
                        1000);
    if (header != null) {
        header.setDataType(dataType);
        header.setServerIdentifier(serverIdentifier);
    }
    //end of if (header != null)
    return header;
}//end of getPacketData() method

/**
 * This method actually exchnages the client capablities with the server.
 * It also negotiates various parts that will be used for a large amount
 * of time like communication encryption, transport encryption etc.
 *
 * @param clientCapabilities Capabilities
 * @return boolean
 * @throws XError
 */
private boolean exchangeCapabilities(Capabilities30 clientCapabilities) throws
        XError
{
    if(m_logger.isLoggable(Level.INFO))
        m_logger.log(Level.INFO,
                     "Exchanging the capabilities with ISIS 3.0 server");
    ExchangeCapabilitiesRequest capabilityRequest = new
                                            ExchangeCapabilitiesRequest(
            clientCapabilities);
    m_exchangeCapabilitiesContext.setRequest(capabilityRequest);
    PacketData header = getPacketData(capabilityRequest.getMessageType(),
                                      getConnectionId());
    header.setData(capabilityRequest);
    header.setRequestContext(m_exchangeCapabilitiesContext);
    try {
        ExchangeCapabilitiesResponse response = (
                ExchangeCapabilitiesResponse)
                                                sendRecv(header);
        if (response == null) {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,
                             "Exchanging capabilities response is null.");
            return false;
        }//end of if (response == null)
        response.setClientCapabilities(clientCapabilities);
        Capabilities serverCaps = response.getCapabilities();
        if (serverCaps == null) {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "No capabilities received.");
            return false;
        }//end of if (serverCaps == null)
        setServerCapabilities(serverCaps);
        DOMStreamFactory.setDefaultDOMInputStreamType(1050);
        DOMStreamFactory.setDefaultDOMOutputStreamType(1051);
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE,
                         "ISIS 3.0 i/o streams registered as default.");
        if ( (serverCaps.getSecurityLevel() & 0x20000L) ==
             131072L) {
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Now securing the channel.");
            //save the original socket before swapping it.
            m_unsecureSocket = m_socket;
            SSLSocket sslSocket = (SSLSocket) SECURE_SOCKET_FACTORY.
                                  createSocket(
                    m_socket, m_socket.getInetAddress().getHostName(),
                    m_socket.getPort(),
                    false);
            sslSocket.setEnabledCipherSuites(
                    authenticatedCipherSuites(sslSocket.getSupportedCipherSuites()));
            SSLParameters sslParams = sslSocket.getSSLParameters();
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(sslParams);
            m_socket = sslSocket;
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,
                             "Reassigning the input stream to secure input stream");
            m_inputStream = sslSocket.getInputStream();
            m_domInputStream = DOMStreamFactory.getDefaultDOMInputStream(
                    m_inputStream);
            // Register the listener -- it wakes up the recv thread
            // once the handshake is over.
            sslSocket.addHandshakeCompletedListener(this);
            // Start the handshake -- to force it to happen now rather than
            // the first time the socket is used.
            sslSocket.startHandshake();
        }//ent of if (secureSocketRequired)
        else {
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,
                             "Secure sockets not supported by server.");
            m_logger.log(Level.FINE,
                         "Using older mechanism for logon and communication.");
            m_logger.log(Level.FINE,
                         "Also waking up waiting recv thread.");
            synchronized(m_waitObject) {
                m_waitState = false;
                m_waitObject.notifyAll();
            }
            m_useSSL = false;
        }//end of else
        return true;
    }//end of try
    catch (XError xe) {
        if (xe.getErrorCode() == -805371897) {
            throw xe;
        }//end of if (request time out)
        else if (xe.getErrorCode() == -805371899) {
            throw xe;
        }//end of else if (connection loss)
        return false;
    }//end of catch (XError xe)
    catch (Exception e) {
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE,
                         "Exchange capabilities request failed.",e);
        return false;
    }//end of catch (Exception e)
}//end of method exchangeCapabilities

/**
 * This method actually logs-on the client to the server.
 * Server gives one time random data to encrypt and then based
 * on various client parameters client validates the data.
 *
 * @return boolean
 * @throws XError
 */
private boolean logOn() throws XError
{
    try
    {
        PacketData header = null;
        Capabilities30 serverCapabilities = (Capabilities30)
                                            getServerCapabilities();
        DESEncryptor encryptor = null;
        //get the authentication type from the capabilities object obtained
        //from the server.
        int authType = (int) serverCapabilities.getAuthorizationType();
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE,
                         "Authentication given by server: "+authType);
        if(!m_useSSL)
        {
            //send the random data request to the server to get the data.
            RandomDataRequest dataRequest = new RandomDataRequest();
            m_logOnRequestContext.setRequest(dataRequest);
            header = getPacketData(dataRequest.getMessageType(),
                                   getConnectionId());
            header.setData(dataRequest);
            header.setRequestContext(m_logOnRequestContext);
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,
                             "Asking for random data from ISIS 3.0 server");
            RandomDataResponse response = (RandomDataResponse)
                                          sendRecv(header);
            if (response == null) {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING,
                                 "Random data response received is null");
                return false;
            }//end of if (response == null)
            //got the proper response from the server.
            //the random data goes encrypted into the logon request.

            byte[] data = response.getData();
            //get the default key to be used for password and login name
            //encryption.
            Uint32 keyIndex = (Uint32) serverCapabilities.getData().
                              getProperty("EncryptionKeyIndex").getValue();
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,
                             "Key index that will be used for encryption: "+
                             keyIndex.intValue());
            DESKey encryptionKey = new DESKey(keyIndex.intValue());
            //check the encryption mechanism given by the server.
            if (serverCapabilities.getEncryptionType() == 1L) {
                encryptor = new DESEncryptor(1, encryptionKey);
            }//end of if (encryption type 1)
            else if (serverCapabilities.getEncryptionType() == 2L) {
                encryptor = new DESEncryptor(2,
                                             encryptionKey);
            }//end of if()
            else {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING,
                                 "Unsupported encryption mechanism.");
                return false;
            }//end of else
            LogOnRequest request = new LogOnRequest(m_authInfo, encryptor, data,
                    authType, getServerName());
            m_logOnRequestContext.setRequest(request);
            header = getPacketData(request.getMessageType(),
                                   getConnectionId());
            header.setData(request);
            header.setRequestContext(m_logOnRequestContext);
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Using normal logon request.");
        }//end of if(!m_useSSL)
        else {
            SecureLogonRequest sslLogonReq = new SecureLogonRequest(m_authInfo,
                    authType, getServerName());
            m_logOnRequestContext.setRequest(sslLogonReq);
            header = getPacketData(sslLogonReq.getMessageType(),
                                   getConnectionId());
            header.setData(sslLogonReq);
            header.setRequestContext(m_logOnRequestContext);
        }//end of else
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Logging on ISIS 3.0 server");
        LogOnResponse response = (LogOnResponse)sendRecv(header);
        if(response == null)
        {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,"Log On response received is null");
            return false;
        }//end of if(response == null)
        m_serverVersion = response.getServerVersion();
        return response.getResult();
    }//end of try
    catch (XError xe) {
        if(xe.getErrorCode() == -805371897)
            throw xe;
        else
            if (xe.getErrorCode() == -805371899) {
            throw xe;
        }//end of else if (connection loss)
        return false;
    }//end of catch(XError xe)
    catch(Exception e) {
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "Exception while Log On.", e);
        return false;
    }//end of catch
}

/**
 * This method notifies the connection broke to all the
 * synch requestors and also sets other objects'
 * accessible flags to false to indicate that connection
 * with the server is broke.
 *
 * @param connectionBroke boolean if set to true,
 * it means that it has to set the accessible flags of all the
 * synch requesters to false to indicate the connection break.
 */
private void notifyToAllSynchRequestors(boolean connectionBroke) {
    Enumeration enumer = m_requestContextList.keys();
    String messageId;
    RequestContext reqContext;
    //iterate over all the synch requestors currently waiting for their
    //responses.
    while (enumer.hasMoreElements()) {
        messageId = (String) enumer.nextElement();
        reqContext = (RequestContext) m_requestContextList.get(messageId);
        //synchronize to avoid any other concurrency problems related with
        //miss signals.
        synchronized (reqContext) {
            reqContext.setResponse(null);
            if (connectionBroke) {
                reqContext.setErrorCode(-805371899);
            }//end of if (connectionBroke)
            else {
                reqContext.setErrorCode(-805306369);
            }//end of else
            //notify to the other waiting request.
            reqContext.notify();
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,
                             "Notified to the synch requestor of message id: " +
                             messageId + " with error code: " +
                             reqContext.getErrorCode());
        }//end of synchronized (reqContext)
    }//end of while (enumer.hasMoreElements())
    //notify to the connection listeners about connection break.
    if (connectionBroke) {
        try {
            //close the socket and stop recev thread.
            releaseConnectionResources();
            if (getConnectionListener() != null && !m_forcefullyDisconnected) {
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE,
                                 "Before calling onConnectionBreak for DatabaseManager.");
                }//end of if (m_logger.isLoggable(Level.FINE))
                getConnectionListener().onConnectionBreak(getServerName(), this);
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE,
                                 "After calling onConnectionBreak for DatabaseManager.");
                }//end of if (m_logger.isLoggable(Level.FINE))
            }//end of if (getConnectionListener() != null)
        }//end of try
        catch (Exception e) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "exception ", e);
            }
            m_isConnected = false;
            m_socket = null;
        }//end of catch (Exception e)
    }//end of if (connectionBroke)
}//end of notifyToAllSynchRequestors() method

/**
 * This method notifies to the connection listeners about the
 * asycnhronous data received from the server.
 * @param messageId String message id of the data packet received.
 * This id becomes the unique id of the synch request sent on this
 * message id. So this message id is used to uniquely identify the
 * asynch data received.
 * @param pd PacketData data received from the client.
 * @param errorCode int error code that is to be reported to the client.
 * @return true if any of the synch requestor has got the data and consumed
 * it. false even if single client has not consumed it.
 */
private boolean notifyToSynchReqeustor(String messageId, PacketData pd,
                                       int errorCode) {
    if (messageId == null || pd == null) {
        return false;
    }//end of if
    RequestContext reqContext = (RequestContext) m_requestContextList.get(
            messageId);
    //just check for existance of the requestor.
    if (reqContext != null) {
        synchronized (reqContext) {
            if (reqContext.isFiberRequest()) {
                reqContext.setResponse(pd);
                reqContext.setErrorCode(errorCode);
            }//end of if (reqContext.isFiberRequest())
            else {
                reqContext.setResponse(pd.getData());
                reqContext.setErrorCode(errorCode);
            }//end of else
            reqContext.notify();
            if(m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE,
                             "Notified to the synchronous requestor:" +
                             messageId + " Error code: " +
                             reqContext.
                             getErrorCode());
            }
        }//end of synchronized (reqContext)
        return true;
    }//end of if (reqContext != null)
    else {
        reqContext = (RequestContext) m_timeoutRequestContextList.remove(
                messageId);
        if (reqContext != null) {
            return true;
        }//end of if (reqContext != null)
    }//end of else
    return false;
}//end of notifyToSynchReqeustor() method.

/**
 * This method releases all the resources required for opening a connection
 * to the server. This methods sets the connection related objects to null.
 * It also interrupts recev thread.
 * @throws Exception throws any
 * exceptions thrown by the methods during the operation of this method.
 */
private synchronized void releaseConnectionResources() throws Exception {
    //interrupt and reset the recev thread.
    if (m_recevThread != null) {
        //interrupt recev thread and then notify to client.
        m_recevThread.interrupt();
        m_recevThread = null;
    }//end f if (m_recevThread != null)
    //close the socket and set it to null.
    if (m_socket != null) {
        if(m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, "Closing socket.");
        if(m_socket != null)
        {
            m_socket.close();
            m_socket = null;
        }//end of if(m_socket != null)
        if(m_secureSocket != null)
        {
            m_secureSocket.close();
            m_secureSocket = null;
        }//end of if(m_secureSocket != null)
        if(m_unsecureSocket != null)
        {
            m_unsecureSocket.close();
            m_unsecureSocket = null;
        }//end of if(m_unsecureSocket != null)
    }//end of if (m_socket != null)
    m_isConnected = false;
    setConnectionCompleteFlag(false);
}//end of releaseConnectionResources() method.

/**
 * This method gets the socket open for the server.
 * @throws Exception could throw both socket exceptions, input/output
 * streams related exceptions and other runtime exceptions as well.
 */
private synchronized void getConnectionResources() throws Exception {
    m_socket = null;
    SecureConnectionThread scthread = new SecureConnectionThread(
            getServerName(), getConnectionPort());
    synchronized (scthread) {
        try {
            //wait for atmost connection time out, default is 8 seconds.
            scthread.wait(DEFAULT_CONNECT_TIME_OUT);
        }//end of try
        catch (InterruptedException interEx) {
        }//end of catch (InterruptedException e)
    }//end of synchronized
    if (!scthread.isConnected()) {
        if(m_logger.isLoggable(Level.WARNING)) {
            m_logger.log(Level.WARNING,
                         "Connection thread is not returned." +
                         "Termintating the conncection thread.");
        }
        scthread.interrupt();
        throw new SocketException("Connection is timed out/failed.");
    }//end of if (!scthread.isConnected())
    //thread returned within the timeout.
    m_socket = scthread.getSocket();
    if (m_socket == null) {
        if(m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "Connection is failed.");
        throw new SocketException("Connection is failed.");
    }//end of if (m_socket == null)
    if(m_logger.isLoggable(Level.FINE))
    {
        m_logger.log(Level.FINE, "Connected to the server.");
        m_logger.log(Level.FINE, "Starting recv thread.");
    }
    //connected to the server now start recev thread.
    m_recevThread = new Thread(this);
    m_recevThread.start();
}//end of getConnectionResources() method.

/**
 * Constructor. Here you can specify two objects: listener
 * and the server name.
 *
 * @param listener IConnectionListener listener object associated with
 * this communication object. If you don't want to use it, send null.
 * Since connection listener interface's implementing objects
 * are notified of all
 * newer events happen after accepting connection from client.
 * @param serverName String name/address of the server.
 * @throws Exception any exceptions thrown during the
 * operation of this constructor.
 */
public UCLSecureSocketConnection(IConnectionListener listener,
                                 String serverName) throws Exception
{
    super(listener,serverName);
    initializeConnnection();
}//end of constructor.

/**
 * This method initializes the connection object.
 */
private void initializeConnnection() {
    m_requestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
    m_timeoutRequestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
    m_logOnRequestContext = new RequestContext();
    m_timeout = DEFAULT_TIME_OUT;
    m_retryCount = DEFAULT_RETTRY_COUNT;
    m_serverVersion = "ISIS3.0";
    m_exchangeCapabilitiesContext = new RequestContext();
    m_sequenceNumber = 0;
    m_forcefullyDisconnected = false;
    m_useSSL = true;
    m_sslInitialized = true;
    //initialize ssl here.
    if (SECURE_SOCKET_FACTORY == null) {
        if (Debug.debug) {
            Debug.write(this, "Initializing SSL.");
        }//end of if (Debug.debug)
        //let the provider seed the generator from its own entropy source.
        SecureRandom rand = new SecureRandom();
        try {
            //Instantiate an SSLContext that implements SSL.
            SSLContext ctx = SSLContext.getInstance("TLS");
            //initialize with the default key and trust managers.
            ctx.init(null, null, rand);
            //get the secure socket factory from the SSL context.
            SECURE_SOCKET_FACTORY = ctx.getSocketFactory();
        }//end of try block
        catch (Throwable t) {
            if (Debug.debug) {
                Debug.write(this, "Exception occured while initializing SSL");
                Debug.write(this,
                            "Marking this connection object to be invalid.");
                Debug.write(this, t);
            }//end of if (Debug.debug)
            m_sslInitialized = false;
        }//end of catch block
    }//end of if (SECURE_SOCKET_FACTORY == null)
}//end of initializeConnnection() method.

/**
 * Constructor. Here you specify only the server name and server port
 * instead of listener.
 * @param serverName server name or the address.
 * @param serverPort port on which to connect to the server.
 * @param listener IConnectionListener listener to get notified
 * on various events happened on this connection.
 * @throws Exception any exception thrown during the
 * object construction.
 */
public UCLSecureSocketConnection(IConnectionListener listener,
                                 String serverName, Integer serverPort) throws
        Exception {
    super(listener, serverName, serverPort);
    initializeConnnection();
}//end of constructor.

/**
 * Connects to the server.
 * Connects to the server on the specified port.
 * @param authInfo valid authorisable object containing server authentication
 * information, like domain user name and password, login user name and password
 * etc. It will keep this info to itself for later issues.
 * @throws XError connection error occuured when creating a connection.
 */
public synchronized void connect(IAuthorisable authInfo) throws
        XError
{
    if (!m_sslInitialized) {
        if(m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "SSL was not initialized properly");
        m_logger.log(Level.WARNING,"Aborting connect call.");
        m_logger.log(Level.WARNING,"Giving other available connections.");
        Vector errParams = new Vector(1);
        Vector toSameClass1 = new Vector(1);
        toSameClass1.addElement(new Integer(1100));
        errParams.addElement(toSameClass1.elements());
        throw new XError(-805371903, errParams, false);
    }//end of if (!m_sslInitialized)
    this.m_authInfo = authInfo;
    if(this.m_authInfo == null)
        throw new XError(-805306370,false);
    try
    {
        m_waitObject = new Object();
        m_waitState = false;
        //get the socket open for the server.
        getConnectionResources();
        if(m_logger.isLoggable(Level.FINE))
        {
            m_logger.log(Level.FINE, "Got connection resources");
            m_logger.log(Level.FINE, "Doing exchange capabilities");
            m_logger.log(Level.FINE, "Validating given timeout");
        }
        Long timeOut = (Long) m_authInfo.getValue("TIME_OUT");
        if (timeOut != null) {
            long val = timeOut.longValue();
            if (val > 0 && val <= MAX_TIMEOUT) {
                m_timeout = val;
            }
        }//end of if (timeOut != null)
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Validating given retry count");
        Integer retryCount = (Integer) m_authInfo.getValue("RETRY_COUNT");
        if (retryCount != null) {
            int val = retryCount.intValue();
            if (val > 0 && val <= MAX_RETRY_COUNT) {
                m_retryCount = val;
            }
        }//end of if (retryCount != null)
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Creating the capabilities object.");
            Capabilities30 caps = new Capabilities30(30);
                //need to set the encryption key index being used by the client.
                //the client offers the number of its default keys.
                PropertySet pws = new PropertySet();
                Property pw = new Property(3, 0L,
                                           "EncryptionKeyIndex",
                                           new Uint32(DESKey.
                        getNumberOfDefaultKeys()));
                pws.insert(pw);
                caps.setData(pws);
                //set the supports SSL flag first.
                caps.setSupportsSSL(true);
                //set the security level as enforcing SSL all through.
                caps.
                setSecurityLevel(196608L);
                if(m_logger.isLoggable(Level.FINE))
                {
                m_logger.log(Level.FINE,
                                 "SSL capabilities set to 131072");
            }//end of if(m_logger.isLoggable(Level.FINE))
            if(m_logger.isLoggable(Level.FINE))
            {
                m_logger.log(Level.FINE, "Created the capabilities object.");
                m_logger.log(Level.FINE, "Deciding on the auth mechnism.");
            }//end of if(m_logger.isLoggable())
            if(System.getProperty("os.name").startsWith("Windows"))
            {
                if(m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO,
                                 "Client is running on Windows platform." +
                                 " Setting DCOm authentication.");
                caps.setAuthorizationType(5L);
                if(m_logger.isLoggable(Level.FINE))
                {
                    m_logger.log(Level.FINE,
                                 "Client Authentication/Autherization type is: "+
                                 caps.getAuthorizationType());
                }//end of if(m_logger.isLoggable(Level.FINE))
            }//end of if()
            if(m_logger.isLoggable(Level.FINE))
            {
                m_logger.log(Level.FINE,
                             "Number of keys available with client for encryption: "+
                             DESKey.getNumberOfDefaultKeys());
            }//end of if(m_logger.isLoggable(Level.FINE))
            if (!exchangeCapabilities(caps)) {
                releaseConnectionResources();
                if(m_logger.isLoggable(Level.SEVERE))
                    m_logger.log(Level.SEVERE,
                                 "Exchange capabilities with the server failed.");
                throw new XError(-805371902, false);
            }//end of if(!exchangeCapabilities(caps))
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Exchanged the capabilities with the server.");
            //logging on the connection.
            if (!logOn()) {
                releaseConnectionResources();
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, "Log-on with the server failed.");
                throw new XError(-805371901, false);
            }//end of if (!logOn())
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Logged to the server 3.0.");
            m_isConnected = true;
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "ISIS server version: "+m_serverVersion);
                if (m_useSSL && (getServerCapabilities().
                                 getSSLEncryptionType() ==
                                 2L)) {
                    if(m_logger.isLoggable(Level.FINE))
                    {
                        m_logger.log(Level.FINE, "SSL encryption limited to logon");
                        m_logger.log(Level.FINE, "Switching back to unsecure sockets");
                    }
                    m_secureSocket = m_socket;
                    m_socket = m_unsecureSocket;
                    if(m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE,
                                     "Reassigning the input streams to unsecure input streams");
                    String type = "Normal";
                    if (m_socket instanceof SSLSocket) {
                        type = "SSL";
                    }//end of if (m_socket instanceof SSLSocket)
                    if(m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE,
                                     m_socket.toString()+" "+type);
                    m_inputStream = m_socket.getInputStream();
                    m_domInputStream = DOMStreamFactory.
                                       getDefaultDOMInputStream(
                            m_inputStream);
                }//end of if (m_useSSL)
            if(m_logger.isLoggable(Level.FINE))
            {
                m_logger.log(Level.FINE, "Logon completed.");
                m_logger.log(Level.FINE, "Waking up the recv thread.");
            }//end of if(m_logger.isLoggable(Level.FINE))
            synchronized(m_waitObject) {
                m_waitState = false;
                m_waitObject.notifyAll();
            }//end of synchronized(m_waitObject)
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Recv thread notified after logon.");
            if (getConnectionListener() != null) {
                getConnectionListener().onConnect(getServerName());
            } //end of if (getConnectionListener() != null)
    }//end of try
    catch (XError xe) {
        try {
            releaseConnectionResources();
        }//end of try
        catch (Exception ex) {
            //ignore all exceptions.
        }//end of catch (Exception ex)
        m_isConnected = false;
        //check for timeout excpetion
        if (xe.getErrorCode() == -805371897) {
            if(m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO,
                             "Time out occured or exchange capabilities failed.");
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Giving other available connections.");
            Vector errParams = new Vector(1);
            Vector toSameClass1 = new Vector(1);
            toSameClass1.addElement(new Integer(1100));
            errParams.addElement(toSameClass1.elements());
            xe.setErrorParameters(errParams);
        }//end of if (request time out)
        if (xe.getErrorCode() == -805371899) {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,
                             "connection broke while trying to connect");
            if (System.getProperty("os.name").startsWith("Windows")) {
                Vector errParams = new Vector(1);
                Vector toSameClass1 = new Vector(1);
                toSameClass1.addElement(new Integer(1104));
                errParams.addElement(toSameClass1.elements());
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING,
                                 "Socket connection failed.");
                if(m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO,
                                 "Setting DCOM connection as alternative.");
                xe.setErrorParameters(errParams);
            }//end of if (System.getProperty("os.name").startsWith("Windows"))
        }//end of if (connection loss)
        throw xe;
    }//end of catch
    catch (SocketException se) {
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "exception ", se);
        try {
            //just to be sure, ensure that all the resources are closed.
            releaseConnectionResources();
        }//end of try
        catch (Exception ex) {
            //ignore all exceptions.
        }//end of catch (Exception ex)
        m_isConnected = false;
        //connection could not be established with the server.
        XError xe = new XError(-805371903, false, se);
        if (System.getProperty("os.name").startsWith("Windows")) {
            Vector errParams = new Vector(1);
            Vector toSameClass1 = new Vector(1);
            toSameClass1.addElement(new Integer(1104));
            errParams.addElement(toSameClass1.elements());
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,
                             "Socket connection failed.");
            if(m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO,
                             "Setting DCOM connection as alternative.");
            xe.setErrorParameters(errParams);
        }//end of if (System.getProperty("os.name").startsWith("Windows"))
        throw xe;
    }//end of catch (SocketException se)
    catch (Exception e) {
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "exception ", e);
        try {
            releaseConnectionResources();
        }//end of try
        catch (Exception ex) {
            //ignore all exceptions.
        }//end of catch (Exception ex)
        m_isConnected = false;
        XError exerr = new XError(-805371903, false, e);
        throw exerr;
    }//end of catch (Exception e)
}//end of connect() method.

/**
 * Disconnects from the remote server.
 * It closes any opened sockets and stops the recv thread.
 *
 */
public synchronized void disconnect() throws XError {
    try {
        m_forcefullyDisconnected = true;
        releaseConnectionResources();
    }//end of try block.
    catch (SecurityException se) {
        m_socket = null;
        m_isConnected = false;
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "Disconnect failed: ", se);
        throw new XError(-805371900, false, se);
    }//end of catch (SecurityException se)
    catch (IOException ioe) {
        m_socket = null;
        m_isConnected = false;
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "Disconnect failed: ", ioe);
        throw new XError(-805371900, false, ioe);
    }//end of catch (IOException ioe)
    catch (Exception e) {
        m_isConnected = false;
        m_socket = null;
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "Disconnect failed: ", e);
        throw new XError(-805371900, false, e);
    }//end of catch (Exception e)
}//end of disconnect() method.

/**
 * This method returns the authorisation info given at the time of
 * connecting to the server.
 * @return IAutorisable object or null if connection has never made to the
 * server.
 */
public IAuthorisable getAuthInfo() {
    return m_authInfo;
}//end of getAuthInfo() method.

/**
 * Sets authorisation info for this connection.
 * @param authInfo IAuthorisable authorisation info object for this connection.
 */
public void setAuthInfo(IAuthorisable authInfo) {
    m_authInfo = authInfo;
}//end of setAuthInfo() method.

/**
 * This method sends the given request synchronously.
 * Whenever client needs a response from the server, it uses this method.
 * For handshake requests, if the response is not received within the
 * given time, then throws a time out exception.
 * @param pd request packet that will be sent to the server
 * to get the response.
 * @return response back from the server.
 * @throws XError often errors, illegal states or socket related
 * errors.
 */
public Object sendRecv(PacketData pd) throws XError
{
    if(pd == null)
        throw new XError(-805306370, false);
    DOMUnsignedInteger messageId = null;
    int msgId = getMessageId();
    Object data = null;
    RequestContext reqContext = pd.getRequestContext();
    messageId = new DOMUnsignedInteger(msgId);
    //add the request context to the hashtabe to handle to the synchornized
    //responses correctly.
    m_requestContextList.put(messageId.toString(), reqContext);
    if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "Message id before sending data: "+msgId);
    synchronized (reqContext) {
        //send the data synchronously over the connnection.
        int i = 0;
        while (i < m_retryCount) {
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,
                             " TIMESTAMP Sending data "+System.currentTimeMillis());
            send(pd, PACKET_SENDRECV, msgId);
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Waiting for response to come.");
            try {
                Object dom = reqContext.getRequest();
                //check whether its handshake related request or not.
                if (dom instanceof ExchangeCapabilitiesRequest ||
                    dom instanceof RandomDataRequest
                    ||
                    dom instanceof LogOnRequest ||
                    dom instanceof SecureLogonRequest) {
                    if(m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE, "Setting timeout for handshake messages.");
                    //preset the time out error; a response replaces it.
                    reqContext.setErrorCode(-805371897);
                    //this is a handshake request, so wait for the timeout value.
                    reqContext.wait(m_timeout);
                }//end of if (dom instanceof ExchangeCapabilitiesRequest || ....
                else {
                    if(m_logger.isLoggable(Level.FINE)) {
                        m_logger.log(Level.FINE, "Not setting timeout for non-handshake messages.");
                        m_logger.log(Level.FINE, "Waiting continuously for resposne.");
                    }
                    //just wait for the response to come through. Any mechanism
                    //needs to handled to alert the client about connection break.
                    reqContext.wait();
                }//end of else
            }//end of try
            catch (InterruptedException ie) {
                //the request fails; the interrupt is kept for the caller.
                Thread.currentThread().interrupt();
                reqContext.setResponse(null);
                reqContext.setErrorCode(-805306369);
            }//end of catch (InterruptedException ie)
            if (reqContext.getErrorCode() !=
                -805371897) {
                //this is not a time out exception, so no need to do any retries.
                m_requestContextList.remove(messageId.toString());
                break; //break from the loop.
            }//end of if (not a request time out)
            else {
                if (m_logger.isLoggable(Level.INFO)) {
                    m_logger.log(Level.INFO,
                                 "Timeout occured for given request.");
                }//end of if(m_logger.isLoggable(Level.INFO))
                //time out exception occured, need to do retries only
                //for the exchange
                //capabilities requests.
                i += 1; //this is a retry
                if (! (reqContext.
                       getRequest() instanceof ExchangeCapabilitiesRequest)) {
                    i = m_retryCount;
                    if(m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE, "Not doing retry for non exchange request.");
                }//end of if (!(reqObj instanceof ExchangeCapabilitiesRequest))
                else {
                    if(m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE, "Doing retry for exchange request.");
                }//end of else
                //after he retries also, timeout occured? then add it to the
                //timed out requests list.
                //this is for to ensure that even after timing out a synch
                //requestor
                //if the connection breaks, then the synch requestor will get
                //notified about the disconnection from the server.
                if (i == m_retryCount) {
                    m_requestContextList.remove(messageId.toString());
                    m_timeoutRequestContextList.put(messageId.toString(),
                            reqContext);
                }//end of if (i == m_retryCount)
            }//end of else
        }//end of while (i < m_retryCount)
        //after waking up from the wait state, client may be in any of the
        //following states
        //1. Got the response (error code will be success and response will be
        //available
        //2. Timeout has occured even after doing retries (error code will be
        //the time out error and null response object)
        //3. Remote error occured (error code will be critical and
        //response may be null or may be available)
        //4. Could not write the data during the retries to the socket after
        //disconnection or
        //5. Exception occured while waiting for response from the server,
        //like IOexception
        //or socket closed , even in between the wait state or some other errors
        //(error code will be critical and response will be null always).
        //okay..so now we have to handle all these cases
        if (XError.isFailed(reqContext.getErrorCode())) {
            XError xe = null;
            Vector errorParams = null;
            data = reqContext.getResponse();
            if (reqContext.isFiberRequest()) {
                reqContext.setResponse(null);
                data = null;
            }//end of if (reqContext.isFiberRequest())
            if (data != null) {
                if(m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE,
                                 "Response is available for failed request.");
                    m_logger.log(Level.FINE,
                                 "Giving response as a XError parameter.");
                }
                errorParams = new Vector(1);
                errorParams.addElement(data);
            }//end of if (data != null)
            if (XError.extractFacility(reqContext.getErrorCode()) !=
                4095) {
                CIDatabaseManager dbMan = (CIDatabaseManager) DatabaseManager.
                                          getInstance();
                IContainer errSource = dbMan.getContainerOnId(
                        getConnectionId());
                if (errSource != null) {
                    if(m_logger.isLoggable(Level.WARNING)) {
                        m_logger.log(Level.WARNING,
                                     "IContainer is set as Error source for remote error: "+
                                     errSource.getServerName());
                    }
                }//end of if (errSource != null)
                xe = new XError(reqContext.getErrorCode(), errSource, true);
            }//end of if (facility is not 4095)
            else if (reqContext.getErrorCode() ==
                     -805371899) {
                CIDatabaseManager dbMan = (CIDatabaseManager) DatabaseManager.
                                          getInstance();

                IContainer errSource = dbMan.getContainerOnId(
                        getConnectionId());
                if (errSource != null) {
                    if(m_logger.isLoggable(Level.WARNING)) {
                        m_logger.log(Level.WARNING,
                                     "IContainer is set as Error source for connection break error: "+
                                     errSource.getServerName());
                    }
                }//end of if (errSource != null)
                xe = new XError(reqContext.getErrorCode(), errSource, false);
            }//end of else if (connection loss)
            else {
                xe = new XError(reqContext.getErrorCode(), false);
            }//end of else
            if (errorParams != null) {
                xe.setErrorParameters(errorParams);
            }//end of if (errorParams != null)
            throw xe;
        }//end of if (XError.isFailed(reqContext.getErrorCode()))
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Got the response from sendrecv.");
        //right now it might be data or fiber data, I just don't know unless I
        //check it.
        //fiber data is unmarshalled and its contained data is returned.
        if (reqContext.isFiberRequest()) {
            FiberPacketData fiberData = null;
            fiberData = (FiberPacketData) reqContext.getResponse();
            try {
                if(m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE,
                                 " TIMESTAMP: before unmarshalling "+System.currentTimeMillis());
                //first unmarshall the fiber data.
                fiberData.unMarshall();
                if(m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE,
                                 " TIMESTAMP: after unmarshalling "+System.currentTimeMillis());
            }//end of try
            catch (Exception dome) {
                if(m_logger.isLoggable(Level.SEVERE))
                    m_logger.log(Level.SEVERE, "Error while unmarshalling fiber packet Data", dome);
                throw new XError(-805371872, false, dome);
            }//end of catch (Exception dome)
            data = fiberData.getData();
        }//end of if (reqContext.isFiberRequest())
        else {
            data = reqContext.getResponse();
        }//end of else
    }//end of synchronized (reqContext)
    return data;
}//end of sendRecv() method.

/**
 * This method sends specified requests to the server without
 * any expectation of response. This method just sends the
 * request to the ISIS server.
 * @param pd request packet.
 * @throws XError errors occured during the operation of this method.
 */
public void send(PacketData pd) throws XError
{
    send(pd, PACKET_SEND, getMessageId());
}//end of send() method

/**
 * This method actually sends the message to the server and writes it
 * to the socket.
 * @param pd packet data to be sent to the server.
 * @param packetType packet type, either send, send recv or recv.
 * @param messageId id of the message sent to the server.
 * @throws XError error occured during the operation of this method.
 */
private synchronized void send(PacketData pd, long packetType,
                               int messageId) throws
        XError
{
    if(pd == null)
        throw new XError(-805306370, false);
    if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "\n\nGot the request for sending request to server: "+new
                  java.util.GregorianCalendar().getTime());
    ByteArrayOutputStream dos = null;
    DOMOutputStream binaryStream = null;
    byte[] reqObject;
    try
    {
        dos = new ByteArrayOutputStream();
        binaryStream = DOMStreamFactory.getDefaultDOMOutputStream(dos);
        UCLPacket uclPacket = new UCLPacket(packetType, messageId, pd);
        //write the header to the stream.
        binaryStream.writeDOMObject(uclPacket);
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Total request size with all headers is: "+dos.size());
        reqObject = dos.toByteArray();
        binaryStream.close();
    }//end of try
    catch (Exception e) {
        if(m_logger.isLoggable(Level.SEVERE))
        {
            m_logger.log(Level.SEVERE, "Marshalling of request is failed.");
            m_logger.log(Level.SEVERE, "Cannot send request to the server: ", e);
        }
        throw new XError(-805306370, false, e);
    }//end of catch
    catch (OutOfMemoryError ofe) {
        if(m_logger.isLoggable(Level.FINE))
        {
            m_logger.log(Level.SEVERE, "Out of memory error recvd.");
            m_logger.log(Level.SEVERE, "Cannot send request to the server: ", ofe);
        }
        throw new XError(-805371790, false, ofe);
    }//end of catch (OutOfMemoryError ofe)
    try {
        m_socket.getOutputStream().write(reqObject);
    }//end of try
    catch (Exception e1) {
        if(m_logger.isLoggable(Level.FINE))
        {
            m_logger.log(Level.SEVERE, "Connection with the server is broken.");
            m_logger.log(Level.SEVERE, "Cannot send data to the server: ", e1);
        }
        CIDatabaseManager dbMan = (CIDatabaseManager) DatabaseManager.
                                  getInstance();
        IContainer errSource = dbMan.getContainerOnId(getConnectionId());
        if (errSource != null) {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,
                             "IContainer is set as Error source for connection break error: "+
                             errSource.getServerName());
        }//end of if (errSource != null)
        XError err = new XError(-805371899, errSource,
                                false);
        err.setBaseException(e1);
        throw err;
    }//end of catch (Exception e1)
    if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "Sent the request to server after marshalling: "+
                  new java.util.GregorianCalendar().getTime() + "\n");
}//end of send() method

/**
 * This method just starts receiving data from the server.
 */
public void receive()
{
    if(m_recevThread == null) {
        m_recevThread = new Thread(this);
        m_recevThread.start();
    }//end of if((m_recevThread == null) .....
}//end of receive() method

/**
 * This method gets the response from the server. All the responses from the
 * server are handled and notfied here before notifying any of the listener.
 * This method waits until any response from the server is got by the remote
 * client object.
 */
public void run() {
    //get the dom input stream first.
    try {
        m_inputStream = m_socket.getInputStream();
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "\n\nGot the response from the server: "+new
                      java.util.GregorianCalendar().getTime());
        m_domInputStream = DOMStreamFactory.getDefaultDOMInputStream(
                m_inputStream);
    }//end of try block
    catch (IOException ioe) {
        if(m_logger.isLoggable(Level.SEVERE))
        {
            m_logger.log(Level.SEVERE, "Problem while receving the data from the server.");
            m_logger.log(Level.SEVERE, "No response will be received.", ioe);
        }
        if (m_inputStream != null) {
            try {
                // Close the DOM inputstream if present.
                if (m_domInputStream != null) {
                    m_domInputStream.close();
                } else {
                    // Close the input stream
                    m_inputStream.close();
                }
            } catch (Exception e) {
                // not much that we can do here.
            }
            // Sanity check.
            m_inputStream = null;
            m_domInputStream = null;
        }
        return;
    }//end of catch (IOException ioe)
    catch (Exception e) {
        if(m_logger.isLoggable(Level.SEVERE))
        {
            m_logger.log(Level.SEVERE, "Problem while receving the data from the server.");
            m_logger.log(Level.SEVERE, "No response will be received : ", e);
        }
        if (m_inputStream != null) {
            try {
                // Close the DOM inputstream if present.
                if (m_domInputStream != null) {
                    m_domInputStream.close();
                } else {
                    // Close the input stream
                    m_inputStream.close();
                }
            } catch (Exception e1) {
                // not much that we can do here.
            }
            // Sanity check.
            m_inputStream = null;
            m_domInputStream = null;
        }
        return;
    }//end of catch (Exception e)
    // Start recving the incoming data.
    while(true) {
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, Thread.currentThread().getName());
        try {
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Receiving from ISIS 3.0.");
            recvDataForISIS3();
        }//end of try
        catch (InterruptedException ie) {
            if(m_logger.isLoggable(Level.SEVERE))
            {
                m_logger.log(Level.SEVERE, "Caught an interrupted exception in run method.");
                m_logger.log(Level.SEVERE, "Shutting down the recv thread.", ie);
            }
            break;
        }//end of catch (InterruptedException ie)
        catch (IOException ioe) {
            //some other exceptions occured and have to terminated the receving
            //of new data from the server.
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, " exception ", ioe);
            //clean up code here.
            try {
                m_domInputStream.close();
            }//end of try
            catch (Exception ex) {
                if(m_logger.isLoggable(Level.SEVERE))
                    m_logger.log(Level.SEVERE, "exception ", ex);
            }//end of catch (Exception ex)
            break;
        }//end of catch (IOException ioe)
        catch (Exception e) {
        }//end of catch (Exception e)
        catch (Throwable t) {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "exception ", t);
            System.gc();
        }//end of catch (Throwable t)
    }//end of while(true).
}//end of run() method.

/**
 * This method takes care of receving the data from the ISIS 3.0 server.
 * @throws IOException input/ouput related exceptions.
 * @throws InterruptedException occured when the recv thread is interrupted.
 */
private void recvDataForISIS3() throws Throwable {
    UCLPacket respo = null;
    PacketData data = null;
    String messageId = null;
    // do a dom data read operation.
    try {
        //get a fresh packet data object for the data to be received.
        data = getPacketData();
        data.setServerIdentifier(getConnectionId());
    }
    catch (Throwable alpe) {
        if (m_logger.isLoggable(Level.SEVERE)) {
            m_logger.log(Level.SEVERE, "ISIS PLug-in is already un-loaded");
            m_logger.log(Level.SEVERE,
                         "This tried to get the object from ISIS-plugin", alpe);
        }
        //send an IOException as this will make the recv thread
        //to terminate (thats the normal error handling of all
        //ISIS 3.0 errors.
        throw new IOException("ISIS plug-in un-loaded.");
    }
    try {
        synchronized(m_waitObject) {
            if(m_waitState) {
                if(m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Recv thread waiting for SSL handshake to get over.");
                m_waitObject.wait();
                if(m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Recv thread out of wait state.");
                m_waitState = false;
            }//end of if(m_waitState)
        }//end of synchronized(m_waitObject)
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Going to read a data on socket.");
        respo = new UCLPacket(data);
        //give the connection reference to the UCL packet
        respo.setConnection(this);
        m_domInputStream.readDOMObject(respo);
        if (m_useSSL && (data.getDataType() == 2 ||
                         data.getDataType() == 4)) {
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE,"Setting wait state for recv thread.");
            synchronized(m_waitObject) {
                m_waitState = true;
            }
        }//end of if (m_useSSL && (data.getDataType().....
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Read data from socket.");
    }//end of try
    catch (InterruptedException ie) {
        if(m_logger.isLoggable(Level.SEVERE)) {
            m_logger.log(Level.SEVERE, "Interrupted Exception Occured.", ie);
            m_logger.log(Level.SEVERE, "Recv thread has been interrupted.", ie);
            m_logger.log(Level.SEVERE, "Notifying all synch requestors.");
        }//end of if(m_logger.isLoggable(Level.SEVERE))
        //notify to all synch requestor and also release all resources
        // related to the
        //connection.
        notifyToAllSynchRequestors(true);
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "Throwing interrupted exception to run method.", ie);
        throw ie;
    }//end of catch (InterruptedException ie)
    catch (IOException ioe) {
        if(m_logger.isLoggable(Level.SEVERE))
        {
            m_logger.log(Level.SEVERE, "IO Exception Occured. Terminating the connection.", ioe);
            m_logger.log(Level.SEVERE, "Notifying to all Synch Requestors.", ioe);
        }
        notifyToAllSynchRequestors(true);
        throw ioe;
    }//end of catch (IOException ioe)
    catch (Exception e) {
        // Either UCLPacket or packet data is corrupted.
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.SEVERE, "Exception Occured. Corrupted data is received.",
                      e);
        //check if its the UCL packet that has not been corrupted.
        if (respo.isOk()) {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,
                             "UCLPacket is ok, but data inside it is corrupted.");
            if (respo.getSendDataType() == PACKET_RECV) {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING,
                                 "Notifying to synch requestor for data corruption.");
                //just notify to synch requestor that data corruption has
                // happened and keep the connection.
                if(m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO, "Not terminating the connection.");
                notifyToSynchReqeustor(respo.getMessageId().toString(),
                                       data, -805306369);
                //throw the exception stating that some thing is wrong here.
                throw e;
            }//end of if (respo.getSendDataType() == PACKET_RECV)
            else {
                //it is a asynch request data that is corrupted.
                //here something wrong has been happened to the connection.
                //just notify to all the synch requestors that something
                // wrong has
                //happened to the connection and connection has been terminated.
                if(m_logger.isLoggable(Level.INFO))
                {
                    m_logger.log(Level.INFO, "Received asycnh data is corrupted.");
                    m_logger.log(Level.FINE, "Notifying to all synch requestor.");
                }
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, "Terminating the connection.");
                notifyToAllSynchRequestors(true);
                //indicate to the client that there has been an error
                //in between
                //so terminte the loop
                throw new IOException("Terminating the connection.");
            }//end of else
        }//end of if ((UCLPacket).isOk() == true)
        else {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "UCLPacket itself is corrupted.");
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Notifying to all synch requestor.");
            //uclpacket itself has been corrupted.
            //here also something wrong has been happened to the connection.
            //just notify to all the synch requestors that something wrong has
            //happened to the connection and connection has been terminated.
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Terminating the connection.", e);
            notifyToAllSynchRequestors(true);
            //indicate to the client that there has been an error
            //in between
            //so terminte the loop
            throw new IOException("Terminating the connection.");
        }//end of else
    }//end of catch (Exception e)
    catch (OutOfMemoryError ofme) {
        //the server may send a very big data that can cause
        // OutOfMemory, so check whether uclpacket is recived
        // properly or not.
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.SEVERE, "Error occured. Out of memory.", ofme);
        if (respo.isOk()) {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING,
                             "UCLPacket is ok, but data inside may be corrupted.");
            if (respo.getSendDataType() == PACKET_RECV) {
                if(m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE,
                                 "Notifying to synch requestor for data corruption.");
                //just notify to synch requestor that data corruption has
                // happened and keep the connection.
                if(m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO, "Not terminating the connection.");
                notifyToSynchReqeustor(respo.getMessageId().toString(), data,
                                       -805371790);
                //throw the exception stating that some thing is wrong here.
                //but it does not mean that connetion has to be terminated.
                throw ofme;
            }//end of if (respo.getSendDataType() == PACKET_RECV)
            else {
                //corrupted asynch data: keep the connection and continue
                //receiving.
                if(m_logger.isLoggable(Level.WARNING))
                {
                    m_logger.log(Level.WARNING, "Received asycnh data may be corrupted.");
                    m_logger.log(Level.FINE, "Not terminating the connection.");
                    m_logger.log(Level.WARNING, "Ignoring the out of memory error.");
                }
                throw ofme;
            }//end of else
        }//end of if ((UCLPacket).isOk() == true)
        else {
            if(m_logger.isLoggable(Level.FINE))
            {
                m_logger.log(Level.FINE, "UCLPacket itself is corrupted due to out of memory error.");
                m_logger.log(Level.FINE, "Notifying to all synch requestor.");
            }
            if(m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, "Not terminating the connection.");
            //uclpacket itself has beed corrupted.
            //don't terminate the connection, just notify to all
            //the synch requestors of the error.
            java.util.Enumeration enumer = m_requestContextList.keys();
            String msgId = null;
            RequestContext reqContext = null;
            //iterate over all the synch requestors currently waiting for their
            // responses.
            while (enumer.hasMoreElements()) {
                msgId = (String) enumer.nextElement();
                reqContext = (RequestContext) m_requestContextList.get(msgId);
                //synchronize to avoid any other concurrency problems related
                // with miss signals.
                synchronized (reqContext) {
                    reqContext.setResponse(null);
                    //for all the other request send the error as all these
                    // requestors are waiting
                    //for their responses.
                    reqContext.setErrorCode(-805371790);
                    //notify to the other waiting request.
                    reqContext.notify();
                    if(m_logger.isLoggable(Level.WARNING))
                    {
                        m_logger.log(Level.WARNING, "Notified to the synch requestor of message id: " +
                                     msgId + " with error code: " +
                                     reqContext.getErrorCode());
                    }
                }//end of synchronized (reqContext)
            }//end of while (enumer.hasMoreElements())
            throw ofme;
        }//end of else
    }//end of catch (OutOfMemoryError ofme)
    //get the message id of the request.
    messageId = respo.getMessageId().toString();
    if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "Message id after receiving the data: " +
                  messageId);
    //now check if the message is for some synch requestor or not?
    //if the message data type is recv only, then check the message id
    //whether this is for some other synch requestor.
    if (respo.getSendDataType() == PACKET_RECV) {
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE,
                         "Checking the synch requestor for response with recv only packets: "+
                         respo.getSendDataType());
        if (notifyToSynchReqeustor(messageId, (PacketData) respo.getData(),
                                   respo.getErrorCode())) {
            //got the data and notified to the requestor.
            //the listeners are not told about it.
            return;
        }
    }
    else {
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE,
                         "Not Checking the synch requestor for response with other than recv only packets: "+
                         respo.getSendDataType());
    }//end of else()
    //getting synchronous response already handled, now getting
    //asynchronous response.
    //check for some conditions before processing the asynch message.
    if (!getConnectionCompleteFlag()) {
        m_logger.log(Level.FINE,"Connection process is not completed.\nIgnoring the asynch data received.");
        return;
    }//end of if (!getConnectionCompleteFlag())
    m_logger.log(Level.FINE,"\nProcessing the asynch data received.");
    boolean processed = false;
    try {
        if (getConnectionListener() != null) {
            processed = getConnectionListener().onReceive(data);
        }//end of if (getConnectionListener() != null)
    }//end of try
    catch (Exception e) {
        if(m_logger.isLoggable(Level.SEVERE))
            m_logger.log(Level.SEVERE, "Error while processing received asynchrnous data.", e);
    }//end of catch (Exception e)
    //if the data is of type recv only or send only, then doesn't send any acknowledgements.
    if (respo.getSendDataType() != PACKET_RECV &&
        respo.getSendDataType() != PACKET_SEND) {
        //send the acknowledgement after processing the async data.
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Processed an asynchronous data. Now sending the acknwoledge.");
        PacketData ackdata = getPacketData(1101,
                                           getConnectionId());
        if (respo.getSendDataType() == PACKET_SENDRECV) {
            ackdata.setData(new AckPacket(processed));
        }//end of if (respo.getSendDataType() == PACKET_SENDRECV)
        try {
            send(ackdata, PACKET_RECV, respo.getMessageId().intValue());
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Sent the acknowledge packet.");
        }//end of try
        catch (Exception e) {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Error while sending the acknowledge: ", e);
        }//end of catch (Exception e)
    }//end of if (respo.getSendDataType() != PACKET_RECV ....
    else {
        if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Packet type is receive only or send only. No need to send acknowledgement.");
    }//end of else
}//end of recvDataForISIS3() method.

/**
 * Returns the connection status whether the connection with the server is
 * broke or still connected.
 * @return boolean.
 */
public boolean isConnected() {
    return m_isConnected;
}//end of isConnected() method.

/**
 * This method is invoked by the SSL socket after the
 * SSL handshake with the server is completed.
 * @param event HandshakeCompletedEvent event to indicate that
 * SSL handshake is completed.
 */
public void handshakeCompleted(HandshakeCompletedEvent event) {
    if(m_logger.isLoggable(Level.INFO))
        m_logger.log(Level.INFO, "SSL handshake completed.");
    if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "Waking up the recv thread.");
    synchronized(m_waitObject) {
        //first reset the wait state.
        m_waitState = false;
        //wake up the recv thread and notify it.
        m_waitObject.notifyAll();
    }//end of synchronized block
    if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, "Recv thread notified.");
}//end of handshakeCompleted() method.

/**
 * This method checks whether the synch requestor of given message id
 * has made a fiber request.
 * @param messageId message id of the requestor.
 * @return boolean true if the requestor is waiting and made a fiber
 * request, else false.
 */
public boolean isFiberRequest(String messageId) {
    RequestContext context = (RequestContext) m_requestContextList.get(
            messageId);
    if (context != null) {
        return context.isFiberRequest();
    }//end of if (context != null)
    return false;
}//end of isFiberRequest() method.

}//end of class UCLSecureSocketConnection
