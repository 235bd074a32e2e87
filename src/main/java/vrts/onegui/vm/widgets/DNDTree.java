package vrts.onegui.vm.widgets;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.dnd.IDragSource;

/**
 * A tree whose selected nodes can be dragged to a list or text field.
 */
public class DNDTree extends JTree implements IDragSource {

	public DNDTree(TreeModel model) { super(model); }

	/** The user objects of the selected nodes. */
	public Vector getSelectedObjects()
	{
		Vector v = new Vector();
		TreePath[] paths = getSelectionPaths();
		if (paths == null) return v;
		for (int i = 0; i < paths.length; i++) v.addElement(paths[i].getLastPathComponent());
		return v;
	}

	public void dragGestureRecognized(IDNDMain main)
	{
		if (isEnabled() && getSelectionCount() > 0) main.startDrag(getSelectedObjects());
	}

	public void dragDropEnd(boolean success) { repaint(); }
}
