package vrts.ob.gui.core.frame.subsidary;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.views.tree.ObTreeObjectFactory;

/**
 * Tree object factory that hands out one fixed tree model.
 */
public class SubsidaryTreeObjectFactory extends ObTreeObjectFactory {
	private ISISTreeModel m_model = null;

	/**
	 * Constructs the factory around the given tree model.
	 */
	public SubsidaryTreeObjectFactory(ISISTreeModel model) {
		m_model = model;
	}
	/**
	 * Returns the tree model held by this factory.
	 * @param rootNode not used
	 * @return the model for the tree
	 */
	public TreeModel getObTreeModel(TreeNode rootNode) {
		// rootNode is ignored and every call returns the same model.
		return m_model;
	}

	/**
	 * The method to return the unique identifier which identifies this tree
	 * @return the GUID for this database, or null if it cannot be created
	 */
	public GUID getDatabaseIdentifier() {
		// Fixed identifier string. null is returned if GUID construction throws.
		GUID guid = null;
		try {
			guid = new GUID("{a71a9bda-1dd1-11b2-9c9c-6f897928c58d}");
		} catch (Exception e) {}

		return guid;
	}

}
