/*
 * Renders ISIS tree nodes. Each call applies the preferred view font, lets the default renderer
 * paint, and re-renders as selected while a popup is being triggered. It then sets text, tooltip
 * and icon from the node. An ObTreeNode supplies its own icon or gets an open or closed folder
 * icon, disabled when the object's flag 4 is set.
 */
package vrts.ob.gui.isis;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.views.tree.DefaultTreeNodeRenderer;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeCellRenderer extends DefaultTreeNodeRenderer {
	
	PreferenceManager m_preferences;
	Integrator m_integrator;
	ISkin m_skin;
	DefaultMutableTreeNode nodeToPaint = null;
	
	
	public ISISTreeCellRenderer() {
		super();
		m_integrator = Integrator.getInstance();
		m_preferences = PreferenceManager.getPreferenceManager();
		m_skin = Environment.getCurrentSkinObject();
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value,
	boolean sel, boolean expanded,
	boolean leaf, int row, boolean hasFocus) {
		
		// The font is read from preferences on every call, so a changed view font shows on the
		// next repaint.
		setFont(PreferenceManager.getPreferenceManager().getViewFont());
		ImageIcon icon = null;
		super.getTreeCellRendererComponent(tree, value, sel, expanded,
			leaf, row, hasFocus);
		// if the right click happens on a node which has not been selected
		// we dont see any highlighting, i.e the node looks disabled.
		// here we get this node and highlight it
		
		if (tree instanceof ISISTree ){
			if((((ISISTree )tree).isPopupTrigger())){
				// During a popup trigger the right-clicked node is drawn selected with focus, and
				// the lead selection is drawn selected without focus, so both stay highlighted.
				if (!(value == ((ISISTree )tree).getRightClickedNode())){
					TreePath treePath = tree.getLeadSelectionPath();
					if ((treePath != null) && (value == treePath.getLastPathComponent())){
						super.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, false);
					}
				}else{
					super.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
				}
			}
			
		}
		
		String tipText = null;
		// A value that is neither a DummyTreeNode nor an ObTreeNode keeps this placeholder text,
		// with no tooltip and no icon.
		String nodeText = "test";
		if (value instanceof DummyTreeNode) {
			nodeText = ((DummyTreeNode) value).getName();
		} else if (value instanceof ObTreeNode) {
			ObTreeNode node = (ObTreeNode) value;
				nodeText = node.getDisplayName();
				tipText = node.getTooltip();
				icon = node.getIcon();
				if ( icon == null ){
					boolean accessDenied = false;
					Object userObj = node.getUserObject();
					if ( userObj instanceof IData ){
						IData data = (IData) userObj;
						// flag 4 marks an object the user may not access
						if ( (data.getFlags() & 4L) == 4L ){
							accessDenied = true;
						}
					}
					// The open icon needs the node to be both expanded and selected. An expanded
					// node that is not selected gets the closed folder.
					if (expanded && sel){
						if (!accessDenied){
							icon = folderOpen;
						}else{
							icon = disableFolderOpen;
						}
					}else{
						if (!accessDenied){
							icon = folderClosed;
						}else{
							icon = disableFolderClosed;
						}
					}
				}
		}
		setText(nodeText);
		setToolTipText(tipText);
		setIcon(icon);
		return this;
	}
}
