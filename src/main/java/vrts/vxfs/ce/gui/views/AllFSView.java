/*
 * Table view listing the file systems under a file system group node, with its column set kept in
 * user preferences. fillData builds the rows with makeRowVector and the columns with
 * makeColumnVector. The columns come from the preference under the key named by the "FSColumns"
 * resource, or from a fixed list of ten when none is stored. Moving a column swaps names in
 * vColumns and sets bChange, and viewRemoved writes the list back only when bChange is set. The
 * view registers itself as a preference listener and refreshes on each change.
 */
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
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 * Table view listing the file systems of a file system group node.
 */
public class AllFSView extends BaseTableView implements PreferenceListener {

    /**
     * The group node, remembered only when it yields at least one row;
     * applyClientExtensionCustomization reads it.
     */
    IData object;
	
	/**
	 * vColumns holds the shown column names in display order, vColumnsNo the hidden ones;
	 * makeColumnVector fills both and setPreferences writes both.
	 */
	Vector vColumns = null, vColumnsNo;

	/**
	 * Set when a column is moved, cleared once the order is saved in viewRemoved.
	 */
	boolean bChange = false;
    
    /** 
	 * Default Constructor for zero-parameter instantiation.
	 */
    public AllFSView() {

    }

    /** 
	 * Constructor taking the selected IData object.
	 */
    public AllFSView(IData data) {
        super();
        // Requires a non-null FSCommon.vup, since it is dereferenced right below.
        m_currentSelectedObject = data;

		// Add a preference listener
		FSCommon.vup.addPreferenceListener(this);

    }
    
    /**
     * Return the title for this view.
     */
    public String getTitle() {
        return FSCommon.resource.getText( "Tab_FS" );
    }
    
    /**
     * Return the icon for this view.
     */
    public Image getIcon() {
        return FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys16.gif").getImage();
    }


    /**
	 * Builds the row and column vectors of this view.
	 */
    public void fillData() {
        makeRowVector(m_currentSelectedObject);
        makeColumnVector();
    }


    protected Vector makeRowVector( IData forObject ) {
        // A cloned view builds its rows from the original object it was cloned from.
        if( getClone() ) {
            forObject = getOriginalObject();
        }
        
        // if we are dealing with something other than the fs group just return null
        if (FSCommonUtility.getTypeOfGenericGroup(forObject) != FSCommonUtility.FS_GROUP_NODE)
            return null;

        Vector v = null;
        IContainer p = forObject.getParentContainer();

        forObject.getType();
        try {
            // Asks the group's parent container for every object of type vrts_fs_basic; a query
            // error gives an empty list rather than null.
            v = p.getObjects("vrts_fs_basic");            
        } catch (XError e1) {
			v = new Vector();
        }
        
        // No file systems: the empty list is returned and object is left as it was.
        if (v.size() == 0) {
            return v;
        }

		// keep only the file systems without flag 2 set
		Vector fsV = new Vector();
		for(int ix = 0; ix < v.size(); ix++)
		{
		    IData cpdata = (IData) v.elementAt(ix);
		    long prop = cpdata.getFlags();
		    // Only bit value 2 is tested: flags 6 has it and is dropped, flags 4 does not and is
		    // kept.
		    if((prop & 2L) == 0)
			    fsV.add(cpdata);
		}
        
		// object changes only when rows exist, so a previous value survives a lookup that finds
		// nothing.
		if(fsV.size() > 0)
			object = forObject;
	
        return fsV;
        
    }

    /**
     * This overload always returns null; the columns are built by the no-argument
     * makeColumnVector.
     */
    protected Vector makeColumnVector( HashSet set ) {
        Vector v = null;
        
        return v;
    }

	/**
	 * Clears both vectors, creating them on first use, then fills them again. Each stored entry
	 * goes to vColumns when booleanAnalysis is true and to vColumnsNo otherwise, keeping its
	 * stored order; setPreferences writes entries as name=true or name=false.
	 */
	public void makeColumnVector()
	{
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
		
		
		Vector paramV = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
		// With nothing stored, all ten default columns are shown and none are hidden.
		if (paramV == null || paramV.size() == 0) {
			vColumns.addElement( FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_NAME_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_TYPE_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_SIZE_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_FREE_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_USED_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_MOUNTED_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_FSTAB_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_CAPACITY_ID"));
			vColumns.addElement( FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
		} else {
			for (int ii=0; ii<paramV.size(); ii++) {
				if (PreferencesAnalysis.booleanAnalysis((String)paramV.elementAt(ii))) {
					vColumns.addElement(PreferencesAnalysis.getParamName((String)paramV.elementAt(ii)));
				} else {
					vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)paramV.elementAt(ii)));
				}
			}
		}
	}

	public void viewRemoved()
	{
		Bug.log(" **** viewRemoved " + bChange);
		// The preference is written only after a column move, and at most once per move.
		if (bChange == true) {
			setPreferences(FSCommon.resource.getText("FSColumns"), vColumns, vColumnsNo);
			bChange = false;
		}
	}

	/**
	 * Builds a comma-separated list, shown columns first: vColumns [A, B] and vColumnsNo [C] give
	 * "A=true,B=true,C=false". bOn puts a comma only between entries, and two empty vectors store
	 * "".
	 */
	private void setPreferences(String key, Vector vColumns, Vector vColumnsNo) {
	    boolean bOn=false;
		String sParams = "";
		for (int ii=0; ii<vColumns.size(); ii++) {
			if (bOn == true) sParams = sParams + ",";
			sParams = sParams + (String)vColumns.elementAt(ii) + "=true";
			bOn = true;
		}
		for (int ii=0; ii<vColumnsNo.size(); ii++) {
			if (bOn == true) sParams = sParams + ",";
			sParams = sParams + (String)vColumnsNo.elementAt(ii) + "=false";
			bOn = true;
		}

		FSCommon.vup.put(key, sParams);

	}

    /**
     * Swaps the names of the moved columns in vColumns and marks the
     * column order as changed.
     */
    protected void onColumnMoved(TableColumnModelEvent e) {
        // Fetches the user preferences when none are loaded yet, before bChange can lead to a
        // write.
        if (FSCommon.vup == null) {
			FSCommon.vup = VPreferences.getUserPreferences("VxVm");
		}

        int fIndex = e.getFromIndex(); 
        int tIndex = e.getToIndex();

        // Return if either column index is out of range
        if (fIndex >= vColumns.size() || tIndex >= vColumns.size()) return;
                
        // Return immediately if to/from indices are equal.
        if (fIndex == tIndex) return;

        String fVal = (String) vColumns.elementAt(fIndex);
        String tVal = (String) vColumns.elementAt(tIndex);

        // The two names are swapped, not shifted: moving index 0 to 2 in [A, B, C] gives [C, B,
        // A].
        vColumns.setElementAt(fVal, tIndex);
        vColumns.setElementAt(tVal, fIndex);

		bChange = true;
		
    }

    /**
     * Apply the client extension of the remembered object, if any.
     */
    protected void applyClientExtensionCustomization( IData obj ) {
		// Uses the remembered group node, not obj, and does nothing when no rows were ever found.
		if (object != null) {
	    	super.applyClientExtensionCustomization(object);
		} 
    }
    
    public void objectDoubleClicked( OBGUIViewEvent e ) {
        super.objectDoubleClicked( e );

        // After the default handling, the double-clicked object is passed on as a selection
        // together with its parent container.
        IData obj = e.getSelectedObject();
        IContainer pcont = obj.getParentContainer();
        EventHelper.fireObjectSelection(this, obj, pcont);
        
    }
    
    
   public String getID() { 
        	return "FSAllFSView";
        }


    
	// PreferenceListener
	public void preferenceChanged(PreferenceEvent evt)
	{
		// Any preference change rebuilds the view, including one written by this view's own
		// viewRemoved.
		refresh();
	}
	public void preferenceAdded(PreferenceEvent evt)
	{
	}
	public void preferenceRemoved(PreferenceEvent evt)
	{
	}
    
}
