package vrts.ob.gui.isis;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * This is a utility class for ISIS.
 *
 */
public class ISISUtility {

	/** Resource bundle objects for getting strings **/ 
	public static ResourceBundle isisRB;

	static {
		// The bundle is tried first by base name "isis", then by its package-qualified name. If
		// both lookups fail, the class fails to initialize.
		try {
			isisRB = ResourceBundle.getBundle("isis");
		} catch (Exception e) {
			isisRB = ResourceBundle.getBundle("vrts.ob.gui.isis.isis");
		}

	}


	/**
	 * This is the shared monitor that clearConnectionInfo holds around its state check and
	 * removal.
	 */
	public static Object	lock = new Object();

	/**
	* This method retrieves the value of the "Name" property
	* of theObject
	* @param IData theObject whose name is retrieved
	* @return String ref to String object containing the name of the Object
	*/
	public static String getName(IData theObject) {

		// If NULLs passed, then return.
		if (theObject == null) {
			return null;
		}

		// A null object or property set gives null. A missing Name property, a null value, or any
		// exception gives "Noname".
		try {
			// theObject has to have a valid ptr. to propertyset
			PropertySet thePropertySet = theObject.getProperties();
			if (thePropertySet == null) {
				return null;
			}

			// The property set could have a pptr. to "NAME" property
			Property val = thePropertySet.getProperty("Name");
			if (val == null) {
				return "Noname";
			}
			Object valueEntry = val.getValue();
			if (valueEntry == null) {
				return "Noname";
			} else {
				return valueEntry.toString();
			}

		} catch (Exception exc) {
			Debug.write(exc);
			return "Noname";
		}
	}

	/** 
	* This method is given a property and its owner and returns
	* the value of this property. If the property is a reference to an I18N object
	* then this method returns a reference to the resolved value string.
	*
	* @param theObject 
	* @param prop Property for which the value is retrieved
	* @return Object  Object representing the value to be returned
	*/
	public static Object getPropertyValue(IData theObject, Property prop) {

		// Get the prop's value
		if (prop == null)
			return null;
		int propType = prop.getPropertyType();
		String propKey = prop.getKey();
		Object propValue = prop.getValue();
		long flags = prop.getFlags();
		// No value is returned for properties carrying this flag
		if ((flags & 2L) != 0) {
			return null;
		}

		// Name is always shown through Integrator's display name, never the stored value.
		if (propKey.equals("Name")) {
			return Integrator.getInstance().getDisplayName(theObject);
		}

		// Formatted strings are expanded against theObject. A parse failure returns an empty
		// string, not null.
		if (propValue instanceof I18NFormattedString) {
			I18NFormattedString i18nfs = ((I18NFormattedString) propValue);
			String msg					= i18nfs.getMessageString();
			Object lookedupValue = null;
			try {
				lookedupValue = (Object)InsertionStringParser.getFormattedString(i18nfs, theObject);
			} catch (Exception exc) {
				Debug.write("Exception in parsing i18nfs");
				Debug.write(exc);
				lookedupValue = "";
			}
			return lookedupValue;
		} else if (propType == 16) {
			Object newValue = I18NUtility.lookup((I18N)propValue, theObject);
			return newValue;
		}

		return propValue;
	}


	/**
	 * This method procures an UDPDatabaseObject/IData given a GUID and a container
	 *
	 * @param theContainer IContainer Database Container representing the database
	 * @param theObjectID GUID unique ID of the object to be procured
	 * @return IData Actual IData reference or null for IPNULL and ServerDown.
	 */
	public static IData getObject(IContainer theContainer, VxObjID theObjectID) {

		IData theObject = null;


		// On XError this returns null. The reconnect dialog appears only in state 1073741824L;
		// other errors go to XErrorHelper with an empty message.
		try {
			theObject = theContainer.getObject(theObjectID);
		} catch (XError er) {

			long containerState = theContainer.getState();

			if (containerState == 1073741824L) {
				// Container got disconnected.
				DatabaseUtility._showReconnectDialog(er, theContainer);
			} else {
				XErrorHelper.processXError("", er);
			}
		}

		return theObject;
	}




	/**
	 * This method procures an UDPDatabaseObject/IData given a GUID and a container
	 *
	 * @param theContainer IContainer Database Container representing the database
	 * @param theObjectID GUID unique ID of the object to be procured
	 * @return IData Actual IData reference or null
	 */
	private static IData getObjectOld(IContainer theContainer, VxObjID theObjectID) {

		IData theObject = null;

		Vector vec = new Vector();
		vec.addElement(theObjectID);

		Vector theObjectList = null;
		try {
			theObjectList = theContainer.getObjects(vec);
		} catch (XError er) {
			XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY1"), er);
		}

		// If the object list is non-null and non-empty, then procure the object.
		if (theObjectList != null && theObjectList.size() > 0) {
			theObject = (IData) theObjectList.elementAt(0);
		}

		return theObject;
	}

	/**
	 * This method procures an ConnectionHistory object given the host name.
	 *
	 * @param hostName String Hostname for which the history should be procured..
	 * @return ConnectionInformation 
	 */
	private static ConnectionInformation getHistoryInformation(String hostName) {

		ConnectionInformation connInfo = null;
		
		Enumeration histItems = ((ISISSkin)Environment.getCurrentSkinObject()).m_history.getHistoryItems();

		while (histItems.hasMoreElements()) {
							
			ConnectionInformation cHist = (ConnectionInformation) histItems.nextElement();

			// If server names match, then get conn. details.
			if (cHist.getHost().equalsIgnoreCase(hostName)) {

				connInfo = cHist;
				break;
			}
		}
		return connInfo;
	}


	/**
	 * This method procures multiple UDPDatabaseObjects/IData objects given an
	 * array of GUIDs and a container. Deleted objects are removed from the
	 * returned Vector.
	 *
	 * @return Vector vector of Objects for the elements in the GUID List. Never null
	 */
	public static Vector getObjects(IContainer container, Vector objectIds) {

		// Initialization
		Vector objectsVec = null;

		try {

			// Ensure database is connected, and then proceed with fetching objects.
			if (((container != null) && (container.isConnectedToServer()))
					|| ((container != null) && (container.getState() == 1073741824L))) {

				objectsVec = container.getObjects(objectIds);
			}
			
			if(objectsVec != null) {
			    // The loop iterates from the end so removals don't shift elements not yet visited.
			    // Objects carrying flag 2L are dropped.
			    for(int i=objectsVec.size()-1;i>=0;i--) {
			        IData theObject = (IData) objectsVec.elementAt(i);
			        if((theObject.getFlags() & 2L) != 0) {
			            objectsVec.removeElement(theObject);
			        }
			    }
			}

		} catch (XError er) {

			long state = container.getState();

			if (state == 1073741824L) {
				DatabaseUtility._showReconnectDialog(er, container);
			} else {
				XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY1"), er);
			}
		}

		// If a null was obtained, create an empty Vector.
		if (objectsVec == null) {
			objectsVec = new Vector();
		}

		return objectsVec;
	}


	/**
	 * This method procures the list of Parents given the object
	 * @param theObject IData Object for which the parents need to be procured
	 * @return Vector vector containing the Parents. Never null
	 */
	public static Vector getParents(IData theObject) {

		// A null object yields null, not an empty vector.
		if (theObject == null) {
			return null;
		}

		IContainer theContainer = null;
		Vector theParentList	= null;

		try {

			theContainer = theObject.getParentContainer();
						
			if ((theContainer.isConnectedToServer()) || (theContainer.getState() == 1073741824L)) {

				// Parents come back as ids. Each one costs a getObject call, and ids that do not
				// resolve or carry flag 2L are removed.
				theParentList = theObject.getParents("VRTS_Object");
				
				//remove all deleted objects from the vector
				if(theParentList != null) {
					// Walking backwards keeps removeElementAt(i) from skipping entries.
					for(int i=theParentList.size()-1;i>=0;i--) {
						VxObjID id = (VxObjID) theParentList.elementAt(i);
						IData data = getObject(theContainer,id);
						if(data == null || (data.getFlags() & 2L) != 0) {
							theParentList.removeElementAt(i);
						}
					}
				}
			}

		} catch (XError er) {
			XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY3"), er);
		}

		// If no parent list could be procured, then create an empty vector.
		if (theParentList == null) {
			theParentList = new Vector();
		}

		return theParentList;
	}

	/**
	 * This method procures the list of children given thier parent i.e
	 * the object whose children need to be procured.
	 * @param theObject IData Object for which the children need to be procured
	 * @return Vector vector containing the children. Never null
	 */
	public static Vector getChildren(IData theObject) {

		// If NULL passed, then return.
		if (theObject == null) {
			// A null object yields null, not an empty vector.
			return null;
		}

		IContainer theContainer = null;
		Vector theChildList	= null;

		try {
			theContainer = theObject.getParentContainer();

			if ((theContainer.isConnectedToServer()) || (theContainer.getState() == 1073741824L)) {

				/* Get the object's children, and then procure DB objects for each child.
				   Protection exists against NULL objects being returned.
				 */
				theChildList = theObject.getChildren("VRTS_Object");
				if (theChildList != null) {
					// The same backward filter as getParents. Each child costs one getObject call.
					for (int i = theChildList.size() - 1; i >= 0; i--) {
						VxObjID id = (VxObjID) theChildList.elementAt(i);
						IData data = getObject(theContainer,id);
						if(data == null) {
						    theChildList.removeElementAt(i);
						} else if((data.getFlags() & 2L) != 0) {
						    theChildList.removeElementAt(i);
						}
					}
				}
			}

		} catch (XError er) {
			XErrorHelper.processXError(getLocalString("ERRORMSG.UTILITY2"), er);
		}

		// If no children, then set the list to empty.
		if (theChildList == null) {
			theChildList = new Vector();
		}

		return theChildList;
	}

	/**
	 * Returns the state of an object. Only connections have a state that is not
	 * set  to "Healthy".
	 *
	 * @return The state.
	 */
	public static String getState(IData data) {

		if (data instanceof GUIObject) {
			return getGUIObjectState((GUIObject)data);
		} else {
			return getDefaultState(data);
		}
	}

	/**
	 * This method gets the state of an object.
	 *
	 * @param data The object in question.
	 * @return The state.
	 */
	private static String getDefaultState(IData data) {

		try {
			// Only a State value parsing to 0 is healthy. A missing property, a non-numeric value
			// or any exception counts as not healthy.
			int stateCode = Integer.parseInt(data.getProperty("State").getValue().toString());
	
			if (stateCode == 0) {
				return getLocalString("STATE.HEALTHY");
			} else {
				return getLocalString("STATE.NOT_HEALTHY");
			}
		} catch (Exception exc) {
			return getLocalString("STATE.NOT_HEALTHY");
		}
	}

	/**
	 * This method gets the state of a GUI object. Only host objects have states.
	 *
	 * @param data The object in question.
	 * @return The state.
	 */
	private static String getGUIObjectState(GUIObject data) {

		String guiID = (String)data.getGUIProperty("GUI_ID");
		// Only GUI objects whose GUI_ID starts with "Host" use the connected/disconnected wording.
		// Others fall back to the numeric State check. GUI_ID must be non-null.
		if (guiID.startsWith("Host")) {
			Object state = data.getProperty("State").getValue();
			if (state.equals(NetworkTreeNode.CONNECTED)) {
				return getLocalString("STATE.CONNECTED");
			} else {
				return getLocalString("STATE.DISCONNECTED");
			}
		} else {
			return getDefaultState(data);
		}
	}

	/**
	 * This method procures the localized string ref represented by the key
	 * @param key String key that represents a localized string
	 * @return String Localized version of the string represented by the key
	 */
	public static String getLocalString(String key) {
		return I18NUtility.getLocalString(key, isisRB);
	}

	/**
	 * This method returns the mnemonic for the given key
	 *
	 * @param key String
	 * @return char mnemonic
	 */
	public static char	getMnemonic(String key) {
		return getMnemonic(key, isisRB);
	}

	/**
	 * This method returns the mnemonic for the given key, given a resource bundle from which
	 * it should pick up the appropriate string
	 *
	 * @param key
	 * @param resourceBundle
	 * @return char Mnemonic for this key
	 */
	public static char	getMnemonic(String key, ResourceBundle resourceBundle) {

		String mnem = I18NUtility.getLocalString(key, resourceBundle);
		if (mnem.length() > 0) {
			return mnem.charAt(0);
		}
		return (char)0;
	}

	/**
	 * Method used to return a reference to the ConnectionData object which this
	 * database container represents.
	 *
	 * @param container The database container
	 * @return The connection object
	 */
	public static IConnectionHandler getConnectionData(IContainer container) {

		Vector connInfo = Environment.getCurrentSkinObject().getActiveConnections();

		for (int index = 0; index < connInfo.size(); index++) {
			IConnectionHandler data = (IConnectionHandler) connInfo.elementAt(index);
			// Handlers are matched by identity, not equals. Active connections are checked before
			// the custom GUI lookup.
			if (container == data.getContainer()) {
				return data;
			}
		}

		IConnectionHandler customConnData = null;

		// Check to see if this is a Custom GUI container.
		customConnData = getGUIContainerConnectionData(container);
		return customConnData;
	}

	/**
	 * This method gets the IConnectionHandler for this IContainer
	 * if it represents a client GUI database.
	 *
	 * @param container The IContainer representing the database.
	 * @return The connection data, or null if not found.
	 */
	private static IConnectionHandler getGUIContainerConnectionData(IContainer container) {

		IConnectionHandler customConnData = null;

		// Get the custom connection handler for this container.
		customConnData = DatabaseUtility._getCustomConnectionInfo(container);

		return customConnData;
	}

	/**
	 * This method clears the connection info object given, stored in the
	 * ISIS plugin.
	 * @param conInfo ConnectionHandler
	 * @return boolean The success of the removal operation
	 */

	public static boolean clearConnectionInfo(IConnectionHandler conInfo) {


		boolean removalVar = false;
		

		// This uses ISISEnvironment.currentSkin's list, which is also the one removed from below.
		Vector connInfo = ISISEnvironment.currentSkin.getActiveConnections();

		for (int index = 0; index < connInfo.size(); index++) {

			IConnectionHandler data = (IConnectionHandler) connInfo.elementAt(index);

			if (data == conInfo) {
				// The handler is removed only in state 536870912L. In state 1073741824L it stays
				// in the list but true is reported. Any other state returns false.
				synchronized (lock) {
					IContainer container = conInfo.getContainer();
					if (container.getState() == 536870912L) {
						removalVar = connInfo.remove(data);
						Debug.write("Removal for connection info: " + removalVar);
					}
					if (container.getState() == 1073741824L)
						removalVar = true;
				}
				// Stops at the first identical handler.
				break;
			}
		}
		return removalVar;
	}	
}
