/*
 * Decodes a server's operation response from a property set into the inherited result, provider
 * id, data property set and task id. It reports itself as message type 8. unmarshall fills these
 * fields in a fixed order, and marshall always refuses to encode. Every failure inside unmarshall
 * ends as a DataMarshallException with one fixed message, after the cause is logged at SEVERE;
 * this covers a missing property and a wrong value type alike.
 */
package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class OperationResponse30 extends OperationResponse
    implements NewDOMSerializable {

    public OperationResponse30() {
        super();
    } 
    
    /**
     * PacketData30 uses this constructor for message type 8, finding it by reflection as the
     * public constructor that takes exactly one Database.
     */
    public OperationResponse30(Database database) {
        super(database);
    } 
    
     
    /**
     * create object from PropertySet.
     */
    public void unmarshall(PropertySet propSet)
        throws DataMarshallException {        
        // The try covers the whole decode, so the exception thrown below for a missing Result is
        // itself caught and replaced by the one in the catch block, which has the same message.
        try {
            Property property = propSet.getProperty("Result");
            if( property == null ) {
                if( m_logger.isLoggable(Level.WARNING)) { 
                    m_logger.log(Level.WARNING, "Error in operation response.");
                }
                throw new DataMarshallException
                   ("Failed to un-marshall operation response.");
            }
            // Result must hold a Uint32; any other value type fails this cast and ends in the
            // catch block.
            setResult( (Uint32)property.getValue() );
            if( m_logger.isLoggable(Level.FINE) )   {
                 m_logger.log(Level.FINE, "Operation result: " + getResult());
            }
            if( isOperationSuccess( )) {
                if( m_logger.isLoggable(Level.FINE) )  {
                    m_logger.log(Level.FINE, "Operation was success.");
                }
            }
            else {
                if( m_logger.isLoggable(Level.FINE) )   {
                    m_logger.log(Level.FINE, "Operation failed.");
                }
            }
            // ProviderId, Data and TaskId are read without a null check, so a message missing any
            // of them fails with a NullPointerException, which the catch turns into a
            // DataMarshallException; fields already set stay set.
            setProviderId((VxObjID)propSet.getProperty("ProviderId").getValue());
            // A null provider here is only logged at FINE, not treated as an error.
            if(  getProvider() == null ) {
                if( m_logger.isLoggable(Level.FINE) )    {
                    m_logger.log(Level.FINE, "No provider for given Id");
                }
            } else {
                if( m_logger.isLoggable(Level.FINE) )   {
                    m_logger.log(Level.FINE, "Provider id: " + getProvider().getId());
                }
            } 
            setPropertySet((PropertySet)propSet.getProperty("Data").getValue());
            if( m_logger.isLoggable(Level.FINE) )  {
                m_logger.log(Level.FINE, 
                   "Resultant property set: " + getPropertySet());
            }
            setTaskId( (VxObjID)propSet.getProperty("TaskId").getValue ());
            if( m_logger.isLoggable(Level.FINE) )   {
                m_logger.log(Level.FINE, "Task Id: " + getTaskId());
            }
        } catch (Exception e) {
            if( m_logger.isLoggable(Level.SEVERE)) {                      
                m_logger.log(Level.SEVERE, " Exception ", e);
            }     
            throw new DataMarshallException
               ("Failed to un-marshall operation response."); 
        }
    }


 
    /**
     * Encoding is not offered; every call throws with the fixed message below.
     */
    public void marshall(PropertySet propSet)  throws DataMarshallException {
        throw new DataMarshallException(NOT_SUPPORTED);
    }
    
    /**
     * 8 is one of the three types that PacketData30 builds with a Database argument, which matches
     * the constructor above.
     */
    public int getMessageType() {
        return 8;
    }

    /**
     * Shared by all instances and set once by the static block below.
     */
    private static Logger m_logger;
    static {
        CILogPreferences ciPrefs = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",  ciPrefs);
    }

    
    private static final String NOT_SUPPORTED = 
        "This method is not supported.";

}
