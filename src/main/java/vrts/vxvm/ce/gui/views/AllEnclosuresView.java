/*
 * Shows the enclosures under a selected tree node as a table whose shown columns, hidden columns
 * and column order persist in the shared preference store VxVmCommon.vup. fillData first gathers
 * the enclosure objects in makeRowVector, keeping the first in object for client extension
 * customization. It then rebuilds vColumns and vColumnsNo in makeColumnVector from saved
 * preferences or a four-column default. Column drags swap names and set bChange, and viewRemoved
 * saves only after such a change.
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
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllEnclosuresView
    extends BaseTableView
    implements PreferenceListener {
   /**
    * First enclosure found by makeRowVector; applyClientExtensionCustomization uses it instead of
    * its argument.
    */
   protected IData object;
   protected IData selectedObject = null;
   Vector vColumns = null;
   Vector vColumnsNo;
   /**
    * Set by a column move and cleared once viewRemoved has saved the lists.
    */
   boolean bChange = false;

   /**
    * Set only by the one-argument constructor; nothing in this view reads it afterwards.
    */
   int OSType = 1;

   public AllEnclosuresView() {
      // Dereferences VxVmCommon.vup, which must already be set.
      VxVmCommon.vup.addPreferenceListener(this);
   }

   public AllEnclosuresView(IData selectedObject) {
      super();
      m_currentSelectedObject = selectedObject;
      OSType = VxVmCommon.getOSType(m_currentSelectedObject);

      VxVmCommon.vup.addPreferenceListener(this);
   }

   /**
    * Gets the title associated with this view
    */
   public String getTitle() {
      return VxVmCommon.resource.getText("Tab_ENCLOSURES");
   }

   /**
    * Gets the icon associated with this view
    */
   public Image getIcon() {
      return VxVmImages.ENCLOSURE.getImage();
   }

   /**
    * fill the data in the view
    */
   public void fillData() {
      makeRowVector(selectedObject);

      makeColumnVector();
   }

   /**
    * Returns the enclosures under the node, or null when the node is not an enclosure group node
    * or holds none; the first call, made while this.selectedObject is null, only stores the
    * argument and returns an empty Vector, and a cloned view queries its original object.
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
      if (type != VxVmCommon.ENCLOSURE_GROUP_NODE) {
         return list;
      }
      // The object type is given as a literal string and, unlike the disk and disk group views, no
      // SAN VM objects are removed from the result.
      list =
          VmObjectFactory.getObjects(
              selectedObject, "vrts_ddl_enclosure");
      if (list == null || list.size() == 0) {
         return null;
      }
      else {
         if (list.size() > 0) {
            this.object = (IData) list.elementAt(0);
         }
         return list;
      }
   }

   protected Vector makeColumnVector(HashSet h) {
      return new Vector();
   }

   /**
    * vColumns and vColumnsNo are created on the first call and cleared on later ones, so
    * onColumnMoved, which reads vColumns, needs this to have run.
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

      String key =
          VxVmCommon.resource.getText("EnclosureColumns");
      Vector list =
          PreferencesAnalysis.getParameters(key, VxVmCommon.vup);
      // With no saved preference, the four columns the table shows are used and vColumnsNo stays empty.
      if (list == null || list.size() == 0) {
         vColumns.addElement(
             VxVmCommon.resource.getText("ENCL_NAME_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("ENCL_SNO_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("ENCL_TYPE_ID"));
         vColumns.addElement(
             VxVmCommon.resource.getText("ENCL_CONNECTED_ID"));
         return;
      }
      // Each saved entry is split by booleanAnalysis into shown or hidden, with getParamName
      // giving the name; order is kept within each list.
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

   /**
    * Saves the lists under the same resource-derived key that makeColumnVector reads, and only
    * after a column move.
    */
   public void viewRemoved() {
      Bug.log(" **** viewRemoved " + bChange);
      if (bChange) {
         String key =
             VxVmCommon.resource.getText("EnclosureColumns");
         setPreferences(key, vColumns, vColumnsNo);
         bChange = false;
      }
   }

   /**
    * Writes shown columns as name=true, then hidden ones as name=false, comma-joined with no
    * trailing comma; shown Name and Type with hidden Connected give
    * "Name=true,Type=true,Connected=false".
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
      // Loads the user preferences when the shared store is not yet set, so the later save has a
      // store.
      if (VxVmCommon.vup == null) {
         VxVmCommon.vup =
             VPreferences.getUserPreferences(VxVmCommon.appname);
      }

      int nFrom = tce.getFromIndex();
      int nTo = tce.getToIndex();

      // Moves involving an index past the known columns are ignored.
      if (nFrom >= vColumns.size() || nTo >= vColumns.size())
         return;

      // Swaps the two names instead of shifting: moving 0 to 3 in [A, B, C, D] gives [D, B, C, A].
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
         // Unlike the disk and disk group views, isShowHost is left untouched here.
         super.applyClientExtensionCustomization(object);
      }
   }

   /**
    * MUST return a unique identifier that represents this view.
    */
   public String getID() {
      return "VxVmAllEnclosuresView";
   }

   public void preferenceChanged(PreferenceEvent pe) {
      refresh();
   }

   public void preferenceAdded(PreferenceEvent pe) {
   }

   public void preferenceRemoved(PreferenceEvent pe) {
   }
}
