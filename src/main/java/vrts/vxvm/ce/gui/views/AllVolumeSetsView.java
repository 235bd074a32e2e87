/*
 * Shows the volume sets of a selected group node as a table and reloads it whenever a user
 * preference changes. Rows come from makeRowVector, which keeps the first volume set found in
 * object. applyClientExtensionCustomization then uses that object in place of its argument. Column
 * moves swap names in vColumns and set bChange, and setPreferences writes a column list back to
 * the shared preference store as one string.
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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllVolumeSetsView extends BaseTableView implements PreferenceListener 
{
    /**
     * Column names in table order; onColumnMoved ignores moves while it is null.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    boolean bChange = false;
    IData object;

    public AllVolumeSetsView()	{
    super();
	VxVmCommon.vup.addPreferenceListener(this);
    }
    
    public AllVolumeSetsView(IData obj) {
        super();
        m_currentSelectedObject = obj; 

	VxVmCommon.vup.addPreferenceListener(this); 

    }



    public String getTitle()
    {	
        return(VxVmCommon.resource.getText("Tab_VOLUME_SETS"));
    }

    public Image getIcon() 
    {
       return(VxVmCommon.images.VOLUME_SET.getImage());
    }
	
    public void setSelectedObject(IData obj)
    {
	m_currentSelectedObject = obj;
    	fillData();
    }

    public void fillData()
    {	
	// The returned rows are discarded here; only the side effects on m_currentSelectedObject and
	// object remain.
	makeRowVector(m_currentSelectedObject);
    }

    protected Vector makeRowVector(IData obj) {

	// A cloned view reads rows from its original object rather than the one passed in.
	if (getClone()) {
	    obj = getOriginalObject();	
	}



	// With no current selection, the passed object is adopted and an empty row set is returned, so
	// only a later call loads real rows.
	if(m_currentSelectedObject == null)  {
	    m_currentSelectedObject = obj;
	    return new Vector();
	}




	int nGroupType = VxVmCommon.getTypeOfGenericGroup(obj);
        // Any other group type yields null rather than an empty vector.
        if (nGroupType != VxVmCommon.VOLUME_SET_GROUP_NODE) return null;

	Vector vols = VmObjectFactory.getObjects(obj, Codes.vrts_vxvm_volume_set);
	if (vols != null && vols.size()!=0) {

         	// Removal of Storage Agent objects
		VmObjectFactory.removeSANVMObjects(vols);

		// The first remaining volume set becomes the sample object for client extension
		// customization.
		if(vols.size()>0) object=(IData)vols.elementAt(0);
	}

	return(vols);
    }

    protected Vector makeColumnVector(HashSet properties) {
	return new Vector();
    }

    private void setPreferences(String name,
			    Vector vTrue, Vector vFalse) {
        String strValue="";
	int nPos = 0;
        boolean bStart=false;
        // Builds "name=true" entries then "name=false" entries, comma-separated only between
        // entries: vTrue [A,B] and vFalse [C] give "A=true,B=true,C=false"; two empty lists store
        // "".
        for( nPos = 0; nPos<vTrue.size(); nPos++) {
	
	    if(bStart) strValue+=",";
	    bStart=true;
	    strValue+=((String)vTrue.elementAt(nPos))+"=true";
	}
	for( nPos = 0; nPos<vFalse.size(); nPos++) {
	
	    if(bStart) strValue+=",";
	    bStart=true;
	    strValue+=((String)vFalse.elementAt(nPos))+"=false";
	}
        VxVmCommon.vup.put(name, strValue);
    }

    protected void onColumnMoved(TableColumnModelEvent e) {
	if( VxVmCommon.vup == null) VxVmCommon.vup = 
	  VPreferences.getUserPreferences(VxVmCommon.appname);

        int nFrom = e.getFromIndex();
        int nTo = e.getToIndex();
        // The two names are swapped, not shifted: moving 1 to 3 in [a,b,c,d] gives [a,d,c,b].
        if( nFrom != nTo && vColumns != null) {

            String strColumnName1 = (String) vColumns.elementAt(nFrom);
            String strColumnName2 = (String) vColumns.elementAt(nTo);
            vColumns.setElementAt(strColumnName1, nTo);
            vColumns.setElementAt(strColumnName2, nFrom);
            bChange = true;
        }
    }

    protected void applyClientExtensionCustomization(IData selected) {

	// Does nothing until makeRowVector has found a volume set. Host display is switched off only
	// for the duration of the base call.
	if (object != null) {
	    VxVmCommon.isShowHost = false;
	    super.applyClientExtensionCustomization(object);
	    VxVmCommon.isShowHost = true;
	}
    }
        
    public String getID()
    {
        return("AllVolumeSetsView");
    }

    public void preferenceChanged(PreferenceEvent pe) {
	refresh();
    }

    public void preferenceAdded(PreferenceEvent pe)  {
    }

    public void preferenceRemoved(PreferenceEvent pe)  {
    }
    
}
