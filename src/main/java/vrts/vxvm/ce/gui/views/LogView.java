/*
 * Lists a volume's log plexes (types 1, 0 and 6) as table rows, using the first cache volume
 * instead when the volume has one, and builds the columns from a stored preference.
 * setSelectedObject calls fillData, which fills the rows and then the columns. Column swaps stay
 * in memory until viewRemoved writes them back. Any preference change refreshes the view.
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
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class LogView extends BaseTableView implements PreferenceListener {
    /**
     * First row from the last makeRowVector call; applyClientExtensionCustomization uses it
     * instead of its argument.
     */
    protected IData object;
    protected IData selectedObject = null;
    /**
     * Shown column names in display order, and hidden ones; makeColumnVector refills both in place
     * and setPreferences saves them.
     */
    Vector vColumns = null, vColumnsNo;
    /**
     * True once a swap has changed vColumns and not yet been saved.
     */
    boolean bChange = false;
    int OSType = 1;

    public LogView () {
        super();
        // VxVmCommon.vup must already be set, since the listener is added to it directly.
        VxVmCommon.vup.addPreferenceListener(this);
    }
    
    public LogView (IData iDataObj) {
        super();
        m_currentSelectedObject = iDataObj;
        OSType = VxVmCommon.getOSType(iDataObj);
        VxVmCommon.vup.addPreferenceListener(this);
       
    }
    
    /**
     * A non-volume object makes createVolume throw, which falls through to the plain logs title.
     */
    public String getTitle() {

	try {
	    VmVolume volObj = VmObjectFactory.createVolume(
		m_currentSelectedObject);

	    if(volObj.hasCacheVolume()) {
		return VxVmCommon.resource.getText("Tab_CACHE_LOGS");
	    }
	}
	catch(InvalidTypeException ite) { }

	return VxVmCommon.resource.getText("Tab_LOGS");
    }
    
    public Image getIcon() {
	return VxVmCommon.images.PLEX_LOG.getImage();
    }
    
    public void setSelectedObject ( IData selectedObj ) {
	m_currentSelectedObject = selectedObj;
	selectedObject = selectedObj;
	fillData();
    }
    
    public void fillData () {
	makeRowVector( selectedObject );
	makeColumnVector();
    }
    
    protected Vector makeRowVector(IData rootObj) {
	IData curObj = rootObj;
	
	// A cloned view reads the object it was cloned from, not the passed root.
	if (getClone()) {
	    curObj = getOriginalObject();
	}
	// Before any selection exists, the current object becomes the selection and no rows are
	// returned.
	if (selectedObject == null) {
	    selectedObject = curObj;
	    return new Vector();
	}
	
	curObj.getParentContainer();
	Vector pVec = new Vector();

	if( curObj.isA(Codes.vrts_vxvm_volume) ||
	    curObj.isA(Codes.vrts_vxvm_vset_volume) ){

	    VmVolume volObj = null;

	    try {
		volObj = VmObjectFactory.createVolume(curObj);
		Vector cacheVolObjs = volObj.getCacheVolumes();

		// a volume with a cache shows the logs of its first cache volume
		if(cacheVolObjs!=null && cacheVolObjs.size()>0) {
		    volObj = VmObjectFactory.createVolume(((VmVolume)
		    cacheVolObjs.elementAt(0)).getIData());	    
		}
	    }
	    catch (InvalidTypeException ite ) {
		// A non-volume object gives no rows.
		Bug.log(getID(), ite);
		return pVec;
	    }

	    if (volObj == null) {
		return pVec;
	    }
		
	    Vector plexVect = volObj.getPlexes();

	    int ps = plexVect.size();
	    
	    // Example: plexes of types 2, 1 and 6 give two rows, the second and third plex, in
	    // getPlexes order.
	    for (int i=0; i<ps; i++) {
		VmPlex plexObj = (VmPlex)(plexVect.elementAt(i));
		int pltype = plexObj.getType();
		    
		// plex types shown as logs
		if( pltype==1 ||
		    pltype==0 ||
		    pltype==6 ) {
		    pVec.addElement(plexObj.getIData());
		}
	    }
	}

	if (pVec.size() == 0) {
	    return pVec;
	}
	else {
	    // With no rows, the previous object is kept.
	    if (pVec.size() > 0)
		object = (IData)(pVec.elementAt(0));
	    return pVec;
	}
    }
    
    protected Vector makeColumnVector(HashSet hF) {
	Vector columnVector = new Vector();
	return columnVector;
    }

    /**
     * Clearing rather than appending stops repeated fills from duplicating columns.
     */
    public void makeColumnVector( ) {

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

	// MirrorView reads the same key, so both views share one column layout.
	Vector vPar = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("PlexColumns"),VxVmCommon.vup);

	// Nothing stored gives five default columns and no hidden ones.
	if (vPar == null || vPar.size()==0) {

	    vColumns.addElement(VxVmCommon.resource.getText("PLEX_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("PLEX_TYPE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("PLEX_STATE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("PLEX_COLUMN_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("PLEX_STRIPE_SIZE_ID"));

	}
	else {

	    for (int i=0; i<vPar.size(); i++) {

		if (PreferencesAnalysis.booleanAnalysis((String)vPar.elementAt(i))) {
		    vColumns.addElement(PreferencesAnalysis.getParamName((String)vPar.elementAt(i)));
		}
		else {
		    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)vPar.elementAt(i)));
		}

	    }

	}

    }

    public void viewRemoved() {

	Bug.log(" **** viewRemoved "+bChange);

	if (bChange) {
	    setPreferences(VxVmCommon.resource.getText("PlexColumns"),vColumns,vColumnsNo);
	    bChange = false;
	}

    }


    /**
     * Example: [Name, Type] and [State] store Name=true,Type=true,State=false; two empty lists
     * store an empty string.
     */
    private void setPreferences(String sKey, Vector vT, Vector vTNo) {

	String s = "";
	boolean use = false;

	for (int i=0; i<vT.size(); i++) {
	    // use is false only before the first entry, so no leading comma is written.
	    if (use==true) s = s+",";
	    s = s + (String)vT.elementAt(i)+"="+"true";
	    use =true;
	}

	for (int i=0; i<vTNo.size(); i++) {
	    if (use==true) s = s+",";
	    s = s + (String)vTNo.elementAt(i)+"="+"false";
	    use=true;
	}

	VxVmCommon.vup.put(sKey,s);

    }

    protected void onColumnMoved(TableColumnModelEvent event) {

	if (VxVmCommon.vup == null) {
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	}

	int fIndex = event.getFromIndex();
	int tIndex = event.getToIndex();
	String sFrom, sTo;

	// Moves touching an index past the tracked names are ignored.
	if (fIndex >= vColumns.size() || tIndex >= vColumns.size()) {
	    return;
	}

	// The two names swap: moving 0 to 2 in [Name, Type, State] gives [State, Type, Name].
	if (fIndex != tIndex) {
	    sFrom = (String)vColumns.elementAt(fIndex);
	    sTo = (String)vColumns.elementAt(tIndex);

	    vColumns.setElementAt(sFrom,tIndex);
	    vColumns.setElementAt(sTo,fIndex);
	    bChange = true;
	}
    }

 
    protected void applyClientExtensionCustomization(IData object) {
	if (this.object != null) {
	    super.applyClientExtensionCustomization(this.object);
	} 
    }

    /**
     * Only logs, so a double click is not passed on.
     */
    protected void fireObjectDoubleClickedEvent(int button)
    {
        Bug.log ("Consuming double click event firing for this view"); 
    } 

    public void objectDoubleClicked(OBGUIViewEvent gevent)  {
        Bug.log ( getID(), "In objectDoubleClicked" );
    }

    public String getID() {
        return "VxVmLogView";
    }
 
    
    public void preferenceAdded(PreferenceEvent e) {}

    /**
     * Any preference change refreshes, not just the column one.
     */
    public void preferenceChanged(PreferenceEvent e) {
	refresh();
    }

    public void preferenceRemoved(PreferenceEvent e) {}
}
