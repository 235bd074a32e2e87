/*
 * Converts a packet payload between a DOM stream and the message object for its numeric type.
 * fromInputStream reads one property set and takes the type from its "Message" property. It then
 * loads the class that MessageObjectFactory names for that type and lets a new instance unmarshall
 * the rest. For types 8, 11 and 12, the instance is built with the Database registered under this
 * packet's server identifier. toOutputStream goes the other way: it writes type 1101 directly as a
 * DOM object, and every other type as a property set led by a "Message" entry that holds the type.
 */
package vrts.ob.ci.compat30.dom;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.compat30.net.AckPacket;
import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class PacketData30 extends PacketData {
  
    /**
     * Lazily filled cache of the String class, loaded through class$ on first use.
     */
    static Class class$java$lang$String; 
    static private final Class[] PACKET_OBJECT_PARAMS = {
        class$java$lang$String == null ? 
        (class$java$lang$String 
        = class$("java.lang.String")): class$java$lang$String
    };
    
    /**
     * Lazily filled cache of the Database class, set the first time fromInputStream needs a
     * Database constructor.
     */
    static Class class$vrts$ob$ci$dom$Database;

    public PacketData30(final int messageType, final String serverIdentifier) {
        super(messageType, serverIdentifier);
    }
    
    
    public PacketData30(final int messageType) {
        super(messageType);
    }
    
    public PacketData30() {
        super();
    }

    /**
     * Fixed DOM object type code for this packet wrapper.
     */
    public int getDOMObjectType() {
        return 1000;
    }


    public void fromInputStream(final DOMInputStream inputStream)
        throws DataMarshallException {
        NewDOMSerializable domObj = null;
        try {
            // The whole payload is one property set, and its "Message" entry decides which class
            // decodes it.
            PropertySet propSet = inputStream.readPropertySet();
            Uint32 domObjType 
                = (Uint32) propSet.getProperty("Message").getValue();
            if(m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, "Type of the packet: " + domObjType);
            }
            // The type is stored before decoding, so getDataType reports it even if decoding then
            // fails.
            setDataType( domObjType.intValue() );
            Class domObjectClass = Class.forName(MessageObjectFactory.getClassNameForType(domObjType.intValue()));
           // The classes for these three types must have a public constructor taking one Database;
           // all other types are built with a no-argument constructor.
           if( (getDataType() == 11) ||
               ( getDataType() == 12) ||
               (getDataType() == 8)) {
        
                String dbName = getServerIdentifier();
                CIDatabaseManager dbMgr = (CIDatabaseManager)
                    DatabaseManager.getInstance();
                Database database = (Database)dbMgr.getContainerOnId(dbName);
                // When no database exists yet for this server identifier, the payload is dropped
                // and data is set to null without any exception, so callers get a null data
                // object.
                if( database == null ) {
                    if(m_logger.isLoggable(Level.FINE)) {
        m_logger.log(Level.FINE, 
                   "Database is not available as log-on is not complete" +
                    "Ignoring the notification/data received.");
                    }
                    setData( null );
                    return;
                }
                // get the constructor which accepts 1 parameter Database
                Class[] params = {
                    class$vrts$ob$ci$dom$Database == null ? 
                    (class$vrts$ob$ci$dom$Database = class$("vrts.ob.ci.dom.Database")) : 
                    class$vrts$ob$ci$dom$Database
                } ;
                // getConstructor matches only a public constructor whose single parameter type is
                // exactly Database; a class without one throws NoSuchMethodException, which is
                // wrapped below.
                Constructor constructor = 
                    domObjectClass.getConstructor( params );
                domObj = (NewDOMSerializable)
                   constructor.newInstance(new Object[]{database}); 
            } else {
                domObj = (NewDOMSerializable)domObjectClass.newInstance();
            }
            domObj.unmarshall(propSet);
        }
        catch(OutOfMemoryError e) {
            throw e;
        }
        catch (Throwable exp) {
            if( m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Exception ", exp);
            }
            throw new DataMarshallException(exp.toString());
        }
        // This line is reached only on success, because the early return above has already set
        // data to null.
        setData(domObj);
    }

    public void toOutputStream(final DOMOutputStream outputStream)
        throws DataMarshallException {
        DOMSerializable cidomObj = null;
        NewDOMSerializable domObj = null;
        try {
            Object data = getData();
            // Type 1101 is written as a plain DOM object rather than a property set, and an
            // AckPacket is written when no data is set.
            if( getDataType() == 1101 ) {
                 cidomObj = (DOMSerializable)data;
                if( cidomObj == null ) {
                    cidomObj = new AckPacket();
                }    
                outputStream.writeDOMObject (cidomObj);   
            }
            else  {
                if( data != null ) {                
                    domObj  = (NewDOMSerializable)data;
                } else {
                    // With no data set, a new instance for the type is created through its
                    // no-argument constructor and marshalled, so the message carries whatever that
                    // instance writes by itself.
                    domObj = (NewDOMSerializable)Class.forName(
                        MessageObjectFactory.getClassNameForType(getDataType())).newInstance();
                }
                PropertySet propSet = new PropertySet();
                // This entry carries the type that fromInputStream reads back by name; the
                // object's own properties are added after it by marshall.
                Property property = new Property(3, 0L, "Message", 
                   new Uint32(getDataType()));
                propSet.insert(property);
                if(m_logger.isLoggable(Level.FINE)) {
                    m_logger.log(Level.FINE, 
                      "Message type: " + getDataType());
                }
                domObj.marshall(propSet);
                outputStream.writePropertySet (propSet);
            }
        }
        catch (Exception e)
        {
            if( m_logger.isLoggable(Level.SEVERE)) {                
                m_logger.log(Level.SEVERE, " Exception ", e);
            }
            throw new DataMarshallException(
               "Failed to marshall packet data.");
        }    
    }
    
    private static Logger m_logger;
    static {
        CILogPreferences ciPrefs = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",  ciPrefs);
    } 

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so it can be called from static field initialisers.
     */
    static Class class$(String className) {
        Class loadedClass;
        try {
            loadedClass = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return loadedClass;
    }


}
