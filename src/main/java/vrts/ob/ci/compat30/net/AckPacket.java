package vrts.ob.ci.compat30.net;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This is the ack packet used between client and server processes under
 * old ISIS 1.0 server.
 */
public class AckPacket implements DOMSerializable, NewDOMSerializable {
	
	/** The success value */
	private Bool m_result;
	
	private static Logger	m_logger;
	
	static{
		CILogPreferences logPref = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPref );
	}
	
	/**
	 * Leaves the result null, so toOutputStream writes nothing and the packet serialises to zero
	 * bytes.
	 */
	public AckPacket(){		
	}
	
	public AckPacket( Bool result ){
		m_result = result;
	}	
	
	public AckPacket(boolean result) {
		// Wraps the primitive so that getResult returns a non-null Bool.
		m_result = new Bool( result );
	}

	/**
	 * @return the success value
	 */
	public Bool getResult(){
		return m_result;
	}

	/**
	 * Deserialises the ack packet from the supplied stream
	 * @param strm the input stream from which the ack packet is deserialised
	 * @exception DataMarshallException the exception which is raised when an error occurs
	 *                                  during the marshalling process
	 */
	public void fromInputStream(DOMInputStream strm) throws DataMarshallException {
		// not implemented
	}

	/**
	 * Serialises the ack packet to the supplied stream
	 * @param strm the output stream to which the ack packet is serialised
	 * @exception DataMarshallException the exception which is raised when an error occurs
	 *                                  during the marshalling process
	 */
	public void toOutputStream(DOMOutputStream strm) throws DataMarshallException {
		
		// if m_result is null then omit this field.
		if( m_result != null ){
			// DEBUG 
			if ( m_logger.isLoggable( Level.FINE )){
				m_logger.log( Level.FINE, "Ack result: " + m_result);
			}
			try {
				// Only the boolean is written, as a single value with no header. Any exception
				// from the stream becomes a DataMarshallException.
				strm.writeBoolean( m_result.booleanValue() );				
			}catch(Exception e) {
				throw new DataMarshallException("Failed to marshall AckPacket.");
			}
		}					
	}
	
	public int getMessageType() {
		// Returns the same type code as getDOMObjectType.
		return 1101;
	}

	public int getDOMObjectType() {
		return 1101;
	}

	public void marshall( PropertySet ps )throws DataMarshallException{
		// not implemented
	}
	
	public void unmarshall( PropertySet ps )throws DataMarshallException{
		// not implemented
	}
}
