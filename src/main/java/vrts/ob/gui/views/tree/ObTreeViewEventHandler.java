/*
 * When the view this handler was built for is shown, it reads the tree's current selection and
 * re-announces it as an object selection, passing the node's data object and its parent container,
 * or nulls when the node has no data object.
 */
package vrts.ob.gui.views.tree;

import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;

/**
  * event handler for ObTreeView.
 */

public class ObTreeViewEventHandler extends VIPViewAdapter {

    private ObTreeView m_View = null;

    public ObTreeViewEventHandler(ObTreeView view) {
        m_View = view;
    }

    /** When this view is shown, fire a selection event
        for the currently selected tree node

   ****/

    public void viewShown(VIPViewEvent e) {

        // Reference comparison, so events for any other view are ignored.
        if (e.getView() == m_View) {

            ObTreeView tree = (ObTreeView) e.getView();
            ObTree ob = m_View.getTreeComponent();
            TreePath path = ob.getSelectionPath();

            if (path != null) {

                Object target = path.getLastPathComponent();

                // An empty selection, or a selected node that is not an ObTreeNode, fires nothing.
                if (target instanceof ObTreeNode) {

                    IData obj = ((ObTreeNode) target).getDataObject();

                    if (obj != null) {
                        // The tree component, not the view, is passed as the event source.
                        EventHelper.fireObjectSelection(ob, obj, obj.getParentContainer());


                    } else {

                        EventHelper.fireObjectSelection(ob, null, null);
                    }
                }


            }
        }


    }
}
