/*
 * Keeps the tree view in step with events from the object model and the GUI. Change notifications
 * are sorted by their id pattern and passed to the matching ISISTreeModel handler. Connection
 * events add startup nodes on connect or remove them on disconnect. Selection and double-click
 * events from views move the tree selection to the node holding the object. The view, its tree and
 * the tree's model are captured once at construction, and the model must be an ISISTreeModel.
 */
package vrts.ob.gui.views.tree;

import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.INavigationView;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;

public class ObTreeEventListener implements OBGUIEventListener {
   private ObTree m_tree = null;
   private ObTreeView m_treeView = null;
   private ISISTreeModel m_treeModel = null;

   public ObTreeEventListener(ObTreeView treeView) {
      this.m_treeView = treeView;
      this.m_tree = this.m_treeView.getTreeComponent();
      // Taken once, so a model later set on the tree is not seen by this listener.
      this.m_treeModel = (ISISTreeModel)this.m_tree.getModel();
   }

   /**
    * Synchronized on the listener, so notifications are handled one at a time. Any exception,
    * including a wrong type of additional data, is logged and swallowed.
    */
   public synchronized void objectChanged(OBGUIChangeEvent event) {
      if (Environment.debug) {
         Debug.write("In object Changed in the tree view");
      }

      try {
         ChangeNotification notification = (ChangeNotification)event.getAdditionalData();
         String notificationId = notification.getNotificationId().toString();
         IContainer parentContainer = notification.getParentContainer();
         Object unused1 = null;
         Object unused2 = null;
         // Patterns are tried in this order and the first match wins; a notification that matches
         // none is ignored.
         if (EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.cache.listen")) {
            if (Environment.debug) {
               Debug.write("Cache Listen Notification in Tree");
            }

            // A cache-listen event only marks the tree's layout stale; the model is not touched.
            this.m_tree.invalidate();
         } else if (EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.data.change")) {
            if (Environment.debug) {
               Debug.write("Object Change Notification");
            }

            VxObjID objectId = notification.getObjectId();
            // Without an object id the model cannot find the node, so nothing is updated.
            if (objectId == null) {
               if (Environment.debug) {
                  Debug.write("ID in change notification is null");
               }

               return;
            }

            this.m_treeModel.onChangeNotification(objectId, parentContainer);
         } else {
            boolean handled;
            if (EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.relation.child")) {
               if (Environment.debug) {
                  Debug.write("Child Changed Notification");
               }

               VxObjID objectId = notification.getObjectId();
               if (objectId == null) {
                  return;
               }

               // The model updates the node's children, then the tree is invalidated and repainted
               // so the new structure shows.
               this.m_treeModel.onChildChangeNotification(objectId, parentContainer);
               this.m_tree.invalidate();
               this.m_tree.repaint();
            } else if (EventTreeModel.eventMatch(parentContainer, notificationId, "event.vrts.dom.object.*.flag.change")) {
               if (Environment.debug) {
                  Debug.write("Flag Change Notification in Tree");
               }

               VxObjID objectId = notification.getObjectId();
               // The handler's result is only logged; nothing else depends on it.
               handled = this.m_treeModel.onFlagChangeNotification(objectId, parentContainer);
               if (Environment.debug) {
                  Debug.write("Flag Change Notification handeling returned " + handled);
               }
            }
         }

      } catch (Exception e) {
         if (Environment.debug) {
            Debug.write(" Updation on Object Change Notification failed");
         }

         // The exception itself is always logged; the context message only in debug mode.
         Debug.write(e);
      }
   }

   public void refresh() {
   }

   public void onConnect(OBGUIConnectionEvent event) {
      // On connect, the nodes the event reports are added to the view as top-level entries.
      IData[] nodes = event.getNodes();
      this.m_treeView.appendStartupNodes(nodes);
   }

   public void onDisconnect(OBGUIConnectionEvent event) {
      IContainer container = event.getContainer();
      // A disconnect event that names no container changes nothing.
      if (container == null) {
         return;
      }

      // an offline container keeps its nodes in the tree
      if (container.getState() == 1073741824L) {
         if (Environment.debug) {
            Debug.write("Container Offline: No removal of nodes in the tree");
         }

         this.m_tree.repaint();
         this.m_tree.invalidate();
      } else {
         // Casts the connection parameters, so they must be an IConnectionHandler.
         IConnectionHandler handler = (IConnectionHandler)event.getConnectionParameters();
         String serverName = handler.getServerName();
         TreePath selectionPath = this.m_tree.getSelectionPath();
         IData[] nodes = event.getNodes();
         if (selectionPath != null) {
            TreeNode lastPathComponent = (TreeNode)selectionPath.getLastPathComponent();
            // If the selected node belongs to the container being disconnected, the selection is
            // cleared and a null selection is broadcast, before the nodes are removed below.
            if (lastPathComponent instanceof ISISTreeNode && ((ISISTreeNode)lastPathComponent).getObjectIdentifier().m_container == container) {
               this.m_tree.clearSelection();
               EventHelper.fireObjectSelection(this, null, null);
            }
         }

         // The startup nodes are removed first, then the model's entries for the container.
         this.m_treeView.removeStartupNodes(nodes);
         this.m_treeModel.cleanupMap(container);
      }
   }

   public void objectDoubleClicked(OBGUIViewEvent event) {
      if (Environment.debug) {
         Debug.write("In Navigational View DoubleClick Handler");
      }

      // A double-click with no object is ignored. Otherwise the selected tree node is expanded and
      // its child with the clicked object's id is selected and expanded.
      IData selectedObject = event.getSelectedObject();
      if (selectedObject == null) {
         return;
      }

      try {
         // The selected node must be an ISISTreeNode; any other type throws here and is caught and
         // logged below.
         ISISTreeNode selectedNode = (ISISTreeNode)this.m_tree.getLastSelectedPathComponent();
         if (selectedNode != null) {
            this.m_treeModel.expandNode(selectedNode);
            ISISTreeNode child = selectedNode.getChildByID(selectedObject.getId());
            if (child != null) {
               TreeNode[] pathToRoot = this.m_treeModel.getPathToRoot(child);
               TreePath selectionPath = new TreePath(pathToRoot);
               this.m_tree.setSelectionPath(selectionPath);
               TreePath path = new TreePath(child.getPath());
               this.m_tree.expandPath(path);
            }
         }
      } catch (Exception e) {
         Debug.write(e);
      }

   }

   public void objectSelected(OBGUIViewEvent event) {
      String viewClassName = this.m_treeView.getClass().getName();
      String sourceClassName = event.getSource().getClass().getName();
      // A selection from a different navigation view class is not followed; the view is only told
      // to reset its could-not-select state. Events from views of this same class and from
      // non-navigation sources are handled.
      if (event.getSource() instanceof INavigationView && !viewClassName.equalsIgnoreCase(sourceClassName)) {
         this.m_treeView._couldNotSelect(false);
      } else {
         if (Environment.debug) {
            Debug.write("ObjectSelectedEvent handler in the Tree View");
         }

         this.m_tree.grabFocus();
         IData selectedObject = event.getSelectedObject();
         if (selectedObject == null) {
            // A null object clears the flag and leaves the tree selection as it is.
            this.m_tree.m_couldNotSelect = false;
         } else {
            if (Environment.debug) {
               Debug.write("Selected " + ISISUtility.getName(selectedObject));
            }

            ObTreeNode selectedNode = (ObTreeNode)this.m_tree.getLastSelectedPathComponent();
            if (selectedNode instanceof ISISTreeNode) {
               IData dataObject = ((ISISTreeNode)selectedNode).getDataObject();
               // The tree already shows this object, so nothing changes.
               if (dataObject != null && dataObject.equals(selectedObject)) {
                  this.m_tree.m_couldNotSelect = false;
                  return;
               }
            }

            ISISTreeNode node = null;
            VxObjID id = selectedObject.getId();
            if (selectedNode != null) {
               // The search first looks among the children of the currently selected node, then
               // falls back to the first node the model maps to the object.
               node = this.m_treeView.getChildByID(selectedNode, id);
            }

            if (node == null) {
               Vector nodeVector = this.m_treeModel.getNodeVector(selectedObject);
               if (nodeVector != null) {
                  node = (ISISTreeNode)nodeVector.elementAt(0);
               }
            }

            if (node != null) {
               TreeNode[] pathToRoot = this.m_treeModel.getPathToRoot(node);
               TreePath path = new TreePath(pathToRoot);
               this.m_tree.setSelectionPath(path);
               this.m_tree.expandPath(path);
               this.m_tree.m_couldNotSelect = false;
            } else {
               // No node holds the object, so the flag records the miss for the tree.
               this.m_tree.m_couldNotSelect = true;
            }

         }
      }
   }
}
