/*
 * Shows a table tab of CD-ROM related objects for the current selection. For a CD-ROM group node
 * it lists the group's CD-ROM children, for a volume the volume's CD-ROM, and for a CD-ROM the
 * first volume on it. Columns come from the stored CD-ROM column preference, or a default list.
 * Moving a column swaps two entries and marks the order as changed, and viewRemoved writes the
 * order back to preferences. The view registers as a preference listener and refreshes on any
 * preference change.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.event.ComponentListener;
import java.util.HashSet;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class CdromView extends BaseTableView implements ComponentListener, PreferenceListener {
    /**
     * First row from the last row build; used as the target of client extension customization.
     */
    protected IData object;

    protected IData selectedObject = null;

    /**
     * Enabled column names in display order; vColumnsNo holds the names that were disabled in the
     * stored preference.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * Set when a column move changes the order, and cleared after the order is saved.
     */
    boolean bChange = false;
	int OSType = 1;

    public CdromView() {
	super();
	// Relies on VxVmCommon.vup already being loaded, since the listener is added to it directly.
	VxVmCommon.vup.addPreferenceListener(this);
    }

    public CdromView(IData ob) {
	super();
	m_currentSelectedObject = ob;
	OSType = VxVmCommon.getOSType(ob);
	VxVmCommon.vup.addPreferenceListener(this);
    }

    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_CDROMS");
    }

    public java.awt.Image getIcon() {
	return VxVmImages.DISK.getImage();
    }

    /**
     * Rebuilds rows from the remembered selection first, then rebuilds columns from preferences.
     */
    public void fillData() {
	makeRowVector(selectedObject);
	makeColumnVector();
    }

    protected Vector makeColumnVector(HashSet rows) {
	return new Vector();
    }

    /**
     * For a cloned view the original object is used. The first call only remembers the selection
     * and returns no rows, so rows are built from the second call onward.
     */
    protected Vector makeRowVector(IData m_currentSelectedObject) {
	if (getClone())
	    m_currentSelectedObject = getOriginalObject();
	if (selectedObject == null) {
	    selectedObject = m_currentSelectedObject;
	    return new Vector();
	} else {
	    IContainer iC = m_currentSelectedObject.getParentContainer();

	    Vector vCdroms = new Vector();
	    Vector vReturn = new Vector();
	    // Which rows appear depends on what is selected: CD-ROM group node, volume, or CD-ROM.
	    if (VxVmCommon.isGenericGroup(m_currentSelectedObject)
		    && VxVmCommon.getTypeOfGenericGroup(m_currentSelectedObject) == VxVmCommon.CDROM_GROUP_NODE) {
		Bug.rmitchell(this, "CDROM GROUP NODE found");
		try {
		    vCdroms = m_currentSelectedObject.getChildren("vrts_vxvm_cdrom");
		    if (vCdroms == null) {
			return vReturn;
		    }
		    // Child references are resolved to data objects through the selection's parent
		    // container.
		    vReturn = iC.getObjects(vCdroms);
		} catch (XError e) {
		    Bug.log(getID(), e);
		}
	    } else if (m_currentSelectedObject.isA(Codes.vrts_vxvm_volume)) {
		try {
		    VmVolume v = VmObjectFactory.createVolume(m_currentSelectedObject);
		    VmCdrom Cdrom = v.getCdromForVolume();
		    if (Cdrom != null)
			vReturn.addElement(Cdrom.getIData());
		} catch (InvalidTypeException illegal) {
		    Bug.log(this, illegal);
		}
	    } else if (m_currentSelectedObject.isA("vrts_vxvm_cdrom")) {
		try {
		    VmCdrom cdrom = VmObjectFactory.createCdrom(m_currentSelectedObject);
		    // Only the first volume on the CD-ROM becomes a row.
		    Vector vVolume = cdrom.getVolumesOnDisk();
		    if (vVolume != null) {
			IData o = ((VmVolume) vVolume.firstElement()).getIData();
			Bug.rmitchell(this, "Volume = " + ((VmVolume) vVolume.firstElement()).getName());
			vReturn.addElement(o);
		    }
		} catch (InvalidTypeException illegal) {
		    Bug.log(this, illegal);
		}
	    }

	    // When rows exist, the first is kept in object so later customization applies to it.
	    if (vReturn.size() == 0) return vReturn;
	    else if (vReturn.size() > 0) {
		object = (IData) vReturn.elementAt(0);
	    }
	    return vReturn;
	}
    }

    public void makeColumnVector() {
	if (vColumns == null)
	    vColumns = new Vector();
	else
	    vColumns.removeAllElements();

	if (vColumnsNo != null)
	    vColumnsNo.removeAllElements();
	else
	    vColumnsNo = new Vector();
	Vector vTmp = null;

	vTmp = PreferencesAnalysis.getParameters(VxVmCommon.resource.
						 getText("CDRomColumns"), VxVmCommon.vup);

	// A missing or empty preference gives five default columns and leaves vColumnsNo empty.
	if (vTmp == null || vTmp.size() == 0) {
	    vColumns.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));

	    return;
	}

	// Each entry goes to vColumns when enabled and to vColumnsNo when not, keeping its stored
	// order.
	for (int i = 0; i < vTmp.size(); i++) {
	    if (PreferencesAnalysis.booleanAnalysis((String) vTmp.elementAt(i)))
		vColumns.addElement(PreferencesAnalysis.getParamName((String) vTmp.elementAt(i)));
	    else
		vColumnsNo.addElement(PreferencesAnalysis.getParamName((String) vTmp.elementAt(i)));
	}
    }
    /**
     * Preferences are written only when a column move changed the order since the last save.
     */
    public void viewRemoved() {
	if (bChange) {
	    //set preferences
	    setPreferences(VxVmCommon.resource.getText("CDRomColumns"), vColumns, vColumnsNo);
	    bChange = false;
	}
    }

    /**
     * Joins entries into one comma-separated preference string, enabled first. For example, v =
     * [Device, Size] and vNo = [Type] give "Device=true,Size=true,Type=false"; bFlag puts a comma
     * only between entries.
     */
    private void setPreferences(String str, Vector v, Vector vNo) {
	String strBack = "";
	boolean bFlag = false;

	for (int i = 0; i < v.size(); i++) {
	    if (bFlag)
		strBack = strBack + ",";

	    strBack = strBack + (String) v.elementAt(i) + "=true";
	    bFlag = true;
	}

	for (int i = 0; i < vNo.size(); i++) {
	    if (bFlag)
		strBack = strBack + ",";

	    strBack = strBack + (String) vNo.elementAt(i) + "=false";
	    bFlag = true;
	}

	VxVmCommon.vup.put(str, strBack);
    }
    protected void onColumnMoved(javax.swing.event.TableColumnModelEvent e) {

	if (VxVmCommon.vup == null) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	}

	// Moves involving an index past the known columns are ignored. A move swaps the two entries,
	// e.g. from 0 to 2 on [A, B, C] gives [C, B, A].
	int from = e.getFromIndex(), to = e.getToIndex();

	if (from >= vColumns.size() || to >= vColumns.size())
	    return;

	if (from != to) {
	    String s = (String) vColumns.elementAt(from);
	    String s1 = (String) vColumns.elementAt(to);

	    vColumns.setElementAt(s, to);
	    vColumns.setElementAt(s1, from);

	    bChange = true;

	}
    }
    /**
     * Customization goes to the first row object instead of the passed argument, and is skipped
     * while there are no rows.
     */
    protected void applyClientExtensionCustomization(IData ob) {
	if (object != null)
	    super.applyClientExtensionCustomization(object);
    }

    protected void onColumnResized(ObTableColumn column) {
    }

    public String getID() {
	return "CdromView";
    }

    public void componentHidden(java.awt.event.ComponentEvent e) {}

    public void componentMoved(java.awt.event.ComponentEvent e) {}

    public void componentResized(java.awt.event.ComponentEvent e) {}

    public void componentShown(java.awt.event.ComponentEvent e) {
    }

    /**
     * Any preference change refreshes the view, so edited column settings take effect.
     */
    public void preferenceChanged(PreferenceEvent e) {
	refresh();
    }

    public void preferenceAdded(PreferenceEvent e) {}

    public void preferenceRemoved(PreferenceEvent e) {}
}
