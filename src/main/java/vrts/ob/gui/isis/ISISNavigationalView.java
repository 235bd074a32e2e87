/*
 * Builds the navigation tree view. The root node holds two utility children, host discovery and
 * history, each backed by its own database. Connections add mount point nodes to the same root.
 * The constructor takes the model, root and tree from the base view, inserts the utility nodes,
 * and registers expansion and event listeners. appendStartupNodes and removeStartupNodes keep the
 * root GUIObject's child list and the tree model in step, then call
 * EventHelper.updateForChildChange so listeners see the change. removeContainerNodes collects a
 * container's system group objects and runs their removal on the Swing event thread.
 */
package vrts.ob.gui.isis;

import java.awt.Image;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.views.tree.ObTree;
import vrts.ob.gui.views.tree.ObTreeExpandListener;
import vrts.ob.gui.views.tree.ObTreeNode;
import vrts.ob.gui.views.tree.ObTreeView;
import vrts.ob.gui.views.tree.ObTreeViewEventHandler;

public class ISISNavigationalView extends ObTreeView {
    private ISISTreeModel    m_treeModel;
    private JTree            m_tree;
    private ISISTreeNode     m_rootNode;
    private NetworkTreeNode  m_hostDiscoveryNode;
    private HistoryTreeNode  m_historyNode;
    private ISISTreeEventListener m_isisTreeEventListener = null;
    private ObTreeViewEventHandler m_obTreeViewEventHandler = null;
    
    public ISISNavigationalView() {
        super(new ISISTreeObjectFactory());

	// The fields here shadow the base class's model, root and tree with narrower types, so they
	// are copied from super before use.
	m_treeModel = super.m_treeModel;
        m_rootNode = (ISISTreeNode) super.m_rootNode;
	NetworkDatabase network = new NetworkDatabase();
	IData root = network.getRootNode();
	// Each utility node shares the view's tree model and keeps the database it was built from.
	m_hostDiscoveryNode = new NetworkTreeNode(root,m_treeModel,network);

	HistoryDatabase history = new HistoryDatabase();
	IData h_root = history.getRootNode();
	m_historyNode = new HistoryTreeNode(h_root,m_treeModel,history);

	// Locations 0 and 1 are offsets from the first utility node, so history follows discovery. For
	// example, if discovery ends up at index 0, history is inserted at 0+1 = 1.
	insertNodeAtRootLevel(m_hostDiscoveryNode,0);
	insertNodeAtRootLevel(m_historyNode,1);
	
	//Add expand listener for Tree Expansion events
	m_tree = super.m_tree;
	ObTreeExpandListener treeExpandListener = 
		m_factory.getObTreeExpandListener((ObTree)m_tree);
	// The factory's listener is attached only if it also implements Swing's TreeExpansionListener.
	if(treeExpandListener instanceof TreeExpansionListener)
		m_tree.addTreeExpansionListener((TreeExpansionListener) treeExpandListener);

	m_isisTreeEventListener = new ISISTreeEventListener(this);
	// One listener is registered for OB GUI events and a second for view events.
	EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_isisTreeEventListener);
	m_obTreeViewEventHandler = new ObTreeViewEventHandler(this);
	EventInfrastructure.getEventInfrastructure().addViewEventListener(m_obTreeViewEventHandler);
    }

    public ObTree getTreeComponent() {
        return (ObTree) m_tree;
    }
    
    HistoryTreeNode getHistoryNode() {
	 return m_historyNode;
    }

    public IData getHistoryRoot() {
	if(m_historyNode != null) {
		return m_historyNode.getDataObject();
	}
	else {
		return null;
	}
    }

    public NetworkTreeNode getNetworkTreeNode()
    {
	    return m_hostDiscoveryNode;
    }

    public IData getNetworkRoot() 
    {
	if(m_hostDiscoveryNode != null) {
		return m_hostDiscoveryNode.getDataObject();
	}
	else {
		return null;
	}
    }

    /**
     * Null does nothing. Each mount point becomes both a child of the root GUIObject and a new
     * tree node, and the first new node is kept for selection.
     */
    public void appendStartupNodes(IData[] mountPoints) 
    {
        if(mountPoints == null)
        	return;
    
    	WaitCursorUtility.showWaitCursor(m_tree);

    	ISISTreeNode selectedNode = null;
           
    	// The root's data object must be a GUIObject, or this cast throws ClassCastException.
    	GUIObject guiObject = (GUIObject) m_rootNode.getDataObject();

    	for(int i=0;i<mountPoints.length;i++) {
        	ISISTreeNode newNode = new ISISTreeNode(mountPoints[i]);
		guiObject.addChild(mountPoints[i]);

		if(i==0)
			selectedNode = newNode;

		m_treeModel.insertNodeInto(newNode,m_rootNode,-1);
    	}

	//Inform listeners to add mountpoints as children of desktop node
	EventHelper.updateForChildChange(guiObject);
    	
	WaitCursorUtility.hideWaitCursor(m_tree);
	m_tree.invalidate();


	//Select the first new node when there is exactly one active connection
    	ISkin skin = Environment.getCurrentSkinObject();
    	// Auto-selection happens only when the skin is an ISISSkin reporting exactly one active
    	// connection; in any other case the current selection stays.
    	if(skin instanceof ISISSkin) {
    		Vector connectedCont = ((ISISSkin)skin).getActiveConnections(); 
    		if(connectedCont != null) {
        		if(connectedCont.size() == 1) {
				if(selectedNode != null)
        				selectNode(selectedNode);
			}
        	}
    	}
    }
    
    /**
     * Reads the container's VRTS_SystemGroup objects and removes their nodes. An XError from the
     * lookup is caught, and then nothing is removed.
     */
    public void removeContainerNodes(IContainer container) 
	{
		try 
		{
			Vector mountPoints = container.getObjects("VRTS_SystemGroup");
			if(mountPoints != null)
			{
				int childCount = mountPoints.size();
				// Copied into a final array so the Runnable below can capture it.
				final IData[] validMountPoints = new IData[childCount];
                
				for(int i=0;i<childCount;i++)
				{
					Object mount = mountPoints.elementAt(i);
					validMountPoints[i] = (IData)mount;
				}
                
				// The tree changes run on the event dispatch thread. They run at once when already
				// on it; otherwise invokeLater queues them, so this method returns before the
				// removal happens.
				if(SwingUtilities.isEventDispatchThread())
				{
					removeStartupNodes(validMountPoints);
				}
				else
				{
					Runnable runner = new Runnable() 
						{
							public void run() 
							{
								removeStartupNodes(validMountPoints);
							}
						};
					SwingUtilities.invokeLater(runner);
				}
					
			}
		}
		catch(XError e) 
		{
		}
		return;
	}
      
    /**
     * For each mount point, removes it from the root GUIObject's children and removes every tree
     * node the model maps to it. A mount point with no nodes still leaves the GUIObject.
     */
    public void removeStartupNodes(IData[] mountPoints) {

        if(mountPoints == null)
        	return;
        
    	GUIObject guiObject = (GUIObject) m_rootNode.getDataObject();
        
    	for(int i=0;i<mountPoints.length;i++) {

		Vector foundNodes = m_treeModel.getNodeVector(mountPoints[i]);
		guiObject.removeChild(mountPoints[i]);

		if(foundNodes == null)
			continue;
		//Remove them in reverse order
		for(int j=foundNodes.size()-1;j>-1;j--) {
				ISISTreeNode node = (ISISTreeNode) foundNodes.elementAt(j);
				m_treeModel.removeNodeFromParent(node);
		}
    	}

	// Listeners are told once, after all removals.
	EventHelper.updateForChildChange(guiObject);
   }
    
    
    public String getID() {
        return "ISIS_NAVIGATIONAL_VIEW";
    }

    public String getTitle() {
        return ISISUtility.getLocalString("TITLE.NAVIGATION_VIEW");
    }

    public boolean isPersistent() {
        return true;
    }

    public Image getIcon() {
        return ImageLoader.loadImage(this.getClass(), ISISImageList.TREE_VIEW_ICON);
    }
    
    public int getLocationPreference() { 
        return 0;
    }
    
    private void selectNode(ObTreeNode node) {
		if(node != null)
        	m_tree.setSelectionPath(new TreePath(node.getPath()));
	}
    
    /**
     * Marks the node as a utility node. For an ISISTreeNode it also registers the data as a
     * utility object and as a root child. The node goes to index 0 when the model reports no
     * utility node (a negative index), and to position -1 when loc is negative. Otherwise it goes
     * to the first utility index plus loc, capped at the root's child count. For example, first
     * utility at 3, loc 5 and 6 children gives 8, capped to 6.
     */
    public void insertNodeAtRootLevel(ObTreeNode treeNode, int loc) {
    
    	if(Environment.debug)
    		Debug.write("Root Child Count before"+m_rootNode.getChildCount());
    	
		if(treeNode instanceof ISISTreeNode) {
        	IData dataObject = ((ISISTreeNode)treeNode).getDataObject();
			DatabaseUtility.addUtilityObject(dataObject);
			GUIObject root = (GUIObject)m_rootNode.getDataObject();
			root.addChild(dataObject);
        }
		   
		treeNode.setIsUtilityNode(true);
		
		// Computed before this node is inserted, so the count does not include it.
		int firstUtilIndex = m_treeModel.getFirstUtilityIndex(m_rootNode);
				
		if(firstUtilIndex < 0) {
				m_treeModel.insertNodeInto(treeNode,m_rootNode,0);
		}
		else if(loc < 0){
				m_treeModel.insertNodeInto(treeNode,m_rootNode,-1);
		}
		else {
			//Insert the node at respected loc
			int insertAt = firstUtilIndex + loc;
			int cCount = m_rootNode.getChildCount();
			if(insertAt > cCount)
				insertAt = cCount;
			m_treeModel.insertNodeInto(treeNode,m_rootNode,insertAt);
		}
		
    	if(Environment.debug)
    		Debug.write("Root child Count after "+ m_rootNode.getChildCount());
    }
}
