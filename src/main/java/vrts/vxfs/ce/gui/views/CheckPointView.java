/*
 * Table view listing the checkpoints of a file system, with the same column handling as the file
 * system list. fillData builds the rows with makeRowVector and the columns with makeColumnVector.
 * Rows come from wrapping the selected object through VxFileSystemObjectFactory and reading its
 * checkpoints; the first checkpoint is remembered for client extension customization. Columns are
 * read from and written to the same preference key, named by the "FSColumns" resource, so a column
 * move saved here changes that shared preference. The view registers as a preference listener and
 * refreshes on each change.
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
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.PreferencesAnalysis;

/**
 * Table view listing the checkpoints of a file system.
 */
public class CheckPointView extends BaseTableView implements PreferenceListener {

    /**
     * The first checkpoint found, used by applyClientExtensionCustomization; it stays null until
     * some checkpoint is found.
     */
    IData object;
	
	/**
	 * vColumns holds the shown column names in order, vColumnsNo the hidden ones; makeColumnVector
	 * fills both and setPreferences writes both.
	 */
	Vector vColumns = null, vColumnsNo;

	boolean bChange = false;
	
	/**
	 * The selected object's parent container, read once in the constructor.
	 */
	IContainer container = null;
    
    /** 
	 * Default Constructor for zero-parameter instantiation.
	 */
    public CheckPointView() {

    }

    /** 
	 * Constructor taking the selected IData object.
	 */
    public CheckPointView(IData data) {
        super();
        m_currentSelectedObject = data;

		// Add a preference listener
		FSCommon.vup.addPreferenceListener(this);

		// Requires data to be non-null, as it is dereferenced here along with FSCommon.vup above.
		container = m_currentSelectedObject.getParentContainer();

    }
    
    /**
     * Return the title for this view.
     */
    public String getTitle() {
        return FSCommon.resource.getText( "Tab_FS_CHECKPOINTS" );
    }
    
    /**
     * Return the icon for this view.
     */
    public Image getIcon() {
        return FsIconHandler.getIcon(FsIconHandler.CHKPT).getImage();
    }


    /**
	 * Builds the row and column vectors of this view.
	 */
    public void fillData() {
        makeRowVector(m_currentSelectedObject);
        makeColumnVector();
    }


    protected Vector makeRowVector( IData forObject ) {
        // A cloned view takes its rows from the original object.
        if( getClone() ) {
            forObject = getOriginalObject();
        }

        Vector v = null;
        Vector result = null;

        try {
			// Only objects of type vrts_fs_basic have checkpoints; any other object gives null.
			if (forObject.isA("vrts_fs_basic")) {  
                VxFileSystem fs = null;

                // The factory can throw InvalidTypeException, which is caught below: it is logged
                // and null is returned.
                fs = VxFileSystemObjectFactory.createFileSystem(forObject);

				v = fs.getCheckpoints();
                
	            // No checkpoints gives null, not an empty list, and object keeps its earlier
	            // value.
	            if (v == null || v.size() == 0) 
					return null;
			
				result = new Vector();
				for (int ii=0; ii<v.size(); ii++) {
                    // Each checkpoint is a VxFileSystem; the table row holds its IData.
                    result.add(((VxFileSystem)v.elementAt(ii)).getIData());
				}

		
				if(result.size() > 0)
					object = (IData) result.elementAt(0);
	    	    return result;
            } else {
                return null;
            }
        } catch (InvalidTypeException e) {
			Bug.log(e);
			return null;
        }
        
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
	 * Clears or creates both vectors, then splits the stored entries by booleanAnalysis into shown
	 * and hidden names, keeping their order; with nothing stored the ten default columns are all
	 * shown.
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
		
		
		// Reads the same preference key as the file system list, so both views share one column
		// layout.
		Vector paramV = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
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
		// Writes the column preference only when a move happened since the last save, then clears
		// the flag.
		if (bChange == true) {
			setPreferences(FSCommon.resource.getText("FSColumns"), vColumns, vColumnsNo);
			bChange = false;
		}
	}

	/**
	 * Builds "name=true" entries for shown columns, then "name=false" for hidden ones, joined by
	 * commas: [A] and [B] give "A=true,B=false".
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
        // Loads the user preferences if none are loaded yet.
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

        // Swaps the two names rather than shifting the ones between: moving 0 to 2 in [A, B, C]
        // gives [C, B, A].
        vColumns.setElementAt(fVal, tIndex);
        vColumns.setElementAt(tVal, fIndex);

		bChange = true;
		
    }

    /**
     * Apply the client extension of the remembered object, if any.
     */
    protected void applyClientExtensionCustomization( IData obj ) {
		// Uses the remembered first checkpoint, not obj, and does nothing when none was found.
		if (object != null) {
	    	super.applyClientExtensionCustomization(object);
		} 
    }
    
    public void objectDoubleClicked( OBGUIViewEvent e ) {
        super.objectDoubleClicked( e );

        IData obj = e.getSelectedObject();
        IContainer pcont = obj.getParentContainer();
        // The double-clicked checkpoint is passed on as a selection with its parent container.
        EventHelper.fireObjectSelection(this, obj, pcont);
        
    }
    
    
   public String getID() { 
        	return "CheckPointView";
        }


    
	// PreferenceListener
	public void preferenceChanged(PreferenceEvent evt)
	{
		// Any preference change rebuilds the view.
		refresh();
	}
	public void preferenceAdded(PreferenceEvent evt)
	{
	}
	public void preferenceRemoved(PreferenceEvent evt)
	{
	}

	public long getId() {
		// Always 0, whatever the selected object.
		return 0L;
	}
    
}
