/*
 * Shows the disk groups under a selected tree node as a table whose shown columns, hidden columns
 * and column order persist in the shared user preference store VxVmCommon.vup. fillData first
 * gathers the disk group objects through makeRowVector, which also records the first of them in
 * object for client extension customization. It then rebuilds vColumns and vColumnsNo in
 * makeColumnVector, either from the saved preference string or from a default list. Dragging a
 * column swaps entries in vColumns and sets bChange, and viewRemoved writes both lists back only
 * when that flag is set.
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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllDGsView
    extends BaseTableView
    implements PreferenceListener {
   /**
    * First disk group found by makeRowVector; applyClientExtensionCustomization uses it in place
    * of its own argument and does nothing while it is null.
    */
   protected IData object;
   protected IData selectedObject = null;
   /**
    * Names of the shown columns in display order, while vColumnsNo holds names saved as hidden;
    * makeColumnVector creates both on its first call and clears them on later ones, and
    * onColumnMoved reads vColumns, so it needs a prior makeColumnVector call.
    */
   Vector vColumns = null;
   Vector vColumnsNo;
   /**
    * Set by a column move; viewRemoved saves the column lists only when it is true and then clears
    * it.
    */
   boolean bChange = false;
   /**
    * bSupportCVM adds the shared column to the defaults and OSType 0 picks the type column over
    * the CDS column; only the one-argument constructor sets them, so the no-argument one keeps
    * false and 1.
    */
   boolean bSupportCVM = false;
   int OSType = 1;

   /**
    * Dereferences VxVmCommon.vup, so the preference store must already be set when the view is
    * built.
    */
   public AllDGsView() {
      VxVmCommon.vup.addPreferenceListener(this);
   }

   public AllDGsView(IData selectedObject) {
      super();
      m_currentSelectedObject = selectedObject;

      bSupportCVM = VxVmCommon.checkCVMSupport(m_currentSelectedObject);
      OSType = VxVmCommon.getOSType(m_currentSelectedObject);

      VxVmCommon.vup.addPreferenceListener(this);
   }

   /**
    * Gets the title associated with this view
    */
   public String getTitle() {
      return VxVmCommon.resource.getText("Tab_DGS");
   }

   /**
    * Gets the icon associated with this view
    */
   public Image getIcon() {
      return VxVmImages.DISK_GROUP.getImage();
   }

   /**
    * fill the data in the view
    */
   public void fillData() {
      // The returned list is discarded here; the call matters for its effects on selectedObject
      // and object.
      makeRowVector(selectedObject);

      makeColumnVector();
   }

   /**
    * Returns the disk groups under the node, or null when the node is not a disk group node or has
    * none; the first call, made while this.selectedObject is still null, only stores the argument
    * and returns an empty Vector without any lookup, and a cloned view queries its original object
    * instead of the argument.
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
      if (type != VxVmCommon.DG_GROUP_NODE) {
         return list;
      }
      list =
          VmObjectFactory.getObjects(
              selectedObject,
              Codes.vrts_vxvm_diskgroup);
      if (list == null || list.size() == 0) {
         return null;
      }
      else {
         // SAN VM objects are removed in place; if that empties the list, object keeps its earlier
         // value and the empty list is returned rather than null.
         VmObjectFactory.removeSANVMObjects(list);
         if (list.size() > 0) {
            this.object = (IData) list.elementAt(0);

         }
         return list;
      }
   }

   protected Vector makeColumnVector(HashSet h) {
      return null;
   }

   /**
    * With no saved preference the defaults are nine columns, or ten when bSupportCVM adds the
    * shared column, and vColumnsNo stays empty.
    */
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

      // The key is itself looked up as a resource string, and viewRemoved looks up the same one to
      // save, so both sides agree on where the columns live.
      String key =
          VxVmCommon.resource.getText("DiskGroupColumns");
      Vector list =
          PreferencesAnalysis.getParameters(key, VxVmCommon.vup);

      if (list == null || list.size() == 0) {
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_NAME_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_STATUE_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_SIZE_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_FREE_SPACE_ID"));
         if (OSType != 0) {
            vColumns.addElement(
                VxVmCommon.resource.getText("DG_CDS_ID"));

         }
         else {
            vColumns.addElement(
                VxVmCommon.resource.getText("DG_TYPE_ID"));

         }
         if (bSupportCVM) {
            vColumns.addElement(
                VxVmCommon.resource.getText("DG_SHARED_ID"));
         }
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_DISK_NUM_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_VOL_NUM_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_VERSION_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("DG_VERSION_NUMBER_ID"));
         return;
      }
      // Each saved entry goes through booleanAnalysis to choose shown or hidden and through
      // getParamName for the column name; the saved order is kept within each list.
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
   }

   public void viewRemoved() {
      Bug.log(" **** viewRemoved " + bChange);
      if (bChange) {
         String key =
             VxVmCommon.resource.getText("DiskGroupColumns");
         setPreferences(key, vColumns, vColumnsNo);
         bChange = false;
      }
   }

   /**
    * Writes shown columns first as name=true, then hidden ones as name=false, joined by commas
    * with none trailing; shown Name and Size with hidden Status give
    * "Name=true,Size=true,Status=false", and two empty lists store the empty string.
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
      // Loads the user preferences if the shared store is not yet set, so the later save in
      // viewRemoved has a store to write to.
      if (VxVmCommon.vup == null) {
         VxVmCommon.vup =
             VPreferences.getUserPreferences(VxVmCommon.appname);
      }

      int nFrom = tce.getFromIndex();
      int nTo = tce.getToIndex();

      // Moves involving an index past the known column list are ignored and leave bChange
      // unchanged.
      if (nFrom >= vColumns.size() || nTo >= vColumns.size())
         return;

      // The two entries are swapped rather than shifted, so moving index 0 to 2 in [A, B, C] gives
      // [C, B, A].
      if (nFrom != nTo) {
         String sFromClm = (String)vColumns.elementAt(nFrom);
         String sToClm = (String)vColumns.elementAt(nTo);
         vColumns.setElementAt(sFromClm, nTo);
         vColumns.setElementAt(sToClm, nFrom);
         bChange = true;
      }
   }

   protected void applyClientExtensionCustomization(IData data) {
      //-- See if a Customizer Extension should be applied --
      if (object != null) {
         // isShowHost is cleared only for the inherited call and then set to true, whatever it
         // held before.
         VxVmCommon.isShowHost = false;
         super.applyClientExtensionCustomization(object);
         VxVmCommon.isShowHost = true;
      }
   }

   /**
    * MUST return a unique identifier that represents this view.
    */

   public String getID() {
      return "VxVmAllDGsView";
   }

   /**
    * Any preference change, not only the column key, leads to refresh.
    */
   public void preferenceChanged(PreferenceEvent pe) {
      refresh();
   }

   public void preferenceAdded(PreferenceEvent pe) {
   }

   public void preferenceRemoved(PreferenceEvent pe) {
   }
}
