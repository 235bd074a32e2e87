package vrts.ob.gui.isis;

import java.awt.event.KeyListener;

import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.views.tree.ObTree;
import vrts.ob.gui.views.tree.ObTreeExpandListener;
import vrts.ob.gui.views.tree.ObTreeKeyListener;
import vrts.ob.gui.views.tree.ObTreeModelListener;
import vrts.ob.gui.views.tree.ObTreeMouseListener;
import vrts.ob.gui.views.tree.ObTreeNode;
import vrts.ob.gui.views.tree.ObTreeSelectionListener;
import vrts.ob.gui.views.tree.ObTreeView;
import vrts.ob.gui.views.tree.TreeObjectFactory;

/**
 * This class is used by the OBDatabaseView to make objects. It implements the
 * TreeObjectFactory interface and specifies the methods which the OBDatabaseView uses to
 * make objects.
 *
 */
public class ISISTreeObjectFactory implements TreeObjectFactory {

	/**
	 * This method builds the obTreeView, a JTree subclass to be used by ObDatabaseView
	 *  - returns an ISISTree object
	 */
	public ObTree getObTree(TreeModel model) {
		return new ISISTree(model);
	}

	/**
	 * Builds the tree model for the given root node
	 */
	public TreeModel getObTreeModel(TreeNode rootNode) {
		return new ISISTreeModel(rootNode);
	}

	/**
	 * This method builds the databaseIdentifier, for the associated database plugin.
	 * This Id will be used by ObDatabaseView to specifiy the view.
	 *
	 * @return GUID unique database id for this plugin
	 */
	public GUID getDatabaseIdentifier() {
		GUID guid;
		try {
			// This is the fixed identifier for this plugin's database, the same on every call. The
			// method returns null if GUID rejects the string.
			guid  = new GUID("{6c5b213a-1dd2-11b2-ad2a-d2d16503589a}");
		} catch (Exception exc) {
			guid = null;
			if (Environment.debug) Debug.write(exc);
		}
		return guid;
	}

	/**
	 * The root is built from this factory's own identifier, and the databaseId argument is not
	 * used. Only the type is passed on to RootDatabase.
	 */
	public ObTreeNode getObTreeRoot(GUID databaseId, String type) {
		ObTreeNode root = null;
		GUID guid  = getDatabaseIdentifier();
		IData iData = new RootDatabase(guid, type).getRootNode();
		root = new ISISTreeNode(iData);
		return root;
	}

	/**
	 * Returns the name of the root node
	 */
	public String getObTreeRootName() {
		return ISISUtility.getLocalString("NAME.ROOT_NODE");
	}

	/**
	 * Make an ObTreeMouseListener for this tree
	 */
	public ObTreeMouseListener getObTreeMouseListener(ObTree tree) {
		return new ISISMouseListener(tree);
	}

	/**
	 * This method builds the obTreeSelectionListener object.
	 * @return ObTreeSelectionListener An instance of this type is returned
	 */
	public ObTreeSelectionListener getObTreeSelectionListener(ObTreeView odbView) {
		// These are the stock selection and model listeners, not plugin subclasses.
		ObTreeSelectionListener listener = new ObTreeSelectionListener(odbView);
		return listener;
	}

	/**
	 * A TreeCellRenderer is used to draw the custom cells in the Tree.
	 * @return  ObTreeCellRenderer
	 */
	public TreeCellRenderer getObTreeCellRenderer() {
		return new ISISTreeCellRenderer();
	}

	/**
	 * Just like the ObTreeSelectionListener, the model also needs to be listened to
	 */
	public ObTreeModelListener getObTreeModelListener(ObTreeView odbView) {
		ObTreeModelListener listener = new ObTreeModelListener(odbView);
		return listener;
	}

	/**
	 * This method builds the ObTreeEventListener.
	 * @return OBEventListener
	 */
	public OBGUIEventListener getObTreeEventListener(ObTreeView odbView) {
		ISISNavigationalView navView;
		// The cast requires an ISISNavigationalView. Any other ObTreeView throws
		// ClassCastException.
		navView = (ISISNavigationalView) odbView;
		OBGUIEventListener evntListener = new ISISTreeEventListener(navView);
		return evntListener;
	}

	/**
	 * This method builds the ObTreeExpandListener object.
	 * @return ObTreeExpandListener
	 */
	public ObTreeExpandListener getObTreeExpandListener(ObTree tree) {
		return new ISISTreeExpandListener(tree);
	}

	/**
	 * Returns a reference to the common key listener object
	 */
	public KeyListener  getObTreeKeyListener() {
		// Each call returns a new ObTreeKeyListener.
		return new ObTreeKeyListener();
	}
}
