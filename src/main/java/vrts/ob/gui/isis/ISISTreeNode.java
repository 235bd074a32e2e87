package vrts.ob.gui.isis;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.custom.dom.SLNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * This class represents a base tree node which provides the basic functionalities.
 *
 */
public class ISISTreeNode extends ObTreeNode implements ITreeNode {

	// Flag which tells whether the children for this node were fetched earlier
	private boolean m_expandedBefore;

	/* Boolean variable indicating whether all the children of this instance were fetched from the
	   remote server
	*/
	private boolean m_childrenFetched;

	/* Vector containing all the IData objects which are children of this object represented by
	   this instance. This vector is used when the children of this treeNode are required. If the
	   children are present here then those are procured; otherwise the remote database is queried
	   to get the children.
	*/
	private Vector m_IDataChildren;

	/* Reference to a Thread lock used for synchronizing the addition/deletion
	   of children of a TreeNode
	*/
	private Object m_expandLock;

	/* Reperesentation of the data object that this node represents. The object identifier
	   stores the id of the data object and the container object that represents the database.
	*/
	private ObjectIdentifier m_objectId;

	// Flag which tells whether this node is in the dirty state or not
	boolean m_dirty = false;

	//Boolean flag which tells whether this TreeNode is having its children fetched currently
	private boolean m_underExpansion;

	// Flag that tells whether a dummy node is being inserted
	boolean m_insertingDummyNode;

	/** 
	 * constructor for the base treeNode.
	 *
	 */
	public ISISTreeNode(IData data) {	
		// super is given the ObjectIdentifier, not the IData. That identifier is what Swing stores
		// as the user object.
		super(new ObjectIdentifier(data));
		// This must read through super, because getUserObject below is overridden to return the
		// resolved IData instead of the identifier.
		m_objectId = (ObjectIdentifier) super.getUserObject();
		setData(data);
	}

	/**
	 * Sets the TreeNode locks and other parameters to their initial state
	 *
	 * @param data IData - The new data
	 */
	private void setData(IData data) {
		m_expandedBefore  = false;
		m_childrenFetched = false;
		m_IDataChildren   = null;
		// Each node gets its own lock object. hasExpandedBefore waits on it and setUnderExpansion
		// notifies on it.
		m_expandLock 	  = new Object();
		m_underExpansion  = false;
		boolean isUtility = DatabaseUtility.isUtilityObject(data);
		setIsUtilityNode(isUtility);
		// data is dereferenced here, so a null IData fails during construction.
		String id = data.getId().toString();
		setId(id);
	}

	/**
	 * Returns the expand lock of the TreeNode
	 *
	 * @return Object - The expand lock of the TreeNode
	 */
	public Object getExpandLock() {
		return m_expandLock;
	}

	/**
	 * Returns the IData object which this node represents.
	 *
	 * @return IData representation of this object
	 */
	public IData getDataObject() {
		IData dataObj = null;
		try {
			dataObj = m_objectId.getObject();
		} catch (XError x) {
			// Only this container state brings up the reconnect dialog. Every XError, in any
			// state, ends with null being returned.
			if (m_objectId.m_container.getState() == 1073741824L) {
				DatabaseUtility._showReconnectDialog(x, m_objectId.m_container); 
			}
		}
		return dataObj;
	}

	/**
	 * Returns the ObjectIdentifier object which this node represents.
	 *
	 * @return ObjectIdentifier representing this node.
	 */
	public ObjectIdentifier getObjectIdentifier() {
		return m_objectId;
	}

	/**
	 * Returns the IData object that this TreeNode represents.
	 *
	 * @return Object - The user object, null in case of error
	 */
	public Object getUserObject() {
		// Callers asking Swing for the user object get the IData, or null when it cannot be
		// resolved.
		return getDataObject();
	}

	/**
	 * This method checks whether this object is a leaf object; a leaf object is one
	 * which doesnt have any children.
	 * @return boolean value - true if this object doesnt has any children.
	 */
	public boolean isLeaf() {
		boolean returnVal;
		// Before the first expansion there are no child TreeNodes, so leafness comes from the
		// cached child id vector, and null counts as a leaf. After expansion the real child count
		// is used.
		if (m_expandedBefore == false) { // children not expanded yet
			if (m_IDataChildren == null) {
				returnVal = true;
			} else {
				returnVal = (m_IDataChildren.size() == 0);
				}
			} else {
				returnVal = (getChildCount() == 0);
			}
		return returnVal;
	}

	/**
	 * This method sets a boolean flag to true indicating that this object
	 * has been expanded earlier i.e. its children are in the TreeNodes
	 * children or TreeNodes not generated
	 *
	 * @param hasExpandedBefore to identify whether its expanded before
	 */
	public synchronized void setHasExpandedBefore(boolean hasExpandedBefore) {
		m_expandedBefore = hasExpandedBefore;
		// Setting m_IDataChildren to null after expansion
		if (m_expandedBefore == true) {
			// Dropping the id vector makes isLeaf use getChildCount from now on. Clearing the
			// expansion flag wakes threads waiting in hasExpandedBefore.
			m_IDataChildren = null;
			setUnderExpansion(false);
		}
	}

	/**
	 * This method returns a boolean flag indicating whether its expanded before.
	 * If expansion already started then it waits till its expansion completes and
	 * then returns the boolean m_expandedBefore
	 *
	 * @return boolean If expanded before
	 */
	public boolean hasExpandedBefore() {

		synchronized (getExpandLock()) {
			try {
				// The loop rechecks after every notifyAll wakeup. The wait is skipped while
				// m_insertingDummyNode is set.
				while (m_underExpansion && !m_insertingDummyNode) {
					 m_expandLock.wait();
				}
			} catch (Throwable t) {
				if (Environment.debug) Debug.write("Error in has Expanded Before");
				Debug.write(t);
			}
			return m_expandedBefore;
		}
	}

	/**
	 * Returns true if this node has all its children fetched.
	 *
	 * @return boolean
	 */
	public boolean areChildrenFetched() {
		return m_childrenFetched;
	}

	/**
	 * Method used to set the state of childrenFetched flag. This is used from the
	 * ObTreeExpandListener to update the flag once all the children for this TreeNode
	 * are fetched.
	 *
	 * @param bool To identify whether the children are fetched or not.
	 */
	public void setChildrenFetched(boolean bool) {
		m_childrenFetched = bool;
	}

	/**
	 * Sets the Vector containing the IData objects representing the children for
	 * this data object.
	 *
	 * @param Vector to set IDataChildren
	 */
	public void setIDataChildren(Vector IDataChildren) {
		m_IDataChildren = IDataChildren;
	}

	/**
	 * Gets the Vector containing the IData objects represening the children of this object.
	 *
	 * @return Vector containing the IData objects which are children of this object.
	 */
	Vector getIDataChildVector() {
		return m_IDataChildren;
	}

	/**
	 * This method procures the name to be displayed for this ObjectIdentifier.
	 *
	 * @return String name of this object to be displayed in the UI
	 */
	public String toString() {
		String name = Integrator.getInstance().getDisplayName((IData)getUserObject());
		return name;
	}

	/**
	 * This method gets the child TreeNode given an object ID
	 * @param id The id of the object
	 * @return ISISTreeNode for that particular object
	 */
	public ISISTreeNode getChildByID(VxObjID id) {
		int count = getChildCount();
		MutableTreeNode node;
		// Only direct children are searched, and children that are not ISISTreeNode are skipped.
		// id must be non-null. Returns null when nothing matches.
		for (int i=0; i<count; i++) {
			node = (MutableTreeNode)getChildAt(i);
			if(node instanceof ISISTreeNode){
				if(id.equals(((ISISTreeNode)node).getObjectIdentifier().m_id))
					return (ISISTreeNode)node;
			}
		}
		return null;
	}

	/**
	 * Returns the parent node of this node.
	 *
	 * @return ITreeNode Parent tree node.
	 */
	public ITreeNode getParentNode() {
		ITreeNode parent = null;
		TreeNode tree = getParent();
		if (tree instanceof ITreeNode) {
			parent = (ITreeNode) tree;
		}
		return parent;
	}

	/**
	 * Returns all the children of this node.
	 *
	 * @return Vector List of children of this tree node.
	 */
	public Vector getChildrenNodes() {
		int count = this.getChildCount();
		Vector children = new Vector();
		TreeNode node = null;
		// Children that are not ITreeNode are left out, so the result can be smaller than
		// getChildCount.
		for (int i = 0; i < count; i ++) {
			node = getChildAt(i);
			if (node instanceof ITreeNode) {
				children.add(node);
			}
		}
		return children;
	}

	/**
	 * Gets the children of this node.
	 *
	 * @return The children
	 */
	public Vector getIDataChildren() {
		Vector childrenObjects = null;

		// Get the GUID vector & database container for this node.
		Vector childrenGUIDs = getIDataChildVector();
		IContainer theContainer = getObjectIdentifier().m_container;

		// If GUIDs are found, IData objects are retrieved.
		if (childrenGUIDs != null) {
			childrenObjects = ISISUtility.getObjects(theContainer, childrenGUIDs);
		}

		return childrenObjects;
	}

	/**
	* This method is called when an object node is right-clicked on and a popup menu is
	* to be displayed. The current implementation checks to see whether the object for 
	* this node has a client menu customizer and calls the object menu customizer 
	* method to customize the menu.
	*
	* @param menu - Object menu in its default state. It is expected that the client will change the contents.
	*/
	public void updatePopupMenu(javax.swing.JPopupMenu menu) {
		Integrator theInt = Integrator.getInstance();
		try {
			IData dataObject = getDataObject();
			if (dataObject == null) return;
			IContainer param = m_objectId.m_container;
			// For SLNode objects the client extension is looked up against the node's base
			// container, not the identifier's container.
			if (dataObject instanceof SLNode) {
				param = ((SLNode) dataObject).getBaseContainer();
			}
			IClientExtension clientExt = theInt.getClientExtension(m_objectId.m_id, param);
			if (clientExt != null) {
				IMenuCustomizer theMenuCust = clientExt.getMenuHandler(dataObject);
				if (theMenuCust != null)
					theMenuCust.updatePopupMenu(dataObject, menu);
			}
		} catch (Exception exc) {
			if (Environment.debug) Debug.write("Error updating object menu");
			Debug.write(exc);
		}
	}

	/**
	 * Gets the tooltip for this node.
	 *
	 * @return The tooltip.
	 */
	public String getTooltip() {

		Integrator theInt = Integrator.getInstance();
		IData dataObject = getDataObject();
		if (dataObject != null) {
			String displayStr = theInt.getTooltip(dataObject);
			return displayStr;
		}

		return null;
	}

	/**
	 * Gets the string that would, by default, be displayed for this node.
	 *
	 * @return The node's display string.
	 */
	public String getDisplayName() {
		// A name set on the base node wins. Integrator is asked only when none is set.
		String str	= super.getDisplayName();
		if (str != null)
			return str;
		Integrator theInt = Integrator.getInstance();
		String displayStr = theInt.getDisplayName(m_objectId.m_id, m_objectId.m_container);
		return displayStr;
	}

	/**
	 * Gets the icon for this node.
	 *
	 * @return The node's icon.
	 */
	public ImageIcon getIcon() {
		// An icon set on the base node wins. Integrator is asked only when none is set.
		ImageIcon icon	= super.getIcon();
		if (icon != null)
			return icon;

		Integrator theInt = Integrator.getInstance();
		ImageIcon image = theInt.getDisplayIcon(m_objectId.m_id, m_objectId.m_container);
		return image;
	}

	/**
	 * Sets the "underExpansion" value
	 *
	 * @param underExpansion The new "underExpansion" value
	 */
	private void setUnderExpansion(boolean underExpansion) {

		synchronized (getExpandLock()) { 
			m_underExpansion = underExpansion;
			// Only clearing the flag wakes waiters; setting it never notifies.
			if (underExpansion == false) {
				m_expandLock.notifyAll();
			}
		}
	}

	/**
	 * This method sets the commencement of expansion of children
	 */
	synchronized void startExpansion() {
		// This takes the node's monitor and then the expand lock, the same order
		// setHasExpandedBefore uses. Keep that order.
		setUnderExpansion(true);
	}

	/**
	 * This method sets the end of the expansion of children
	 */
	synchronized void finishExpansion() {
		setUnderExpansion(false);
	}
}
