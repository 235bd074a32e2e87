/*
 * Table view listing the alerts found at and below a selected object. makeRowVector clears the
 * shared state and starts getAllAlerts at the selection. That method walks child objects
 * recursively, collects each visited object's alerts into alertVector, and uses lookedAt to visit
 * each id once. The collected list is then deduplicated by reference, and its first entry is kept
 * for client extension customization. The bAdd flag decides whether a makeRowVector call loads
 * alerts or only records the selection.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
*
* This is the view class for the Alert view, which needs to be displayed in
* different objects. It overrides the abstract methods in TableView.
*
**/

public class VmAlertView extends BaseTableView implements
 PreferenceListener
{
    // first row object, used for the client extension customization
    protected IData object;
    protected IData selectedObject ;
    /**
     * Accumulator shared by every recursive getAllAlerts call; cleared at the start of each load.
     */
    Vector          alertVector = new Vector();

    /**
     * When false, the next makeRowVector call only records its argument; fillData and
     * setSelectedObject set it, and resetAddDataBit clears it.
     */
    boolean         bAdd = false;

    /**
     * Ids already walked in the current load, so shared or cyclic children are visited once;
     * cleared with alertVector.
     */
    private Hashtable lookedAt = new Hashtable();

    public  VmAlertView() {
        super();
        selectedObject = null;
        VxVmCommon.vup.addPreferenceListener(this);
      }
      
    public VmAlertView(IData obj) {
        super();
        m_currentSelectedObject = obj;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_Alerts");
    }

    public Image getIcon() {
        return (VxVmImages.ACTIVE_ALERT_SMALL.getImage());
    }

    // Fills Data
    public void fillData() {
        bAdd = true;
        makeRowVector(selectedObject);
    }

    /**
     * Compares by reference, not equals, and keeps the first occurrence in order. For example, A,
     * B, A with the same A object becomes A, B. Cost grows with the square of the alert count.
     */
    private void removeDupAlerts() {
	IData data = null;
	int k = 0;

	Vector t = new Vector();
	for (k=0; k < alertVector.size(); k++) {
	    data = (IData) alertVector.elementAt(k);
	    boolean dup = false;

	    for (int i=0; i < t.size(); i++) {
		IData temp = (IData) t.elementAt(i);
		if (data == temp) {
		    dup = true;
		    break;
		}
	    }

	    if (!dup) t.add(data);
	}
	alertVector = t;
    }
    

    private Vector getAllAlerts(IData parent) {
	// A revisited id contributes nothing; the returned empty Vector is ignored by callers, who
	// read alertVector instead.
	if (lookedAt.containsKey(parent.getId())) {
	    return(new Vector());
	} else {
	    lookedAt.put(parent.getId(), parent);
	}

	// An object with zero severity stops the walk at that point, so neither its own alerts nor
	// anything beneath it is collected.
	int severity = VmObjectFactory.createVmObject(parent).getSeverity();
        if (severity == 0) return(alertVector);

	IContainer parentContainer = parent.getParentContainer();

        Vector children = new Vector();
        Vector alerts = new Vector();
        // System groups are descended through their generic groups; every other object is
        // descended through its vxvm children. Both collect direct alert children.
        if (parent.isA("VRTS_SystemGroup")) {
	    try {
		children = parent.getChildren("VRTS_GenericGroup");
		alerts = parent.getChildren(Codes.vrts_vxvm_alert);
	    } catch (XError e) { Bug.log(e); }
        } else {
	    try {
		children = parent.getChildren(Codes.vrts_vxvm);
		alerts = parent.getChildren(Codes.vrts_vxvm_alert);
	    } catch (XError e) { Bug.log(e); }
	}

        Vector objects = new Vector();
        if ((children != null) && (children.size() > 0)) {
	    try {
		objects = parentContainer.getObjects(children);
	    } catch (XError e){ Bug.log(e); }
        }

	Vector alertObjects = new Vector();
        if ((alerts != null) && (alerts.size() > 0)) {
	    try {
		alertObjects =parentContainer.getObjects(alerts);
		// Found alerts are appended to the shared list, not returned per level.
		alertVector.addAll(alertObjects);
	    } catch (XError e) { Bug.log(e); }
	}
        
	// descend into the child objects
	for (int i = 0; i < objects.size(); i++) {
	    IData data = (IData)objects.elementAt(i);
	    if (data != null) {
		getAllAlerts(data);
	    }
	}

        return alertVector;
    }

    // applies the customization at each view
    protected void applyClientExtensionCustomization(IData selobj) {

        if (object != null) {
            super.applyClientExtensionCustomization(object);
        }
    }

    // this method collects the alerts below the selected object
    protected Vector makeRowVector(IData parent) {
        if (getClone())
            parent = getOriginalObject();

        // Records the selection without loading when nothing is selected yet or bAdd is false, and
        // re-arms bAdd so the following call loads.
        if ((selectedObject == null) || (!bAdd)) {
	    selectedObject = parent;
	    bAdd = true;

            return new Vector();
        }

	// State from an earlier load must be cleared, or old alerts would remain and previously seen
	// ids would block this walk.
	alertVector.removeAllElements();

	lookedAt.clear();

	getAllAlerts(parent);

	// remove duplicates
	removeDupAlerts();

        // Keeps the first alert for applyClientExtensionCustomization; an empty result leaves the
        // previous value in place.
        if ((alertVector != null) && (alertVector.size() > 0))
            object = (IData)alertVector.elementAt(0);

        return alertVector;
    }

    public void setSelectedObject(IData selectedObject)
    {
        // Re-arms bAdd so the next makeRowVector loads alerts rather than only recording the
        // object.
        this.selectedObject = selectedObject;

        bAdd = true;
    }

    public void resetAddDataBit() {
        // Makes the next makeRowVector call record the selection and return no rows.
        bAdd = false;
    }

    public String getID() {
        return "VxVmVmAlertView";
    }

    // overriding the fireObjectDoubleClickedEvent so that double click does not
    // have any effect in this view
    protected void fireObjectDoubleClickedEvent(int selectedRow) {
        Bug.log("Consuming double click event firing for this view");
    }

    public void objectDoubleClicked(OBGUIViewEvent e) {
        Bug.log("****** In objectDoubleClicked");
    }

    // refresh the view to update data
    public void preferenceChanged(PreferenceEvent pEvent) {
        // Any preference change reloads the view through refresh.
        refresh();
    }
    
    public void preferenceAdded(PreferenceEvent pEvent) {}
    
    public void preferenceRemoved(PreferenceEvent pEvent) {}

}
