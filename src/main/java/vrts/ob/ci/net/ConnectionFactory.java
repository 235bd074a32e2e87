/*
 * Keeps a shared static table that maps integer connection types to Connection subclass names, and
 * builds connections from it by reflection. Callers register class names first, may choose a
 * default type, then ask for a connection by type, by class name or by the default. Each request
 * loads the class with Class.forName, looks up a public constructor taking (IConnectionListener,
 * String) or (IConnectionListener, String, Integer), and invokes it with the listener, the server
 * name and, when given, the port. The parameter classes are loaded once and cached in static
 * fields that every lookup shares.
 */
package vrts.ob.ci.net;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* Connection Factory.
*
*/
public class ConnectionFactory
{
	/********************************************************************************
     * Private data members.                                                        *
     *                                                                              *
     ********************************************************************************/
	private static ConnectionFactory m_connectionFactory = new ConnectionFactory();
	/**
	 * Keys are boxed Integer types and values are class-name strings; because Integer compares by
	 * value, a fresh Integer built for each lookup finds the entry that was put under the same
	 * int.
	 */
	private static Hashtable m_connectionTypes;

	/**
	 * Holds the int default of 0 until setDefaultConnectionType is called, so until then the
	 * getDefault methods look up type 0.
	 */
	private static int m_defaultConnectionType;
    /**
     * Filled on first use by the getConnection methods through loadClass and reused afterwards.
     */
    static Class connectionListenerClass;
    static Class stringClass;
    static Class integerClass;

	static
	{
        m_connectionTypes = new Hashtable();
	}

	private ConnectionFactory()
	{
	}

	public static void setDefaultConnectionType( int in_connectionType)
	{
		m_defaultConnectionType = in_connectionType;
	}

	public static void registerClass( int in_connectionType, String in_connectionClassName) throws Exception
	{
		// A type maps to at most one class, so replacing a mapping means calling unRegisterClass
		// first; otherwise this throws.
		if( m_connectionTypes.containsKey( new Integer( in_connectionType)))
			throw new Exception( "Type is already registered.");

		m_connectionTypes.put( new Integer( in_connectionType), in_connectionClassName);
	}

	public static void unRegisterClass( int in_connectionType) throws Exception
	{
		if( !m_connectionTypes.containsKey( new Integer( in_connectionType)))
			throw new Exception( "Type is not registered.");

		m_connectionTypes.remove( new Integer( in_connectionType));
	}

	public static String getClassNameForType( int in_connectionType)
	{
		return ( String)m_connectionTypes.get( new Integer( in_connectionType));
	}

	public static Class getClassForType( int in_connectionType)
	{
		String l_connClass = ( String)m_connectionTypes.get( new Integer( in_connectionType));

		try
		{
			// For an unregistered type l_connClass is null and Class.forName throws; the catch
			// below turns that, like a class that cannot be loaded, into a null result.
			return Class.forName( l_connClass);
		}
		catch( Exception ex)
		{
//		 Ignore this exception. This may raise an exception if it is unable to load the class.		
		}

		return null;
	}

	public static Connection getConnectionForType( int in_connectionType, IConnectionListener in_connectionListener, String in_serverName) throws Exception
	{
		String l_connClass = ( String)m_connectionTypes.get( new Integer( in_connectionType));
		
		// Unlike getClassForType, failures propagate here: an unregistered type or an unloadable
		// class makes this method throw.
		Class l_classObject = Class.forName( l_connClass);
		
		Class[] clsArgsClass = new Class[ 2];
		clsArgsClass[ 0] = connectionListenerClass == null ? (connectionListenerClass = loadClass("vrts.ob.ci.net.IConnectionListener")): connectionListenerClass;
		clsArgsClass[ 1] = stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass;
				
		// The registered class must declare a public constructor with exactly these parameter
		// types, as Connection's two-argument one does; otherwise getConstructor throws
		// NoSuchMethodException.
		Constructor l_connectionConstructor = l_classObject.getConstructor( clsArgsClass );
			
		Object[] clsArgs = new Object[ 2];
		clsArgs[ 0] = in_connectionListener;
		clsArgs[ 1] = in_serverName;		
		Connection l_connection = null;		
		// Exceptions thrown by the constructor reach the caller wrapped in
		// InvocationTargetException, and a class that does not extend Connection fails on this
		// cast with ClassCastException.
		l_connection = ( Connection)l_connectionConstructor.newInstance( clsArgs);
		
		return l_connection;
	}
	
	public static Connection getConnectionForType( int in_connectionType, IConnectionListener in_connectionListener, String in_serverName, int in_serverPort) throws Exception
	{
		String l_connClass = ( String)m_connectionTypes.get( new Integer( in_connectionType));

		Class l_classObject = Class.forName( l_connClass);
		
		Class[] clsArgsClass = new Class[3];
		clsArgsClass[ 0] = connectionListenerClass == null ? (connectionListenerClass = loadClass("vrts.ob.ci.net.IConnectionListener")): connectionListenerClass;
		clsArgsClass[ 1] = stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass;
		// The port parameter is looked up as java.lang.Integer, not int, to match Connection's
		// (IConnectionListener, String, Integer) constructor; a subclass whose port parameter is
		// int would not be found.
		clsArgsClass[2] = integerClass == null ? (integerClass = loadClass("java.lang.Integer")): integerClass;		
		
		Constructor l_connectionConstructor =  l_classObject.getConstructor(clsArgsClass);
			
		Object[] clsArgs = new Object[3];
		clsArgs[ 0] = in_connectionListener;
		clsArgs[ 1] = in_serverName;
		// Reflective arguments are objects, so port 8080, for example, is passed as Integer 8080
		// and unwrapped by the constructor with intValue.
		clsArgs[ 2] = new Integer( in_serverPort);
		Connection l_connection = null;
		
		l_connection = ( Connection)l_connectionConstructor.newInstance( clsArgs);
		
		return l_connection;
	}
	
	public static Connection getConnectionForName( String in_connectionClassName, IConnectionListener in_connectionListener, String in_serverName) throws Exception
	{
		// Bypasses the type table, so any loadable class with the two-argument constructor can be
		// used.
		Class l_classObject = Class.forName( in_connectionClassName);
		
		Class[] clsArgsClass = new Class[ 2];
		clsArgsClass[ 0] = connectionListenerClass == null ? (connectionListenerClass = loadClass("vrts.ob.ci.net.IConnectionListener")): connectionListenerClass;
		clsArgsClass[ 1] = stringClass == null ? (stringClass = loadClass("java.lang.String")): stringClass;
				
		Constructor l_connectionConstructor =  l_classObject.getConstructor( clsArgsClass );
		Object[] clsArgs = new Object[ 2];
		clsArgs[ 0] = in_connectionListener;
		clsArgs[ 1] = in_serverName;
		
		Connection l_connection = ( Connection)l_connectionConstructor.newInstance( clsArgs);
		
		return l_connection;
	}
	
	public static String getDefaultConnectionClassName()
	{
		return getClassNameForType( m_defaultConnectionType);
	}

	public static Connection getDefaultConnection( IConnectionListener in_connectionListener, String in_serverName) throws Exception
	{
		return getConnectionForType( m_defaultConnectionType, in_connectionListener, in_serverName);
	}
	
	public static Connection getDefaultConnection( IConnectionListener in_connectionListener, String in_serverName, int in_serverPort) throws Exception
	{
		return getConnectionForType( m_defaultConnectionType, in_connectionListener, in_serverName, in_serverPort);
	}		

	public static Enumeration getAvailableConnections()
	{
		// Yields the registered Integer type keys, not the class names.
		Enumeration l_types = m_connectionTypes.keys();
		return l_types;
	}	
	
	static Class loadClass(String paramString)
	{
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException classNotFoundException) {
			// Turns the checked ClassNotFoundException into an unchecked error, so the conditional
			// expressions that cache the classes need no try blocks.
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}	
}
