/*
 * Lists the plain, cache and set-member volumes of a volume group node in a table whose columns
 * come from the stored "VolumeColumns" preference. makeRowVector gathers and filters the rows and
 * keeps the first shown volume in object. makeColumnVector splits the preference entries into
 * shown (vColumns) and hidden (vColumnsNo) names. Column moves swap entries in vColumns and set
 * bChange, and viewRemoved writes both lists back only when bChange is set. Pressing Delete in the
 * table removes the selected volumes. Non-basic ones go through VolDeleteAction. Basic ones are
 * removed one by one after a confirmation dialog, through a dispatched operation.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class AllVolumesView extends BaseTableView implements PreferenceListener, KeyListener
{

    /**
     * First volume in the last row set; used as the sample object for client extension
     * customization.
     */
    protected	IData	object;
    protected	IData	selectedObject=null;
    ObTable m_Table=null;
    Vector vColumns = null;
    Vector vColumnsNo;
    boolean bChange = false;
    /**
     * Chooses which column is dropped from a stored layout; stays 1 unless the constructor with an
     * object sets it.
     */
    int  OSType = 1;
    /**
     * Parent container of the selection, filled lazily by makeRowVector if the constructor did not
     * set it.
     */
    IContainer container = null;

    public AllVolumesView()	{

        m_Table = getTable();

        // The key listener is what lets the Delete key reach deleteSelectedVolumes.
        if(m_Table != null) m_Table.addKeyListener(this);

	VxVmCommon.vup.addPreferenceListener(this);
    }
    
    public AllVolumesView(IData obj)
    {
	selectedObject = obj;
        m_Table = getTable();
        if(m_Table != null) m_Table.addKeyListener(this);

	// The passed object must be non-null, since getParentContainer is called on it below.
	OSType=VxVmCommon.getOSType(obj);

	VxVmCommon.vup.addPreferenceListener(this);
        m_currentSelectedObject = obj; 
	container = m_currentSelectedObject.getParentContainer();
    }


    public String getTitle()
    {	
        return(VxVmCommon.resource.getText("Tab_VOLUMES"));
    }

    public Image getIcon() 
    {
        return(VxVmCommon.images.VOLUME.getImage());
    }

    public void fillData()
    {	
	// Rows are built first, then the column names are rebuilt from preferences.
	makeRowVector(m_currentSelectedObject);
	makeColumnVector();
    }

	
    protected Vector makeRowVector(IData obj)
    {
	if (getClone()) obj=getOriginalObject();	
	if (obj==null) return null;

	if(container==null) container=obj.getParentContainer();

	int nGroupType = VxVmCommon.getTypeOfGenericGroup(obj);
        // Only a volume group node yields rows; other nodes return null.
        if (nGroupType != VxVmCommon.VOLUME_GROUP_NODE) return null;

	Vector vols = VmObjectFactory.getObjects(obj, Codes.vrts_vxvm_volume);

	Vector cachevols = VmObjectFactory.getObjects(obj, 
	    Codes.vrts_vxvm_cache_volume);
	vols.addAll(cachevols);
	Vector volsetvols = VmObjectFactory.getObjects(obj, 
				Codes.vrts_vxvm_vset_volume);
	vols.addAll(volsetvols);

	if (vols != null && vols.size() != 0) {

	// Skip objects that have flag bit 2 set
	IData tmpobj;
	Vector volume2show = new Vector();
	for (int i=0; i<vols.size(); i++) {
		tmpobj = (IData) vols.elementAt(i);
		// Objects with bit 2 of their flags set are left out of the table entirely.
		if ((tmpobj.getFlags() & 2) != 0)	continue;
		volume2show.add(tmpobj);
	}
	VmObjectFactory.removeSANVMObjects(volume2show);
	// The kept object is taken after SAN VM objects are removed, so it is always a row actually
	// shown.
	if(volume2show.size()>0)   object=(IData)volume2show.elementAt(0);
	// An empty filtered list is returned as an empty vector, while an empty source list returns
	// null.
	return volume2show;
	}
	else return null;
    }

    protected Vector makeColumnVector(HashSet properties) {
	return null;
    }

    public void makeColumnVector()
    {
	Bug.log("::::::::: makeColumnVector "+this);
	// Both lists are reused and cleared, so repeated calls never accumulate names.
	if( vColumns == null) {
            vColumns = new Vector();
	} else vColumns.removeAllElements();
	if( vColumnsNo != null) {
            vColumnsNo.removeAllElements();
        } else vColumnsNo = new Vector();
        Vector vPreferences = PreferencesAnalysis.getParameters(
	    VxVmCommon.resource.getText("VolumeColumns"), VxVmCommon.vup);

        // With no stored layout, 16 default columns are shown and vColumnsNo stays empty. Both the
        // mount point and VM name columns are included whatever OSType is.
        if( vPreferences == null || vPreferences.size() == 0) {
	    // first time
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));

	    vColumns.addElement(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_POOL_NAME_ID"));
	    vColumns.addElement(VxVmCommon.resource.getText("VOL_SET_NAME_ID"));

        } else {
            for( int nPos=0; nPos<vPreferences.size(); nPos++) {
		// Each stored entry is judged visible or hidden; visible names are appended in stored
		// order, so the saved order becomes the table order.
		if(PreferencesAnalysis.booleanAnalysis(
		    (String)vPreferences.elementAt(nPos)))  {
                    vColumns.addElement(PreferencesAnalysis.getParamName(
		        (String) vPreferences.elementAt(nPos)));
		    // For OS type 0 the mount point column is dropped,
		    // otherwise the VM name column
		    int nLast = vColumns.size() - 1;

		    if( OSType == 0 ) {
	        	if( ((String) vColumns.elementAt(nLast)).equals(
			    VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID")) )  {
			    // Because viewRemoved saves only vColumns and vColumnsNo, a column dropped here is
			    // absent from the next saved layout.
			    vColumns.removeElementAt(nLast);
			    // The dropped column goes into neither list; entries after it are still read.
			    continue;
			}
		    } else if( ((String) vColumns.elementAt(nLast)).equals(
		        VxVmCommon.resource.getText("VOL_VMNAME_ID")) )  {
	    		vColumns.removeElementAt(nLast);
	    		continue;
		    }
		} else {
                    vColumnsNo.addElement(PreferencesAnalysis.getParamName(
		        (String) vPreferences.elementAt(nPos)));
		}
            }
        }
    }

    public void viewRemoved() {
        // Preferences are written only after a column move, and the flag is cleared so a second
        // removal does not write again.
        if( bChange) {
            setPreferences(VxVmCommon.resource.getText("VolumeColumns"),
                                vColumns, vColumnsNo);
            bChange = false;
        }
    }

    /**
     * Serialises as "name=true" entries followed by "name=false" entries, e.g. [A,B] and [C] give
     * "A=true,B=true,C=false".
     */
    private void setPreferences(String name,
			    Vector vTrue, Vector vFalse) {
        String strValue="";
	int nPos = 0;
        boolean bStart=false;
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
	if( vColumns == null) return;
	// Moves involving indices past the known names are ignored, so the swap below cannot go out of
	// range.
	if( (nFrom  >= vColumns.size()) || (nTo >= vColumns.size())) return;
        if( nFrom != nTo) {
            // Swaps rather than shifts: moving 0 to 2 in [a,b,c] gives [c,b,a].
            String strColumnName1 = (String) vColumns.elementAt(nFrom);
            String strColumnName2 = (String) vColumns.elementAt(nTo);
            vColumns.setElementAt(strColumnName1, nTo);
            vColumns.setElementAt(strColumnName2, nFrom);
            bChange = true;
        }
    }

    protected void applyClientExtensionCustomization(IData obj) {
	// The argument is ignored; customization runs on the first shown volume, with host display off
	// only during the base call.
	if (object != null) {
            VxVmCommon.isShowHost = false;
	    super.applyClientExtensionCustomization(object);
	    VxVmCommon.isShowHost = true;
	}
    }
            
    public String getID() { return("VxVmAllVolumesView"); }

    public long getId() { return 0; }

    //This method deletes all the selected volumes 
    private void deleteSelectedVolumes() 
    {
	ObTable table = m_Table;
	ObTableModel tm=(ObTableModel)table.getModel();
	// The row header maps each table row index to its IData object.
	Vector rowHeader = tm.getRowHeader();
	int t_cSelectedRows = table.getSelectedRowCount();
	int[]  t_cSelectedRowsNums = table.getSelectedRows();
	VmVolume volObj;
	Vector volumesDelObj = new Vector();
	Vector winVolObj = new Vector();
	if (t_cSelectedRowsNums.length == 0) return ;

	for(int i=0;i<t_cSelectedRows;i++){
		IData selinstobj = (IData)(rowHeader.
			elementAt(t_cSelectedRowsNums[i]));

		// Basic volumes are deleted separately after confirmation
		try {
			// Rows that cannot be wrapped as VmVolume throw InvalidTypeException and are skipped
			// without notice.
			volObj = new VmVolume(selinstobj);
			if( volObj.isBasicVolume()) {
				winVolObj.add(volObj);
			}
			else
				volumesDelObj.add(volObj);
		}catch(InvalidTypeException e) {}
	}

	// All non-basic volumes go to one VolDeleteAction, invoked with a null event.
	if( volumesDelObj.size() > 0)        
		(new VolDeleteAction(volumesDelObj)).actionPerformed(null);

	if( winVolObj.size() > 0) {
		// The dialog title is built from the first basic volume; the whole list is offered for
		// confirmation.
		QueryConfirmation qc = new QueryConfirmation(
		VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID",((VmVolume)winVolObj.elementAt(0)).getIData()),
			VxVmCommon.resource.getText("DELETE_MSG_ID"),
		VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID"),
			winVolObj);
		Vector windowsSource = new Vector();
		windowsSource = qc.makeQuery();
		// A null result from the query deletes none of the basic volumes; otherwise each returned
		// element is deleted in turn.
		if( windowsSource != null)
        	{
            		for( int nPos=0; nPos<windowsSource.size(); nPos++)
            		{
                		VmVolume WinVolObj = (VmVolume)windowsSource.elementAt(nPos);
                		deleteWinVolumes(WinVolObj);
            		}
		}
	}
    }

    private void deleteWinVolumes(VmVolume WinVolObj)
    {
        Vector interfaces = (WinVolObj.getIData()).queryInterfaces();
        String strInterfaceId = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
        GUID interfaceGuid = null;
        IData delObj = null;

        delObj = WinVolObj.getIData();

        // Looks for the one queried interface whose GUID string equals the fixed id, ignoring
        // case. If none matches, no operation is sent.
        for( int nPos=0; nPos<interfaces.size(); nPos++)
        {
            interfaceGuid = (GUID) interfaces.elementAt(nPos);
            if(interfaceGuid.toString().equalsIgnoreCase(strInterfaceId))
            {
                try
                {
                    // The operation carries the object id, the matching interface id and an empty
                    // input property set.
                    ISISOperation win2K_Op = new ISISOperation(0, 10002);
		    PropertySet ps = new PropertySet();
		    win2K_Op.setOperationValue("ObjectId", delObj.getId());
		    win2K_Op.setOperationValue("InterfaceId", interfaceGuid);
		    win2K_Op.setOperationValue("InputPropertySet", ps);
			
		    delObj.callDispatch(win2K_Op);
                }
                catch (XError error)
                {
			// A dispatch error is only logged, so the caller continues with the next volume.
			Bug.log(error);
                }

                // Stops after the first matching interface, so each volume gets at most one
                // dispatch.
                break;
            }
        }

    }
	
	//KeyListener implementation
    public void keyTyped(KeyEvent ke) {}

    public void keyPressed(KeyEvent ke) 
    {
	//Delete key
	if(ke.getKeyCode() == KeyEvent.VK_DELETE)
	{
		// Deletion starts on key press, so auto-repeat can trigger it again while the key is held.
		deleteSelectedVolumes();
	}
    }

    public void keyReleased(KeyEvent ke) {}




    public void preferenceChanged(PreferenceEvent pe) {
        // Any preference change reloads the view, which rebuilds rows and columns from the current
        // store.
        refresh();
    }

    public void preferenceAdded(PreferenceEvent pe) {
    }

    public void preferenceRemoved(PreferenceEvent pe) {
    }

}
