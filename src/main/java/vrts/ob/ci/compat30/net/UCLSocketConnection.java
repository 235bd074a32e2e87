/*
 * Runs one client socket connection to a server and carries both blocking request/response calls
 * and unsolicited server messages over it. connect opens the socket through a helper thread,
 * starts the receive thread (run), then does a capabilities exchange and a two-step log-on, each
 * as a sendRecv round trip. sendRecv files a RequestContext under a fresh message id and waits on
 * it. The receive thread reads framed packets, wakes the caller whose id a type-1 packet carries,
 * and passes other packets to the listener. A read failure wakes every waiting caller with an
 * error and tears the socket down.
 */
package vrts.ob.ci.compat30.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.dom.Capabilities30;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesRequest;
import vrts.ob.ci.compat30.dom.ExchangeCapabilitiesResponse;
import vrts.ob.ci.compat30.dom.FiberPacketData;
import vrts.ob.ci.compat30.dom.LogOnRequest;
import vrts.ob.ci.compat30.dom.LogOnResponse;
import vrts.ob.ci.compat30.dom.RandomDataRequest;
import vrts.ob.ci.compat30.dom.RandomDataResponse;
import vrts.ob.ci.dom.CIDatabaseManager;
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
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Implements Runnable so that run() is the body of the receive thread; caller threads block in
 * sendRecv while that thread fills in their responses.
 */
public class UCLSocketConnection extends Connection implements Runnable
{
  /**
   * Set true only at the end of a successful connect, and cleared by releaseConnectionResources
   * and by the failure paths.
   */
  private boolean                          m_isConnected;
  private IAuthorisable                    m_authInfo;
  /**
   * Wait limit in milliseconds, applied only to the three handshake request types in sendRecv;
   * other requests wait without a limit.
   */
  private long                             m_timeout;
  /**
   * Number of send attempts sendRecv makes, but only an ExchangeCapabilitiesRequest ever gets more
   * than one.
   */
  private int                              m_retryCount;
  private Socket                           m_socket;
  /**
   * Holds a placeholder string until logOn replaces it with the version the server reports.
   */
  private String                           m_serverVersion;
  private String                           m_uclVersion;
  /**
   * Thread executing run(); getConnectionResources and receive() start it, and
   * releaseConnectionResources interrupts it and drops the reference.
   */
  private Thread                           m_recevThread;
  /**
   * Pending synchronous requests, keyed by the decimal string of the message id. Caller threads
   * add entries and the receive thread looks them up, so both threads share this table.
   */
  private Hashtable                        m_requestContextList;
  /**
   * Requests that gave up waiting after their last timeout. A late response with one of these ids
   * is removed from here and discarded, instead of being treated as unsolicited data.
   */
  private Hashtable                        m_timeoutRequestContextList;
  /**
   * Shared by both log-on round trips (random data, then log-on), which run one after the other
   * inside connect.
   */
  private RequestContext                   m_logOnRequestContext;
  private RequestContext                   m_exchangeCapabilitiesContext;
  private int                              m_sequenceNumber;
  /**
   * Set by disconnect so that the connection-break handling in the receive thread does not report
   * a break that this side started on purpose.
   */
  private boolean                          m_forcefullyDisconnected;
  /**
   * Send-type codes written into each packet header; per the comments further down, 1 means
   * receive only and 3 means send only.
   */
  public static final int                  PACKET_SEND    = 3;
  public static final int                  PACKET_SENDRECV    = 2;
  public static final int                  PACKET_RECV = 1;
  public static final long                 DEFAULT_TIME_OUT = 30 * 1000;
  /**
   * Upper bound in milliseconds on how long getConnectionResources waits for the helper thread to
   * open the socket.
   */
  public static final long                 DEFAULT_CONNECT_TIME_OUT = 8*1000;
  /**
   * Largest accepted TIME_OUT value: 600000 ms, which is ten minutes.
   */
  public        final static long          MAX_TIMEOUT = 600000;
  public static final int                  DEFAULT_RETTRY_COUNT = 1;
  /**
   * A RETRY_COUNT from the auth info is accepted only in the range 1 to 3.
   */
  public static final int                  MAX_RETRY_COUNT = 3;
  /**
   * Initial capacity of both request-context tables.
   */
  public static final int                  DEFAULT_CONTEXTS_NUM = 10;
  private static Logger                    m_logger;

  static{
		// Builds the one logger shared by every instance, using the global log preferences.
		CILogPreferences prefs = CILogPreferences.getInstance();
		VEALogManager logMgr = VEALogManager.getInstance();
		m_logger = logMgr.getLogger("vrts.ob.ci.utils",prefs);
}
  /**
   * Synchronized so that concurrent senders never get the same id. Ids run from 1 to
   * Integer.MAX_VALUE and then wrap: at MAX_VALUE-1 the next call returns MAX_VALUE, and the call
   * after that resets to 0 and returns 1.
   */
  private synchronized int getMessageId()
  {
    if(m_sequenceNumber == Integer.MAX_VALUE)
      m_sequenceNumber = 0;

    return ++m_sequenceNumber;
  }

  /**
   * Makes an empty packet from the factory, which the receive path fills while reading.
   */
  private PacketData getPacketData()
  {
    return (PacketData)DOMObjectFactory.getDOMObjectForType(1000);
  }

  /**
   * Same as the no-argument form, but also stamps the message type and server id when the factory
   * returns an object.
   */
  private PacketData getPacketData(int type,String serverId)
  {
    PacketData packetData = (PacketData) DOMObjectFactory
      .getDOMObjectForType(1000);
    if(packetData != null)
    {
      packetData.setDataType(type);
      packetData.setServerIdentifier(serverId);
    }
    return packetData;
  }

  /**
   * Sends the client capabilities and waits for the server's reply. On success it stores the
   * server capabilities and switches the default stream types. Only the timeout and
   * connection-break XErrors propagate; any other failure yields false, which connect turns into
   * its own error.
   */
  private boolean exchangeCapabilities(Capabilities30 serverCapabilities)
    throws XError
  {
    if(m_logger.isLoggable(Level.INFO))
       m_logger.log(Level.INFO,"Exchanging the capabilities with ISIS 3.0 server");

    boolean bRet = false;
     ExchangeCapabilitiesRequest exchangeCapRequest
		 = new ExchangeCapabilitiesRequest(serverCapabilities);
     // Has its own context, kept apart from the log-on one, so that sendRecv can see the request
     // type and pick the handshake timeout and retry behaviour.
     m_exchangeCapabilitiesContext.setRequest(exchangeCapRequest);
     PacketData outputPacketData = getPacketData
       (exchangeCapRequest.getMessageType(),getConnectionId());
     outputPacketData.setData(exchangeCapRequest);
     outputPacketData.setRequestContext(m_exchangeCapabilitiesContext);
     try
     {
       ExchangeCapabilitiesResponse exchangeCapResponse
	=(ExchangeCapabilitiesResponse)sendRecv(outputPacketData);
       if (exchangeCapResponse == null)
       {
	 if(m_logger.isLoggable(Level.WARNING))
	    m_logger.log(Level.WARNING,"Exchanging capabilities response is null.");
	 return bRet;
       }

       // The response is given the capabilities the client sent, before the server's capabilities
       // are read back from it.
       exchangeCapResponse.setClientCapabilities(serverCapabilities);
       Capabilities30 capabilities =
	 exchangeCapResponse.getCapabilities();

       if (capabilities == null)
       {
	 if(m_logger.isLoggable(Level.WARNING))
	   m_logger.log(Level.WARNING,"No capabilities received.");
	 return bRet;
       }

       setServerCapabilities(capabilities);
       // These are global defaults. send() builds a new output stream on every call, so packets
       // sent after this point are written with the newly registered type.
       DOMStreamFactory.setDefaultDOMInputStreamType(1050);
       DOMStreamFactory.setDefaultDOMOutputStreamType(1051);
       if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"ISIS 3.0 i/o streams registered as default.");
       bRet = true;
     }
     catch(XError xErr)
     {
       // timeout
       if (xErr.getErrorCode() == -805371897)
	 throw xErr;
       // connection broke
       if (xErr.getErrorCode() == -805371899)
	 throw xErr;
     }
     catch(Exception exo)
     {
       if(m_logger.isLoggable(Level.SEVERE))
		m_logger.log(Level.SEVERE,"Exchange capabilities request failed.",exo);
     }
     return bRet;
  }

  /**
   * Two round trips on m_logOnRequestContext. First it fetches random data from the server; then
   * it sends a LogOnRequest built from the auth info, an encryptor and that random data. It
   * depends on exchangeCapabilities having already stored the server capabilities.
   */
  private boolean logOn() throws XError
  {
     boolean bRet = false;
     LogOnResponse  logOnResponse = null;
     RandomDataResponse randomDataResponse = null;
    try
    {
      RandomDataRequest randomDataRequest = new RandomDataRequest();
      m_logOnRequestContext.setRequest(randomDataRequest);

      PacketData outputPacketData = getPacketData
	(randomDataRequest.getMessageType(),getConnectionId());
      outputPacketData.setData(randomDataRequest);
      outputPacketData.setRequestContext(m_logOnRequestContext);
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Asking for random data from ISIS 3.0 server");

      randomDataResponse = (RandomDataResponse) sendRecv(outputPacketData);

      if (randomDataResponse == null)
      {
	if(m_logger.isLoggable(Level.WARNING))
	 m_logger.log(Level.WARNING,"Random data response received is null");
	return bRet;
      }

      byte[] randomData = randomDataResponse.getData();
      Capabilities30 serverCapabilities = (Capabilities30)
	 getServerCapabilities();
      // The server's reply must carry an EncryptionKeyIndex property. If it is missing, the
      // NullPointerException that follows is caught below and logOn returns false.
      Property keyIndexProperty = serverCapabilities.getData().getProperty
	 ("EncryptionKeyIndex");
      Uint32 keyIndex = (Uint32)keyIndexProperty.getValue();
      if(m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE,"Key index that will be used for encryption: " +
	    keyIndex.intValue());
      DESKey desKey = new DESKey(keyIndex.intValue());
      DESEncryptor encryptor  = null;
      // Only encryption types 1 and 2 are accepted, and each gives a DESEncryptor in the matching
      // mode. Any other value ends log-on with false before anything more is sent.
      if (serverCapabilities.getEncryptionType() == 1)
	 encryptor = new DESEncryptor
	   (1, desKey);
      else
      {
	if (serverCapabilities.getEncryptionType() == 2)
	  encryptor = new DESEncryptor
	    (2, desKey);
	else
	{
	  if(m_logger.isLoggable(Level.WARNING))
	    m_logger.log(Level.WARNING,"Unsupported encryption mechanism.");
	  return bRet;
	}
      }

      // The authorization type chosen by the server is narrowed to int and passed to the
      // LogOnRequest.
      int auth = (int)serverCapabilities.getAuthorizationType();
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Authentication given by server: " + auth);
      LogOnRequest logOnRequest = new LogOnRequest
	(m_authInfo,encryptor,randomData,auth,
	 getServerName());
      m_logOnRequestContext.setRequest(logOnRequest);
      outputPacketData = getPacketData(logOnRequest.getMessageType(),
	 getConnectionId());
      outputPacketData.setData(logOnRequest);
      outputPacketData.setRequestContext(m_logOnRequestContext);
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Logging on ISIS 3.0 server");
      logOnResponse = (LogOnResponse) sendRecv (outputPacketData);
      if (logOnResponse == null)
      {
	 if(m_logger.isLoggable(Level.WARNING))
	   m_logger.log(Level.WARNING,"Log On response received is null");
         return bRet;
      }
	m_serverVersion= logOnResponse.getServerVersion();
        // The final result is the server's own verdict; a response that is present but says
        // failure also makes connect fail.
        bRet = logOnResponse.getResult();
    }
    catch(XError xErr)
    {
       // timeout
       if (xErr.getErrorCode() == -805371897)
	 throw xErr;
       // connection broke
       if (xErr.getErrorCode() == -805371899)
	 throw xErr;
    }
    catch(Exception ex)
    {
       if(m_logger.isLoggable(Level.SEVERE))
	  m_logger.log(Level.SEVERE,"Exception while Log On.",ex);	
    }
    // Reached with false when a non-fatal XError or any other exception was caught above.
    return bRet;
  }

  /**
   * Wakes every pending synchronous caller with a null response. The error code is the
   * connection-break code when the flag is true and -805306369 otherwise. Entries stay in the
   * table; each woken sendRecv removes its own entry because the code is not the timeout code.
   */
  private void notifyToAllSynchRequestors(boolean sendConnectionBreakModule)
  {
    for (Enumeration keys =  m_requestContextList.keys();
	 keys.hasMoreElements();)
    {
      String messageId = (String)keys.nextElement();
      RequestContext reqContext = (RequestContext)m_requestContextList.get
	(messageId);
      // notify must be called while holding the context's monitor, the same one sendRecv waits on.
      synchronized(reqContext)
      {
        reqContext.setResponse(null);
        if (sendConnectionBreakModule)
	  reqContext.setErrorCode(-805371899);
        else
	  reqContext.setErrorCode(-805306369);
        reqContext.notify();
  	if(m_logger.isLoggable(Level.FINE))
	   m_logger.log(Level.FINE,"Notified to the synch requestor of message id: " +
	    messageId + " with error code: " + reqContext.getErrorCode());
      }
    }
    // The wake-ups above finish before this point and hold no lock on this object, so callers can
    // leave their wait before the synchronized release below runs.
    if (sendConnectionBreakModule)
    {
      try
      {
        releaseConnectionResources();
        // After disconnect() the listener is not told, because that break was started locally.
        if (getConnectionListener() != null && !m_forcefullyDisconnected)
        {
	  if(m_logger.isLoggable(Level.FINE))
	     m_logger.log(Level.FINE,"Before calling onConnectionBreak for DatabaseManager.");
          (getConnectionListener()).onConnectionBreak(getServerName(),this);
	  if(m_logger.isLoggable(Level.FINE))
	     m_logger.log(Level.FINE,"After calling onConnectionBreak for DatabaseManager.");
        }
      }
      catch(Exception exo)
      {
        if(m_logger.isLoggable(Level.SEVERE))
		m_logger.log(Level.SEVERE," exception ",exo);
        // If release or the listener call fails, the connection is still marked down so that
        // isConnected reports false.
        m_isConnected = false;
        m_socket  = null;
      }
    }
  }

  /**
   * Returns true when the id belongs to a pending or timed-out synchronous request, meaning the
   * packet is used up. It returns false for null input or an unknown id, and the receive path then
   * treats the packet as unsolicited.
   */
  private boolean notifyToSynchReqeustor(String messageId,PacketData packetData,
    int errorCode)
  {
    boolean status = false;
    if (messageId != null && packetData != null)
    {
      RequestContext reqContext = (RequestContext)m_requestContextList.get
	(messageId);
      if (reqContext != null)
      {
        synchronized(reqContext)
        {
          // A fiber request gets the whole packet so that sendRecv can unmarshal it in the
          // caller's thread; others get only the decoded payload.
          if (reqContext.isFiberRequest())
	  {
	     reqContext.setResponse(packetData);
             reqContext.setErrorCode(errorCode);
	  }
          else
          {
	     reqContext.setResponse(packetData.getData());
             reqContext.setErrorCode(errorCode);
	  }
          reqContext.notify();
	  if(m_logger.isLoggable(Level.FINE))
	     m_logger.log(Level.FINE,"Notified to the synchronous requestor:"+
	       messageId + " Error code: " + reqContext.getErrorCode());
        }
        status = true;
      }
      else
      {
        // A late reply to a request that already timed out is dropped here. Removing the entry
        // means a second reply with the same id would fall through as unsolicited.
        reqContext = (RequestContext)m_timeoutRequestContextList.remove
	  (messageId);
        if (reqContext != null)
          status = true;
      }
    }
    return status;
  }

  /**
   * Interrupts and forgets the receive thread, closes the socket streams and then the socket, and
   * clears the connected and connection-complete flags. The null checks let it run more than once
   * without harm.
   */
  private synchronized void releaseConnectionResources()
    throws Exception
  {

    if (m_recevThread != null)
    {
      m_recevThread.interrupt();
      m_recevThread = null;
    }

    if (m_socket != null)
    {
      InputStream in = m_socket.getInputStream();
      OutputStream out = m_socket.getOutputStream();
      if (in != null)
        in.close();

      if (out != null)
        out.close();

      // Closing the socket also makes a read blocked in the receive thread fail with an exception,
      // which ends that thread's loop.
      m_socket.close();
      m_socket = null;
    }

    m_isConnected = false;
    setConnectionCompleteFlag(false);
  }

  /**
   * Opens the socket through a ConnectionThread, waiting at most DEFAULT_CONNECT_TIME_OUT (8 s) on
   * its monitor. If no connection is reported, or the socket is null, it throws SocketException.
   * On success it starts the receive thread.
   */
  private synchronized void getConnectionResources()
    throws Exception
  {
    m_socket = null;
    ConnectionThread connThread = new ConnectionThread(getServerName(),
      getConnectionPort());
    synchronized(connThread)
    {
      try{
	  connThread.wait(DEFAULT_CONNECT_TIME_OUT);
	}catch(InterruptedException ex){}
    }

    // If the helper has not connected when the wait ends, it is interrupted and the attempt is
    // reported as a timeout or failure.
    if (connThread.isConnected() == false)
    {
      if(m_logger.isLoggable(Level.WARNING))
			m_logger.log(Level.WARNING,"Connection thread is not returned.Termintating the conncection thread.");
      connThread.interrupt();
      throw new SocketException("Connection is timed out/failed.");
    }

    m_socket = connThread.getSocket();
    connThread = null;
    if (m_socket == null)
    {
	if(m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Connection is failed.");
	throw new SocketException("Connection is failed.");
    }
    if(m_logger.isLoggable(Level.FINE)){
    m_logger.log(Level.FINE,"Connected to the server.");
    m_logger.log(Level.FINE,"Starting recv thread.");
    }

    // The receive thread must be running before connect starts the handshake, because only that
    // thread delivers the responses sendRecv waits for.
    m_recevThread = new Thread(this);
    m_recevThread.start();
  }

  /**
   * Uses the base class's port; the other constructor takes an explicit port.
   */
  public UCLSocketConnection(IConnectionListener connectionListener, String serverName)
  {
    super(connectionListener, serverName);
	initializeConnnection();
  }
  /**
   * Sets the defaults that connect may later override: a 30000 ms timeout, one attempt, empty
   * request tables and fresh handshake contexts.
   */
  private void initializeConnnection(){
  m_requestContextList  = new Hashtable(DEFAULT_CONTEXTS_NUM);
  m_timeoutRequestContextList  = new Hashtable(DEFAULT_CONTEXTS_NUM);
  m_logOnRequestContext = new RequestContext();
  m_timeout = DEFAULT_TIME_OUT;
  m_retryCount = DEFAULT_RETTRY_COUNT;
  m_serverVersion="ISIS3.0";
  m_exchangeCapabilitiesContext = new RequestContext();
  m_sequenceNumber = 0;
  m_forcefullyDisconnected = false;
}  

  public UCLSocketConnection(IConnectionListener connectionListener, String serverName, Integer connectionPort)
  {
    super(connectionListener, serverName, connectionPort);
	initializeConnnection();
  }

  /**
   * Synchronized on this object, like send and releaseConnectionResources, so connect, disconnect
   * and sends never overlap. A null authInfo is rejected with -805306370 before any socket is
   * opened.
   */
  public synchronized void connect(IAuthorisable authInfo) throws XError
  {
     m_authInfo = authInfo;
     if(m_authInfo == null)
     {
       throw new XError(-805306370,false);
     }
    try
    {
      m_forcefullyDisconnected = false;
      getConnectionResources();
      if(m_logger.isLoggable(Level.FINE)){
    	m_logger.log(Level.FINE,"Got connection resources");
        m_logger.log(Level.FINE,"Doing exchange capabilities");
        m_logger.log(Level.FINE,"Validating given timeout");
      }

      // TIME_OUT must be a Long in (0, 600000]. For example 45000 is used, while 0 or 900000 is
      // ignored and the previous value stays, since the field is never reset here.
      Long timeout = (Long)m_authInfo.getValue ("TIME_OUT");
      if (timeout != null)
      {
        long lTimeout = timeout.longValue();
        if(lTimeout > 0 && lTimeout <=MAX_TIMEOUT)
          m_timeout = lTimeout;
      }

      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Validating given retry count");

      // RETRY_COUNT must be an Integer in 1..3, otherwise the current count is kept.
      Integer retry = (Integer)m_authInfo.getValue("RETRY_COUNT");
      if (retry != null)
      {
        int rCount = retry.intValue();
        if (rCount > 0 && rCount <= MAX_RETRY_COUNT)
          m_retryCount = rCount;
      }

      //create the capabilities object and send to server.
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Creating the capabilities object.");

      // Tells the server how many default DES keys the client has, under EncryptionKeyIndex; logOn
      // later reads the same property back from the server's reply.
      Capabilities30 serverCapabilities = new Capabilities30(30);
      PropertySet pSet = new PropertySet();
      pSet.insert(new Property(3,
	0L,"EncryptionKeyIndex",
        new Uint32(DESKey.getNumberOfDefaultKeys())));
      serverCapabilities.setData(pSet);

      if(m_logger.isLoggable(Level.FINE))
      {
         m_logger.log(Level.FINE,"Created the capabilities object.");
         m_logger.log(Level.FINE,"Deciding on the auth mechnism.");
      }

      String osName = System.getProperty("os.name");
      // Authorization type 5 is offered only on Windows hosts; on other hosts the Capabilities30
      // default is left as it is.
      if (osName.startsWith("Windows") == true)
      {
	 if(m_logger.isLoggable(Level.INFO))
	    m_logger.log(Level.INFO,"Client is running on Windows platform. Setting DCOm authentication.");
	 serverCapabilities.setAuthorizationType(5L);
         if(m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE,"Client Authentication/Autherization type is: " +
	   serverCapabilities.getAuthorizationType());
      }
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Number of keys available " +
	"with client for encryption: " +
	DESKey.getNumberOfDefaultKeys());

      // The socket is released before throwing. The XError thrown here is then caught by the
      // XError handler below, which releases again; the null checks make that harmless.
      if (exchangeCapabilities (serverCapabilities) == false)
      {
        releaseConnectionResources();
        if(m_logger.isLoggable(Level.WARNING))
	      	m_logger.log(Level.WARNING,"Exchange capabilities with the server failed.");
        throw new XError(-805371902,false);
      }
      if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE,"Exchanged the capabilities with the server.");

      // Log-on runs only after a successful exchange, because it reads the server capabilities
      // that the exchange stored.
      if (logOn() == false)
      {
        releaseConnectionResources();
        if(m_logger.isLoggable(Level.WARNING))
	      	m_logger.log(Level.WARNING,"Log-on with the server failed.");
        throw new XError(-805371901,false);
      }
      if(m_logger.isLoggable(Level.INFO))
		m_logger.log(Level.INFO,"Logged to the server 3.0.");
      // Marked connected only after both handshake steps succeed, and the listener's onConnect
      // fires after that.
      m_isConnected  = true;

      if(m_logger.isLoggable(Level.FINE))
	m_logger.log(Level.FINE,"ISIS server version: " +  m_serverVersion);
      if(getConnectionListener() != null)
        (getConnectionListener()).onConnect(getServerName());
    }
    catch(XError xErr)
    {
      // Any failure past this point leaves the socket closed, so a later connect starts over.
      try{
        releaseConnectionResources();
      }catch(Exception ex){}

      m_isConnected = false;
      // timeout
      if (xErr.getErrorCode() == -805371897)
      {
	if(m_logger.isLoggable(Level.WARNING)){
	   m_logger.log(Level.WARNING,"Time out occured.");
      	   m_logger.log(Level.WARNING,"Giving other available connections.");
       	}
        // A timeout gets an error parameter: a one-element Vector whose element is an Enumeration
        // over the value 9997.
        Vector parameters = new Vector(1);
	Vector strings = new Vector(1);
	strings.addElement(new Integer(9997));
        parameters.addElement(strings.elements());
	xErr.setErrorParameters(parameters);
      }
      // connection broke
      if (xErr.getErrorCode() == -805371899)
      {
	if(m_logger.isLoggable(Level.WARNING))
	      m_logger.log(Level.WARNING,"connection broke while trying to connect");
	// A connection break is given the parameter 1104, in the same Enumeration-in-Vector shape,
	// only on Windows hosts.
	String osName = System.getProperty("os.name");
        if (osName.startsWith("Windows") == true)
        {
	  Vector parameters = new Vector(1);
	  Vector strings = new Vector(1);
	  strings.addElement(new Integer(1104));
          parameters.addElement(strings.elements());
	  if(m_logger.isLoggable(Level.INFO))
	 	m_logger.log(Level.INFO,"Socket connection failed.");
	  if(m_logger.isLoggable(Level.INFO))
	         m_logger.log(Level.INFO,"Setting DCOM connection as alternative.");
	  xErr.setErrorParameters(parameters);
        }
      }
      throw xErr;
    }
    catch(SocketException sErr)
    {
      if(m_logger.isLoggable(Level.SEVERE))
		  m_logger.log(Level.SEVERE," exception ",sErr);
      try{
        releaseConnectionResources();
      }catch(Exception ex){}

      m_isConnected = false;
      // Socket failures, including the connect timeout from getConnectionResources, are reported
      // as -805371903 with the original exception as cause.
      XError xErr = new XError(-805371903,
		false,sErr);
      String osName = System.getProperty("os.name");
      if (osName.startsWith("Windows") == true)
      {
	Vector parameters = new Vector(1);
 	Vector strings = new Vector(1);
	strings.addElement(new Integer(1104));
	parameters.addElement(strings.elements());
	if(m_logger.isLoggable(Level.WARNING))
      		m_logger.log(Level.WARNING,"Socket connection failed.");
	if(m_logger.isLoggable(Level.INFO))
	        m_logger.log(Level.INFO,"Setting DCOM connection as alternative.");
	xErr.setErrorParameters(parameters);
     }
     throw  xErr;
   }
   catch(Exception ex)
   {
      if(m_logger.isLoggable(Level.SEVERE))
	      m_logger.log(Level.SEVERE," exception ",ex);

      try{
        releaseConnectionResources();
      }catch(Exception exc){}

      m_isConnected = false;
      // Any other exception also becomes -805371903, with no extra parameters.
      XError xErr = new XError(-805371903,
	false,ex);
      throw  xErr;
   }
  }

  public synchronized void disconnect() throws XError
  {
    try
    {
	 // The flag is set before the socket closes, so the resulting read failure in the receive
	 // thread skips onConnectionBreak.
	 m_forcefullyDisconnected = true;
         releaseConnectionResources();
    }
    catch(SecurityException se)
    {
	m_socket = null;
	m_isConnected = false;
        if(m_logger.isLoggable(Level.SEVERE))
              m_logger.log(Level.SEVERE,"Disconnect failed: ",se);
	// Every failure path still marks the connection down and nulls the socket before reporting
	// -805371900.
	throw  new XError(-805371900,false,se);
     }
    catch(IOException ioe)
    {
        m_socket = null;
	m_isConnected = false;
        if(m_logger.isLoggable(Level.SEVERE))
              	m_logger.log(Level.SEVERE,"Disconnect failed: ",ioe);
	throw  new XError(-805371900,false,ioe);
    }
    catch(Exception ex)
    {
        m_isConnected = false;
        m_socket  = null;
        if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE,"Disconnect failed: ",ex);
	throw  new XError(-805371900,false,ex);
    }
  }

  public IAuthorisable getAuthInfo()
  {
    return m_authInfo;
  }

  public void setAuthInfo(IAuthorisable authInfo)
  {
    m_authInfo = authInfo;
  }

  /**
   * Sends one packet and blocks until the receive thread posts a response or error to its
   * RequestContext. Handshake requests wait at most m_timeout; only the capabilities exchange is
   * resent, up to m_retryCount times. Failures come back as XError and success returns the
   * response payload. The same message id is reused on every attempt.
   */
  public Object sendRecv(PacketData packetData) throws XError
  {
    if (packetData == null)
      throw new XError(-805306370,false);

   Object response = null;
   int tryCount = 0;
   int messageId = getMessageId();
   RequestContext requestContext = packetData.getRequestContext();
   DOMUnsignedInteger msgId = new DOMUnsignedInteger(messageId);
   // The entry is registered before sending, so a response that arrives at once still finds its
   // context.
   m_requestContextList.put(msgId.toString(),requestContext);
   if(m_logger.isLoggable(Level.FINE))
	m_logger.log(Level.FINE,"Message id before sending data: " + messageId);

    // Holding the context's monitor from before the send until the wait begins means the receive
    // thread's notify cannot happen before this thread is waiting.
    synchronized(requestContext)
    {
    while (tryCount < m_retryCount)
    {
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE," TIMESTAMP Sending data "+ System.currentTimeMillis());
      send(packetData,PACKET_SENDRECV,messageId);
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Waiting for response to come.");
      try
      {
	Object request = requestContext.getRequest();
	if ((request instanceof ExchangeCapabilitiesRequest == true) ||
	 (request instanceof RandomDataRequest == true) ||
	 (request instanceof LogOnRequest == true))
	{
          if(m_logger.isLoggable(Level.FINE))
	  {
            m_logger.log(Level.FINE,"Setting timeout for handshake messages.");
	  }
          // stays the timeout code unless a response arrives in time
          requestContext.setErrorCode(-805371897);
          requestContext.wait(m_timeout);
	}
	else
        {
          if(m_logger.isLoggable(Level.FINE))
	  {
            m_logger.log(Level.FINE,"Not setting timeout for non-handshake messages.");
            m_logger.log(Level.FINE,"Waiting continuously for resposne.");
	  }
          // Non-handshake requests wait until the receive thread or a connection break notifies
          // them.
          requestContext.wait();
	}
      }catch(InterruptedException ex){
        // The interrupt flag is restored, and the request is failed with -805306369 rather than
        // retried.
        Thread.currentThread().interrupt();
        requestContext.setResponse(null);
        requestContext.setErrorCode(-805306369);
      }

      // Any code other than the timeout code, success or failure, ends the loop and removes the
      // pending entry.
      if (requestContext.getErrorCode() != -805371897)
      {
        m_requestContextList.remove(msgId.toString());
	break;
      }

      if(m_logger.isLoggable(Level.WARNING))
	      m_logger.log(Level.WARNING,"Timeout occured for given request.");

      tryCount++;

      // Non-exchange handshake requests are not resent: tryCount jumps to the limit. For example,
      // with m_retryCount 3 an exchange is sent up to three times, for up to 90 s at the default
      // timeout, while a log-on times out after one 30 s wait.
      if ((requestContext.getRequest()) instanceof ExchangeCapabilitiesRequest == false)
      {
	tryCount = m_retryCount;
	if(m_logger.isLoggable(Level.WARNING))
              m_logger.log(Level.WARNING,"Not doing retry for non exchange request.");
      }
      else
      {
	if(m_logger.isLoggable(Level.INFO))
	 	m_logger.log(Level.INFO,"Doing retry for exchange request.");
      }

      // After the last attempt the context moves to the timeout table, so a late reply is
      // recognised and dropped.
      if (tryCount == m_retryCount)
      {
	//put the context in timeout requestcontext list.
        m_requestContextList.remove(msgId.toString());
        m_timeoutRequestContextList.put(msgId.toString(),requestContext);
      }
    }//while

    int errorCode = requestContext.getErrorCode();

    if (XError.isFailed(errorCode))
    {
      Vector par = null;
      Object objPar = requestContext.getResponse();
      // For fiber requests a partial response packet is thrown away rather than attached to the
      // error.
      if ((requestContext.isFiberRequest()) == true)
      {
	requestContext.setResponse(null);
	objPar = null;
      }

      if (objPar != null)
      {
	if(m_logger.isLoggable(Level.WARNING)){
	      m_logger.log(Level.WARNING,"Response is available for failed request.");
	      m_logger.log(Level.FINE,"Giving response as a XError parameter.");
	}
        par = new Vector(1);
	par.addElement(objPar);
      }

      // The XError is built in one of three ways. A facility other than 0xFFF gives a remote error
      // tied to this connection's container. The connection-break code also gets the container.
      // Anything else gets a bare XError.
      int facilityCode =  XError.extractFacility(errorCode);
      XError xError;
      if (facilityCode != 0xFFF)
      {
	IContainer container = ((CIDatabaseManager)DatabaseManager.getInstance()).getContainerOnId
	  (getConnectionId());
	if (container != null && m_logger.isLoggable(Level.FINE))
	  m_logger.log(Level.FINE,"IContainer is set as Error source for remote error: " +
	    container.getServerName());

        xError = new XError(requestContext.getErrorCode(), container,
	  true);
      }
      else if(requestContext.getErrorCode() == -805371899)
      {
	IContainer container = ((CIDatabaseManager)DatabaseManager.getInstance()).getContainerOnId
	  (getConnectionId());
	if (container != null && m_logger.isLoggable(Level.FINE))
	  m_logger.log(Level.FINE,"IContainer is set as Error source for connection break error: " +
	    container.getServerName());

        xError = new XError(requestContext.getErrorCode(),
	  container,
	  false);
      } 
      else
	xError = new XError(requestContext.getErrorCode(),false);
      if (par != null)
        xError.setErrorParameters(par);
      throw xError;
    }
    if(m_logger.isLoggable(Level.FINE))
       m_logger.log(Level.FINE,"Got the response from sendrecv.");
    // Fiber responses arrive as raw packets and are unmarshalled here, in the caller's thread. A
    // failure is reported as -805371872.
    if (requestContext.isFiberRequest() == true)
    {
      FiberPacketData fpData = (FiberPacketData)requestContext.getResponse();
      try
      {
	if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE," TIMESTAMP: before unmarshalling "+ System.currentTimeMillis());
        fpData.unMarshall();
	if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE," TIMESTAMP: after unmarshalling "+ System.currentTimeMillis());
      }
      catch(Exception ex)
      {
	if(m_logger.isLoggable(Level.SEVERE))
		m_logger.log(Level.SEVERE,"Error while unmarshalling fiber packet Data",ex);
	throw new XError(-805371872,false,ex);
      }
      response = fpData.getData();
    }
    else
      response = requestContext.getResponse();
} //sync
      return response;
  }

  /**
   * Fire-and-forget send: send type 3 with a fresh message id, and no response is awaited.
   */
  public void send(PacketData packetData) throws XError
  {
    send(packetData,(long)PACKET_SEND,getMessageId());
  }

  /**
   * Synchronized so that the single socket write of one packet never interleaves with another
   * thread's bytes. The whole UCLPacket is marshalled into memory first, then written in one call.
   */
  private synchronized void send(PacketData packetData, long sendType,
    int messageId) throws XError
  {
    if (packetData == null)
      throw new XError(-805306370,false);

    if(m_logger.isLoggable(Level.FINE))
    	m_logger.log(Level.FINE,"\n\nGot the request for sending request to server: "
    		+ (new GregorianCalendar()).getTime());

    byte dataToWrite[] = null;
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      // The output stream type is taken from the current global default, which
      // exchangeCapabilities may have changed.
      DOMOutputStream domStream = DOMStreamFactory.getDefaultDOMOutputStream
	(byteStream);
       
      UCLPacket uclPacket = new UCLPacket(sendType,messageId,packetData);
      domStream.writeDOMObject(uclPacket);
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Total request size with all headers is: " +
	 byteStream.size());
      dataToWrite = byteStream.toByteArray();
      domStream.close();
    }
    catch(Exception ex)
    {
      if (m_logger.isLoggable(Level.SEVERE)){
      			m_logger.log(Level.SEVERE,"Marshalling of request is failed.");
      			m_logger.log(Level.SEVERE,"Cannot send request to the server: ",ex);
      }
      // Marshalling failures become -805306370, and running out of memory becomes -805371790;
      // either way nothing has reached the socket yet.
      XError xErr = new XError(-805306370,false,ex);
      throw xErr;
    }
    catch(OutOfMemoryError ome)
    {
      if(m_logger.isLoggable(Level.SEVERE)){
      			m_logger.log(Level.SEVERE,"Out of memory error recvd.");
      			m_logger.log(Level.SEVERE,"Cannot send request to the server: ",ome);
      }
      XError xErr = new XError(-805371790,false,ome);
      throw xErr;
    }

    try
    {
      // If the socket has already been released, the null reference also lands in the handler
      // below and is reported as a connection break.
      m_socket.getOutputStream().write(dataToWrite);
    }
    catch(Exception ex)
    {
      if(m_logger.isLoggable(Level.SEVERE))
	      m_logger.log(Level.SEVERE,"Connection with the server is broken.");
      if(m_logger.isLoggable(Level.WARNING))	      
	      m_logger.log(Level.WARNING,"Cannot send data to the server: ",ex);
      IContainer container = ((CIDatabaseManager)DatabaseManager.getInstance()).getContainerOnId
	  (getConnectionId());
      if (container != null && m_logger.isLoggable(Level.FINE))
	  m_logger.log(Level.FINE,"IContainer is set as Error source for connection break error: " +
	    container.getServerName());

      // Write failures are reported with the connection-break code, and sendRecv callers then see
      // the same error type as a broken read.
      XError xError = new XError(-805371899,
	  container,
	  false);
      xError.setBaseException(ex);
      throw xError;
    }
	if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE,"Sent the request to server after marshalling: " +
    							(new GregorianCalendar()).getTime() + "\n");
  }

  /**
   * Starts the receive thread only when none is recorded. It is not synchronized, unlike
   * releaseConnectionResources, which clears the field.
   */
  public void receive()
  {
    if(m_recevThread == null)
    {
	m_recevThread = new Thread(this);
	m_recevThread.start();
     }
  }

  /**
   * Receive thread body. It wraps the socket input once in the default DOM input stream, then
   * reads one packet per loop pass until an IOException. Other exceptions skip to the next packet,
   * and Errors such as running out of memory are logged before reading goes on.
   */
  public void run()
  {
    InputStream in = null;
    DOMInputStream domIn = null;
    try
    {
      in = m_socket.getInputStream();
      if(m_logger.isLoggable(Level.FINE))
	   m_logger.log(Level.FINE,"\n\nGot the response from the server: " +
	    (new GregorianCalendar()).getTime());
       // The input stream type is fixed here, when the thread starts; a later change to the
       // default does not affect this thread.
       domIn   = DOMStreamFactory.getDefaultDOMInputStream(in);
    }catch(IOException ex){
       if(m_logger.isLoggable(Level.SEVERE)){
		m_logger.log(Level.SEVERE,"Problem while receving the data from the server.");
      	        m_logger.log(Level.SEVERE,"No response will be received.",ex);
       }
      // If setup fails the thread ends without reading anything, and pending callers are not woken
      // from here.
      try{
        if (in != null)
        {
          if (domIn != null)
            domIn.close();
          else
            in.close();
          in = null;
          domIn = null;
        }
      }catch(Exception e){}
      return;
    }catch(Exception ex2){
       if(m_logger.isLoggable(Level.SEVERE)){
      		m_logger.log(Level.SEVERE,"Problem while receving the data from the server.");
	        m_logger.log(Level.SEVERE,"No response will be received : ",ex2);
       }
      try{
        if (in != null)
        {
          if (domIn != null)
            domIn.close();
          else
            in.close();
          in = null;
          domIn = null;
        }
      }catch(Exception e){}
      return;
    }

    while (true)
    {
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE, Thread.currentThread().getName());
      try
      {
        if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Receiving from ISIS 3.0.");
        // recvDataForISIS3 signals that the connection is finished by throwing IOException;
        // per-request problems come back as other exceptions or errors.
        recvDataForISIS3(domIn);
      }
      catch(IOException ex){
	if(m_logger.isLoggable(Level.SEVERE))
		m_logger.log(Level.SEVERE, "exception ", ex);
	try{
	  domIn.close();
        }catch(Exception exc){
	  if(m_logger.isLoggable(Level.SEVERE))
	 	m_logger.log(Level.SEVERE, "exception ", exc);
	}
        domIn = null;
        break;
      }catch(Exception ex1){
      }
      catch(Throwable err){
	if(m_logger.isLoggable(Level.SEVERE))
		m_logger.log(Level.SEVERE, " exception ", err);
        // After an Error such as OutOfMemoryError a collection is requested before trying the next
        // read.
        System.gc();
      }
    }

    return;
  }

  /**
   * Reads one packet and either hands it to a waiting synchronous caller or, once the connection
   * is complete, to the listener, acknowledging it when needed. Throwing IOException tells run()
   * to stop; anything else thrown leaves the connection open.
   */
  private void recvDataForISIS3(DOMInputStream domIn) throws Throwable
  {
    UCLPacket uclPacket = null;
    PacketData packetData = null;
    try
    {
       packetData = getPacketData();
       packetData.setServerIdentifier(getConnectionId());
    }
    catch(java.lang.Throwable exo)
    {
       if(m_logger.isLoggable(Level.WARNING)){
	       m_logger.log(Level.WARNING,"ISIS PLug-in is already un-loaded");
               m_logger.log(Level.WARNING,"This tried to get the object from ISIS-plugin" + exo);
       }
       // A factory failure here is turned into IOException, so the receive thread stops.
       throw new IOException("ISIS plug-in un-loaded.");
    }

    try
    {
       if (m_logger.isLoggable(Level.FINE))
          m_logger.log(Level.FINE,"Going to read a data on socket.");

      uclPacket = new UCLPacket(packetData);
      // Gives the packet a reference to this connection while it is read.
      uclPacket.setConnection(this);
      domIn.readDOMObject(uclPacket);
    }
    catch(IOException ioEx)
    {
      if(m_logger.isLoggable(Level.SEVERE))
  			m_logger.log(Level.SEVERE,"IO Exception Occured. Terminating the connection.",ioEx);
      if(m_logger.isLoggable(Level.FINE))		
			m_logger.log(Level.FINE,"Notifying to all Synch Requestors.");
  
      // A stream-level read failure is treated as a broken connection: all callers are woken with
      // the break code, and resources are released.
      notifyToAllSynchRequestors(true);
      throw ioEx;
    }
    catch(Exception ex)
    {
      if(m_logger.isLoggable(Level.WARNING))
  			m_logger.log(Level.WARNING,"Exception Occured. Corrupted data is received.",ex);
      // If the header was read, a corrupt type-1 body fails only the matching caller, with
      // -805306369. A corrupt unsolicited packet, or a corrupt header, closes the connection.
      if (uclPacket.isOk() == true)
      {
	       if(m_logger.isLoggable(Level.WARNING))
			m_logger.log(Level.WARNING,"UCLPacket is ok, but data inside it is corrupted.");
	if (uclPacket.getSendDataType() == 1)
	{
		if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,"Notifying to synch requestor for data corruption.");
		if(m_logger.isLoggable(Level.WARNING))
	 		m_logger.log(Level.WARNING,"Not terminating the connection.",ex);
	 	notifyToSynchReqeustor(uclPacket.getMessageId().toString(),
	    		packetData,-805306369);
		throw ex;
	}
	else
        {
		if(m_logger.isLoggable(Level.WARNING))
			m_logger.log(Level.WARNING,"Received asycnh data is corrupted.");
		if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,"Notifying to all synch requestor.");
		if(m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO,"Terminating the connection.",ex);
	    	notifyToAllSynchRequestors(true);
		throw new IOException("Terminating the connection.");
	}
      }
      else
      {
	       if(m_logger.isLoggable(Level.WARNING))
			m_logger.log(Level.WARNING,"UCLPacket itself is corrupted.");
            
		if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,"Notifying to all synch requestor.");
		if(m_logger.isLoggable(Level.WARNING))
			m_logger.log(Level.WARNING,"Terminating the connection.",ex);
 	        notifyToAllSynchRequestors(true);
		throw new IOException("Terminating the connection.");
      }
    }
    catch(OutOfMemoryError ome)
    {
      if(m_logger.isLoggable(Level.SEVERE))
	 m_logger.log(Level.SEVERE,"Error occured. Out of memory.",ome);
      // Out of memory never closes the connection. An intact type-1 header fails that caller with
      // -805371790, and an intact header of another type is just rethrown.
      if (uclPacket.isOk() == true)
      {
	if(m_logger.isLoggable(Level.WARNING))
	       m_logger.log(Level.WARNING,"UCLPacket is ok, but data inside may be corrupted.");
        if (uclPacket.getSendDataType() == 1)
        {
	  if(m_logger.isLoggable(Level.WARNING))
	  	m_logger.log(Level.WARNING,"Notifying to synch requestor for data corruption.");
          if(m_logger.isLoggable(Level.FINE))
	  	m_logger.log(Level.FINE,"Not terminating the connection.",ome);
          notifyToSynchReqeustor(uclPacket.getMessageId().toString(),
	     packetData,-805371790);
          throw ome;
        }
	else
        {
	   if(m_logger.isLoggable(Level.FINE))
	   	m_logger.log(Level.FINE,"Received asycnh data may be corrupted.");
	   if(m_logger.isLoggable(Level.INFO))
			   m_logger.log(Level.INFO,"Not terminating the connection.");
	   if(m_logger.isLoggable(Level.WARNING))
		 m_logger.log(Level.WARNING,"Ignoring the out of memory error.",ome);

	   throw ome;
        }
      }
      else
      {
        if(m_logger.isLoggable(Level.WARNING))
			m_logger.log(Level.WARNING,"UCLPacket itself is corrupted due to out of memory error.");
        if(m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO,"Notifying to all synch requestor.");
        if(m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO,"Not terminating the connection.");	 
         
        // When the header itself was not read, no id is known, so every pending caller is failed
        // with -805371790 instead.
        RequestContext reqContext = null;
        for (Enumeration keys =  m_requestContextList.keys();
	    keys.hasMoreElements();)
        {
          String messageId = (String)keys.nextElement();
          reqContext = (RequestContext)m_requestContextList.get
	    (messageId);
          synchronized(reqContext)
          {
            reqContext.setResponse(null);
            reqContext.setErrorCode(-805371790);
            reqContext.notify();
	    if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE,"Notified to the synch requestor of message id: " +
		messageId + " with error code: " + reqContext.getErrorCode());
          }
        }
        throw ome;
      }
    }

    // The key format must match sendRecv, which also uses the decimal string of the id.
    String messageId = uclPacket.getMessageId().toString();
    if(m_logger.isLoggable(Level.FINE))
    	m_logger.log(Level.FINE,"Message id after receiving the data: " + messageId);

    // 1 = receive only packet
    if (uclPacket.getSendDataType() == 1L)
    {
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Checking the synch requestor for response with recv only packets: " +
		uclPacket.getSendDataType());
      // A type-1 packet whose id matches no pending or timed-out request falls through and is
      // treated as unsolicited data.
      if (notifyToSynchReqeustor(messageId,(PacketData)uclPacket.getData(),
	  uclPacket.getErrorCode()) == true)
	 return;
    }
    else
      if(m_logger.isLoggable(Level.FINE))
	 m_logger.log(Level.FINE,"Not Checking the synch requestor for response with " +
	 "other than recv only packets: " + uclPacket.getSendDataType());

    // Unsolicited data that arrives before the connection-complete flag is set, for example during
    // the handshake, is dropped without an acknowledgement.
    if (getConnectionCompleteFlag() == false)
    {
      if(m_logger.isLoggable(Level.FINE))
	m_logger.log(Level.FINE,"Connection process is not completed.\n"+
				"Ignoring the asynch data received.");
      return;
    }

    if(m_logger.isLoggable(Level.FINE))
       m_logger.log(Level.FINE,"Connection process is completed.\nProcessing the asynch data received.");

    boolean ackVal = false;
    try
    {
      // A listener exception is logged and counts as a negative acknowledgement, since ackVal
      // stays false.
      if(getConnectionListener() != null)
        ackVal = (getConnectionListener()).onReceive
	(packetData);
    }
    catch(Exception ex)
    {
      if(m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Error while processing received asynchrnous data.",ex);
    }

    // 1 = receive only, 3 = send only
    if((uclPacket.getSendDataType() != 1L)
        && (uclPacket.getSendDataType() != 3L))
    {
      if(m_logger.isLoggable(Level.FINE)){
	m_logger.log(Level.FINE,"Processed an asynchronous data. Now sending the acknwoledge.");
      }
      PacketData pData = getPacketData(1101,getConnectionId());
      if (uclPacket.getSendDataType() == 2L)
         pData.setData(new AckPacket(ackVal));
      try
      {
        // The acknowledgement goes out as send type 1 under the peer's message id, in the same way
        // this side matches type-1 packets to its own pending requests.
        send(pData,1L,
	      uclPacket.getMessageId().intValue());
        if(m_logger.isLoggable(Level.FINE))
	      m_logger.log(Level.FINE,"Sent the acknowledge packet.");
      }
      catch(Exception ex)
      {
        if(m_logger.isLoggable(Level.WARNING))
	      m_logger.log(Level.WARNING,"Error while sending the acknowledge: ",ex);
      }
    }
    else
    {
      if(m_logger.isLoggable(Level.FINE))
	m_logger.log(Level.FINE,"Packet type is receive only or send only. "+
	"No need to send acknowledgement.");
    }
  }

  public boolean isConnected()
  {
    return m_isConnected;
  }

  /**
   * Looks up only the pending table, so ids of timed-out or finished requests, and unknown ids,
   * give false.
   */
  public boolean isFiberRequest(String messageId)
  {
    boolean isFiber = false;
    RequestContext reqContext = (RequestContext)
      m_requestContextList.get(messageId);

    if (reqContext != null)
      isFiber = reqContext.isFiberRequest();

    return isFiber;
  }
}
