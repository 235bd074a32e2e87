package vrts.ob.ci.compatx.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compatx.dom.CapabilitiesX;
import vrts.ob.ci.compatx.dom.ExchangeCapabilitiesRequestX;
import vrts.ob.ci.compatx.dom.ExchangeCapabilitiesResponseX;
import vrts.ob.ci.compatx.dom.PacketDataX;
import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.RequestContext;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Supports infrastructure related to a connection through sockets using UCL.
 */

public class UCLSocketConnectionX extends Connection implements Runnable {
    /** Constant indicating that packet is of receive type.*/
    public static final int PACKET_RECV = 1;

    /** Constant indicating that packet is of send, receive type.*/
    public static final int PACKET_SENDRECV = PACKET_RECV + 1;

    /** Constant indicating that packet is of send type.*/
    public static final int PACKET_SEND = PACKET_SENDRECV + 1;

    //default timoeout of 30 sec.
    public static final long DEFAULT_TIME_OUT = 30000;

    //Default connection timeout.
    public static final long DEFAULT_CONNECT_TIME_OUT = 4000;

    //Maximum permissible timeout of 10 min
    public static final long MAX_TIMEOUT = 600000;

    //Default number of retries.
    public static final int DEFAULT_RETTRY_COUNT = 1;

    //Maximum permissble retry count.
    public static final int MAX_RETRY_COUNT = 3;

    //Default number of contexts
    public static final int DEFAULT_CONTEXTS_NUM = 10;
    private boolean m_isConnected;
    private IAuthorisable m_authInfo;
    private long m_timeout;
    private int m_retryCount;
    private Socket m_socket;
    //This holds the version of isis server.
    private String m_serverVersion;
    //This holds the version of ucl to be supported with this ISIS server.
    private String m_uclVersion;

    /**
     * A null value means no receive thread is recorded; receive() relies on this.
     */
    private Thread m_recevThread;

    //This hash table will hold the unique request id versus the request context
    //of the particular request.
    private Hashtable m_requestContextList;
    //This will hold the request context instances of the requests.
    //For which the timeout has occured.
    private Hashtable m_timeoutRequestContextList;

    //special request context for excahnge capability request.
    private RequestContext m_exchangeCapabilitiesContext;

    //Logger object used for logging.
    private static Logger m_logger;

    static {
        CILogPreferences l_prefs = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger(
                "vrts.ob.ci.utils", l_prefs);
    }

    /**This method will return a random non-negative integer to be used as message Id.
     * Packet being UCL message.
     * @return int, a number that can be used as message Id.
     */
    private int getMessageId() {
        Random rand = new Random();
        int r;

        // Values are drawn until one is non-negative. Since nextInt covers all ints, about half
        // the draws are rejected, so two draws are expected on average.
        do {
            r = rand.nextInt();
        } while (r < 0);

        return r;
    }

    /**This method exchanges the capabilities with the server.
     * @param in_isisCapabilities, current supported capabilities.
     * @return boolean, true if the server answered with capabilities, false otherwise.
     */
    private boolean exchangeCapabilities(CapabilitiesX in_isisCapabilities)
            throws XError {
        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(Level.INFO,
                    "Exchanging the capabilities with ISIS server");
        }

        ExchangeCapabilitiesRequestX l_request = new ExchangeCapabilitiesRequestX(
                in_isisCapabilities);
        // The request is stored in the shared context so that sendRecv's instanceof check allows
        // retries for it.
        m_exchangeCapabilitiesContext.setRequest(l_request);

        PacketDataX l_requestPacket = new PacketDataX(l_request.getDOMObjectType(),
                getConnectionId());

        l_requestPacket.setData(l_request);
        l_requestPacket.setRequestContext(m_exchangeCapabilitiesContext);

        //send -- receive the exchange capablities.
        ExchangeCapabilitiesResponseX l_response = null;

        try {
            // Timeouts and error replies arrive as XError and propagate to connect. Other
            // exceptions, such as a reply of an unexpected type failing the cast, give false.
            l_response = (ExchangeCapabilitiesResponseX) sendRecv(l_requestPacket);

            if (l_response == null) {
                if (m_logger.isLoggable(Level.INFO)) {
                    m_logger.log(Level.INFO,
                            "Exchanging capabilities response is null.");
                }

                return false;
            } else if (l_response.getCapabilities() != null) {
                return true;
            } else {
                if (m_logger.isLoggable(Level.INFO)) {
                    m_logger.log(Level.INFO, "No capabilities received.");
                }
                return false;
            }
        } catch (XError xerror) {
            throw xerror;
        } catch (Exception ex) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Exchange capabilities request failed.",
                        ex);
            }
            return false;
        }
    }

    /**This method will notify to all synchronous requestors, if there
     * are any using non blocking receive. So that they can unblock.
     * This call will save the program from haning on wait for very long time.
     *
     * @param boolean, in_conIsLost, gives the information if the connection is lost.
     * Need to notify every one accordingly.
     */
    private void notifyToAllSynchRequestors(boolean in_conIsLost) {
        String l_id;
        RequestContext l_context = null;
        Enumeration l_idsList = m_requestContextList.keys();

        while (l_idsList.hasMoreElements()) {
            l_id = (String) l_idsList.nextElement();

            //Now we have all the information to update the synchronous requestor about the response
            //received.
            l_context = (RequestContext) m_requestContextList.get(l_id);

            // Each waiter's context is locked before it is changed and notified, matching the lock
            // that sendRecv waits under. The response is cleared, so the woken sendRecv fails on
            // the error code. A lost connection gets -805371899 and any other case gets
            // -805306369.
            synchronized (l_context) {
                //setting the error code
                l_context.setResponse(null);

                if (in_conIsLost) {
                    l_context.setErrorCode(-805371899);
                } else {
                    l_context.setErrorCode(-805306369);
                }

                //Notify to the synchronous requestor since the request is synchronous.
                l_context.notify();

                if (m_logger.isLoggable(Level.SEVERE)) {
                    m_logger.log(Level.SEVERE,
                            "Notified to the synch requestor of message id: " +
                            l_id + " with error code: " +
                            -805371899);
                }
            }
        }

        try {
            // Resources are released only after every waiter has been woken. This way no sendRecv
            // is left waiting on a socket that is already closed. The listener hears of the break
            // last.
            if (in_conIsLost) {
                //Since the server is disconnected.release all resources.
                releaseConnectionResources();

                //this call is the call to notify to the container
                if (getConnectionListener() != null) {
                    getConnectionListener().onConnectionBreak(getServerName(),
                            this);
                }
            }
        } catch (Exception exp) {
            // If releasing or the listener fails, the connection is still marked down and the
            // socket reference is dropped.
            m_isConnected = false;
            m_socket = null;

            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "exception ", exp);
            }
        }

        return;
    }

    /**This method will notify to the synchronous requestor, if there
     * is any using non blocking receive. So that it can unblock.
     * This call will save the program from haning on wait for very long time.
     *
     * @param String, message Id, for which we need to update the blocking requestor.
     * @param PacketData, the packet of the response data.
     * @param int, given Error Code for this response data.
     * @return boolean, true if the synchronous requestor exists for
     * this response data and we have notified him, false otherwise.
     */
    private boolean notifyToSynchReqeustor(String in_messageId,
            PacketData in_response, int errCode) {
        //check for valid data given by the caller.
        if ((in_messageId == null) || (in_response == null)) {
            // Without an id or a packet nothing can be matched, so the caller treats the packet as
            // unmatched.
            return false;
        }

        //we have found out the request context for this given response in which we have the information
        //about the request made for it by the caller ( may be synchronous or asynchronous caller).
        RequestContext l_context = (RequestContext) m_requestContextList.get(in_messageId);

        //we have got the request context for the given response packet.
        if (l_context != null) {
            synchronized (l_context) {
                //Now we have all the information to update the synchronous requestor about the response
                //received.
                l_context.setResponse(in_response.getData());

                //setting the error code
                l_context.setErrorCode(errCode);

                //Notify to the synchronous requestor since the request is synchronous.
                l_context.notify();

                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE,
                            "Notified to the synchronous requestor:" +
                            in_messageId + " Error code: " +
                            l_context.getErrorCode());
                }
            }

            return true;
        } else {
            //the request is made for timeout until which it was already waited.
            l_context = (RequestContext) m_timeoutRequestContextList.remove(in_messageId);

            if (l_context != null) {
                //the response came after the requestor stopped waiting.
                return true;
            }

            //No synchronous requestor need to be notified since the request is asynchronous.
            return false;
        }
    }

    /**
     * Releases the connection related operations. This routine will be called
     * when disconnection is called either from user or when error occurs.
     * This call will stop the receiving thread which is responsible for
     * receving the data from the server.
     */
    private synchronized void releaseConnectionResources()
            throws Exception {
        // Clearing the thread reference lets receive() start a fresh thread later. An interrupt
        // does not unblock a socket read; closing the socket below makes a blocked read in run
        // throw, which ends the receive loop.
        if (m_recevThread != null) {
            m_recevThread.interrupt();
            m_recevThread = null;
        }

        //get hold of receving and socket data
        if (m_socket != null) {
            InputStream l_inStream = m_socket.getInputStream();
            OutputStream l_outStream = m_socket.getOutputStream();

            if (l_inStream != null) {
                l_inStream.close();
            }

            if (l_outStream != null) {
                l_outStream.close();
            }

            m_socket.close();
            m_socket = null;
        }

        // This is reached whether or not a socket existed, so after a release isConnected() is
        // false.
        m_isConnected = false;

        return;
    }

    /**This method will get the connection related resources.
     * In our current setup, resource is nothing but the socket.
     *
     */
    private synchronized void getConnectionResources()
            throws Exception {
        // The field is cleared first so that a failed attempt leaves no earlier socket behind.
        m_socket = null;

        ConnectionThread l_conThread = new ConnectionThread(getServerName(),
                getConnectionPort());

        // The wait lasts at most DEFAULT_CONNECT_TIME_OUT (4000 ms), and an interrupt is ignored.
        // The outcome is judged only by isConnected() afterwards.
        synchronized (l_conThread) {
            try {
                l_conThread.wait(DEFAULT_CONNECT_TIME_OUT);
            } catch (InterruptedException exp) {
            }
        }

        // If the connection is not up within the limit, the connection thread is interrupted and a
        // SocketException is thrown. connect turns that into XError -805371903 after releasing
        // resources.
        if (!l_conThread.isConnected()) {
            if (m_logger.isLoggable(Level.INFO)) {
                m_logger.log(Level.INFO,
                        "Connection thread is not returned.Termintating the conncection thread.");
            }

            l_conThread.interrupt();

            throw new SocketException("Connection is timed out/failed.");
        }

        m_socket = l_conThread.getSocket();

        l_conThread = null;

        // A socket can still be missing even when the thread reports being connected, so it is
        // checked separately.
        if (m_socket == null) {
            if (m_logger.isLoggable(Level.INFO)) {
                m_logger.log(Level.INFO, "Connection is failed.");
            }

            throw new SocketException("Connection is failed.");
        }

        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(Level.INFO, "Connected to the server.");
        }

        //Create a thread which on the other end will receive.
        m_recevThread = new Thread(this);

        //Start receiving the responses from the server.
        m_recevThread.start();
    }

    public UCLSocketConnectionX(IConnectionListener in_connectionListener,
            String in_serverName) {
        super(in_connectionListener, in_serverName);
        initializeConnnection();
    }


    private void initializeConnnection() {
        //this hashtable will hold the request contexts with message id as the key.
        m_requestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
        m_timeoutRequestContextList = new Hashtable(DEFAULT_CONTEXTS_NUM);
        m_timeout = DEFAULT_TIME_OUT;
        m_retryCount = DEFAULT_RETTRY_COUNT;
        m_serverVersion = new String("ISIS2.0");
        m_exchangeCapabilitiesContext = new RequestContext();
    }

    public UCLSocketConnectionX(IConnectionListener in_connectionListener,
            String in_serverName, Integer in_serverPort) {
        super(in_connectionListener, in_serverName, in_serverPort);
        initializeConnnection();
    }

    public synchronized void connect(IAuthorisable in_authInfo)
            throws XError {
        // The auth info is stored before the null check, so a null argument also replaces any
        // earlier value.
        m_authInfo = in_authInfo;

        if (m_authInfo == null) {
            throw new XError(-805306370, false);
        }

        try {
            getConnectionResources();

            CapabilitiesX l_isisCapabilities = new CapabilitiesX();

            // TIME_OUT must be a Long and RETRY_COUNT an Integer. Any other type throws
            // ClassCastException, which ends in XError -805371903. Values outside (0, 600000] ms
            // or 1..3 are ignored and the current value is kept. For example, a TIME_OUT of 700000
            // leaves the default of 30000.
            Long l_timeout = (Long) m_authInfo.getValue("TIME_OUT");

            if (l_timeout != null) {
                long ll_timeout = l_timeout.longValue();

                if ((ll_timeout > 0) && (ll_timeout <= MAX_TIMEOUT)) {
                    m_timeout = ll_timeout;
                }
            }

            Integer l_retries = (Integer) m_authInfo.getValue("RETRY_COUNT");

            if (l_retries != null) {
                int ll_retries = l_retries.intValue();

                if ((ll_retries > 0) && (ll_retries <= MAX_RETRY_COUNT)) {
                    m_retryCount = ll_retries;
                }
            }

            // Capabilities are exchanged after the timeout and retry settings are applied, so the
            // exchange uses them. It runs while m_isConnected is still false; sendRecv does not
            // check that flag.
            if (exchangeCapabilities(l_isisCapabilities)) {
                if (m_logger.isLoggable(Level.INFO)) {
                    m_logger.log(Level.INFO,
                            "Exchanged the capabilities with the server.");
                }

                // The connection counts as connected only after the server has returned
                // capabilities.
                m_isConnected = true;

                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, "ISIS server version: " +
                            m_serverVersion);
                }

                if (getConnectionListener() != null) {
                    getConnectionListener().onConnect(getServerName());
                }
            } else {
                // The XError thrown below is caught by the XError handler, which releases again.
                // That second release finds the socket and thread already cleared.
                releaseConnectionResources();
                if (m_logger.isLoggable(Level.INFO)) {
                    m_logger.log(Level.INFO,
                            "Exchange capabilities with the server failed.");
                }
                throw new XError(-805371902, false);
            }
        } catch (XError in_cierr) {
            // An XError from the exchange is passed on unchanged once resources are freed, and its
            // code is kept.
            try {
                releaseConnectionResources();
            } //in_cierr has the information rethrow it.
            catch (Exception l_exp) {
            }

            m_isConnected = false;

            throw in_cierr;
        } catch (Exception exp) {
            try {
                releaseConnectionResources();
            } catch (Exception l_exp) {
                if (m_logger.isLoggable(Level.SEVERE)) {
                    m_logger.log(Level.SEVERE, "Exception  ", l_exp);
                }
            }

            m_isConnected = false;
            throw new XError(-805371903, false, exp);
        }
    }

    public synchronized void disconnect()
            throws XError {
        try {
            releaseConnectionResources();
        } catch (SecurityException se) {
            m_socket = null;
            m_isConnected = false;

            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Disconnect failed: ", se);
            }

            throw new XError(-805371900, false, se);
        } catch (IOException io) {
            m_socket = null;
            m_isConnected = false;

            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Disconnect failed: ", io);
            }

            throw new XError(-805371900, false, io);
        } catch (Exception e) {
            m_isConnected = false;
            m_socket = null;
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Disconnect failed: ", e);
            }
            throw new XError(-805371900, false, e);
        }
    }

    /**
     * @return the authorisation information
     */
    public IAuthorisable getAuthInfo() {
        return m_authInfo;
    }

    /**
     * @param in_authInfo the authorisation information
     */
    public void setAuthInfo(IAuthorisable in_authInfo) {
        m_authInfo = in_authInfo;
    }

    public Object sendRecv(PacketData in_requestData)
            throws XError {
        if (in_requestData == null) {
            throw new XError(-805306370, false);
        }

        Object l_response = null;

        int messageId = getMessageId();
        RequestContext l_context = in_requestData.getRequestContext();

        DOMUnsignedInteger msgId = new DOMUnsignedInteger(messageId);
        // The context is registered before the first write so that an immediate reply can find it.
        // The key must equal the string the receive side builds from the reply's message id.
        m_requestContextList.put(msgId.toString(), l_context);

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,
                    "Message id before sending data: " + messageId);
        }

        /* Getting the lock on the request context object, since we are going to wait on it.*/
        synchronized (l_context) {
            int retryCount = 0;

            while (retryCount < m_retryCount) {
                //send the data to the server.
                try {
                    send(in_requestData, PACKET_SENDRECV, messageId);
                } catch (XError sendErr) {
                    m_requestContextList.remove(msgId.toString());
                    throw sendErr;
                }

                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, "Waiting for response to come.");
                }

                // Each attempt resets the error code to -805371897 before waiting. A reply or a
                // connection loss overwrites it, so a code still equal to -805371897 after the
                // wait means no answer came. Any early return from wait with the code unchanged
                // also counts as a timeout.
                l_context.setErrorCode(-805371897);

                try {
                    l_context.wait(m_timeout);
                } catch (InterruptedException ex) {
                    //don't propagate this exception.
                }

                // a changed error code means the response has arrived.
                if (l_context.getErrorCode() != -805371897) {
                    //just remove the context information
                    m_requestContextList.remove(msgId.toString());
                    break;
                }

                if (m_logger.isLoggable(Level.INFO)) {
                    m_logger.log(Level.INFO,
                            "Timeout occured for given request.");
                }

                // Only an exchange capabilities request is attempted up to m_retryCount times. Any
                // other request sets retryCount to m_retryCount, so it gets one attempt. A retry
                // resends with the same messageId, so a late reply to an earlier attempt still
                // matches this context.
                retryCount++;

                //Only an exchange capabilities request is retried.
                if (!(l_context.getRequest() instanceof ExchangeCapabilitiesRequestX)) {
                    retryCount = m_retryCount;

                    if (m_logger.isLoggable(Level.INFO)) {
                        m_logger.log(Level.INFO,
                                "Not doing retry for non exchange request.");
                    }
                } else {
                    if (m_logger.isLoggable(Level.INFO)) {
                        m_logger.log(Level.INFO, "Doing retry for exchange request.");
                    }
                }

                //since we are not sure about the response being received since we didn't received any
                //thus we need to remove the context information from the list so that we will not allow
                //the information to grow.
                if (retryCount == m_retryCount) {
                    m_requestContextList.remove(msgId.toString());
                    m_timeoutRequestContextList.put(msgId.toString(), l_context);
                }
            }

            // Codes whose facility is not 4095 are thrown with the third argument true and the
            // container as source. For facility 4095 codes the third argument is false, and only
            // the connection-lost code -805371899 carries the container.
            if (XError.isFailed(l_context.getErrorCode())) {
                if (XError.extractFacility(l_context.getErrorCode()) != 4095) {
                    IContainer container = ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(getConnectionId());
                    if ((container != null) && m_logger.isLoggable(Level.INFO)) {
                        m_logger.log(Level.INFO,
                                "IContainer is set as Error source for remote error: " +
                                container.getServerName());
                    }
                    throw new XError(l_context.getErrorCode(), container, true);
                } else {
                    if (l_context.getErrorCode() == -805371899) {
                        IContainer container =
                                ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(getConnectionId());
                        if ((container != null) && m_logger.isLoggable(Level.INFO)) {
                            m_logger.log(Level.INFO,
                                    "IContainer is set as Error source for connection break error: " +
                                    container.getServerName());
                        }
                        throw new XError(l_context.getErrorCode(), container, false);
                    } else {
                        throw new XError(l_context.getErrorCode(), false);
                    }
                }
            }
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, "Got the response from sendrecv.");
            }

            // The response is read while the context is still locked, so the receive thread cannot
            // replace it between the error check and this read.
            l_response = l_context.getResponse();
        }

        return l_response;
    }

    public void send(PacketData in_requestData)
            throws XError {
        send(in_requestData, PACKET_SEND, getMessageId());
    }

    /**
     * This method will send the given request to the server.
     * since there will be caller using sendRecv and other sending the request independently.
     * so that they won't wait for response, therefore send is asynchronous, synchronous or 
     * FIFO ordering can't be guranteed.
     * 
     * It only writes the data to the server and returns.
     * @param requestType long, gives the information that for this request, is it is to be 
     * asynchronous or synchronous.
     * @param messageId int, id to be attached with the request data which will get embedded
     * within the UCL packet.
     */
    private synchronized void send(PacketData in_requestData, long requestType,
            int messageId)
            throws XError {
        if (in_requestData == null) {
            throw new XError(-805306370, false);
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,
                    "\n\nGot the request for sending request to server: " +
                    new GregorianCalendar().getTime());
        }

        byte[] data = null;

        try {
            //write the given packet to byte stream
            // marshalling section.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DOMOutputStream domStream = DOMStreamFactory.getDefaultDOMOutputStream(byteStream);

            UCLPacketX l_uclPacket = new UCLPacketX(requestType, messageId,
                    in_requestData);

            domStream.writeDOMObject(l_uclPacket);

            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE,
                        "Total request size with all headers is: " +
                        byteStream.size());
            }

            // The whole packet is marshalled into memory before anything is written. A marshalling
            // failure therefore sends no partial data and raises -805306370.
            data = byteStream.toByteArray();

            domStream.close();
        } catch (Exception exp) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Marshalling of request is failed.");
                m_logger.log(Level.SEVERE, "Cannot send request to the server: ",
                        exp);
            }

            throw new XError(-805306370, false, exp);
        }

        //marshalling is successful, now send the data
        try {
            //write the data to socket.
            OutputStream outStream = m_socket.getOutputStream();
            outStream.write(data);

        } catch (Exception ex) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Connection with the server is broken.");
                m_logger.log(Level.SEVERE, "Cannot send data to the server: ", ex);
            }
            IContainer container =
                    ((CIDatabaseManager) DatabaseManager.getInstance()).getContainerOnId(getConnectionId());
            if ((container != null) && m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE,
                        "IContainer is set as Error source for connection break error: " +
                        container.getServerName());
            }
            XError exp = new XError(-805371899, container,
                    false);
            exp.setBaseException(ex);
            throw exp;
        }

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,
                    "Sent the request to server after marshalling: " +
                    new GregorianCalendar().getTime() + "\n");
        }
    }

    public void receive() {
        // A new receive thread starts only when none is recorded. After a release clears the
        // field, a call here starts one that reads the current socket.
        if (m_recevThread == null) {
            //Create a thread which on the other end will receive.
            m_recevThread = new Thread(this);

            //Start receiving the responses from the server.
            m_recevThread.start();
        }

        return;
    }

    /**
     * This run routine will keep receving data as long as connection is up.
     * If the connection is broken, the requesters are notified of the error
     * through their request contexts.
     */
    public void run() {
        //recevie the data from the server.
        InputStream inStream = null;
        DOMInputStream domStream = null;

        try {
            // A failure while opening the streams ends the thread at once and wakes no waiter.
            // Such callers rely on their own timeout.
            inStream = m_socket.getInputStream();

            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE,
                        "\n\nGot the response from the server: " +
                        new GregorianCalendar().getTime());
            }

            domStream = DOMStreamFactory.getDefaultDOMInputStream(inStream);
        } catch (IOException exp) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, "Problem while receving the data from the server.");
            }

            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "No response will be received.", exp);
            }

            exp.printStackTrace();

            if (inStream != null) {
                try {
                    if (domStream != null) {
                        domStream.close();
                    } else {
                        inStream.close();
                    }
                } catch (Exception e) {
                }

                inStream = null;
                domStream = null;
            }

            return;
        } catch (Exception ex) {
            if (m_logger.isLoggable(Level.INFO)) {
                m_logger.log(Level.INFO, "Problem while receving the data from the server.");
            }

            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "No response will be received : ", ex);
            }

            if (inStream != null) {
                try {
                    if (domStream != null) {
                        domStream.close();
                    } else {
                        inStream.close();
                    }
                } catch (Exception e) {
                }

                inStream = null;
                domStream = null;
            }

            return;
        }

        boolean exit = false;

        //loop for receiving the response form the server
        while (!exit) {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, Thread.currentThread().getName());
            }

            try {
                if (m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, "Receiving from older ISIS.");
                }

                recvDataForISISX(domStream);
            } catch (IOException ex) {
                //since connection has been broken, now free the resources
                if (m_logger.isLoggable(Level.SEVERE)) {
                    m_logger.log(Level.SEVERE, "Exception ", ex);
                }

                try {
                    if (domStream != null) {
                        domStream.close();
                    }
                } catch (Exception e) {
                }

                exit = true;
            } catch (Exception e) {
                if (m_logger.isLoggable(Level.SEVERE)) {
                    m_logger.log(Level.SEVERE, " Exception ", e);
                }

                exit = true;
            }
        }
    }

    /**Receives one packet response from the server.
     * This call will notify to the synchronous requestor if the caller
     * supported it, after getting the asynchronous response.
     * On a read failure all synchronous requestors are notified.
     *
     * @param domStream, the input stream from which the data will be read.
     */
    private void recvDataForISISX(DOMInputStream domStream)
            throws Exception {
        PacketData l_responseData = null;
        UCLPacketX l_responsePacket = null;
        l_responseData = new PacketDataX();
        l_responseData.setServerIdentifier(getConnectionId());
        l_responsePacket = null;

        try {
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, "Going to read a data on socket.");
            }

            // The packet wraps l_responseData, so readDOMObject fills that object, which is then
            // handed to the waiter.
            l_responsePacket = new UCLPacketX(l_responseData);

            domStream.readDOMObject(l_responsePacket);
        } catch (IOException io) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "IO Exception Occured. Terminating the thread.", io);
                m_logger.log(Level.SEVERE, "Notifying to all Synch Requestors.");
            }
            // Every read failure, not only an IOException, is treated as a lost connection.
            // Waiters get -805371899, resources are released and the listener is told.
            notifyToAllSynchRequestors(true);
            throw io;
        } catch (Exception exp) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Exception Occured. Terminating the thread.", exp);
                m_logger.log(Level.SEVERE, "Notifying to all Synch Requestors.");
            }
            notifyToAllSynchRequestors(true);
            throw exp;
        }

        String messageId = l_responsePacket.getMessageId().toString();

        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,
                    "Message id after receiving the data: " + messageId);
        }

        //notify to synchronous requestor if any
        if (notifyToSynchReqeustor(messageId, l_responseData,
                l_responsePacket.getErrorCode())) {
            //This means that this request is synchronous and we have already notified to the user
            //there is no need to raise the events.
            return;
        }
    }

    /**
     * Returns whether connected to ISIS Server or not.
     * @return boolean true if connected.
     */
    public boolean isConnected() {
        return m_isConnected;
    }

    /**
     * Always returns false for this connection.
     */
    public boolean isFiberRequest(String objectId) {
        return false;
    }

}
