package vrts.salloc.capability;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This class represents a Node in a DefaultMutableTreeNode object tree graph. A Node may or may
 * not have children Tree nodes. This class holds the UserData and a list of other Capability Tree
 * nodes added to this node. UserData object: This may be a string, or a Capability object, or a
 * Parameter object.
 *
 
 */
public class CapabilityTreeNode extends DefaultMutableTreeNode {
    
    /**
     * The default Resource Bundle.
     */
	private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    /**
     * The UserData.
     */
    private Object userData;
    /**
     * The List of all the children Tree nodes.
     */
    private ArrayList childNodeList;

    /**
     * Constructor for CapabilityTreeNode.
     *
     * @param uData the user data object.
     */
    public CapabilityTreeNode(Object uData) {
        // A node built this way starts with an empty, modifiable child list.
        this(uData, new ArrayList());
    }

    /**
     * Constructor for CapabilityTreeNode.
     *
     * @param uData the user data object.
     * @param childNodes the ArrayList of child 
     *                   CapabilityTreeNode objects to be added to this node.
     */
    public CapabilityTreeNode(Object uData, ArrayList childNodes) {
    	super(uData);
    	this.userData = uData;
        // The bundle used for the error message is already set, since field initializers run right
        // after super(uData).
        setChildNodeList(childNodes);
    }

    /**
     * Gets the UserData object of this tree node.
     *
     * @return the user data.
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Sets the userData object for this tree node.
     *
     * @param userData user data object.
     */
    public void setUserData(Object userData) {
        // Only this field changes; the user object passed to DefaultMutableTreeNode keeps its
        // original value.
        this.userData = userData;
    }

    /**
     * Gets the child nodes list of this Tree node.
     *
     * @return ArrayList List of child CapabilityTreeNode objects.
     */
    public ArrayList getChildNodeList() {
        return childNodeList;
    }

    /**
     * Sets the child nodes list for this Tree node.
     *
     * @param childNodes the List of all the child CapabilityTreeNode 
     *                   objects added for this Tree Node.
     */
    public void setChildNodeList(ArrayList childNodes) {
        // Every element is checked before any is stored or added, so a non-CapabilityTreeNode
        // element leaves this node unchanged; a null list throws.
        for (Iterator i = childNodes.iterator(); i.hasNext();) {
            if (!(i.next() instanceof CapabilityTreeNode)) {
                throw new IllegalArgumentException(
                    bundle.getString("NODES_NOT_OF_TYPE") + bundle.getString("CAPABILITY_TREE_NODE"));
            }
        }
        // The list is kept by reference, so addChildNode and removeChildNode also change the
        // caller's list. It replaces the old children in the tree as well.
        childNodeList = childNodes;
        this.removeAllChildren();
        // Add the children to the DefaultMutableTreeNode using its function.
        for (Iterator i = childNodes.iterator(); i.hasNext();) {
            // Adds each child to the default tree node.
            this.add((CapabilityTreeNode) i.next());
        }
    }

    /**
     * Adds a child Node to th elist of child nodes for this tree node.
     *
     * @param childNode the CapabilityTreeNode to be added.
     */
    public void addChildNode(CapabilityTreeNode childNode) {
        // A node already in the list is not added twice.
        if (childNode != null && !childNodeList.contains(childNode)) {
            childNodeList.add(childNode);
            // Adding the same node to the default tree node.
            this.add(childNode);
        }
    }

    /**
     * Removes a child Node from the list of child nodes for this tree node.
     *
     * @param childNode the CapabilityTreeNode to be removed.
     */
    public void removeChildNode(CapabilityTreeNode childNode) {
        if (childNode != null) {
            // The same index is used for both lists, which requires childNodeList and the tree
            // children to stay in the same order; adding children only through this class keeps
            // them aligned.
            int i = childNodeList.indexOf(childNode);
            if (i != -1) {
                childNodeList.remove(i);
                // Removing the same node from the default tree node.
                this.remove(i);
            }
        }
    }

    /**
     * Returns the string representation of this class. Calls the toString() method on the UserData
     * object and returns the string obtained from it.
     *
     * @return the string representation of this class.
     */
    public String toString() {
        // A null user data object is shown as "null".
        StringBuffer tmpBuf = new StringBuffer();
        tmpBuf.append(userData);
        return tmpBuf.toString();
    }

}
