/*
 * Table view of the CD-ROM objects under a CD-ROM group node, with user-configurable columns.
 * Visible and hidden column names are parsed from the "CDRomColumns" preference into vColumns and
 * vColumnsNo. A column drag swaps names in vColumns and sets bChange, and viewRemoved writes both
 * lists back to the preference only when bChange is set. Both constructors register the view as a
 * preference listener, so any preference change triggers refresh().
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.PreferencesAnalysis;

public class AllCdromsView extends BaseTableView implements PreferenceListener {

	/**
	 * First CD-ROM found by makeRowVector; used as the sample object for client extension
	 * customization.
	 */
	protected IData object;
	/**
	 * Stays null until the first makeRowVector call records its argument here.
	 */
	protected IData selectedObject = null;
	/**
	 * Visible column names in display order; vColumnsNo holds the names hidden by the preference.
	 */
	Vector vColumns = null;
	Vector vColumnsNo;
	/**
	 * Set when a column swap changes vColumns; cleared after the order is saved in viewRemoved.
	 */
	boolean bChange = false;
	int OSType = 1;

	public AllCdromsView() {
		// Registers on the shared VxVmCommon.vup, which must already be loaded when the view is
		// built.
		VxVmCommon.vup.addPreferenceListener(this);
	}

        public AllCdromsView(IData m_currentSelectedObject) {
          this.m_currentSelectedObject = m_currentSelectedObject;
          OSType = VxVmCommon.getOSType(m_currentSelectedObject);
	  VxVmCommon.vup.addPreferenceListener(this);
        }

	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_CDROMS");
	}

	public Image getIcon() {
		ImageIcon icon=VxVmCommon.images.CDROM;
		Bug.rmitchell(this, "Image = "+icon.getImage());
		return icon.getImage();
	}

	public void fillData() {
		// The row vector returned here is not kept; the columns are rebuilt from preferences on
		// every fill.
		makeRowVector(selectedObject); // to create the data 
		makeColumnVector();
	}

	/**
	 * On a clone, rows come from the original object. The first call, while this.selectedObject is
	 * null, only records the argument and returns an empty vector. Later calls return null if the
	 * node is not a CD-ROM group; otherwise they return every "vrts_vxvm_cdrom" object in the
	 * node's parent container.
	 */
	protected Vector makeRowVector(IData selectedObject) {

		if (getClone()) {
			selectedObject = getOriginalObject();
		}

		if ( this.selectedObject == null ) {
			this.selectedObject = selectedObject;
			return new Vector();
		}

		// extract the data and return it in the vector

		Vector cdroms;

		int type = VxVmCommon.getTypeOfGenericGroup(selectedObject);

		if (type != VxVmCommon.CDROM_GROUP_NODE) {
			Bug.rmitchell(this, "Nodetype not CDROM_GROUP_NODE but "+type);
			return null;
		}

		IContainer parent = selectedObject.getParentContainer();
		String objectName = null;
		selectedObject.getType();
		try {
			// A lookup failure (XError) is treated as having no CD-ROMs, so an empty vector is
			// returned rather than null.
			cdroms = parent.getObjects("vrts_vxvm_cdrom");
		} catch ( XError xerror) {
			cdroms = new Vector();
		} 
		if( cdroms.size() == 0 ) return cdroms;
		if (cdroms.size() > 0) {
			this.object = (IData)cdroms.elementAt(0);
		}
		return cdroms;
	}

	/**
	 * Attribute-based column building always returns an empty vector; columns come from the
	 * no-argument makeColumnVector.
	 */
	protected Vector makeColumnVector(HashSet getatts) {
 		return new Vector();
	}

        /**
         * Clears both lists in place rather than replacing them, then parses entries such as
         * "Device=true,Size=false" into vColumns [Device] and vColumnsNo [Size]; with no stored
         * preference, five default columns are shown and nothing is hidden.
         */
        public void makeColumnVector() {
                if (vColumns == null)
                  vColumns = new Vector();
                else
                  vColumns.removeAllElements();
                if (vColumnsNo != null)
                  vColumnsNo.removeAllElements();
                else
                  vColumnsNo = new Vector();

                Vector vColumnsNames = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("CDRomColumns"), VxVmCommon.vup);
                if (vColumnsNames == null || vColumnsNames.size() == 0)
                {
                  vColumns.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
                  vColumns.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));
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
         * Writes the column order back only if a column was moved, so closing an unchanged view
         * does not rewrite the preference.
         */
        public void viewRemoved() {
          if (bChange)
          {
            setPreferences(VxVmCommon.resource.getText("CDRomColumns"), vColumns, vColumnsNo);
            bChange = false;
          }
        }

        /**
         * Serialises visible names as "name=true" followed by hidden ones as "name=false", comma
         * separated; visible [A,B] and hidden [C] give "A=true,B=true,C=false", which
         * makeColumnVector parses back.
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
         * Moving a column swaps the two names rather than shifting the others, so moving index 0
         * to 2 in [A,B,C] gives [C,B,A]; indices past the end of vColumns are ignored.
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

	protected void applyClientExtensionCustomization(IData obj) {
		// Customizes with the first CD-ROM row instead of the passed object, and does nothing when
		// no rows were found.
		if (object != null)
			super.applyClientExtensionCustomization(object);
	}

        public String getID() {
                return "AllCdromsView";
        }
        
        /**
         * Any preference change, not only the column preference, refreshes the view.
         */
        public void preferenceChanged(PreferenceEvent event) {
                refresh();
        }       
        
        public void preferenceRemoved(PreferenceEvent event) {} 
        public void preferenceAdded(PreferenceEvent event) {}
        
}
