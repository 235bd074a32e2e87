/*
 * Adds one open item for a configuration object to a menu bar menu or a popup, choosing the action
 * from the configuration kind reported by the first object's data. The overloads store objects and
 * bPopup in static fields, then call createItems and setItemsEnabled; here the latter only clears
 * the item reference. The kinds are tested in order: task, capacity, hot relocation, statistics,
 * Backup Exec, NetBackup. The first match wins, and no match adds nothing. Mnemonics are set only
 * for menu bar menus.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.ConfigBackupExecAction;
import vrts.vxvm.ce.gui.actions.ConfigCapMonAction;
import vrts.vxvm.ce.gui.actions.ConfigHotRelocAction;
import vrts.vxvm.ce.gui.actions.ConfigNetBackupAction;
import vrts.vxvm.ce.gui.actions.ConfigStatMonAction;
import vrts.vxvm.ce.gui.actions.ConfigTaskAction;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigMenuFactory {

   private static JMenuItem open;
   private static Vector objects;
   private static boolean bPopup;

   public static void addMenuItems(JMenu theMenu, VmObject theConfig) {

      objects = new Vector();
      objects.add(theConfig);

      bPopup = false;

      createItems(new VMenuContainer(theMenu));
      setItemsEnabled();

   }

   public static void addMenuItems(JMenu theMenu, Vector theConfigs) {

      objects = theConfigs;
      bPopup = false;
      createItems(new VMenuContainer(theMenu));
      setItemsEnabled();

   }

   public static void addMenuItems(JPopupMenu thePopup, VmObject theConfig) {

      objects = new Vector();
      objects.add(theConfig);

      bPopup = true;
      createItems(new VMenuContainer(thePopup));
      setItemsEnabled();

   }

   public static void addMenuItems(JPopupMenu thePopup, Vector theConfigs) {

      objects = theConfigs;
      bPopup = true;
      createItems(new VMenuContainer(thePopup));
      setItemsEnabled();

   }

   private static void createItems(VMenuContainer theContainer) {

      // Only the first element is consulted; an empty vector makes elementAt throw
      // ArrayIndexOutOfBoundsException.
      VmObject selConfig = (VmObject)objects.elementAt(0);

      // Each branch follows the same pattern: add the action, set its mnemonic when not a popup,
      // and tag the item with the action's class name.
      if ( VxVmCommon.isConfigTask(selConfig.getIData()) ) {
         ConfigTaskAction tmpAction = new ConfigTaskAction(selConfig);
         open = theContainer.add(tmpAction);
         if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_THROTTLING_ID"), open);
         }
         VxVmCommon.setIdentity(open, tmpAction.getClass().getName());

      } else if ( VxVmCommon.isConfigCapacity(selConfig.getIData()) ) {
         ConfigCapMonAction tmpAction = new ConfigCapMonAction(selConfig);
         open = theContainer.add(tmpAction);
         if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CAP_MONITORING_ID"), open);
         }
         VxVmCommon.setIdentity(open, tmpAction.getClass().getName());

      } else if ( VxVmCommon.isConfigHotReloc(selConfig.getIData()) ) {
         ConfigHotRelocAction tmpAction = new ConfigHotRelocAction(selConfig);
         open = theContainer.add(tmpAction);
         if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("HOT_RELOCATION_ID"), open);
         }
         VxVmCommon.setIdentity(open, tmpAction.getClass().getName());
      } else if ( VxVmCommon.isConfigStatistic(selConfig.getIData())) {
	 ConfigStatMonAction tmpAction = new ConfigStatMonAction(selConfig);
	 open = theContainer.add(tmpAction);
         if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ConfigureStatistics_ID"), open);
	 }
         VxVmCommon.setIdentity(open, tmpAction.getClass().getName());
      } else if (VxVmCommon.isConfigBackupExec( selConfig.getIData())) {
	 ConfigBackupExecAction tmpAction = new ConfigBackupExecAction(selConfig);
	 open = theContainer.add(tmpAction);
	 if (!bPopup) {
	     MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ConfigureBackExec_ID"), open);
	 }
	 VxVmCommon.setIdentity(open, tmpAction.getClass().getName());
      } else if (VxVmCommon.isConfigNetBackup( selConfig.getIData())) {
	  ConfigNetBackupAction tmpAction = new ConfigNetBackupAction(selConfig);
	  open = theContainer.add(tmpAction);
	  if (!bPopup) {
	      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ConfigureNetBackup_ID"),
						open);
	  }	
	  VxVmCommon.setIdentity(open, tmpAction.getClass().getName());
      }
   }

   /**
    * No enabling rule applies to the open item, so this only clears the static reference.
    */
   private static void setItemsEnabled() {
      cleanup();
   }

   private static void cleanup() {
      open = null;
   }
}
