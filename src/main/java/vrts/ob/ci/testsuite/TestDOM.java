/*
 * Exercises the data-object layer against one or two servers by acting as both the database
 * listener and the authorisation source that it hands to DatabaseManager.getContainer. main picks
 * the host and port from the arguments, and test stores the port and calls testServer. testServer
 * obtains a container, walks every VRTS_SystemGroup and, recursively, its VRTS_Object children,
 * then disconnects. Output goes through Debug.write, printStackTrace, and one standard-output line
 * on a broken connection; nothing is asserted. The port field is the only state shared between the
 * test methods and getValue.
 */
package vrts.ob.ci.testsuite;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;

public class TestDOM implements IDatabaseListener, IAuthorisable
{
	/**
	 * Null until test runs; getValue("PORT") returns this value.
	 */
	private Integer m_serverPort;

	/**
	 * Only logs: for each IData it lists every property name in its set and looks each one up
	 * again, logging names whose lookup returns null as unavailable. Every element must be an
	 * IData, or the cast throws ClassCastException.
	 */
	public void validateDataObjects( Vector data)
	{
		IData l_data = null;
		PropertySet l_propertySet = null;
		Vector l_propertyNames = null;
		Property l_property = null;
		String l_property_name = null;

		Enumeration l_dataEnum = data.elements();
		while( l_dataEnum.hasMoreElements())
		{
			l_data = ( IData)l_dataEnum.nextElement();
			
			if ( Debug.debug) Debug.write( this, "Object Id: " + l_data.getId());

			l_propertySet = l_data.getProperties();
			l_propertyNames = l_propertySet.getPropertyNames();
			
			if ( Debug.debug) Debug.write( this, "Number of properties: " + l_propertyNames.size());

			Enumeration e = l_propertyNames.elements();
			while( e.hasMoreElements())
			{
				l_property_name = ( String)e.nextElement();
				l_property = l_propertySet.getProperty( l_property_name);
				if ( l_property == null)
				{
					if ( Debug.debug) Debug.write( this, "Property " + l_property_name + " not available in object id " + l_data.getId());
				}
				else
				{
					if ( Debug.debug)
					{
						Debug.write( this, "Property Name: " + l_property_name);
						Debug.write( this, "Property Value: " + l_property.getValue());
					}
				}
			}
		}
	}

	/**
	 * Walks the tree depth first: the parent's VRTS_Object children are resolved into IData
	 * through the container, and each child that reports children of its own is walked by a
	 * recursive call before the next sibling. A null child list ends that branch, so the recursion
	 * goes as deep as the tree.
	 */
	public void fetchChildren( IContainer container, IData parent) throws XError
	{
		IData child = null;
		Vector l_objects = null;
		Enumeration childEnum = null;
		Vector l_children = null;

		l_children = parent.getChildren( "VRTS_Object");
				
		l_objects = null;
		if ( l_children != null)
		{
			if ( Debug.debug) Debug.write( this, "It has " + l_children.size() + " children.");

			l_objects = container.getObjects( l_children);

			childEnum = l_objects.elements();
			while( childEnum.hasMoreElements())
			{
				child = ( IData)childEnum.nextElement();
				if ( Debug.debug) Debug.write( this, "Object id of child: " + child.getId());

				if ( ( l_children = child.getChildren( "VRTS_Object")) != null)
				{
					if ( Debug.debug) Debug.write( this, "It is not a leaf node. Fetching children.");

					fetchChildren( container, child);
				}
				else
				{
					if ( Debug.debug) Debug.write( this, "It is a leaf node.");
				}
			}
		}
	}

	/**
	 * Returns the ids, not the data objects, of every VRTS_Object in the container, or null when
	 * the first query returns null.
	 */
	public Vector getAllObjetcts( IContainer container) throws XError
	{
		IData data = null;
		Enumeration l_enum = null;

		// Get all the VRTS_Object's available for the container.
        	Vector l_objects = null;
		if ( Debug.debug) Debug.write( this, "Fetching All objects.");

		l_objects = container.getObjects( "VRTS_Object");

		if ( l_objects == null)
		{
			return null;
		}
			
		l_enum = l_objects.elements();
		while( l_enum.hasMoreElements())
		{
			data = ( IData)l_enum.nextElement();
			if ( Debug.debug) Debug.write( this, "Data id: " + data.getId());
		}		    
	
		if ( Debug.debug) Debug.write( this, "Fetching All objects.");
		// Queries the container a second time and builds the id list from that result, so the
		// returned ids reflect this second call.
		l_enum = container.getObjects( "VRTS_Object").elements();
        Vector ids = new Vector();
		while( l_enum.hasMoreElements())
		{
			data = ( IData)l_enum.nextElement();
			if ( Debug.debug) Debug.write( this, "Data id: " + data.getId());
            ids.addElement(data.getId());
		}
        return ids;
    }

    /**
     * Resolves the given ids through the container and only logs the ids of what comes back; a
     * null result ends the method without output.
     */
    public void getObjects( IContainer container, Vector ids) throws XError
	{
		IData data = null;
		Enumeration l_enum = null;

		// Get the objects for the given ids.
        	Vector l_objects = null;
		if ( Debug.debug) Debug.write( this, "Fetching objects for given ids.");

		l_objects = container.getObjects(ids);

		if ( l_objects == null)
		{
			return;
		}
			
		l_enum = l_objects.elements();
		while( l_enum.hasMoreElements())
		{
			data = ( IData)l_enum.nextElement();
			if ( Debug.debug) Debug.write( this, "Data id: " + data.getId());
		}		    
    }

    /**
     * Returns the container's own vector of objects of the given type after logging each id, or
     * null when the container returns null.
     */
    public Vector getObjects( IContainer container, String packetType) throws XError
	{
		IData data = null;
		Enumeration l_enum = null;

		// Get all objects for the container.
        	Vector l_objects = null;

		l_objects = container.getObjects(packetType);

		if ( l_objects == null)
		{
			return null;
		}
			
		l_enum = l_objects.elements();
		while( l_enum.hasMoreElements())
		{
			data = ( IData)l_enum.nextElement();
			if ( Debug.debug) Debug.write( this, "Data id: " + data.getId());
		}		 
		return l_objects;		   
	}	

	/**
	 * For each system group it reads the Name property for the log line, then walks that group's
	 * object tree with fetchChildren; a null result from the container leaves nothing to walk.
	 */
	public void fetchSystemGroups( IContainer container) throws Exception
	{
		IData data = null;
		Enumeration l_enum = null;

        	Vector l_objects = null;
        
		// Fetch all the system groups from the container.
		l_objects = container.getObjects( "VRTS_SystemGroup");

		if ( l_objects == null)
		{
			return;
		}
			
		if ( Debug.debug) Debug.write( this, "Fetched " + l_objects.size() + " System Groups.");

		l_enum = l_objects.elements();
		while( l_enum.hasMoreElements())
		{
			data = ( IData)l_enum.nextElement();

			String l_systemGroupName = data.getProperties().getProperty( "Name").getValue().toString();
			if ( Debug.debug) Debug.write( this, "System Group data id: " + data.getId() + l_systemGroupName);

			if ( Debug.debug) Debug.write( this, "Fetching objects inside the System group.");
			// An XError from this walk propagates and stops the remaining groups.
			fetchChildren( container, data);
		}		    
	}

	/**
	 * Both containers are obtained before either is walked, so a failure while connecting to the
	 * second server skips all fetching; the finally block still disconnects the first.
	 */
	public void testMultipleServers()
	{
		DatabaseManager l_dbManager = null;
		IContainer l_firstContainer = null;
		IContainer l_secondContainer = null;

		try
		{
			l_dbManager = DatabaseManager.getInstance();
	
			l_firstContainer = l_dbManager.getContainer( "server-one.example", this, this);
			if ( Debug.debug) Debug.write( this, "Got the container for server: " + l_firstContainer.getServerName());				

			l_secondContainer = l_dbManager.getContainer( "server-two.example", this, this);
			if ( Debug.debug) Debug.write( this, "Got the container for server: " + l_secondContainer.getServerName());				

			if ( Debug.debug) Debug.write( this, "Fetching objects from: " + l_firstContainer.getServerName());
			fetchSystemGroups( l_firstContainer);

			if ( Debug.debug) Debug.write( this, "Fetching objects from: " + l_secondContainer.getServerName());
			fetchSystemGroups( l_secondContainer);		
			
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Each container obtained is disconnected, whether or not the fetches succeed.
			try
			{
				if ( l_firstContainer != null) l_firstContainer.disconnect( this);
			}
			catch( Exception ex)
			{
				ex.printStackTrace();
			}
			// Separate try blocks keep a failing first disconnect from skipping the second.
			try
			{
				if ( l_secondContainer != null) l_secondContainer.disconnect( this);
			}
			catch( Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public void testServer( String in_serverName)
	{
		DatabaseManager l_dbManager = null;
		IContainer l_container = null;

		try
		{
			l_dbManager = DatabaseManager.getInstance();	
			// Any exception here leaves l_container null, so the method returns below without a
			// disconnect because nothing was obtained.
			l_container = l_dbManager.getContainer( in_serverName, this, this);
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}

		if ( l_container == null)
		{
			if ( Debug.debug) Debug.write( this, "Failed to get the container.");
			return;
		}

		if ( Debug.debug) Debug.write( this, "Got the container for server: " + l_container.getServerName());
		try
		{
			if ( Debug.debug) Debug.write( this, "Entered the server.");

			if ( Debug.debug) Debug.write( this, "Fetching System Group.");
			fetchSystemGroups( l_container);
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				// Runs even when fetchSystemGroups throws, so a container that was obtained is
				// always disconnected.
				l_container.disconnect( this);
			}
			catch( Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
    
	public void test( String in_serverName, int in_serverPort)
	{
		// Stored before testServer so that getValue("PORT") answers with it instead of null.
		m_serverPort = new Integer( in_serverPort);
		testServer( in_serverName);

		// Exits with status 0 whatever the outcome, because testServer reports failures only by
		// printing them.
		System.exit( 0);
	}

	/**
	 *  This method provides the server user name.
	 */
	public String getUserName()
	{
		return "testuser";
	}

	/**
	 *  This method provides the server password.
	 */
	public String getPasswd()
	{
		return "PASSWORD_PLACEHOLDER";
	}

	/**
	 * Matches names exactly and case-sensitively: PORT gives the stored Integer, DOMAIN and SYSTEM
	 * give empty strings, and any other name gives null.
	 */
	public Object getValue( String in_valueName)
	{
		Object l_value = null;

		if ( in_valueName.equals( "PORT"))
		{
			l_value = m_serverPort;
		}
		else if ( in_valueName.equals( "DOMAIN"))
		{
			l_value = "";
		}
		else if ( in_valueName.equals( "SYSTEM"))
		{
			l_value = "";
		}
		
		return l_value;
	}

	/**
	 * Change and event notifications are accepted and ignored.
	 */
	public void onChange( ChangeNotification change)
	{
	}

	public void onEvent( EventNotification event )
	{
	}

	/**
	 * Called when the connection to the server is broken.
	 */
	public void onConnectionBreak( IContainer in_container)
	{
		if ( Debug.debug) Debug.write( this, "Connection is broken for: " + in_container.getServerName());			        
		// Printed to standard output unconditionally, unlike the Debug line above.
		System.out.println( "Connection is broken for: " + in_container.getServerName());

	}
    
    	public long getId()
    	{
        		// A fixed id, the same for every instance.
        		return 1000;
    }
    
	public static void main(String[] args)
	{
		// Runs before any test, because every trace in this class checks Debug.debug.
		Debug.initDebug( true);
		TestDOM l_testDOM = new TestDOM();
		
		// With more than two arguments no case matches and the program ends without testing; a
		// second argument that is not a number makes parseInt throw NumberFormatException.
		switch( args.length)
		{
			case 0:
				l_testDOM.test( "203.0.113.10", 1234);
				break;
			case 1:
				l_testDOM.test( args[ 0], 1234);
				break;
			case 2:
				l_testDOM.test( args[ 0], Integer.parseInt( args[ 1]));
				break;
		}
	}
}
