/*
 * Adds a separator plus enable and disable items for one or more controllers to a menu bar menu or
 * a popup. The overloads set the static controllers and bPopup, then call createItems and
 * setItemsEnabled in that order, because the latter reads the enable and disable fields before
 * cleanup clears them.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.ControllerDisableAction;
import vrts.vxvm.ce.gui.actions.ControllerEnableAction;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.validators.ControllerOpValidator;

public class ControllerMenuFactory {

   private static Vector controllers;

   private static JMenuItem enable;
   private static JMenuItem disable;

   private static boolean bPopup;

   public static void addMenuItems(JMenu theMenu, Controller theController) {

      controllers = new Vector();
      controllers.add(theController);

      bPopup = false;

      createItems(new VMenuContainer(theMenu));
      setItemsEnabled();

   }

   public static void addMenuItems(JMenu theMenu, Vector theControllers) {

      controllers = theControllers;
      bPopup = false;
      createItems(new VMenuContainer(theMenu));
      setItemsEnabled();

   }

   public static void addMenuItems(JPopupMenu thePopup, Controller theController) {

      controllers = new Vector();
      controllers.add(theController);

      bPopup = true;
      createItems(new VMenuContainer(thePopup));
      setItemsEnabled();

   }

   public static void addMenuItems(JPopupMenu thePopup, Vector theControllers) {

      controllers = theControllers;
      bPopup = true;
      createItems(new VMenuContainer(thePopup));
      setItemsEnabled();

   }

   private static void createItems(VMenuContainer theContainer) {

      theContainer.addSeparator();

      // Both actions receive the whole controllers vector, so they act on every selected
      // controller, not only the first.
      ControllerEnableAction enAction = new ControllerEnableAction(controllers);
      enable = theContainer.add(enAction);
      if (!bPopup) {
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ControllerMenuFactory_ENABLE_ID"), enable);
      }
      VxVmCommon.setIdentity(enable, enAction.getClass().getName());

      ControllerDisableAction disAction = new ControllerDisableAction(controllers);
      disable = theContainer.add(disAction);
      if (!bPopup) {
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ControllerMenuFactory_DISABLE_ID"), disable);
      }
      VxVmCommon.setIdentity(disable, disAction.getClass().getName());

   }

   private static void setItemsEnabled() {
      // Enablement comes from ControllerOpValidator applied to the same vector the actions were
      // built with.
      enable.setEnabled(ControllerOpValidator.canEnable(controllers));
      disable.setEnabled(ControllerOpValidator.canDisable(controllers));
      cleanup();
   }

   private static void cleanup() {
      controllers = null;
      enable = null;
      disable = null;
   }
}
