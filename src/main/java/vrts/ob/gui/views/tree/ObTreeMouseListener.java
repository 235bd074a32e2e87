package vrts.ob.gui.views.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.isis.ISISPopupDisposeListener;

/**
 * Mouse handling of the object trees: a popup trigger on a node shows the
 * node's popup menu, filled by the node itself.
 */
public class ObTreeMouseListener extends MouseAdapter {

	protected ObTree m_obTree = null;

	/** true when the tree lost the keyboard focus since the last click on it **/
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

	/**
	 * A click on the selected node after the tree lost the focus selects its
	 * object again, so the other views follow the tree once more.
	 */
	public void mouseClicked(MouseEvent e) {
		if (!m_focusLost) return;
		m_focusLost = false;
		TreePath path = m_obTree.getPathForLocation(e.getX(), e.getY());
		if (path == null || !path.equals(m_obTree.getSelectionPath())) return;
		Object node = path.getLastPathComponent();
		if (!(node instanceof ObTreeNode)) return;
		IData data = ((ObTreeNode) node).getDataObject();
		EventHelper.fireObjectSelection(m_obTree, data, (data == null) ? null : data.getParentContainer());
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
