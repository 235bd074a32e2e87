/*
 * Shows, as a table, the multipathing paths under a selected controller or disk, with the shown
 * columns and their order kept in the user's "PathColumns" preference. setSelectedObject drives
 * fillData, which gathers the path objects through makeRowVector and the column names through
 * makeColumnVector. Column moves update vColumns and set bChange, and viewRemoved writes the
 * layout back to the preferences. The instance registers itself as a preference listener, so any
 * preference change triggers refresh.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Table view listing the paths of a controller or of a disk.
 */
public class PathView extends BaseTableView implements PreferenceListener {
    /**
     * First path found by the last makeRowVector call; applyClientExtensionCustomization uses it
     * in place of its argument.
     */
    protected IData object;

    protected IData selectedObject = null;

    /**
     * Names of the visible columns in display order, rebuilt by makeColumnVector and reordered by
     * onColumnMoved.
     */
    Vector vColumns = new Vector();

    /**
     * Names of the columns the preference marks as hidden; they are kept so setPreferences can
     * write them back as false.
     */
    Vector vColumnsNo;

    /**
     * Set when the user moves a column, so viewRemoved saves the layout only if it was changed.
     */
    boolean bChange = false;

    int OSType = 1;

    // constructors ------------------------------------------------------------

    public PathView() {
	super();
	// Registration makes preferenceChanged call refresh whenever a user preference changes.
	VxVmCommon.vup.addPreferenceListener(this);
    }

    /**
     * sets m_currentSelectedObject
     */
    public PathView(IData obj) {
	super();
	m_currentSelectedObject = obj;
	// The OS type is taken from the given object, so this constructor needs a non-null object.
	OSType = VxVmCommon.getOSType(m_currentSelectedObject);
	VxVmCommon.vup.addPreferenceListener(this);
    }

    @Override
    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_PATHS");
    }

    @Override
    public Image getIcon() {
	return VxVmCommon.images.PATH.getImage();
    }

    public void setSelectedObject(IData object) {

	m_currentSelectedObject = object;

	selectedObject = object;
	// Both fields must be set before fillData, because makeRowVector returns an empty result while
	// selectedObject is null.
	fillData();

    }

    /**
     * Fill the table
     */
    public void fillData() {

	// The returned rows are dropped here; the call matters for its side effect of recording the
	// first path in object.
	this.makeRowVector(selectedObject);
	this.makeColumnVector();

    }

    @Override
    @SuppressWarnings("unused")
    protected Vector makeRowVector(IData obj) {

	// A cloned view reads its paths from the original object rather than the one passed in.
	if (this.getClone()) {
	    obj = getOriginalObject();
	}

	// if object is missing - return empty row vector
	if (this.selectedObject == null) {
	    selectedObject = obj;
	    return new Vector();
	}

	// Disk paths are stored as IDs, and this container later resolves them into path objects.
	IContainer p = obj.getParentContainer();

	Vector v = new Vector();

	Vector result = new Vector();

	Vector vChilds = new Vector();

	// A controller yields its paths through the Path wrappers; a failed type conversion is
	// swallowed and leaves the result empty.
	if (obj.isA("vrts_ddl_controller")) {

	    try {
		Vector paths = VmObjectFactory.createController(obj).getPaths();

		for (int idx = 0; idx < paths.size(); idx++) {
		    result.add(((Path) paths.elementAt(idx)).getIData());
		}

	    } catch (vrts.util.exceptions.InvalidTypeException e) {
	    }
	} else if (obj.isA(Codes.vrts_vxvm_disk)) {
	    try {
		// Only the first DDL disk under the volume-manager disk is searched, e.g. a disk with one
		// DDL disk holding two path IDs yields two rows.
		Vector Vdd = obj.getChildren("vrts_ddl_disk");
		if (Vdd != null && Vdd.size() > 0) {
		    IData ddd = VmObjectFactory.getIDataFromId(obj,
			    (VxObjID) Vdd.elementAt(0));
		    vChilds = ddd.getChildren("vrts_ddl_path");
		}

		if (vChilds != null && vChilds.size() > 0) {
		    result = p.getObjects(vChilds);
		}
	    } catch (XError e) {
		Bug.log(getID(), e);
	    } // try

	} // if..else

	// An empty result gives null, not an empty Vector, and so does an object that is neither a
	// controller nor a disk.
	if (result == null || result.size() == 0) {
	    return null;
	}

	if (result.size() > 0) {
	    object = ((IData) result.elementAt(0));
	}

	return result;

    } // makeRowVector

    protected Vector makeColumnVector(HashSet collapsedRows) {

	return new Vector();

    } // makeColumnVector

    public void makeColumnVector() {

	if (vColumns == null) {
	    vColumns = new Vector();
	} else {
	    vColumns.removeAllElements();
	}

	if (vColumnsNo != null) {
	    vColumnsNo.removeAllElements();
	} else {
	    vColumnsNo = new Vector();
	}
	// check user preferences
	Vector v = PreferencesAnalysis.getParameters(
		VxVmCommon.resource.getText("PathColumns"),
		VxVmCommon.vup);

	// With no stored preference, all nine columns are shown in the default order and none are
	// listed as hidden.
	if (v == null || v.size() == 0) {

	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_NAME_ID"));

	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_TYPE_ID"));

	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_ENABLED_ID"));

	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_READ_OPS"));
	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_WRITE_OPS"));
	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_TOTAL_READ"));
	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_TOTAL_WRITE"));
	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_AVG_READ_TIME"));
	    vColumns.addElement(VxVmCommon.resource
		    .getText("PATH_AVG_WRITE_TIME"));

	    return;

	} // if

	// Each preference entry is split by its boolean part into the shown or hidden list, keeping
	// the stored order.
	for (int idx = 0; idx < v.size(); idx++) {
	    if (PreferencesAnalysis.booleanAnalysis((String) v.elementAt(idx))) {
		vColumns.addElement(PreferencesAnalysis
			.getParamName((String) v.elementAt(idx)));
	    } else {
		vColumnsNo.addElement(PreferencesAnalysis
			.getParamName((String) v.elementAt(idx)));
	    }
	}

    } // makeColumnVector

    public void viewRemoved() {
	if (bChange) {
	    setPreferences(VxVmCommon.resource.getText("PathColumns"),
		    vColumns, vColumnsNo);
	    bChange = false;
	}
    }

    // create preference string value
    private void setPreferences(String str, Vector vListYes, Vector vListNo) {
	// Builds "name=true" pairs for shown columns, then "name=false" for hidden ones, e.g. shown
	// [A,B] and hidden [C] give "A=true,B=true,C=false"; the flag puts commas only between pairs.
	String value = "";
	boolean f = false;
	for (int idx = 0; idx < vListYes.size(); idx++) {
	    if (f) {
		value += ",";
	    }
	    value += ((String) vListYes.elementAt(idx)) + "=true";
	    f = true;
	}
	for (int idx = 0; idx < vListNo.size(); idx++) {
	    if (f) {
		value += ",";
	    }
	    value += ((String) vListNo.elementAt(idx)) + "=false";
	    f = true;
	}

	VxVmCommon.vup.put(str, value);
    } // setPreferences

    /**
     * Listen to the moved columns and change the vector of columns
     */
    @Override
    protected void onColumnMoved(TableColumnModelEvent e) {
	if (VxVmCommon.vup == null) {
	    VxVmCommon.vup = VPreferences
		    .getUserPreferences(VxVmCommon.appname);
	}
	int nFrom = e.getFromIndex();
	int nTo = e.getToIndex();
	// Moves that reach past the known column names are ignored.
	if (nFrom >= vColumns.size() || nTo >= vColumns.size()) {
	    return;
	}
	if (nFrom != nTo) {
	    // The two names are swapped rather than shifted, e.g. a move from 0 to 2 over [A,B,C]
	    // gives [C,B,A].
	    String strFrom = (String) vColumns.elementAt(nFrom);
	    String strTo = (String) vColumns.elementAt(nTo);
	    vColumns.setElementAt(strFrom, nTo);
	    vColumns.setElementAt(strTo, nFrom);
	    bChange = true;
	} // if
    } // onColumnMoved

    @Override
    protected void fireObjectDoubleClickedEvent(int rowIndex) {
    }

    @Override
    public String getID() {
	return "VxVmPathView";
    }

    @Override
    public void preferenceChanged(PreferenceEvent ev) {
	refresh();
    }

    public void preferenceAdded(PreferenceEvent ev) {
    }

    public void preferenceRemoved(PreferenceEvent ev) {
    }

    @Override
    protected void applyClientExtensionCustomization(IData iData) {
	// The customization is applied to the first path row instead of iData, and is skipped when no
	// path was found.
	if (object != null) {
	    super.applyClientExtensionCustomization(object);
	}

    }

} // PathView
