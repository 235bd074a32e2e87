package vrts.vxfs.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.PreferencesAnalysis;

public class SubFileSystemView extends BaseTableView implements
	PreferenceListener {

    IData object;
    Vector vColumns = null;
    Vector vColumnsNo;
    boolean bChange = false;
    IContainer container = null;

    public SubFileSystemView() {
    }

    public SubFileSystemView(IData o) {
	// Registers for preference changes so that preferenceChanged refreshes the table.
	m_currentSelectedObject = o;

	FSCommon.vup.addPreferenceListener(this);

	container = m_currentSelectedObject.getParentContainer();
    }

    public String getTitle() {
	return FSCommon.resource.getText("Tab_SUB_FS");
    }

    public Image getIcon() {
	return FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys16.gif").getImage();
    }

    public void fillData() {
	makeRowVector(m_currentSelectedObject);
	makeColumnVector();
    }

    /** To construct the row vector with the list of sub file systems */
    protected Vector makeRowVector(IData o) {
	IData obj;
	// A cloned view takes its rows from the original object.
	if (getClone()) {
	    obj = getOriginalObject();
	} else {
	    obj = o;
	}

	// Only vrts_fs_vxfs objects yield rows; any other type returns null.
	if (obj.isA("vrts_fs_vxfs")) {
	    try {
		VxFileSystem vxfs = VxFileSystemObjectFactory
			.createFileSystem(obj);
		Vector v = vxfs.getSubFileSystems();

		// Returns null rather than an empty vector when there are no sub file systems.
		if (v == null || v.size() == 0)
		    return null;

		Vector ivec = new Vector();

		for (int i = 0; i < v.size(); i++) {
		    VxSubFileSystem vs = (VxSubFileSystem) (v.elementAt(i));
		    ivec.add(vs.getIData());
		}

		if (ivec.size() > 0) {

		    // Keeps the first sub file system for applyClientExtensionCustomization, which uses it
		    // instead of its argument.
		    object = (IData) ivec.elementAt(0);

		}

		return ivec;

	    } catch (InvalidTypeException ite) {
		Bug.log(ite);
		return null;
	    }
	}

	return null;
    }

    protected Vector makeColumnVector(HashSet hs) {
	return null;
    }

    /** To construct the column vector from the user preference */
    public void makeColumnVector() {
	// Both vectors are reused and emptied on each call rather than replaced.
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

	Vector paramsV = PreferencesAnalysis.getParameters(FSCommon.resource
		.getText("FSColumns"), FSCommon.vup);
	// With no saved preference, four default columns are shown and vColumnsNo stays empty.
	if (paramsV == null || paramsV.size() == 0) {
	    vColumns.addElement(FSCommon.resource.getText("FS_NAME_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_SIZE_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_FREE_ID"));
	    vColumns.addElement(FSCommon.resource.getText("FS_USED_ID"));

	    return;
	}

	// get a parameter one by one and analyse whether true or not
	for (int i = 0; i < paramsV.size(); i++) {
	    // Entries marked true become visible columns and the rest go to the hidden list, each
	    // keeping the preference order.
	    if (PreferencesAnalysis.booleanAnalysis((String) (paramsV
		    .elementAt(i)))) {
		vColumns.addElement(PreferencesAnalysis
			.getParamName((String) paramsV.elementAt(i)));
	    } else {
		vColumnsNo.addElement(PreferencesAnalysis
			.getParamName((String) paramsV.elementAt(i)));
	    }

	}
    }

    /**
     * When view is removed, set the preference of user if the preference is
     * changed
     */
    public void viewRemoved() {
	Bug.log(" **** viewRemoved " + bChange);
	// The preference is written only after a column move has changed the order.
	if (bChange) {
	    setPreferences(FSCommon.resource.getText("FSColumns"), vColumns,
		    vColumnsNo);

	    bChange = false;
	}
    }

    /** To set the preference of user */
    private void setPreferences(String title, Vector vtrue, Vector vfalse) {
	// For example, vtrue [A,B] and vfalse [C] give "A=true,B=true,C=false". flagTwo puts a comma
	// before every entry after the first.
	String str = "";

	// the VPreferences requires to be setted like "gridAttributes7=true,
	// drivePartition=true"
	// combine the vector of true and false into one string
	boolean flagTwo = false;

	for (int i = 0; i < vtrue.size(); i++) {

	    if (flagTwo == true) {
		str += ",";
	    }
	    str += (String) vtrue.elementAt(i) + "=true";
	    flagTwo = true;
	}

	for (int i = 0; i < vfalse.size(); i++) {

	    if (flagTwo == true) {
		str += ",";
	    }
	    str += (String) vfalse.elementAt(i) + "=false";
	    flagTwo = true;
	}

	FSCommon.vup.put(title, str);
    }

    /**
     * When user change the sequence of the table, record the exchange of the
     * vector displayed
     */
    protected void onColumnMoved(TableColumnModelEvent e) {
	int from, to;
	String oriStr;
	String destStr;

	if (FSCommon.vup == null) {
	    FSCommon.vup = VPreferences.getUserPreferences("VxVm");
	}

	from = e.getFromIndex();
	to = e.getToIndex();

	if (vColumns == null) {
	    return;
	}
	// Records the move as a swap of the two positions. For example, moving 0 to 2 on [A,B,C] gives
	// [C,B,A]. Out-of-range indexes are ignored.
	if (from < vColumns.size() && to < vColumns.size()) {
	    if (from != to) {
		oriStr = (String) vColumns.elementAt(from);
		destStr = (String) vColumns.elementAt(to);
		vColumns.setElementAt(oriStr, to);
		vColumns.setElementAt(destStr, from);
		bChange = true;
	    }
	} else {
	    return;
	}
    }

    /**
     * override to handle the clientExtension until we have a better way to do
     * it.
     */
    protected void applyClientExtensionCustomization(IData obj) {
	if (object != null) {
	    super.applyClientExtensionCustomization(object);
	}
    }

    /** On double click in the table, fires a selection of the clicked object */
    public void objectDoubleClicked(OBGUIViewEvent ev) {
	super.objectDoubleClicked(ev);

	IData obj = ev.getSelectedObject();

	// A double click re-selects the object within its parent container.
	EventHelper.fireObjectSelection(this, obj, obj.getParentContainer());

    }

    public String getID() {
	return "SubFileSystemView";
    }

    /**
     * Fire from the interface {@link vrts.common.preferences.event.PreferenceListener}
     */
    public void preferenceChanged(PreferenceEvent e) {
	// Any preference change triggers a refresh, whatever key changed.
	refresh();
    }

    public void preferenceAdded(PreferenceEvent e) {
    }

    public void preferenceRemoved(PreferenceEvent e) {
    }

    public long getId() {
	return 0L;
    }

}
