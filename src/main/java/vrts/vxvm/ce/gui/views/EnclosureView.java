/*
 * Table view of the enclosures under a selected controller, with the shown columns and their order
 * read from the EnclosureColumns user preference and written back to it. setSelectedObject drives
 * fillData, which builds the rows and then the shown and hidden column name lists. A column move
 * swaps two entries in vColumns and sets bChange, and viewRemoved saves both lists only while that
 * flag is set. Any preference change refreshes the view.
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
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class EnclosureView extends BaseTableView
    implements PreferenceListener {

    /**
     * The first enclosure row from the last row build, used as the target of client extension
     * customization.
     */
    protected IData object;

    /**
     * The object whose enclosures are listed. It is null until a selection is set or the first row
     * build records one.
     */
    protected IData selectedObject = null;

    Vector vColumns = null;

    /**
     * Names of the hidden columns, kept so they are saved back as false entries.
     */
    Vector vColumnsNo;

    /**
     * Set when a column move changes vColumns; viewRemoved saves preferences only then and clears
     * it.
     */
    boolean bChange = false;

    int OSType = 1;

    /**
     * VxVmCommon.vup must already be set before construction, because each constructor registers
     * the view on it as a preference listener.
     */
    public EnclosureView() {
	super();
	VxVmCommon.vup.addPreferenceListener(this);
    }

    public EnclosureView(IData m_currentSelected) {
	super();
	this.m_currentSelectedObject = m_currentSelected;
	OSType = VxVmCommon.getOSType(m_currentSelected);
	VxVmCommon.vup.addPreferenceListener(this);
    }

    public String getTitle() {
	return VxVmCommon.resource.getText("Tab_ENCLOSURES");

    }

    public Image getIcon() {
	return VxVmImages.ENCLOSURE.getImage();
    }

    public void setSelectedObject(IData o) {
        this.m_currentSelectedObject = o;
        selectedObject = o;
        fillData();
    }

    public void fillData() {
        makeRowVector(selectedObject);
        makeColumnVector();
    }

    protected Vector makeRowVector(IData selectedObject) {

	// A cloned view lists the rows of its original object instead of the argument.
	if (getClone()) {
	    selectedObject = getOriginalObject();
        }

        // If no object has been selected yet, the argument is only recorded and no rows are built.
        if (this.selectedObject == null) {
            this.selectedObject = selectedObject;
            return new Vector();
        }

	Bug.log("^^^ Filling actual Data");

	Vector vRows = new Vector();

	IData objTmp = null;

	// Only controllers yield rows; any other object type gives an empty list.
	if (selectedObject.isA("vrts_ddl_controller")) {
	    try {
		Vector vEnclosures =
		        VmObjectFactory.createController(selectedObject)
			    .getEnclosures();
		for (int i = 0; i < vEnclosures.size(); i++) {
		    objTmp = ((Enclosure) vEnclosures.elementAt(i)).getIData();
		    vRows.add(objTmp);
		}
	    } catch (InvalidTypeException ite) {
	    }
	}

	// With no rows, object keeps its previous value.
	if (vRows.size() > 0)
	    object = (IData) vRows.elementAt(0);

	return vRows;
    }

    protected Vector makeColumnVector(HashSet h) {
	return new Vector();
    }

    /**
     * Shown columns go to vColumns and hidden ones to vColumnsNo, so both can be written back. A
     * missing or empty preference falls back to name, ENCL_SNO_ID, type and connected, as the table shows.
     */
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

        Vector vSubColumns = PreferencesAnalysis.getParameters(
            VxVmCommon.resource.getText("EnclosureColumns"), VxVmCommon.vup);
        if (vSubColumns != null && vSubColumns.size() != 0) {
            for (int i = 0; i < vSubColumns.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis(
                            (String) vSubColumns.elementAt(i))) {
                    vColumns.addElement(PreferencesAnalysis.getParamName(
                        (String) vSubColumns.elementAt(i)));
                } else {
                    vColumnsNo.addElement(PreferencesAnalysis.getParamName(
                        (String) vSubColumns.elementAt(i)));
                }
            }
        } else {
            vColumns.addElement(VxVmCommon.resource.getText("ENCL_NAME_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("ENCL_SNO_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("ENCL_TYPE_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("ENCL_CONNECTED_ID"));
        }
    }

    public void viewRemoved() {
	Bug.log(" **** viewRemoved " + bChange);
	if (bChange == true) {
	    setPreferences(VxVmCommon.resource.getText("EnclosureColumns"),
			   vColumns, vColumnsNo);
	    bChange = false;
	}
    }

    // Stores the columns as a comma separated list of "name=true|false"
    private void setPreferences(String prefParam, Vector vSub1, Vector vSub2) {
	String tmpStr = "";
	// bFirst puts a comma before every entry except the first. For example, shown [A, B] and
	// hidden [C] give "A=true,B=true,C=false".
	boolean bFirst = false;
	for (int i = 0; i < vSub1.size(); i++) {
	    if (bFirst == true)
		tmpStr += ",";
	    tmpStr += ((String) vSub1.elementAt(i) + "=true");
	    bFirst = true;
	}

	for (int i = 0; i < vSub2.size(); i++) {
	    if (bFirst == true)
		tmpStr += ",";
	    tmpStr += ((String) vSub2.elementAt(i) + "=false");
	    bFirst = true;
	}
	VxVmCommon.vup.put(prefParam, tmpStr);
    }

    protected void onColumnMoved(TableColumnModelEvent e) {
	if (VxVmCommon.vup == null)
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);

	int from = e.getFromIndex();
	int to = e.getToIndex();
	// A move involving any index beyond the size of vColumns is ignored.
	if (from >= vColumns.size() || to >= vColumns.size()) {
	    return;
	}
	if (from != to) {
	    String fromstr = (String) vColumns.elementAt(from);
	    String tostr = (String) vColumns.elementAt(to);
	    // The two names are swapped, not shifted: moving from 0 to 2 on [A, B, C] gives [C, B, A].
	    vColumns.setElementAt(fromstr, to);
	    vColumns.setElementAt(tostr, from);
	    bChange = true;
	}
    }

    public String getID() {
        return "VxVmControllerView";
    }

    public void preferenceChanged(PreferenceEvent preferenceevent) {
	// Every preference change triggers a full refresh, since the event is not inspected.
	refresh();
    }

    public void preferenceAdded(PreferenceEvent preferenceevent) {
    }

    public void preferenceRemoved(PreferenceEvent preferenceevent) {
    }

    protected void applyClientExtensionCustomization(IData obj) {
	// The argument is ignored: customization targets the first enclosure row, and nothing runs
	// before any row has been built.
	if (object != null)
	    super.applyClientExtensionCustomization(object);
    }
}
