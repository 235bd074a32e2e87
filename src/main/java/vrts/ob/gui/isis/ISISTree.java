/*
 * ObTree subclass created over a given tree model, adding no behaviour of its own.
 */
package vrts.ob.gui.isis;

import javax.swing.tree.TreeModel;

import vrts.ob.gui.views.tree.ObTree;

public class ISISTree extends ObTree {
	
	public ISISTree(TreeModel model) {
		super(model);
	}
	
}
