package vrts.ob.gui.utils;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.custom.dom.CIObjectFactory;
import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.ExtensionCache;
import vrts.ob.gui.isis.DatabaseListener;
import vrts.ob.gui.isis.ISISConnectionHandler;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.isis.PrivateDbConnectionHandler;

/**
 * Static caches shared by the whole GUI: utility nodes per container, cached root nodes per
 * private database type GUID, and connection handlers per private container.
 */
public class DatabaseUtility
{
	// constants for list values
	public static String IS_ENABLE_RETENTION = "IS_ENABLE_RETENTION";
	public static String ENABLE_RETENTION = "ENABLE_RETENTION";
	public static String ASK_RETENTION = "ASK_RETENTION";
	public static String ASK_RETENTION_YES = "ASK_RETENTION_YES";
	public static String ASK_RETENTION_NO = "ASK_RETENTION_NO";
	public static String DISABLE_RETENTION = "DISABLE_RETENTION";


	// contains a vector of utility objects for each database
	private static HashMap m_utilityObjects = new HashMap( );
	// contains a map of database to a utility object used as a root node in that database
	private static HashMap m_rootNodes = new HashMap( );
	private static DatabaseListener m_listenerForPrivateDb = new DatabaseListener( );
	private static HashMap m_handlers = new HashMap( );


	/**
	 * Keeps a reference of the utility object
	 * for future reference
	 * @param node the utility object
	 */
	public static void addUtilityObject( IData node )
	{
		// Nodes are grouped by their parent container. The same node added twice is stored twice.
		IContainer c = node.getParentContainer( );
		Vector v = ( Vector )m_utilityObjects.get( c );
		if ( v == null )
		{
			v = new Vector( );
			m_utilityObjects.put( c, v );
		}
		v.add( node );
	}


	/**
	 * Kicks the utility object out of the list
	 * @param data the utility object
	 */
	public static void removeUtilityObject( IData data )
	{
		if ( data == null )
		{
			return;
		}
		Vector v = ( Vector )m_utilityObjects.get( data.getParentContainer( ) );
		if ( v != null )
		{
			// Vector.remove drops only the first equal entry.
			v.remove( data );
		}
	}


	/**
	 * Call that removes the utility objects in the cache
	 * when a database is disconnected
	 * @param container the database
	 */
	public static void _databaseDisconnected( IContainer container )
	{

		// a retained container keeps its cache
		if(container.getState() == 1073741824L){
			return;
		}

		// remove the utility objects cached
		m_utilityObjects.remove( container );

		if ( Environment.debug )
			Debug.write( "DatabaseUtiltiy cleaned up on disconnect" );

	}


	/**
	 * Used for checking if a view node is a utility object so the
	 * tree doesnt show these items in a database
	 * @param node the node
	 * @return true if node is a utility node
	 */
	public static boolean isUtilityObject( IData node )
	{
		boolean rValue = false;
		IContainer c = node.getParentContainer( );
		Vector v = ( Vector )m_utilityObjects.get( c );
		// Membership uses equals through Vector.contains, not identity.
		if ( ( v != null ) && v.contains( node ) )
		{
			rValue = true;
		}
		return rValue;
	}


	/**
	 * Used for fetching a object using the object id from a database.
	 * Catches exception happening in case of a disconnected node
	 * @param c the database
	 * @param id the object id
	 * @return IData
	 */
	public static IData getObject( IContainer c, VxObjID id )
	{

		// Returns null unless the container exists and is either connected or in the retained
		// state tested below.
		if ( ( ( c == null ) || !c.isConnectedToServer( ) ) && ( ( c == null ) || ( c.getState( ) != 1073741824L ) ) )
		{
			return null;
		}
		try
		{
			return c.getObject( id );
		}
		catch ( XError e )
		{

			// A fetch failing on a retained container asks the user about going offline. Any other
			// failure is logged only in debug mode. Every failure returns null.
			if ( c.getState( ) == 1073741824L )
			{
				_showReconnectDialog( e, c );
				return null;
			}
			else
			{


				if ( Environment.debug )
				{
					Debug.write( "DatabaseUtility error in fetch object" );
					Debug.write( e );
				}
			}

		}
		return null;
	}


	/**
	 * Used for fetching an array of object using the object ids from a database.
	 * Catches exception happening in case of a disconnected node
	 * @param c the database
	 * @param v the Vector of vobjectId
	 * @return Vector
	 */
	public static Vector getObjects( IContainer c, Vector v )
	{

		Vector nodes = null;
		try
		{
			// Same gate as getObject: the container must be connected or retained.
			if ( ( ( c != null ) && c.isConnectedToServer( ) ) || ( ( c != null ) && ( c.getState( ) == 1073741824L ) ) )
			{


				nodes = c.getObjects( v );
				if ( nodes != null )
				{
					for ( int i = 0; i < nodes.size( ); i++ )
					{
						IData node = ( IData )nodes.elementAt( i );

						if ( ( node.getFlags( ) & 2L ) != 0 )
						{
							// dont add utility nodes in database
							// you will be adding seperately where required
							nodes.removeElement( node );
							// Removing shifts the later elements left, so the index steps back to
							// avoid skipping the element that moved into this slot.
							i--;
						}
					}
				}
			}
		}
		catch ( XError e )
		{

			if ( c.getState( ) == 1073741824L )
			{
				_showReconnectDialog( e, c );
			}
			else
			{
				XErrorHelper.processXError( I18NUtility.getLocalString( "ERRORMSG.UTILITY1" ), e );

			}
		}
		// Never returns null. On a failed query or a disconnected container the caller gets an
		// empty Vector.
		if ( nodes == null )
		{
			return new Vector( );
		}
		return nodes;
	}


	private static IContainer createPrivateDatabase( GUID databaseType, String aName )
	throws XError
	{
		Vector propArr = new Vector( );
		propArr.add( aName );


		CIObjectFactory factory = CIObjectFactory.getInstance( );
		// Type 2004 is cleared and then bound to GUIObject before the container is built.
		// getNewGUIObject casts every node it creates to GUIObject.
		factory.unRegisterClass( 2004 );
		factory.registerClass( 2004, "vrts.ob.gui.utils.GUIObject" );

		if ( Environment.debug )
		{
			Debug.write( "Creating private database " + databaseType );
		}

		IContainer c = ( IContainer )factory.getDOMObjectForType( 2001, propArr );

		if ( Environment.debug )
		{
			Debug.write( "Database Name: " + c.getServerName( ) );
			Debug.write( "Registering listener for database" );
		}
		GUID resultStoreWorkArea = null;
		GUID patchWorkArea = null;
		GUID templateStoreWorkArea = null;

		try
		{
			resultStoreWorkArea = new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30a}");
			patchWorkArea =  new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30b}");
			templateStoreWorkArea = new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30c}");
		}
		catch(Exception e)
		{
		}
		// work areas only listen to data and child relation events
		if(databaseType.equals(resultStoreWorkArea) || databaseType.equals(patchWorkArea) || databaseType.equals(templateStoreWorkArea))
		{
			c.registerForEvent( m_listenerForPrivateDb, "event.vrts.dom.object.VRTS_Object.data.*" );
			c.registerForEvent( m_listenerForPrivateDb, "event.vrts.dom.object.VRTS_Object.relation.child.*" );
		}
		else
			c.registerForEvent( m_listenerForPrivateDb, "*" );

		return c;

	}


	/**
	 * Used for removing the cached root node for a private database
	 * @param databaseGUID the database type guid
	 */
	public static boolean _removeRootNode( GUID databaseGUID )
	throws XError
	{
		boolean rValue = false;
		IData node = null;
		Object c = m_rootNodes.get( databaseGUID );
		if ( ( c != null ) && ( c instanceof IData ) )
		{
			IContainer container = ( ( IData )c ).getParentContainer( );
			// remove all connectionlisteners
			DatabaseUtility._disconnectFromPrivateDb( container );
			ExtensionCache.EXT_CACHE_INSTANCE.onDisconnect(container);

			m_rootNodes.remove( databaseGUID );
			rValue = true;
		}
		return rValue;
	}


	/**
	 * Returns the connection handler registered for a private database
	 * @param dataBase the database
	 */
	public static IConnectionHandler _getCustomConnectionInfo(
		IContainer dataBase )
	{
		IConnectionHandler handler = null;
		if ( ( dataBase != null ) && ( m_handlers != null ) )
		{
			int sz = m_handlers.size( );
			// Null when no handler was registered for this container through _getRootNode.
			handler = ( IConnectionHandler )m_handlers.get( dataBase );
		}
		return handler;
	}


	/**
	 * starts a block that caches all events from position
	 * of call instead of dispatching them till run(..)
	 * is called
	 */
	public static void _databaseDeaf( IContainer d )
	{
		// Only CustomDatabase supports event batching; other containers are ignored here and in
		// _databaseListen. Each call here needs a matching _databaseListen.
		if ( d instanceof CustomDatabase )
		{
			( ( CustomDatabase )d ).updateSequenceStart( );
		}
	}


	/**
	 * ends the block of caching events
	 */
	public static void _databaseListen( IContainer d )
	{
		if ( d instanceof CustomDatabase )
		{
			( ( CustomDatabase )d ).updateSequenceEnd( false );
		}
	}


	/**
	 * Used for extracting whether a symbolic link can be created on a data
	 * @param container the database
	 * @param original the source object to create symbolic link for
	 * @return IData
	 * @exception XError
	 */
	public static IData _getSymbolicLink( IContainer container, IData original )
	throws XError, NoSuchMethodException
	{
		if ( ( container == null ) || ( original == null ) )
		{
			return null;
		}


		if ( Environment.debug )
		{
			Debug.write( "Trying to get a Symbolic link" );
		}

		IData node = null;

		// use this mechanism till we find a better approach.
		if ( container instanceof CustomDatabase )
		{
			node = ( ( CustomDatabase )container ).createSymbolicLink( original );
			if ( Environment.debug )
			{
				Debug.write( "Created Symbolic link" );

			}
		}
		else
		{
			if ( Environment.debug )
			{
				Debug.write( "Database Not a Client Side Database" );

			}
			// Symbolic links are created only by CustomDatabase. Other container types fail here
			// instead of returning null.
			throw new NoSuchMethodException( "Only CustomDatabase class supports symbolic link creation" );
		}
		return node;
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param parent the parent to parent this node to
	 * @param new_name the name to which object to create & map to its ancestors
	 * @param flags the state provided for the object
	 * @return IData
	 * @exception XError
	 */
	public static IData _getNode( IData parent, String new_name, int flags )
	throws XError
	{

		IData node = null;
		if ( parent == null )
		{
			return null;
		}
		IContainer c;
		c = parent.getParentContainer( );
		// The node is created in the parent's container with name and state already set, and is
		// linked as a child only afterwards.
		node = _getNode( c, new_name, flags );


		// add this child to the parent
		parent.addChild( node.getId( ) );
		return node;
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param c the database to parent this node to
	 * @param qFlags the QFlags provided for the object
	 * @param new_name the name to which object to create & map to its ancestors
	 * @param utilityFlags the state provided for the object
	 * @return IData
	 * @exception XError
	 */
	public static IData _getNode( IContainer c, long qFlags, String new_name, int utilityFlags )
	throws XError
	{
		if ( c == null )
		{
			return null;
		}
		IData node = getNewGUIObject( c, qFlags, null, new_name, utilityFlags );
		return node;
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param c the database to parent this node to
	 * @param new_name the name to which object to create & map to its ancestors
	 * @param utilityFlags the state provided for the object
	 * @return IData
	 * @exception XError
	 */
	public static IData _getNode( IContainer c, String new_name, int utilityFlags )
	throws XError
	{

		IData node = null;
		if ( c == null )
		{
			return null;
		}
		node = getNewGUIObject( c, null, new_name, utilityFlags );
		return node;
	}


	/**
	 * wraps the complexity in caching the customnode
	 * @param c the database to parent this node to
	 * @param new_type the type id of the object required
	 * @param new_name the name to which object to create & map to its ancestors
	 * @param utilityFlags the state provided for the object
	 * @return IData
	 * @exception XError
	 */
	public static IData _getNode( IContainer c, String new_type, String new_name, int utilityFlags )
	throws XError
	{

		IData node = null;
		if ( c == null )
		{
			return null;
		}
		node = getNewGUIObject( c, new_type, new_name, utilityFlags );
		return node;
	}


	public static IContainer _getPrivateDatabase( GUID databaseGUID )
	{
		// Never creates a database. It returns a container only after _getRootNode has cached a
		// root for this GUID, and null otherwise.
		IContainer c = null;
		Object b = m_rootNodes.get( databaseGUID );
		if ( ( b != null ) && ( b instanceof IData ) )
		{
			if ( Environment.debug )
			{
				Debug.write( "Returning cached object from private database" );

			}
			c = ( ( IData )b ).getParentContainer( );
			return c;
		}
		return c;
	}


	/**
	 * Used for fetching the container to be used for user personal view.
	 * If not available then it creates a new one
	 * @param databaseGUID the database type guid
	 * @param aName the alias to be provided to this sub container
	 * @return IData
	 * @exception XError
	 */
	public static IData _getRootNode( GUID databaseGUID, String aName )
	throws XError
	{
		IData node = null;
		Object c = m_rootNodes.get( databaseGUID );
		if ( ( c != null ) && ( c instanceof IData ) )
		{
			if ( Environment.debug )
			{
				Debug.write( "Returning cached object from private database" );

			}
			node = ( IData )c;
			return node;
		}
		IContainer aPrivateContainer = createPrivateDatabase( databaseGUID, aName );
		if ( aPrivateContainer != null )
		{
			//get the root node of the private database
			IData root = null;
			// The first VRTS_SystemGroup object is taken as the root. A new one named with the
			// alias is created when the query returns null or no objects.
			Vector rootNodes = aPrivateContainer.getObjects( "VRTS_SystemGroup" );
			if ( rootNodes != null )
			{
				if ( rootNodes.size( ) > 0 )
				{
					root = ( ( IData )rootNodes.elementAt( 0 ) );
				}
			}
			if ( root == null )
			{
				// this should not happen
				root = getNewGUIObject( aPrivateContainer, "VRTS_SystemGroup"
										, aName, 0 );
			}
			m_rootNodes.put( databaseGUID, root );

			// The handler is keyed by the container so that _getCustomConnectionInfo and
			// _disconnectFromPrivateDb can find it later.
			PrivateDbConnectionHandler handler = new PrivateDbConnectionHandler(
				databaseGUID, aName, aPrivateContainer,
				m_listenerForPrivateDb, root );

			m_handlers.put( aPrivateContainer, handler );

			return root;

		}

		return null;
	}


	/**
	 * Used for fetching the root system container for a database
	 * @param db the database
	 * @return IData
	 * @exception XError
	 */
	public static IData _getRootNode( IContainer db )
	throws XError
	{
		if ( db != null )
		{
			IData node = null;
			String serverName = db.getServerName( );
			// This overload caches nothing, so each call queries the database again.
			Vector rootNodes = db.getObjects( "VRTS_SystemGroup" );
			if ( rootNodes != null )
			{
				if ( rootNodes.size( ) > 0 )
				{
					node = ( ( IData )rootNodes.elementAt( 0 ) );
				}
			}
			else
			{
				// this should not happen
				node = getNewGUIObject( db, "VRTS_SystemGroup"
										, serverName, 0 );
			}

			return node;

		}
		return null;
	}


	public static void _disconnectFromPrivateDb( IContainer c )
	{
		try
		{
			PrivateDbConnectionHandler handler = ( PrivateDbConnectionHandler )
				m_handlers.
				get( c );
			if ( handler != null )
			{

				// Order matters: disconnect, then notify listeners, then forget the handler. If
				// any step throws, the exception is only logged and the handler stays registered.
				handler.disconnect( );
				EventHelper.fireContainerDisconnected( c, c, handler.getInitialDataNodes( )
													   , handler );
				m_handlers.remove( c );
			}
		}
		catch ( Exception e )
		{
			Debug.write( e );
		}
	}


	public static DatabaseListener _getListenerForPrivateDb( IContainer c )
	{
		return m_listenerForPrivateDb;
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param c the database to parent this node to
	 * @param qFlags the QFlags provided for the object
	 * @param new_type the type id of the object required
	 * @param new_name the name to which object to create & map to its ancestors
	 * @param utilityFlags the utility flags for this node
	 * this method returns a typed instance of an object.
	 * @return IData
	 * @exception XError
	 */
	private static GUIObject getNewGUIObject( IContainer c, long qFlags, String new_type, String new_name, int utilityFlags )
	throws XError
	{
		GUIObject node = null;
		// create a new node using the system provider
		Provider[] providers = null;
		providers = new Provider[] { c.getProviderByName( "system" ) };
		String vipType = "VRTS_Object";

		// Unlike the overload without qFlags, any non-null type is used here, including a blank
		// one.
		if ( new_type != null )
		{
			vipType = new_type;
		}

		node = ( GUIObject )createCustomNode( c, vipType, providers[ 0 ], qFlags );
		setNameState( node, new_name, utilityFlags );
		return node;
	}


	private static void setNameState( IData node, String new_name, int utilityFlags )
	throws XError
	{
		PropertySet pSet = new PropertySet( );
		// Name is set only when given, while State is always written. Both go out in one
		// setProperties call.
		if ( new_name != null )
		{
			pSet.insert
			( new Property
			  ( 7
			  , 0L, "Name", new UnicodeString( new_name ) ) );
		}
		pSet.insert
		( new Property
		  ( 3
		  , 0L, "State", new Uint32( utilityFlags ) ) );
		node.setProperties( pSet );
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param c the database to parent this node to
	 * @param new_type the type id of the object required
	 * @param new_name the name to which object to create & map to its ancestors
	 * @param utilityFlags the utility flags for this node
	 * @return IData
	 * @exception XError
	 */
	private static GUIObject getNewGUIObject( IContainer c, String new_type, String new_name, int utilityFlags )
	throws XError
	{
		GUIObject node = null;
		// create a new node using the system provider
		Provider[] providers = null;
		providers = new Provider[] { c.getProviderByName( "system" ) };
		String vipType = "VRTS_Object";

		if ( ( new_type != null ) && ( new_type.trim( ).length( ) > 0 ) )
		{
			vipType = new_type;
		}

		node = ( GUIObject )createCustomNode( c, vipType, providers[ 0 ] );
		setNameState( node, new_name, utilityFlags );
		return node;
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param c the database to parent this node to
	 * @param entityClassGUID the GUID of the EntityClass
	 * @param provider the provider record for the object
	 * @param qFlags the QFlags provided for the object
	 * @return IData
	 * @exception XError
	 */
	private static IData createCustomNode( IContainer c, String entityClassGUID, Provider provider, long qFlags )
	throws XError
	{
		return c.createObjectEx( entityClassGUID, provider, qFlags );
	}


	/**
	 * wraps the complexity in cerating the customnode
	 * @param c the database to parent this node to
	 * @param entityClassGUID the GUID of the EntityClass
	 * @param provider the provider record for the object
	 * @return IData
	 * @exception XError
	 */
	private static IData createCustomNode( IContainer c, String entityClassGUID, Provider provider )
	throws XError
	{
		return c.createObject( entityClassGUID, provider );
	}


	/**
	 * Asks the user whether to disconnect a retained database that failed
	 * @param ex the error that occurred
	 * @param database the database
	 */
	public static synchronized void _showReconnectDialog( XError ex, IContainer database )
	{
		ISISConnectionHandler connHandler = ( ISISConnectionHandler )ISISUtility.getConnectionData( database );

		if ( connHandler == null )
		{
			return;
		}

		// Marking the handler offline before the prompt, inside this synchronized method, means
		// repeated failures on the same database prompt only once. No prompt appears once
		// post-connect is done. Answering No leaves the database marked offline.
		if ( !connHandler._isMarkedOffline( ) && !connHandler.isPostConnectDone( ) )
		{
			// marked offline


			connHandler._markOffline( true );

			String message = ISISUtility.getLocalString( "RETAINED.DISCONNECT" );
			String option = ISISUtility.getLocalString( "OFFLINE" );


			int optionPaneResult =
				showConfirmDialog
				( Environment.getParentFrame( ), message, option
				  , JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

			if ( optionPaneResult == JOptionPane.YES_OPTION )
			{
				try
				{
					// disconnect immediately
					if ( connHandler != null )
					{
						try
						{


							connHandler.disconnect( );
							ISISUtility.clearConnectionInfo( connHandler );
							EventHelper.fireContainerDisconnected( connHandler, database, connHandler.getInitialDataNodes( )
																   , connHandler );
						}
						catch ( Throwable ex1 )
						{
							Debug.write( ex1 );
						}
					}
				}
				catch ( Throwable th )
				{
					Debug.write( th );
				}
			}

		}

	}


	private static int showConfirmDialog( Frame parentFrame, String message, String caption, int yesNoOption, int warning )
	{
		int retVal = JOptionPane.YES_OPTION;
		// Off the event thread, the dialog is run on it through invokeAndWait. If that call fails,
		// the default YES_OPTION is returned.
		if ( !SwingUtilities.isEventDispatchThread( ) )
		{
			ConfirmDialogThread thread =
				new ConfirmDialogThread( parentFrame, message, caption, yesNoOption, warning );
			try
			{
				SwingUtilities.invokeAndWait( thread );
				retVal = thread.getResult( );
			}
			catch ( Throwable th )
			{}
		}
		else
		{
			retVal = JOptionPane.showConfirmDialog( parentFrame, message, caption, yesNoOption, warning );
		}
		return retVal;
	}


	/**
	 * Returns the AppName to be displayed to the user
	 * @param handler the connect/disconnect handler
	 * @return String
	 */
	public static String getDisplayName( IConnectionHandler handler )
	{
		String displayName = null;
		try
		{
			// DISPLAYNAME is preferred, then SERVERNAME. Handlers without getProperty fall back to
			// getServerName.
			displayName = handler.getProperty( "DISPLAYNAME" );
			if ( displayName == null )
			{
				// DISPLAYNAME couldnt be found
				// use SERVERNAME
				displayName = handler.getProperty( "SERVERNAME" );
			}
		}
		catch ( NoSuchMethodError error )
		{
			// means this provider does not support.
			displayName = handler.getServerName( );
		}

		return displayName;
	}


	/**
	 * Used to display dialog on main thread
	 */
	private static class ConfirmDialogThread implements Runnable
	{
		/**
		 * Written on the event thread and read only after invokeAndWait has returned.
		 */
		int m_result;
		Frame m_frame;
		String m_msg;
		String m_title;
		int m_optionType;
		int m_msgType;


		public ConfirmDialogThread( Frame parent, String msg, String title, int bt, int type )
		{
			m_frame = parent;
			m_msg = msg;
			m_title = title;
			m_optionType = bt;
			m_msgType = type;
		}


		public void run( )
		{
			m_result = JOptionPane.showConfirmDialog( m_frame, m_msg, m_title, m_optionType, m_msgType );
		}


		public int getResult( )
		{
			return m_result;
		}
	}
}
