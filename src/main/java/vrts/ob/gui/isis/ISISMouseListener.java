/*
 * Extends the tree mouse listener so that double-clicking a disconnected host node starts a
 * connection to that host. mouseClicked first lets the base listener handle the click. It then
 * reads the node from the tree's current selection, not from the point that was clicked. On a
 * double click over an ISISTreeNode, processDoubleClick checks that the node's data is a
 * GUIObject. processGUIObjectDoubleClicked then checks the GUI_ID and State properties and sets up
 * the shared ImplicitConnection before firing its action.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.views.tree.ObTree;
import vrts.ob.gui.views.tree.ObTreeMouseListener;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISMouseListener

        extends ObTreeMouseListener {

    private ObTree m_tree = null;

    public ISISMouseListener(ObTree tree) {
        super(tree);
        m_tree = tree;
    }

    public void mouseClicked(MouseEvent e) {

        super.mouseClicked(e);

        IData dataObject = null;
        ISISTreeNode handlerNode = null;

        // Reads the selection, which the base listener may already have updated for this click. It
        // is null when nothing is selected.
        TreePath selectionPath = m_tree.getSelectionPath();
        if (selectionPath == null)
            return; // TreePath could be null if empty area of tree


        Object clickedNode = selectionPath.getLastPathComponent();


        // Single clicks need nothing beyond the base handling.
        if (e.getClickCount() == 2) {
            if (clickedNode instanceof ISISTreeNode) {
                processDoubleClick((ISISTreeNode) clickedNode);
                return;
            } else if (clickedNode == null)
                return;
        }

    }

    private void processDoubleClick(ObTreeNode treeNode) {

        if (treeNode == null)
            return;

        if (treeNode instanceof ISISTreeNode) {

            IData data = ((ISISTreeNode) treeNode).getDataObject();
            if (data instanceof GUIObject) {
                processGUIObjectDoubleClicked((GUIObject) data);
            }
        }

    }

    private void processGUIObjectDoubleClicked(GUIObject guiObject) {

        // Get ID of GUIOject
        String guiObjectId = (String) guiObject.getGUIProperty("GUI_ID");
        // Objects without a GUI_ID property are ignored.
        if (guiObjectId == null)
            return;

        // The only action we perform is connecting hosts
        if (guiObjectId.startsWith("Host")) {
            // Get StateProperty
            Object state = guiObject.getProperty("State").getValue();

            // Hosts in any state other than disconnected are left as they are.
            if (state.equals(NetworkTreeNode.DISCONNECTED) == true) {
                // Get HostName
                String hostName = ISISUtility.getName(guiObject);
                ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
                ImplicitConnection implicitConnection = ImplicitConnection.getImplicitConnection();
                // The shared ImplicitConnection gets the host name and mode before actionPerformed
                // is called with the IMPLICIT_CONNECT command.
                implicitConnection.setCurrentServer(hostName);

                // connection requested from the navigational view
                implicitConnection.setMode(1);
                implicitConnection.actionPerformed(new java.awt.event.ActionEvent(this, 0,
                        "IMPLICIT_CONNECT"));

            }
        }

    }


}
