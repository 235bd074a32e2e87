package vrts.ob.gui.views.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import vrts.ob.gui.isis.ISISPopupDisposeListener;

/**
 * Mouse handling of the object trees: a popup trigger on a node shows the
 * node's popup menu, filled by the node itself.
 */
public class ObTreeMouseListener extends MouseAdapter {

	protected ObTree m_obTree = null;

	/** true when the tree lost the keyboard focus since the last click **/
	protected boolean m_focusLost = false;

	public ObTreeMouseListener(ObTree tree) {
		m_obTree = tree;
	}

	public void setFocusLost(boolean flag) {
		m_focusLost = flag;
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) processClick(e);
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) processClick(e);
	}

	public void mouseClicked(MouseEvent e) {
		m_focusLost = false;
	}

	/** shows the popup menu of the node under the event's point **/
	public void processClick(MouseEvent e) {
		TreePath path = m_obTree.getPathForLocation(e.getX(), e.getY());
		if (path == null) return;
		Object node = path.getLastPathComponent();
		if (!(node instanceof ObTreeNode)) return;
		m_obTree.setPopupTrigger(true);
		m_obTree.setRightClickedNode((ObTreeNode) node);
		JPopupMenu menu = new JPopupMenu();
		menu.addPopupMenuListener(new ISISPopupDisposeListener(m_obTree));
		((ObTreeNode) node).updatePopupMenu(menu);
		m_obTree.setCurrentPopUp(menu);
		m_obTree.repaint();
		if (menu.getComponentCount() > 0) {
			menu.show(m_obTree, e.getX(), e.getY());
		} else {
			m_obTree.setPopupTrigger(false);
		}
	}
}
