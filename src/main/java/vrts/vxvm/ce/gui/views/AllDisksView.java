/*
 * Shows the disks under a selected tree node as a table whose shown columns, hidden columns and
 * column order persist in the shared preference store VxVmCommon.vup. fillData runs makeRowVector,
 * which gathers the disk objects, keeps the first in object and may drop unknown disks, and then
 * makeColumnVector, which rebuilds vColumns and vColumnsNo from saved preferences or from defaults
 * chosen by OSType. A column drag swaps names in vColumns and sets bChahge, and viewRemoved saves
 * the lists back only then. Any preference change calls refresh.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllDisksView
    extends BaseTableView
    implements PreferenceListener {
   /**
    * First disk found by makeRowVector; applyClientExtensionCustomization passes it on in place of
    * its own argument.
    */
   protected IData object;
   protected IData selectedObject = null;
   Vector vColumns = null;
   Vector vColumnsNo;
   /**
    * Set by a column move; viewRemoved saves the lists only when it is true, then clears it.
    */
   boolean bChahge = false;

   /**
    * Chooses between the two default column sets and whether the port, channel, target, LUN and
    * vendor columns are allowed; only the one-argument constructor changes it from 1.
    */
   int OSType = 1;

   public AllDisksView() {
      // Dereferences VxVmCommon.vup, which must already be set when the view is built.
      VxVmCommon.vup.addPreferenceListener(this);
   }

   public AllDisksView(IData selectedObject) {
      super();
      m_currentSelectedObject = selectedObject;

      OSType = VxVmCommon.getOSType(m_currentSelectedObject);

      VxVmCommon.vup.addPreferenceListener(this);
   }

   /**
    * Gets the title associated with this view
    */
   public String getTitle() {
      return VxVmCommon.resource.getText("Tab_DISKS");
   }

   /**
    * Gets the icon associated with this view
    */
   public Image getIcon() {
      return VxVmImages.DISK.getImage();
   }

   /**
    * fill the data in the view
    */
   public void fillData() {
      makeRowVector(selectedObject);
      makeColumnVector();
   }

   /**
    * Returns the disks under the node, or null when the node is not a disk group node or holds
    * none; the first call, made while this.selectedObject is null, only stores the argument and
    * returns an empty Vector, and a cloned view queries its original object.
    */
   protected Vector makeRowVector(IData selectedObject) {
      Vector list = null;

      if (getClone()) {
         selectedObject = getOriginalObject();
      }
      if (this.selectedObject == null) {
         this.selectedObject = selectedObject;
         return new Vector();
      }

      int type = VxVmCommon.getTypeOfGenericGroup(selectedObject);
      if (type != VxVmCommon.DISK_GROUP_NODE) {
         return list;
      }
      list =
          VmObjectFactory.getObjects(
              selectedObject,
              Codes.vrts_vxvm_disk);
      if (list == null || list.size() == 0) {
         return null;
      }
      else {
         // SAN VM objects are removed in place before object is taken from the head of what
         // remains.
         VmObjectFactory.removeSANVMObjects(list);

         if (list.size() > 0) {
            this.object = (IData) list.elementAt(0);
         }

         // The unknown-disk filter is decided from the queried object's own OS type, not the
         // OSType field, and runs only when that type is 0.
         if (VxVmCommon.getOSType(selectedObject) == 0) {
            boolean bShowReadableDisk = true;

            if (VxVmCommon.vup != null) {
               // The stored value under readableDiskOption is cast to Boolean, so it must be a
               // Boolean when the store exists; with no store every disk is shown.
               bShowReadableDisk =
                   (
                      (Boolean)VxVmCommon.vup.get(
                         "readableDiskOption")).booleanValue();
            }

            if (bShowReadableDisk == false) {
               Bug.log("^^Removing non readable disks");
               Vector newList = new Vector();
               // If createDisk throws InvalidTypeException the loop stops and only the disks kept
               // so far are returned.
               try {
                  for (int i = 0; i < list.size(); i++) {
                     if (VmObjectFactory.createDisk(
                            (IData) list.elementAt(i)).isDiskUnknown() == false) {
                        newList.add(list.elementAt(i));

                     }
                  }
               }
               catch (InvalidTypeException ite) {
               }
               // A new list is returned, so the list from the factory, and object, still include
               // the unknown disks.
               return newList;
            }
         }

         return list;
      }
   }

   /**
    * Ignores the set and always returns an empty Vector.
    */
   protected Vector makeColumnVector(HashSet h) {
      return new Vector();
   }

   public void makeColumnVector() {
      if (vColumns == null) {
         vColumns = new Vector();
      }
      else {
         vColumns.removeAllElements();
      }

      if (vColumnsNo != null) {
         vColumnsNo.removeAllElements();
      }
      else {
         vColumnsNo = new Vector();
      }

      String key =
          VxVmCommon.resource.getText("DiskColumns");
      Vector list =
          PreferencesAnalysis.getParameters(key, VxVmCommon.vup);

      // Defaults hold twelve columns when OSType is not 0 (with CDS and spare) and sixteen when it
      // is 0 (with type plus port, channel, target, LUN and vendor); vColumnsNo stays empty.
      if (list == null || list.size() == 0) {
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_DEVICE_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_VMNAME_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_STATUS_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_SIZE_ID"));

         if (OSType != 0) {
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_CDS_ID"));
         }
         else {
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_TYPE_ID"));
         }
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_CAPACITY_ID"));
         if (OSType != 0) {
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_SPARE_ID"));

         }
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_RESERVED_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));
         if (OSType == 0) {
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_PORT_ID"));
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_TARGET_ID"));
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_LUN_ID"));
            vColumns.addElement(
                VxVmCommon.resource.getText("DISK_VENDOR_ID"));
         }
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DISK_EFI_ID"));

         Bug.log(" *************** ALL 1" + vColumns);
         return;
      }
      // Each saved entry goes through booleanAnalysis for shown or hidden and getParamName for the
      // column name, keeping the saved order within each list.
      for (int i = 0; i < list.size(); i++) {
         if (PreferencesAnalysis.booleanAnalysis((String)list.elementAt(i))) {
            vColumns.addElement(
                PreferencesAnalysis.getParamName((String)list.elementAt(i)));

         }
         else {
            vColumnsNo.addElement(
                PreferencesAnalysis.getParamName((String)list.elementAt(i)));

         }
      }
      // These five names are dropped from the shown list even if saved as shown, and are not moved
      // to vColumnsNo, so the next save leaves them out of the stored string altogether.
      if (OSType != 0) {
         //remove port, channel, target, lun, vendor
         for (int i = 0; i < vColumns.size(); i++) {
            String s = (String)vColumns.elementAt(i);
            if (s.equals(VxVmCommon.resource.getText("DISK_PORT_ID"))
                || s.equals(
                   VxVmCommon.resource.getText("DISK_CHANNEL_ID"))
                || s.equals(VxVmCommon.resource.getText("DISK_TARGET_ID"))
                || s.equals(VxVmCommon.resource.getText("DISK_LUN_ID"))
                || s.equals(
                   VxVmCommon.resource.getText("DISK_VENDOR_ID"))) {
               vColumns.removeElementAt(i);
               // Steps back so the element that slid into the removed slot is checked too; without
               // this, two adjacent matches would leave the second one.
               i--;
            }
         }
      }
   }

   public void viewRemoved() {
      if (bChahge) {
         String key =
             VxVmCommon.resource.getText("DiskColumns");
         setPreferences(key, vColumns, vColumnsNo);
         bChahge = false;
      }
   }

   /**
    * Writes shown columns as name=true, then hidden ones as name=false, comma-joined; shown Device
    * with hidden Size gives "Device=true,Size=false".
    */
   private void setPreferences(
       String key,
       Vector vColumns,
       Vector vColumnsNo) {

      String values = "";
      boolean bAdd = false;
      for (int i = 0; i < vColumns.size(); i++) {
         if (bAdd == true) {
            values += ",";
         }
         values += (String)vColumns.elementAt(i);
         values += "=true";
         bAdd = true;
      }
      for (int i = 0; i < vColumnsNo.size(); i++) {
         if (bAdd == true) {
            values += ",";
         }
         values += (String)vColumnsNo.elementAt(i);
         values += "=false";
         bAdd = true;
      }
      VxVmCommon.vup.put(key, values);
   }

   protected void onColumnMoved(TableColumnModelEvent tce) {
      // Loads the user preferences if the shared store is not yet set, so the save in viewRemoved
      // has somewhere to write.
      if (VxVmCommon.vup == null) {
         VxVmCommon.vup =
             VPreferences.getUserPreferences(VxVmCommon.appname);
      }

      int nFrom = tce.getFromIndex();
      int nTo = tce.getToIndex();

      // Moves involving an index beyond the known columns are ignored and do not mark a change.
      if (nFrom >= vColumns.size() || nTo >= vColumns.size())
         return;

      // Swaps the two names rather than shifting the ones between them: moving 1 to 3 in [A, B, C,
      // D] gives [A, D, C, B].
      if (nFrom != nTo) {
         String sFromClm = (String)vColumns.elementAt(nFrom);
         String sToClm = (String)vColumns.elementAt(nTo);
         vColumns.setElementAt(sFromClm, nTo);
         vColumns.setElementAt(sToClm, nFrom);
         bChahge = true;
      }
   }

   protected void applyClientExtensionCustomization(IData data) {
      //-- See if a Customizer Extension should be applied --
      if (object != null) {
         // isShowHost is cleared only for the inherited call and then set to true regardless of
         // its earlier value.
         VxVmCommon.isShowHost = false;
         super.applyClientExtensionCustomization(object);
         VxVmCommon.isShowHost = true;
      }
   }

   /**
    * MUST return a unique identifier that represents this view.
    */
   public String getID() {
      return "VxVmAllDisksView";
   }

   public void preferenceChanged(PreferenceEvent pe) {
      // Any preference change, not only the column key, triggers refresh.
      refresh();
   }

   public void preferenceAdded(PreferenceEvent pe) {
   }

   public void preferenceRemoved(PreferenceEvent pe) {
   }
}
