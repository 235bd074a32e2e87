package vrts.ob.gui.core.frame.subsidary;

import java.awt.Image;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.views.tree.ObTreeEventListener;
import vrts.ob.gui.views.tree.ObTreeNode;
import vrts.ob.gui.views.tree.ObTreeObjectFactory;
import vrts.ob.gui.views.tree.ObTreeView;
import vrts.ob.gui.views.tree.ObTreeViewEventHandler;

/**
 * Navigation tree view used in subsidary frames; it follows the selection
 * context by selecting and expanding the matching tree node.
 */
public class SubsidaryTreeView extends ObTreeView implements ContextChangeListener, Cloneable {
	/* Object factory needed to create clones */
	ObTreeObjectFactory m_factory = null;

	/**
	 * Constructor taking an ObTreeObjectFactory as an argument.
	 * This factory is passed to the model class
	 */
	public SubsidaryTreeView(ObTreeObjectFactory factory) {
		super(factory);
		// Kept so clone() can build a view over the same factory.
		m_factory = factory;
		//{{ register with the event infrastructure
		//register as a tree listener
		ObTreeEventListener treeListener = new ObTreeEventListener(this);
		// Every instance, clones included, registers these listeners, and nothing here removes
		// them.
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(treeListener);
		ObTreeViewEventHandler handler = new ObTreeViewEventHandler(this);
		EventInfrastructure.getEventInfrastructure().addViewEventListener(handler);
		//}}
	}

	/**
	 * Determine whether the View is persistent
	 * @return the boolean isPersistent
	 */
	public boolean isPersistent() {
		return true;
	}

	/**
	 * The title to display on the view tab
	 * @return the internatinalised string for the view title
	 */
	public String getTitle() {
		return ISISUtility.getLocalString("TITLE.NAVIGATION_VIEW");
	}

	/**
	 * Appends the IData objects to the end of the node
	 * @param objects added beneath the node.
	 */
	public void appendStartupNodes(IData[] objects) {
		//do nothing
	}

	/**
	 * Unique GUID identification
	 * @return the GUID
	 */
	public String getID() {
		return "{21031ca4-1dd2-11b2-808b-3f9d2c3e3aee}";
	}

	/**
	 * If desires to have a GIF icon
	 * @return the icon
	 */
	public Image getIcon() {
		//use one of available icons
		return ImageLoader.loadImage(this.getClass(), "VIP_tree_view_16.gif");
	}

	/**
	 * Locations needed for the view
	 * @return the integer location
	 */
	public int getLocationPreference() {
		return 0;
	}

	/**
	 * Removed the passed IData object nodes to the node
	 * @param objects removed beneath the node.
	 */
	public void removeStartupNodes(IData[] objects) {
		//do nothing
	}

	/**
	 * Removes the nodes of the passed IContainer from this view
	 * @param container the container whose nodes are removed
	 */
	public void removeContainerNodes(IContainer container) {
		// Only XError is caught. The groups go to removeStartupNodes, which does nothing in this
		// class.
		try {
			Vector groupIDs = container.getObjects("VRTS_SystemGroup");
			if (groupIDs != null) {
				Vector groups = container.getObjects(groupIDs);
				if (groups != null) {
					//remove the tree nodes associated with this container
					removeStartupNodes((IData[]) (groups.toArray(new IData[groups.size()])));
				}
			}
		} catch (XError err) {}
	}

	/**
	 * Indicate the selected object has changed
	 * @param node the selected tree node
	 */
	protected void fireSelectionEvent(TreeNode node) {
		// A non-ISIS node fires a null context, which clears SubsidaryTableView.
		if (node instanceof ISISTreeNode) {
			//return the SELECTED objects
			ISISTreeNode object = (ISISTreeNode) node;
			IData data = object.getDataObject();

			data.getParentContainer();
			EventHelper.fireSelectionContextChanged(getViewComponent(), data, ContextChangeEvent.SINGLE);
		} else EventHelper.fireSelectionContextChanged(getViewComponent(), (IData) null, ContextChangeEvent.SINGLE);

	}

	/**
	 * Called when clone needed
	 */
	public Object clone() throws CloneNotSupportedException {
		// A new view over the same factory, without this view's selection or expansion state.
		return new SubsidaryTreeView(m_factory);
	}

	/**
	 * Called when context changed
	 * @param  e
	 */
	public void currentContextChanged(ContextChangeEvent e) {}

	/**
	 * Called when context changed
	 * @param  e
	 */
	public void initialContextChanged(ContextChangeEvent e) {

		// Expands the object's node. Unlike the selection handler, there is no source check here.
		Object objectContext = null;
		Vector selectContext = null;
		objectContext = e.getContext();

		//if the context is null there is nothing to show
		if (objectContext == null) {
			return;
		}

		if (e.getCardinality() == ContextChangeEvent.MULTIPLE && objectContext instanceof Vector) {
			Vector vc = ((Vector) objectContext);

			//if there are no selections there is nothing to show
			if (vc.size() == 0) {
				return;
			}
			//otherwise treat as a single context
			objectContext = vc.elementAt(0);
		}

		if (objectContext instanceof IData) {
			selectContext = getNodeVector(((IData) objectContext));

			if (selectContext != null) {
				// When the object has several nodes, the last one in the vector is expanded.
				ObTreeNode object = (ObTreeNode) selectContext.elementAt(selectContext.size() - 1);
				expandNode(object);
			}
		}
	}

	/**
	 * Called when selection context changed
	 * @param  e
	 */
	public void selectionContextChanged(ContextChangeEvent e) {

		// Events this view fired itself are ignored, so its own selection does not come back to
		// it.
		if (e.getSource() == getViewComponent()) return;

		Object objectContext = null;
		objectContext = e.getContext();

		if (objectContext == null) return;

		if (e.getCardinality() == ContextChangeEvent.MULTIPLE && objectContext instanceof Vector) {
			Vector vc = ((Vector) objectContext);

			if (vc.size() == 0) return;
			//otherwise treat as a single context
			objectContext = vc.elementAt(0);
		}

		if (objectContext instanceof IData) {

			IData nodeData = (IData) objectContext;

			if (Environment.debug) Debug.write("Selected " + ISISUtility.getName(nodeData));

			ObTreeNode rootNode = (ObTreeNode) m_tree.getLastSelectedPathComponent();
			// The object already selected is not selected again.
			if (rootNode != null && rootNode.getUserObject().equals(nodeData)) return;

			ISISTreeNode objectNode = null;

			VxObjID vobjID = nodeData.getId();
			// A child of the current selection is preferred. Otherwise the model's first node for
			// the id is used.
			if (rootNode != null) objectNode = getChildByID(rootNode, vobjID);

			if (objectNode == null) {
				Vector nodes = m_treeModel.getNodeVector(vobjID);
				if (nodes != null) objectNode = (ISISTreeNode) nodes.elementAt(0);
			}

			if (objectNode != null) {
				TreeNode treeNodes[] = m_treeModel.getPathToRoot(objectNode);
				TreePath tPath = new TreePath(treeNodes);
				m_tree.setSelectionPath(tPath);
				m_tree.expandPath(tPath);
			}
		}
	}
}
