package vrts.ob.ci.dom;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * The DOMObjectFactory is used to register DOM Objects and 
 * to retrieve the class names, class objects, and instances when
 * provided with the DOM Object type. The class names are stored
 * in a registry.
 * 
 */
public class DOMObjectFactory 
{
	/*
	 * This singleton provides a single class instance.
	 */
	private static DOMObjectFactory m_domObjectFactory = new DOMObjectFactory();

	/*
	 * The registry that stores the types and classes.
	 */
	private static Hashtable m_domObjectTypes;

    /**
     * Static fields initialise in textual order, so the shared instance above is built before this
     * block runs. m_domObjectTypes must keep no initializer of its own, or it would replace the
     * registry the constructor has just filled.
     */
    private static Logger m_logger;

    static
    {
         m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", CILogPreferences.getInstance());
    }

    /**
     * Creates the registry and registers the known DOM classes.
     */
	private DOMObjectFactory()
	{
			// Create the datastructure for the registry	
			m_domObjectTypes = new Hashtable();
		
		// registerClass throws on a repeated type. A duplicate code in this list stops the
		// remaining registrations and leaves every later type unregistered.
		try
		{
				
			/*
			* Register the exising classes.
			*/
			registerClass(1006, "vrts.ob.ci.dom.ByteArray");
			registerClass(1001, "vrts.ob.ci.dom.Database");
			registerClass(1002, "vrts.ob.ci.dom.Property");
			registerClass(1003, "vrts.ob.ci.dom.PropertySet");
			registerClass(1008, "vrts.ob.ci.dom.Repository");
			registerClass(1010, "vrts.ob.ci.dom.TypeObject");
			registerClass(1009, "vrts.ob.ci.dom.ProviderInterface");
			registerClass(13,   "vrts.ob.ci.lang.dom.DOMBoolean");
			registerClass(10,   "vrts.ob.ci.lang.dom.DOMUnsignedChar");
			registerClass(52,   "vrts.ob.ci.lang.dom.DOMUnsignedInteger");
			registerClass(53,   "vrts.ob.ci.lang.dom.DOMDWord");
			registerClass(11,   "vrts.ob.ci.lang.dom.DOMUnsignedLong");
			registerClass(12,   "vrts.ob.ci.lang.dom.DOMUnsignedLongLong");
			registerClass(51,   "vrts.ob.ci.lang.dom.DOMUnsignedShort");
			registerClass(15,   "vrts.ob.ci.lang.dom.DOMString");
			registerClass(14,   "vrts.ob.ci.lang.dom.DOMWString");
			registerClass(21,   "vrts.ob.ci.lang.dom.I18N");
			registerClass(19,   "vrts.ob.ci.lang.dom.GUID");
			registerClass(22,   "vrts.ob.ci.utils.GUIDList");
			registerClass(16,   "vrts.ob.ci.lang.dom.VxObjID");
			registerClass(18,   "vrts.ob.ci.utils.VxObjIdList");

		} 
		catch(Exception ex) 
		{
	        if (m_logger.isLoggable(Level.SEVERE)) { m_logger.log(Level.SEVERE, "Initialization failed.",ex); }
		}
	}  
	
	/**
	 *   Registers the dom type and related class.
	 *   @param DOMObjectType The DOM data type. For example DOM_STRING.
	 *   @param DOMClassName The DOM class name related to the DOM data type. 
	 */
	public static void registerClass(int DOMObjectType,String DOMClassName) throws Exception
	{
		// A type can be bound only once; to rebind it, unregister it first. Hashtable also refuses
		// a null class name with a NullPointerException.
		if (m_domObjectTypes.containsKey(new Integer(DOMObjectType)))
			throw new Exception("Type is already registered.");

		m_domObjectTypes.put(new Integer(DOMObjectType),DOMClassName);
	}
	
	/**
	 *   Unregisters the dom type and related class.
	 *   @param DOMObjectType The DOM data type. For example DOM_STRING.
	 */
	public static void unRegisterClass(int DOMObjectType) throws Exception
	{
		if (!m_domObjectTypes.containsKey(new Integer(DOMObjectType)))
			throw new Exception("Type is not registered.");

		m_domObjectTypes.remove(new Integer(DOMObjectType));
	}
	
	/**
	 *	Returns the class name corresponding to the type.
	 *  @param DOMObjectType The DOM data type. For example DOM_STRING.
	 *  @return The class name of the data type.
	 */
	public static String getClassNameForType(int DOMObjectType)
	{
		// Returns null for an unregistered type.
		return (String) m_domObjectTypes.get( new Integer(DOMObjectType) );
	}

	/**
	 *	Returns the class for the type.
	 *  @param DOMObjectType The DOM data type. For example DOM_STRING.
	 *  @return The Class itself, or null if it cannot be loaded.
	 */
	public static Class getClassForType(int DOMObjectType)
	{
		String className = null;
		Class classObject = null;
		
		className = (String) m_domObjectTypes.get( new Integer(DOMObjectType) ) ;
	
		// An unregistered type or a class that cannot be found ends in null. Errors such as a
		// failing static initialiser are not caught here.
		try
        {
		    classObject = Class.forName(className);
        }
        catch (Exception e)
        {
            return null;
        }
		return classObject;
	}
	
	/**
	 *   Returns an object for the given type, or null if it cannot be created.
	 *   @param DOMObjectType The DOM data type. For example DOM_STRING.
	 */
	public static Object getDOMObjectForType(int DOMObjectType)
	{
		String 	className 		= null;
		Class	 	DOMClassObject = null;
		Object 	DOMObject 		= null;	
		
		className = (String) m_domObjectTypes.get( new Integer(DOMObjectType) ) ;

		try
        {
            DOMClassObject = Class.forName(className);
		    // A new instance is built on every call through the public no-argument constructor.
		    // Any exception from lookup, loading or that constructor yields null.
		    DOMObject = DOMClassObject.newInstance();
        }
        catch (Exception e)
        {
            return null;
        }

			
		return DOMObject;		
	}
}
