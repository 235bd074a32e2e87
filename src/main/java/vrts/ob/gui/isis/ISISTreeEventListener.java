package vrts.ob.gui.isis;

import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * Handles the synchronization between the two views. If an object is
 * selected in the treeview then the tableview reflects information
 * about the children of that object.
 * This class listens to objectSelected, doubleClicked and refresh events.
 * refresh event is  not used by this class.
 */
public class ISISTreeEventListener implements OBGUIEventListener
{
    /**
     * Instance of m_tree in m_treeView. This is set for easy access of the
     * m_treeModel in m_tree.
     */
    private ISISTree m_tree = null;
    /**
     * Instance of the ISISNavigationalView. This is needed for getting
     * location on the combination of tree, history and host discover
     * trees
     */
    private ISISNavigationalView m_treeView = null;
    /**
     * Instance of the model of the tree component
     */
    private ISISTreeModel m_treeModel = null;
    /**
     * Instance of the host discover node used to discover the
     * connection and disconnection node and place them in the
     * tree accordingly on notifications
     */
    private NetworkTreeNode m_hostDiscoveryNode = null;
    /**
     * Instance of the history node. Model change of the m_tree
     * has to go down the tree to this node. We need this instance
     * to access the history node.
     */
    private HistoryTreeNode m_historyNode = null;
    
    /**
     * Constructor. The ISISTreeEventListener has an instance
     * pointer to the ISISTreeView. Using this and the 'm_tree'
     * pointer of the ISISTreeView the model of this view
     * has to be set
     * 
     * @param treeview
     */
    public ISISTreeEventListener(ISISNavigationalView treeview){
        super();
        m_treeView = treeview;
        m_tree = (ISISTree) m_treeView.getTreeComponent();
        m_historyNode = m_treeView.getHistoryNode();
        m_hostDiscoveryNode = m_treeView.
            getNetworkTreeNode();
        m_treeModel = (ISISTreeModel) m_tree.getModel();
    }
    
    /**
     * Handler for objectChanged event. Passes cache listen, data change,
     * child relation and flag change notifications on to the tree.
     */
    public synchronized void objectChanged(OBGUIChangeEvent event)
    {
        if (Environment.debug){
            Debug.write("In object Changed in the tree view");
        }
        try{
            ChangeNotification notification =
                (ChangeNotification)event.getAdditionalData();
            String eventID = ((java.lang.Object)notification.
                getNotificationId()).toString();
            IContainer container = notification.getParentContainer();
            
            ISISTreeNode node = null;
            Vector v = null;
            
            if (EventTreeModel.eventMatch(container,
                eventID, "event.vrts.dom.cache.listen")){
                if (Environment.debug){
                    Debug.write("Cache Listen Notification in Tree");
                }
                m_tree.invalidate();
                return;
            }
            
            if (EventTreeModel.eventMatch(container,
                eventID, "event.vrts.dom.object.*.data.change")){
                if (Environment.debug){
                    Debug.write("Object Change Notification");
                }
                VxObjID id = notification.getObjectId();
                if (id == null){
                    if (Environment.debug){
                        Debug.write("ID in change notification is null");
                    }
                    return;
                }
                m_treeModel.onChangeNotification(id, container);
                return;
            }
            
            if (EventTreeModel.eventMatch(container,
                eventID, "event.vrts.dom.object.*.relation.child")){
                if (Environment.debug){
                    Debug.write("Child Changed Notification");
                }
                VxObjID id = notification.getObjectId();
                if (id == null) return;
                v = m_treeModel.getNodeVector(id, container);
                if (v == null) return;
                for (int i = 0; i < v.size(); i++){
                    node = (ISISTreeNode) v.elementAt(i);
                    TreePath path = new TreePath(node.getPath());
                    // Visible nodes are updated at once. Hidden ones are only marked dirty and are
                    // updated by ISISTreeExpandListener when they are expanded.
                    if (m_tree.isVisible(path)){
                        m_treeModel.onChildChangeNotification(id, container);
                    }else{
                        node.m_dirty = true;
                    }
                }
                m_tree.invalidate();
                m_tree.repaint();
                return;
            }
            
            if (EventTreeModel.eventMatch(container,
                eventID, "event.vrts.dom.object.*.flag.change")){
                if (Environment.debug){
                    Debug.write("Flag Change Notification in Tree");
                }
                VxObjID id = notification.getObjectId();
                // The result is only logged. It does not change what happens next.
                boolean isVisible = m_treeModel.onFlagChangeNotification(id
                ,container);
                if (Environment.debug){
                    Debug.write("Flag Change Notification handeling" +
                        " returned " + isVisible);
                }
                return;
            }
        }catch(Exception e){
            if (Environment.debug){
                Debug.write(" Updation on Object Change Notification failed");
            }
            Debug.write(e);
        }
    }
    
    public void refresh(){
    }
    
    public void onConnect(final OBGUIConnectionEvent e){
        if (Environment.debug) Debug.write(
            "In " +
            "OnConnect of ISISTreeEventListener");
        IData[] dataObjects = e.getNodes();
        // Startup nodes are added on the calling thread. The network and history nodes are updated
        // on a new thread so this call returns without waiting for them.
        m_treeView.appendStartupNodes(dataObjects);
        IConnectionHandler connHandler =
            (IConnectionHandler)e.getConnectionParameters();
        String hostname = connHandler.getServerName();
        (new Thread(new Runnable(){
            public void run(){
                if(m_hostDiscoveryNode == null){
                    Debug.write("Discover Node is null");
                    return;
                }
                m_hostDiscoveryNode.onConnect(e.getContainer());
                m_historyNode.onConnect(e.getContainer());
            }
        })).start();
    }
    
    public void onDisconnect(OBGUIConnectionEvent event){
        IContainer container = event.getContainer();
        if (container == null){
            return;
        }
        
        // If the container is offline (state 1073741824L) then dont
        // remove its nodes from the tree.
        if (container.getState() == 1073741824L)
        {
            if (Environment.debug) Debug.write(
                "Container Offline: No removal of nodes" +
                " in the tree");
            if( m_historyNode.getChildCount() >= 0 ){
                m_historyNode.onDisconnect(container);
            }
            m_hostDiscoveryNode.onDisconnect(container);
            return;
        }
        
        
        IConnectionHandler connHandler =
            (IConnectionHandler)event.getConnectionParameters();
        String hostname = connHandler.getServerName();
                /*
                 * If the currently selected node is any of the nodes which
                 * have to be removed we have to select some node. If a
                 * container node is disconnected then the subsequent node
                 * on the same level is selected. If there is no such node
                 * then the selection is cleared.
                 */
        
        /**
         * Will be used to make a selection on the subsequent container
         * node from the history top.
         */
        TreePath selPath = m_tree.getSelectionPath();
        ISISTreeNode rpNode = null;
        IData[] dataObjects = event.getNodes();
        // The selection is moved before any nodes are removed, because the sibling lookup needs
        // the selected branch still in the tree.
        if (selPath != null){
            TreeNode fromNode = (TreeNode)
            selPath.getLastPathComponent();
            if (fromNode instanceof ISISTreeNode){
                if( ((ISISTreeNode)fromNode).getObjectIdentifier().m_container
                == container ){
                    // The fromNode is either a container node or a node below it
                    
                    ISISTreeNode rpNodeParent;
                    // The loop walks up to the topmost node of this container, stopping at the
                    // first ancestor that belongs to another container. Every parent is cast to
                    // ISISTreeNode.
                    while (true){
                        rpNodeParent = (ISISTreeNode) fromNode.getParent();
                        if (rpNodeParent.
                            getObjectIdentifier().m_container == container){
                            fromNode = rpNodeParent;
                        }else{
                            rpNode = rpNodeParent;
                            break;
                        }
                    }
                    
                    ObTreeNode subsequentNode =
                        (ObTreeNode) rpNode.getChildAfter(fromNode);
                    if (subsequentNode != null){
                        TreeNode[] path = m_treeModel.getPathToRoot(
                            subsequentNode);
                        selPath = new TreePath(path);
                        m_tree.setSelectionPath(selPath);
                    }else{
                        // This container is the only existing container.
                        // since only one container exists and we are
                        // removing that one then just clear the selection
                        m_tree.clearSelection();
                        // Listeners are sent an empty selection, so they do not keep showing
                        // objects of the removed container.
                        EventHelper.fireObjectSelection(this,
                            null,null);
                    }
                }
                /*
                 * Otherwise the selection is left as it is
                 */
            }
        }
        m_treeView.removeStartupNodes(dataObjects);
        if( m_historyNode.getChildCount() >= 0 ){
            m_historyNode.onDisconnect(container);
        }
        m_hostDiscoveryNode.onDisconnect(container);
    }

/*****************************************************************************/
    
    /**
     * Expands the selected tree node and selects and expands the child
     * node of the double clicked object.
     */
    public void objectDoubleClicked(OBGUIViewEvent event){
        if (Environment.debug){
            Debug.write("In Navigational View DoubleClick Handler");
        }
        // The selected tree node is expanded first and its children are then searched by id. The
        // matching child is selected and expanded. Nothing happens if no node is selected or no
        // child matches.
        IData dataObject = event.getSelectedObject();
        if (dataObject == null) return;
        try{
            ISISTreeNode parentNode =
                (ISISTreeNode) m_tree.getLastSelectedPathComponent();
                    /*
                     * this double click operation occurs on the given node
                     */
            if (parentNode != null){
                m_treeModel.expandNode(parentNode);
                ISISTreeNode childNode =
                parentNode.getChildByID(dataObject.getId());
                if (childNode != null){
                    TreeNode[] path = m_treeModel.getPathToRoot(
                        childNode);
                    TreePath tPath = new TreePath(path);
                    m_tree.setSelectionPath(tPath);
                    path = childNode.getPath();
                    tPath = new TreePath(path);
                    m_tree.expandPath(tPath);
                }
            }
        }catch(Exception e){
            Debug.write(e);
        }
    }
    
/*****************************************************************************/
    
    /**
     * This method is called any time there is a change in the selection
     * of a tree in ISIS. IT CAN HAPPEN IN SEVERAL WAYS.
     * (1)  User clicking on the tree node
     * (2) User navigates in the tree using keyboard
     * (3) selection is forced to a new node by the operation of the
     * client.
     * The selection change should get reflected in the tableview.
     */
    public void objectSelected(OBGUIViewEvent event){
        // this takes care of circular events
        if (event.getSource() == this){
            m_treeView._couldNotSelect(false);
            return;
        }
        // Events from any navigation view or from the tree itself already match the tree
        // selection. Handling them again would start the cycle over.
        if ((event.getSource() instanceof INavigationView) ||
        (event.getSource() == m_tree)){
            m_treeView._couldNotSelect(false);
            return;
        }
        if (Environment.debug) {
            Debug.write("ObjectSelectedEvent handler in the Tree View");
        }
        m_tree.grabFocus();
        IData dataObject = event.getSelectedObject();
        if (dataObject == null) {
            m_treeView._couldNotSelect(false);
            return;
        }
        if (Environment.debug){
            Debug.write("Selected " + ISISUtility.getName(dataObject));
        }
        ObTreeNode node = (ObTreeNode) m_tree.getLastSelectedPathComponent();
        if (node == null) {
            if (Environment.debug){
                Debug.write("Selected Node in ISIS Tree is null: Searching whole tree");
            }
        }
        // If the object is already the selected node, nothing is done.
        if(node instanceof ISISTreeNode){
            if(((ISISTreeNode)node).getObjectIdentifier().m_id.
                equals(dataObject.getId())){
                return;
            }
        }
        
        ISISTreeNode childNode = null;
        // look for the object below the selected node first, then anywhere in the tree
        VxObjID id = dataObject.getId();
        if (node != null){
            childNode = m_treeView.getChildByID(node, id);
        }
        if(childNode == null){
            Vector vector = m_treeModel.getNodeVector(dataObject);
            if (vector != null){
                // When the object appears in several places, the first node returned is used.
                childNode = (ISISTreeNode) vector.elementAt(0);
            }
        }
        
        if (childNode != null){
            TreeNode[] path = m_treeModel.getPathToRoot(childNode);
            TreePath tPath = new TreePath(path);
            m_tree.setSelectionPath(tPath);
            m_tree.expandPath(tPath);
        }else{
            m_treeView._couldNotSelect(true);
        }
    }
}
/*****************************************************************************/
