/*
 * Adds a separator and a single connect item for a cluster node to a menu bar menu or a popup.
 * Every overload sets the shared static nodes and bPopup, then calls createItems and then
 * setItemsEnabled. That order matters, because setItemsEnabled reads connect and then clears it.
 * Mnemonics are set only for menu bar menus.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.NodeConnectAction;
import vrts.vxvm.util.objects2.VmClusterNode;

public class ClusterNodeMenuFactory {

   private static Vector nodes;
   private static JMenuItem connect;
   private static boolean bPopup;

   public static void addMenuItems(JMenu theMenu, VmClusterNode theCNode) {

      nodes = new Vector();
      nodes.add(theCNode);

      bPopup = false;

      createItems(new VMenuContainer(theMenu));
      setItemsEnabled();

   }

   public static void addMenuItems(JMenu theMenu, Vector theCNodes) {

      nodes = theCNodes;
      bPopup = false;
      createItems(new VMenuContainer(theMenu));
      setItemsEnabled();

   }

   public static void addMenuItems(JPopupMenu thePopup, VmClusterNode theCNode) {

      nodes = new Vector();
      nodes.add(theCNode);

      bPopup = true;
      createItems(new VMenuContainer(thePopup));
      setItemsEnabled();

   }

   public static void addMenuItems(JPopupMenu thePopup, Vector theCNodes) {

      nodes = theCNodes;
      bPopup = true;
      createItems(new VMenuContainer(thePopup));
      setItemsEnabled();

   }

   private static void createItems(VMenuContainer theContainer) {

      // The action is bound to the first node only, which is why setItemsEnabled disables the item
      // when more than one node is passed.
      VmClusterNode selNode = (VmClusterNode)nodes.elementAt(0);

      theContainer.addSeparator();
      NodeConnectAction tmpAction = new NodeConnectAction(selNode);
      connect = theContainer.add(tmpAction);
      if (!bPopup) {
         MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ClusterNodeMenuFactory_CONNECT_ID"), connect);
      }
      VxVmCommon.setIdentity(connect, tmpAction.getClass().getName());
   }

   private static void setItemsEnabled() {
      if (nodes.size() > 1) {
         connect.setEnabled(false);
      }
      cleanup();
   }

   private static void cleanup() {
      nodes = null;
      connect = null;
   }
}
