/*
 * Shows the selected file system as a single-row table whose columns come from the "FSColumns"
 * user preference, or ten default columns when none is stored. makeRowVector yields that row and
 * remembers it for client-extension customization. A column move swaps entries in vColumns and
 * sets bChange. viewRemoved then writes the shown and hidden column names back under the same key.
 * Registering as a preference listener makes any preference change refresh the table.
 */
package vrts.vxfs.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 Table view showing the details of the selected file system.
 */
public class FSDetailsView extends BaseTableView implements PreferenceListener {
	/**
	 * First row built by makeRowVector; applyClientExtensionCustomization uses it in place of the
	 * row it is given.
	 */
	IData object;
	/**
	 * Shown column names in display order; vColumnsNo holds the hidden ones, and makeColumnVector
	 * rebuilds both.
	 */
	Vector vColumns = null;
	Vector vColumnsNo;
	/**
	 * Set only by onColumnMoved and cleared once viewRemoved has saved the columns.
	 */
	boolean bChange = false;
	IContainer container = null;

	/**
	 * Default constructor
	 */
	public FSDetailsView() {}

	public FSDetailsView(IData obj) {
		m_currentSelectedObject = obj;
		// FSCommon.vup must already be set here, and obj must be non-null because its parent
		// container is read next.
		FSCommon.vup.addPreferenceListener( this );
		container = m_currentSelectedObject.getParentContainer();
	}

	/**
	 Returns the tab name
	 *
	 */
	public String getTitle() {
		return	FSCommon.resource.getText("Tab_FS_DETAILS");
	}

	/**
	 * Returns the icon to be displayed
	 *
	 */
	public Image getIcon() {
		return	FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys16.gif").getImage();
	}

	public void fillData() {
		Vector rows = makeRowVector( m_currentSelectedObject);
		makeColumnVector();
	}

	protected Vector makeRowVector(IData selection) {
		IData object = selection;

		// In clone mode the row comes from getOriginalObject() instead of the passed selection.
		if (getClone()) object = getOriginalObject();

		// Any other object type gives null rather than an empty row list.
		if (object.isA("vrts_fs_basic")) {
			Vector vRows = new Vector();
			vRows.add(object);
			if( vRows.size() > 0 )
				this.object = (IData)vRows.elementAt(0);
			return	vRows;
		}
		else return	null;
	}

	/**
	 * make the column headings for the table entries
	 */
	protected Vector makeColumnVector(HashSet prefs) {
		return	null;
	}

	/**
	 * Adds the column headings to the vColumns Vector from Preferences
	 */
	public void makeColumnVector() {
		// Both vectors are reused and emptied, so repeated calls rebuild the lists instead of
		// appending to them.
		if (vColumns == null)
			vColumns = new Vector();
		else vColumns.removeAllElements();
		if (vColumnsNo != null)
			vColumnsNo.removeAllElements();
		else vColumnsNo = new Vector();
		Vector v =
			PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
		// With no stored preference, ten default columns are shown and none are hidden.
		if (v == null || v.size() == 0) {
			vColumns.addElement(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_NAME_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_TYPE_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_SIZE_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_FREE_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_USED_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_MOUNTED_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_FSTAB_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_CAPACITY_ID"));
			vColumns.addElement(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
		}
		else {
			for (int i = 0; i < v.size(); i++) {
				// Each stored entry pairs a column name with a boolean flag; a true flag puts the
				// name in vColumns and anything else puts it in vColumnsNo.
				if (PreferencesAnalysis.booleanAnalysis((String) v.elementAt(
					i)))
					vColumns.addElement(PreferencesAnalysis.getParamName((String) v.elementAt(
						i)));
				else vColumnsNo.addElement(PreferencesAnalysis.getParamName((String) v.elementAt( i)));
			}
		}
	}

	/**
	if any preferences have been changed in a view, the Preferences are
	updated.
	 */
	public void viewRemoved() {
		Bug.log( " **** viewRemoved " + bChange );
		if (bChange) {
			setPreferences(FSCommon.resource.getText("FSColumns"), vColumns,
				vColumnsNo);
			bChange = false;
		}
	}

	/**
	 Stores the shown and hidden columns under the given preference key
	 */
	private void setPreferences(String key, Vector v, Vector vNo) {
		// Example: shown [Mount, Name] and hidden [Type] give "Mount=true,Name=true,Type=false".
		// bFlag puts a comma only before the second and later entries, and two empty lists give
		// "".
		String value = "";
		boolean bFlag = false;
		for (int i = 0; i < v.size(); i++) {
			if (bFlag == true) {
				value += ",";
			}
			value += ( (String) v.elementAt(i)) + "=true";
			bFlag = true;
		}

		for (int i = 0; i < vNo.size(); i++) {
			if (bFlag == true) {
				value += ",";
			}
			value += ( (String) vNo.elementAt(i)) + "=false";
			bFlag = true;
		}

		FSCommon.vup.put(key, value);
	}

	public long getId() {
		return 0;
	}

	protected void onColumnMoved(
		javax.swing.event.TableColumnModelEvent e) {
		// Loads the "VxVm" user preferences on demand if they are not loaded yet.
		if( FSCommon.vup == null )
	        FSCommon.vup = VPreferences.getUserPreferences( "VxVm" );
		int from = e.getFromIndex();
		int to = e.getToIndex();
		String tmp, tmp1;
		// Indexes at or past the column count are ignored. The two columns are swapped, not
		// shifted: moving 0 to 2 in [A, B, C] gives [C, B, A].
		if (from < vColumns.size() && to < vColumns.size()) {
			if (from != to) {
				tmp = (String) vColumns.elementAt(from);
				tmp1 = (String) vColumns.elementAt(to);
				vColumns.setElementAt(tmp, to);
				vColumns.setElementAt(tmp1, from);
				bChange = true;
			}
		}
	}

	protected void applyClientExtensionCustomization( IData rowobject )
	{
		// Passes the stored first row instead of rowobject, and skips customization when no row
		// has been built.
		if( object != null ) {
		   super.applyClientExtensionCustomization( object );
		}
	}

	public void objectDoubleClicked(vrts.ob.gui.core.event.OBGUIViewEvent e) {
		super.objectDoubleClicked( e );
		IData obj = e.getSelectedObject();
		// Announces the double-clicked object with its parent container as the new selection; the
		// event must carry a non-null object.
		EventHelper.fireObjectSelection(this, obj, obj.getParentContainer());
	}

	/*
	 * Get the ID for the tab
	 */
   public String getID() {
      return "FSDetailsView";
   }

	public void  preferenceChanged( PreferenceEvent evt ) {
		refresh();
	}

   public void  preferenceAdded( PreferenceEvent evt ) {
   }

   public void  preferenceRemoved( PreferenceEvent evt ) {
  }

}
