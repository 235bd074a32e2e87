/*
 * Timer task that fires an object selection on an ObTree when run. With data set it selects that
 * data within its parent container, and with only the tree set it fires a selection of nothing.
 * With no tree, as after the no-argument constructor, it does nothing.
 */
package vrts.ob.gui.isis;

import java.util.TimerTask;

import javax.swing.tree.TreeNode;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.views.tree.ObTree;

public class FireSelectionTask extends TimerTask {

    private TreeNode m_treeNode = null;
    private IData m_data = null;
    private ObTree m_tree = null;
    
    public FireSelectionTask() {
    }
    
    public FireSelectionTask(IData data,ObTree tree) {
        m_data = data;
        m_tree = tree;
    }
    
    public void run()
    {
        if((m_data != null) && (m_tree != null)) {
            EventHelper.fireObjectSelection(m_tree, m_data,m_data.getParentContainer());
        }
        else if((m_data == null) && (m_tree != null)) {
            EventHelper.fireObjectSelection(m_tree, null,null);
        }
    }
}
