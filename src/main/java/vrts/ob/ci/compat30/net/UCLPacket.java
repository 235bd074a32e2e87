package vrts.ob.ci.compat30.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.dom.FiberPacketData;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Diagnostic;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This is the marshaller used between client and server processes under
 * old ISIS 1.0 server.
 */
public class UCLPacket implements DOMSerializable
{
    /** Header string of the UCL packet. */
    private static final String UCL_HEADER_STRING      = "\r\n--#UCL_DATA_HEAD#--";

    /** Footer string of the UCL packet. */    
    private static final String UCL_FOOTER_STRING      = "\r\n--#UCL_DATA__END#--";

    /** Number of bytes of packet data read from the stream at a time. */
    private static final int    READ_CHUNK_SIZE        = 8192;
        
    /** The data type of the object to be transmitted */
    private DOMUnsignedLong     m_dataType;
    
    /** The message ID to be passed on to the old ISIS 1.0 server */
    private DOMUnsignedLong     m_messageId;
    
    /** The result (error code) of the packet */
    private DOMDWord            m_result;
    
    /** The object to be transmitted */
    private DOMSerializable     m_data;
    
    /** A user defined integer */
    private DOMUnsignedLong     m_userField;
    
    /** The result status of the UCL packet. */
    private boolean             m_isOk;
    
    /** The connection instance which is associated with this instance. */
    private Connection          m_connection;
        
    private static Logger	    m_logger;

	static{
		CILogPreferences logPref = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPref );
	}
	
    /**
     * Creates an UCL packet.
     * @param object the object to be transmitted in the UCL packet.
     */
    public UCLPacket (DOMSerializable object) 
    {
        if ( object == null ){
            throw new IllegalArgumentException("Null data type to receive not allowed");
        }
        m_dataType  = new DOMUnsignedLong();
        m_messageId = new DOMUnsignedLong();
        m_userField = new DOMUnsignedLong();
        m_result    = new DOMDWord();
        m_data      = object;
        m_isOk      = true;
    }

    /**
     * Creates an UCL packet.
     * @param dataType the data type value for this UCL packet
     * @param messageId the message ID to be amended to the UCL packet
     * @param object the object to be transmitted in the UCL packet
     */
    public UCLPacket (long dataType, int messageId, DOMSerializable object) 
    {
        if ( object == null ){
            throw new IllegalArgumentException("Null data type to receive not allowed");
        }
        
        m_dataType  = new DOMUnsignedLong( dataType );
        m_messageId = new DOMUnsignedLong( messageId );
        m_userField = new DOMUnsignedLong();
        m_result    = new DOMDWord();
        m_data      = object;
        m_isOk      = true;
    }    

    /**
     * Creates an UCL packet.
     * @param dataType the data type value for this UCL packet
     * @param messageId the message ID to be amended to the UCL packet
     * @param object the object to be transmitted in the UCL packet
     * @param userField an user-defined value for this UCL packet
     */
    public UCLPacket (long dataType, int messageId, DOMSerializable object, int userField) 
    {
        if ( object == null ){
            throw new IllegalArgumentException("Null data type to receive not allowed");
        }
        m_dataType  = new DOMUnsignedLong( dataType );
        m_messageId = new DOMUnsignedLong( messageId );
        m_userField = new DOMUnsignedLong( userField );
        m_result    = new DOMDWord();
        m_data      = object;
        m_isOk      = true;
    }

    /**
     * Provides information about the connection to which this UCL packet belongs.
     * @param con the connection instance to which this UCL packet belongs
     */
    public void setConnection (Connection con) {
        m_connection = con;
    }

    /**
     * Returns the result status of the UCL packet.
     * @return boolean flag indicating the success state of the packet.
     * <ul>
     * <li>true - Success</li>
     * <li>false - Failure</li>
     * </ul>
     */
    public boolean isOk() {
        return m_isOk;
    }

    /**
     * Returns the message ID for this UCL packet
     * @return the message ID for this UCL packet
     */
    public DOMUnsignedLong getMessageId() {
        return m_messageId;
    }

    /**
     * Returns the error code of the UCL packet.
     * @return the error code corresponding to the UCL packet
     */
    public int getErrorCode()
    {
        return m_result.intValue();
    }

    /**
     * Returns the data type value which is supplied to the data type
     * field of the UCL packet.
     * @return the data type value
     */
    public long getSendDataType() {
        return m_dataType.longValue();
    }
    

    /**
     * Returns the data object contained in this UCL packet.
     * @return the object contained in this UCL packet
     */
    public Object getData() { 	
        return m_data;    
    }

    /**
     * Deserialises the UCL packet from the supplied stream
     * @param strm the input stream from which the UCL packet is deserialised
     * @exception DataMarshallException the exception which is raised when an error occurs
     *                                  during the marshalling process
     *@see vrts.ob.ci.io.DOMSerializable#fromInputStream(vrts.ob.ci.io.DOMInputStream)
     */
    public void fromInputStream(DOMInputStream strm) throws DataMarshallException 
    {
        DOMString           header         = null;
        DOMString           footer         = null;
        DOMUnsignedLong     responseSize   = null;
        
        byte []             dataBytes      = null;
        
        final int           USER_DATA_OFF  = 0;
        final int           FOOTER_OFF     = 6;
        
        // stays USER_DATA_OFF until the whole packet including the footer has been read
        int                 step           = USER_DATA_OFF;
        
        try
        { 
            header = new DOMString();
            header = strm.readString();
            
            // DEBUG
            if ( m_logger.isLoggable( Level.FINE )){
                m_logger.log( Level.FINE, " TIMESTAMP data recieve " + System.currentTimeMillis());
            }

            m_userField  = strm.readUnsignedLong();                // user data

            responseSize = new DOMUnsignedLong();
            responseSize = strm.readUnsignedLong();
            
            // DEBUG
            if ( m_logger.isLoggable( Level.FINE )){
                m_logger.log( Level.FINE, "Response UCL Packet size: " + responseSize );
            }
                            
            m_dataType  = strm.readUnsignedLong(); 
                            
            m_messageId = strm.readUnsignedLong();
            
            m_result    = strm.readDWord();
                                                  
            if( responseSize.intValue() != 0 ){
                dataBytes = readData( strm, responseSize.intValue() );
            } 
            
            // DEBUG                      
            if ( Debug.recvdBytesLog ){
                if ( m_logger.isLoggable( Level.FINE )){
                    m_logger.log( Level.FINE, "Dumping UCL Packet data." );                
                }
                
                Diagnostic.write("SOM");
                for( int i = 0; dataBytes != null && i < dataBytes.length; i++ ){
                    char c= (char)dataBytes[ i ];                    
                    if (c < '\u000F')
                       c = '\u0000';
                
                    Diagnostic.write("Byte at " + i + " :" + dataBytes[ i ] + " " + c);
                }
                Diagnostic.write("EOM");
            }
            
            footer = new DOMString();
            footer = strm.readString();
            step   = FOOTER_OFF;                                                                                                  

            if( responseSize.intValue() != 0 ){    
                ByteArrayInputStream   bufStream        = new ByteArrayInputStream( dataBytes );
                DOMInputStream         bufferedStream   = DOMStreamFactory.getDefaultDOMInputStream( bufStream );

                if ( m_connection.isFiberRequest( m_messageId.toString() ) ){
                    if ( m_logger.isLoggable( Level.FINE )){
                        m_logger.log( Level.FINE, "Setting FiberPacketData for fiber based fetch request ");
                    }
                    
                    FiberPacketData fiberData = new FiberPacketData();
                    fiberData.setInputStream( bufferedStream );
                    
                    m_data = fiberData;
                } else {
                    
                    m_data.fromInputStream( bufferedStream );

                    bufStream.close();
                    bufferedStream.close();                       
                }

                if ( m_logger.isLoggable( Level.FINE )){
                    m_logger.log( Level.FINE, "UCLPacket is unmarshalled.");
                }                

            } else {                    
                if ( m_logger.isLoggable( Level.WARNING )){
                    m_logger.log( Level.WARNING, "UCLPacket is unmarshalled.\nBut it contains no response." );
                    m_logger.log( Level.WARNING, "Error Code: " +   m_result.intValue() );
                }
            }   
        }		    
        catch( OutOfMemoryError e )
        {
            if( step == USER_DATA_OFF ) {
                m_isOk = false;
            }
            if ( m_logger.isLoggable( Level.SEVERE )){
                m_logger.log( Level.SEVERE, " Out of memory: " , e );
            }
            throw e;                     
        }
        catch( Throwable e )
        {
            if( step == USER_DATA_OFF ) {
                m_isOk = false;
            }
            if ( m_logger.isLoggable( Level.SEVERE )){
                m_logger.log( Level.SEVERE, "exception ", e );
            }
            throw new DataMarshallException( "Failed to un-marshall UCLPacket." + 
                                             e.toString() );
        }                        
    }

    /**
     * Reads the given number of data bytes from the stream, growing the
     * buffer only as the bytes actually arrive.
     */
    private static byte[] readData(DOMInputStream strm, int size) throws Exception
    {
        if ( size < 0 ){
            throw new DataMarshallException( "Invalid UCL packet size: " + size );
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream( Math.min( size, READ_CHUNK_SIZE ) );
        int remaining = size;
        while ( remaining > 0 ){
            int count = Math.min( remaining, READ_CHUNK_SIZE );
            out.write( strm.readBytes( count ) );
            remaining -= count;
        }
        return out.toByteArray();
    }

    /**
     * Serialises the UCL packet to the supplied stream
     * @param strm the output stream to which the UCL packet is serialised
     * @exception DataMarshallException the exception which is raised when an error occurs
     *                                  during the marshalling process
     */
    public void toOutputStream(DOMOutputStream strm) throws DataMarshallException 
    {
        try
        {
            // header and user field
            strm.writeString( new DOMString( UCL_HEADER_STRING ) );                

            strm.writeUnsignedLong( m_userField );
                    
                    // marshal the user data into it.
            ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
            DOMOutputStream bufferedStream = DOMStreamFactory.getDefaultDOMOutputStream( bufStream );
            m_data.toOutputStream( bufferedStream );
            
            // assigning data size ( size of data in bytes )
            strm.writeUnsignedLong( bufStream.size() );
                    
                    // device the data type ...
            strm.writeUnsignedLong( m_dataType );
                        
                    // device the message ID ...                
            strm.writeUnsignedLong( m_messageId );
            
            strm.writeDWORD( m_result );
                
            strm.writeBytes( bufStream.toByteArray() );
            
            strm.writeString( new DOMString( UCL_FOOTER_STRING ) );
                                        
            if ( m_logger.isLoggable( Level.FINE )){
                m_logger.log( Level.FINE, "UCLPacket is marshalled.");
            }    
        }
        catch( Exception e )
        {
            if ( m_logger.isLoggable( Level.SEVERE )){
                m_logger.log( Level.SEVERE, " exception " + e );
            }
            throw new DataMarshallException( "Failed to masrshall UCLPacket." );
        }
    }

    /**
     * Returns the message type for this packet.
     * @return the message type for this packet
     */
    public int getDOMObjectType() 
    {
        return 1102;
    }

}
