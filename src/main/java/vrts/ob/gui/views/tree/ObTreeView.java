package vrts.ob.gui.views.tree;

import java.awt.Image;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.common.ui.VScrollPane;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.isis.HistoryTreeNode;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ObjectUtility;

/**
 * Class to implement a tree view
 *
 */
public abstract class ObTreeView implements INavigationView {

    /** ISISTreeModel **/
    protected ISISTreeModel m_treeModel = null;

    /** the root node (internal representation) of the tree  **/
    protected ObTreeNode m_rootNode = null;

    /** treemodel listener  **/
    protected TreeModelListener m_obTreeModelListener = null;

    /** treeselection listener **/
    protected TreeSelectionListener m_obTreeSelectionListener = null;

    /**  the embedded tree component **/
    protected ObTree m_tree = null;

    /** scroll pane container **/
    protected JScrollPane m_scroll = null;

    /** event listener **/
    protected OBGUIEventListener m_obTreeEventListener = null;

    /** object factory used to create nodeobjects,
        models, listeners and icons
    **/
    protected TreeObjectFactory m_factory;

    /** true, if view should be persistent across
        workspace/browse transitions
    **/
    protected boolean m_persistant = true;

    /** true, if node was expanded before */
    protected boolean m_expandedBefore;

    /** view handler **/
    protected ObTreeViewEventHandler m_treeViewHandler = null;

    /** Key listener */
    protected ObTreeKeyListener m_keyListener = null;

    protected IView m_currentView = null;



    /** create ObTreeView object

        @param factory  -- the implementation of tree object factory.
    **/
    public ObTreeView(TreeObjectFactory factory) {
        m_factory = factory;
        init(factory);
    }


    /**   constructor without initialization.
    **/
    public ObTreeView() {

    }



    /** build the root node, model, tree component and listeners
        using the given factory

        @param factory  -- the implementation of tree object factory.

    **/
    private void init(TreeObjectFactory factory) {

        GUID db = null;
        String root_name = factory.getObTreeRootName();

        // Any exception from the GUID constructor is swallowed, so construction of the view goes
        // on with db still null.
        try {
            db = new GUID();
        }
        catch (Exception ex) {
        }

        // The factory must return an ISISTreeNode here, or this cast throws ClassCastException. If
        // GUID construction threw above, the root is built with a null db.
        m_rootNode = (ISISTreeNode) factory.getObTreeRoot(db, root_name);

        // The model must be an ISISTreeModel. It gets its back reference to this view before any
        // listener is registered on it.
        m_treeModel = (ISISTreeModel) factory.getObTreeModel(m_rootNode);
        m_treeModel.setParentView(this);

        // set the tree component
        m_tree = factory.getObTree(m_treeModel);

        // key adapter
        m_keyListener = (ObTreeKeyListener) factory.getObTreeKeyListener();
        m_tree.addKeyListener(m_keyListener);

        // mouse listener is what the tree uses to listen for mouse events
        final ObTreeMouseListener listener = factory.getObTreeMouseListener(m_tree);
        // The key listener and the tree share this one mouse listener instance. The focus adapter
        // below also writes to it.
        m_keyListener.setMouseListener(listener);

        // tree model listener
        m_obTreeModelListener = factory.getObTreeModelListener(this);

        // tree selection listener
        m_obTreeSelectionListener = factory.getObTreeSelectionListener(this);

        // Register model and selection listeners with tree and treemodel
        m_treeModel.addTreeModelListener(m_obTreeModelListener);
        // Model and selection listeners are created by the factory with this view and attached
        // only after the tree exists.
        m_tree.addTreeSelectionListener(m_obTreeSelectionListener);

        // set tree's cell renderer
        m_tree.setCellRenderer(factory.getObTreeCellRenderer());

        // The expand listener is bound to this tree instance, so the tree must be built before
        // this call.
        m_tree.addTreeWillExpandListener(factory.getObTreeExpandListener(m_tree));

        // Listen for mouse events

        m_tree.addMouseListener(listener);

        // inserts a scroll pane for the tree
        m_scroll = new VScrollPane(m_tree);

        // sets whether root node visible or not
        m_tree.setRootVisible(true);
        // The root is shown but gets no expand handle of its own.
        m_tree.setShowsRootHandles(false);

        // Any loss of keyboard focus on the tree sets the focus-lost flag on the shared mouse
        // listener.
        m_tree.addFocusListener(new FocusAdapter() {

                                    public void focusLost(FocusEvent we) {

                                        listener.setFocusLost(true);
                                    }
                                });
    }                            // end of init



    /** returns the root node     **/
    public ObTreeNode getRootNode() {
        return m_rootNode;
    }



    /** set name of the tree's root node

        @param rootName -- name of the tree's root node
    **/

    public void setRootName(String rootName) {
        m_rootNode.setDisplayName(rootName);
    }

    /** set tree's root icon

        @param rootIcon -- new icon for tree's rootnode
    **/

    public void setRootIcon(ImageIcon rootIcon) {
        m_rootNode.setIcon(rootIcon);
    }

    public ObTree getTreeComponent() {
        return m_tree;
    }

    public javax.swing.JComponent getViewComponent() {
        return m_scroll;
    }



    public abstract int getLocationPreference();

    /** view icon

        @return Returns Image of the view icon.
    **/
    public abstract Image getIcon();


    /**
      * should the ID persist across sessions?
      *  @return persistent -- boolean if the ID of the view
                               should persist across sessions.
      **/
    public abstract boolean isPersistent();

    public abstract String getTitle();

    public abstract String getID();


    /** fire a selection event for the data object of the given node
     **/
    protected void fireSelectionEvent(TreeNode node) {
        // Only ISISTreeNodes carry a data object. Any other node, or one without data, fires a
        // selection of null object and null container.
        if (node instanceof ISISTreeNode) {
            IData obj = ((ISISTreeNode) node).getDataObject();
            if (obj != null) {
                // No event when this object is already the selected object, so reselecting the
                // same node does not fire again.
                if (ObjectUtility.getSelectedObject() == obj) return;
                EventHelper.fireObjectSelection(this, obj, obj.getParentContainer());


            } else {

                EventHelper.fireObjectSelection(this, null, null);
            }
        } else {

            EventHelper.fireObjectSelection(this, null, null);
        }
    }



    /** startup nodes are constructed when the view is first
        displayed and we have the containers.
    **/
    public abstract void appendStartupNodes(IData containers[]);
    public abstract void removeStartupNodes(IData containers[]);


    /**
     * Looks up the child whose object identifier matches oid. The result depends on the kind of
     * node passed in.
     */
    public ISISTreeNode getChildByID(ObTreeNode node, VxObjID oid) {
        ISISTreeNode child;
        if (node instanceof ISISTreeNode) {
            child = (ISISTreeNode) node;
            // A node not expanded before is first expanded through the model, then searched by its
            // own getChildByID.
            if (!child.hasExpandedBefore()) {
                m_treeModel.expandNode(child);
            }
            return child.getChildByID(oid);
        } else if ((node instanceof HistoryTreeNode) || (node instanceof NetworkTreeNode)) {
            return null;
        } else {
            // Other nodes are scanned linearly. Only ISISTreeNode children can match, by comparing
            // their identifier's m_id with oid. Returns null when there are no children or no
            // match.
            int count = node.getChildCount();
            for (int i = 0; i < count; i++) {
                MutableTreeNode childNode = (MutableTreeNode) node.getChildAt(i);
                if ((childNode instanceof ISISTreeNode) && ((ISISTreeNode) childNode).getObjectIdentifier().m_id.equals(oid))
                    return (ISISTreeNode) childNode;
            }
            return null;
        }
    }







    /**
       *  Expand the given tree node and select it
       *  @param node
       **/
    public void expandNode(ObTreeNode node) {
        expandNode(node, true);
    }



    /**
     * When select is true, the node is selected before its path is expanded. A null node does
     * nothing.
     */
    public void expandNode(ObTreeNode node, boolean select) {

        if (node != null) {
            if (select) selectNode(node);
            TreeNode[] nodes = node.getPath();
            if (nodes != null || nodes.length > 0) {
                TreePath path = new TreePath(node.getPath());
                try {
                    m_tree.expandPath(path);
                } catch (Throwable th) {
                    if (Environment.debug) Debug.write("Error in expanding node " + node);
                    Debug.write(th);
                }

            }


        }


    }


    public void _couldNotSelect(boolean flag) {

        // Writes the flag straight onto the tree component's field.
        m_tree.m_couldNotSelect = flag;
    }



    /** remove Container nodes from the view.
    **/
    public abstract void removeContainerNodes(IContainer container);


    /** insert the specified node as a utility node directly
        under the root node, at the given offset from the
        first utility node   **/

    public void insertNodeAtRootLevel(ObTreeNode node, int pos) {
        // Position rule: with a negative first utility index the node goes to index 0 whatever pos
        // is. Otherwise a pos of 0 or more is added to that index and capped at the child count.
        // For example, first utility index 3, pos 2 and 6 children give 5, while pos 10 gives 6,
        // the end. A negative pos with utility nodes present leaves absolutePos at -1, and that is
        // passed on as is.
        if (Environment.debug) Debug.write("Root Child Count before" + m_rootNode.getChildCount());
        // The node is flagged as a utility node before insertion, whatever position it ends up at.
        node.setIsUtilityNode(true);
        int absolutePos = -1;
        int index = m_treeModel.getFirstUtilityIndex(m_rootNode);

        if (index < 0) {
            absolutePos = 0;
        } else {
            if (pos >= 0) {
                absolutePos = index + pos;

                // position cannot be more than the
                // childcount .
                int childCount = m_rootNode.getChildCount();
                if (absolutePos > childCount)
                    absolutePos = childCount;

            }
        }
        m_treeModel.insertNodeInto(node, m_rootNode, absolutePos);
        if (Environment.debug) Debug.write("Root child Count after " + m_rootNode.getChildCount());
    }



    public void insertNodeInto(ObTreeNode node, ObTreeNode parent, int absolutePos) {
        m_treeModel.insertNodeInto(node, parent, absolutePos);
    }





    /**
       * Resort children for the specified parent node
       *  @param  node - node whose child nodes need to be resorted
       *
       **/

    public void resortChildren(ObTreeNode node, Comparator comp) {

        // Any Throwable from resorting is swallowed. A message is written only when debugging is
        // on, and the children keep whatever order the model left.
        try {
            m_treeModel.resortChildren(node, comp);
        } catch (Throwable th) {
            if (Environment.debug) {
                String msg = "Error in resorting children of the node " + node.toString();
                Debug.write(msg);
            }
        }


    }

    /** converts data object to node vector
    **/
    public Vector getNodeVector(IData data) {
        return m_treeModel.getNodeVector(data);
    }


    /** converts absolute path to node vector
    **/
    public Vector getNodeVector(String path) {
        return m_treeModel.getNodeVector(path);
    }





    /** converts object ID to node vector
    **/
    public Vector getNodeVector(VxObjID id) {
        return m_treeModel.getNodeVector(id);
    }

    /**
       * Remove the node from its parent in the tree model.
       * @param node  - node to remove
    **/

    public void removeNodeFromParent(ObTreeNode node) {

        m_treeModel.removeNodeFromParent(node);
    }






    /**
     * Replaces the whole selection with this node's path. A null node is ignored.
     */
    private void selectNode(ObTreeNode node) {

        if (node != null) {
            m_tree.setSelectionPath(new TreePath(node.getPath()));
        }
    }






    public java.lang.Object clone() throws java.lang.CloneNotSupportedException {

        // Always throws, so this view can never be cloned.
        throw new CloneNotSupportedException("Cloning not implemented yet");
    }


}
