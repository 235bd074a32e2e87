package vrts.ob.gui.utils;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IClientExtension;

/**
 * The GUIID identifies the type of the GUI Object. This property is valid for
 * all GUI Objects.
 *  The client maintains a list of GUIObjects that associated with the DOM
 * objects received from the server. This class represents a generic GUI
 * Object. GUI elements can be associated with this class for customization of
 * the GUI. The client sets the type of the GUI and stores the reference
 * of this object in the corresponding DOM object. For examle, if the DOM
 * object is Host (VxHost) and the
 * GUI needs to associate a folder view, then both the Host and the Folder
 * View would be set with the type to Folder and the folder version of the
 * GUIObject would store the remaining properties.
 * 
 *  If the client proxy is valid for a GUI Object then this object
 * must implement the IClientProxy interface.
 */
public class GUIObject extends CustomNode {
    public static final String GUI_ID = "GUI_ID";
    public static final String ID_HISTORY = "History";
    public static final String ID_HOST = "Host";
    public static final String ID_PRIVATE_ROOT = "Private_Root";

    private static final String ID_GUI_NODE = "GUI_NODE";
    public static final String ID_PRIVATE_ROOT_NETWORK = "Private_Root_Network";
    public static final String ID_PRIVATE_ROOT_FAVOURITES = 
                                 "Private_Root_FAVOURITES";
    public static final String ID_PRIVATE_ROOT_HISTORY = 
                                 "Private_Root_History";
    public static final String ID_PRIVATE_ROOT_ROOT = "Private_Root_Root";
    public static final String ID_HOST_FAVOURITE = "Host_Favourite";
    public static final String ID_HOST_HISTORY = "Host_History";

    private IClientExtension m_clientExtension;

    private HashMap m_properties = new HashMap();
    private int m_refCount = 0;
    private Vector m_guiChildren = new Vector();

    /**
     * Every new object starts with GUI_ID set to the private GUI_NODE marker, so
     * getGUIProperty(GUI_ID) returns that marker until a caller overwrites it.
     */
    public GUIObject() {
        setGUIProperty(GUI_ID, ID_GUI_NODE);
    }

    /**
     * this() runs first, so the default GUI_ID is in place before the extension is stored.
     */
    public GUIObject(IClientExtension ext) {
        this();
        m_clientExtension = ext;
    }

    /**
     * The counter has no lower bound: decrementRefCount can take it below zero, and only
     * resetRefCount returns it to zero.
     */
    public synchronized void incrementRefCount() {
        m_refCount++;
    }

    public synchronized void resetRefCount() {
        m_refCount = 0;
    }
    
    public synchronized void decrementRefCount() {
        m_refCount--;
    }

    public int getRefCount() {
        return m_refCount;
    }

    public IClientExtension getClientExtension() {
        return m_clientExtension;
    }

    public void setClientExtension(IClientExtension ext) {
        m_clientExtension = ext;
    }

    public Object getGUIProperty(Object key) {
        return m_properties.get(key);
    }

    public void setGUIProperty(Object key, Object value) {
        m_properties.put(key, value);
    }

    /**
     * Null is ignored. The child goes into the local list before the container is consulted, so it
     * stays listed even when adding it to the DOM fails.
     */
    public void addChild(IData newChild) {
        if (newChild == null) {
            return;
        }

        m_guiChildren.add(newChild);
        
        IData child;
        if (newChild == null) {
            if (Environment.debug){
                Debug.write("Null parameter in add child");
            }

            return;
        } 

        // A child not yet in the parent's container is added through a
        // symbolic link
        try {
            IContainer parentContainer = getParentContainer();
            VxObjID childID = newChild.getId();
            if (!parentContainer.existsObject(childID)){
                child = DatabaseUtility._getSymbolicLink(parentContainer, 
                                          newChild);
                // From here on the link's id, not the original child's, is what gets added.
                childID = child.getId();
            } else {
                if (Environment.debug){
                    Debug.write("In ADD Child: Exists in db");
                }
            }

            // Calls the id-based addChild inherited from CustomNode, not this method.
            addChild(childID);
        } catch (XError xerr) {
            XErrorHelper.processXError(
                  "Failure to add child to client side object", xerr);
        } catch (Throwable t) {
            Debug.write(t);
        } 
    }

    /**
     * Type and id are joined with no separator.
     */
    public String toString() {
        return getType()+getId().toString();
    }

    /**
     * Null is ignored. The object leaves the local list even when removing its id from the DOM
     * throws.
     */
    public void removeChild(IData oldChild) {
        if (oldChild == null) {
            return;
        }

        m_guiChildren.remove(oldChild);

      try {
        removeChild(oldChild.getId());
      } catch (Throwable t) {
	Debug.write(t);
        if (Environment.debug) {
            Debug.write("Error removing ching from GUI Object");
        }
      }
    }

    /**
     * Reads the "VRTS_Object" children from the DOM, not the list kept by addChild. Returns null
     * when there are no such children or an XError is raised.
     */
    public Vector getChildren() {
        Vector result = null;
        try {
            Vector children = super.getChildren("VRTS_Object");
            if (children != null) {
                result = getParentContainer().getObjects(children);
            }
        } catch (XError xerr) {
            XErrorHelper.processXError(
                 I18NUtility.getLocalString("ERRORMSG.UTILITY1"), xerr);
            Debug.write(xerr);
        }

        return result;
    }
}
