/*
 * Table view for a selected group node that keeps that node in object for client extension
 * customization and calls refresh whenever any preference changes.
 */
package vrts.vxvm.ce.gui.views;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;

public class AllGroupsView
    extends BaseTableView
    implements PreferenceListener {
   protected IData object;

   /**
    * Dereferences VxVmCommon.vup, which must already be set; object stays null, so customization
    * is skipped.
    */
   public AllGroupsView() {
      VxVmCommon.vup.addPreferenceListener(this);
   }

   public AllGroupsView(IData selectedObject) {
      super();
      m_currentSelectedObject = selectedObject;
      // The node itself, not a child found by a lookup, is the object passed on for customization.
      object = selectedObject;
      VxVmCommon.vup.addPreferenceListener(this);
   }

   protected void applyClientExtensionCustomization(IData data) {
      //-- See if a Customizer Extension should be applied --
      if (object != null) {
         super.applyClientExtensionCustomization(object);
      }
   }

   /**
    * MUST return a unique identifier that represents this view.
    */

   public String getID() {
      return "VxVmAllGroupsView";
   }

   public void preferenceChanged(PreferenceEvent pe) {
      refresh();
   }

   public void preferenceAdded(PreferenceEvent pe) {
   }

   public void preferenceRemoved(PreferenceEvent pe) {
   }
}
