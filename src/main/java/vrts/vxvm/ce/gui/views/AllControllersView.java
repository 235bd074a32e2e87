/*
 * Table view of the disk controllers under a controller group node, with user-configurable
 * columns. Visible and hidden column names are parsed from the "ControllerColumns" preference into
 * vColumns and vColumnsNo. A column drag swaps names in vColumns and sets bChange, and viewRemoved
 * writes both lists back only when bChange is set. The view registers itself as a preference
 * listener in both constructors and refreshes on any preference change.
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
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllControllersView extends BaseTableView implements PreferenceListener
{

	/**
	 * First controller returned by makeRowVector; used as the sample object for customization.
	 */
	protected IData object;
	protected IData selectedObject = null;
	/**
	 * Visible column names in display order; vColumnsNo holds the hidden ones.
	 */
	Vector vColumns = null;
        Vector vColumnsNo;
	/**
	 * True once a column swap has changed vColumns and the change has not yet been saved.
	 */
	boolean bChange = false;
	/**
	 * Defaults to 1 and is replaced by the selected object's OS type when the one-argument
	 * constructor is used.
	 */
	int OSType = 1;

	public AllControllersView()
	{

		VxVmCommon.vup.addPreferenceListener(this);
	}

	public AllControllersView(IData m_currentSelectedObject)
	{

		this.m_currentSelectedObject = m_currentSelectedObject;
		OSType = VxVmCommon.getOSType(m_currentSelectedObject);
		VxVmCommon.vup.addPreferenceListener(this);
	}

	public String getTitle()
	{
		return VxVmCommon.resource.getText("Tab_CONTROLLERS");
	}

	public Image getIcon()
	{
		return VxVmCommon.images.CONTROLLER.getImage();
	}

	public void fillData()
	{
		makeRowVector(selectedObject); // to create the data 
		makeColumnVector();
	}

	/**
	 * On a clone, the original object is used; the first call only records its argument and
	 * returns an empty vector. Later calls return null when the node is not a controller group or
	 * has no controllers, and otherwise return the "vrts_ddl_controller" objects.
	 */
	protected Vector makeRowVector(IData selectedObject)
	{

		if (getClone())
		{

			selectedObject = getOriginalObject();
		}

		if (this.selectedObject == null)
		{

			this.selectedObject = selectedObject;
			return new Vector();
		}

		// extract the data and return it in the vector

		Vector controllers;

		int type = VxVmCommon.getTypeOfGenericGroup(selectedObject);

		if (type != VxVmCommon.CONTROLLER_GROUP_NODE)
			return null;

		controllers = VmObjectFactory.getObjects(selectedObject, "vrts_ddl_controller");

		// No controllers gives null rather than an empty vector.
		if (controllers == null || controllers.size() == 0)
			return null;

		if (controllers.size() > 0)
		{

			this.object = (IData) controllers.elementAt(0);
		}

		return controllers;
	}

 	/**
 	 * Always returns an empty vector; the no-argument makeColumnVector supplies the real columns.
 	 */
 	protected Vector makeColumnVector(HashSet getatts) {
 		return new Vector();
 	}       

        /**
         * Rebuilds the visible and hidden column lists from "name=true" / "name=false" entries.
         * With no stored preference, the four default columns are shown.
         */
        public void makeColumnVector()
        {
                // Both lists are emptied in place so their existing instances are reused across
                // fills.
                if (vColumns == null)
                  vColumns = new Vector();
                else
                  vColumns.removeAllElements();
                if (vColumnsNo != null)
                  vColumnsNo.removeAllElements();
                else
                  vColumnsNo = new Vector();

                // Entries such as "Name=true,Enclosure=false" put Name in vColumns and Enclosure
                // in vColumnsNo.
                Vector vColumnsNames = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("ControllerColumns"), VxVmCommon.vup);
                if (vColumnsNames == null || vColumnsNames.size() == 0)
                {
                  vColumns.addElement(VxVmCommon.resource.getText("CTRL_NAME_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));
                }
                else
                {
                  for (int i = 0; i < vColumnsNames.size(); ++i)
                  {
                    if (PreferencesAnalysis.booleanAnalysis((String)vColumnsNames.elementAt(i)))
                      vColumns.addElement(PreferencesAnalysis.getParamName((String)vColumnsNames.elementAt(i)));
                    else
                      vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)vColumnsNames.elementAt(i)));
                  }
                }
        }

        /**
         * Logs the change flag, then saves the column order only when a column was moved.
         */
        public void viewRemoved() {
		Bug.log(" **** viewRemoved "+bChange);
          if (bChange)
          {
            setPreferences(VxVmCommon.resource.getText("ControllerColumns"), vColumns, vColumnsNo);
            bChange = false;
          }
        }

        /**
         * Writes visible names as "name=true" and then hidden ones as "name=false", joined by
         * commas; visible [A] and hidden [B,C] give "A=true,B=false,C=false".
         */
        private void setPreferences(String preference, Vector vColumns, Vector vColumnsNo)
        {
          int separator=0;
          String columnString = "";
          for (int i = 0; i < vColumns.size(); ++i)
          {
            if (separator == 1)
              columnString = columnString + ",";
            columnString = columnString + ((String)vColumns.elementAt(i)) + "=true";
            separator = 1;
          }
          for (int i = 0; i < vColumnsNo.size(); ++i)
          {
            if (separator == 1)
              columnString = columnString + ",";
            columnString = columnString + ((String)vColumnsNo.elementAt(i)) + "=false";
            separator = 1;
          }
          VxVmCommon.vup.put(preference, columnString);
        }

        /**
         * Loads the shared preferences if needed, ignores indices beyond vColumns, and swaps the
         * two names, so moving 1 to 3 in [A,B,C,D] gives [A,D,C,B].
         */
        protected void onColumnMoved(TableColumnModelEvent e)
        {
          if (VxVmCommon.vup == null)
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
          int fromIndex = e.getFromIndex();
          int toIndex = e.getToIndex();
          if (fromIndex >= vColumns.size() || toIndex >= vColumns.size())
            return;
          if (fromIndex != toIndex)
          {
              String fromColumn = (String)vColumns.elementAt(fromIndex);
              String toColumn = (String)vColumns.elementAt(toIndex);
              vColumns.setElementAt(fromColumn, toIndex);
              vColumns.setElementAt(toColumn, fromIndex);
              bChange = true;
          }
        }

	/*
	 * Customizes the view using the first object of the table.
	 */

	protected void applyClientExtensionCustomization(IData obj)
	{

		// Customizes with the first controller rather than the argument, and only once rows exist.
		if (object != null)
			super.applyClientExtensionCustomization(object);
	}

	public String getID() {
                return "VxVmAllControllersView";
        }
	
	/**
	 * Any preference change refreshes the view, which rebuilds the columns from the stored string.
	 */
	public void preferenceChanged(PreferenceEvent event) {	
		refresh();	
	}
	
	public void preferenceRemoved(PreferenceEvent event) {} 
	public void preferenceAdded(PreferenceEvent event) {}

}
