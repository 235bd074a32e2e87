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
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * A TableView showing the snapshot plexes of a volume.
 */
public class SnapView extends BaseTableView implements PreferenceListener { 

    // The first row object, used for applying the client extension customization
    protected IData object;
    
    protected IData selectedObject = null;
    /**
     * vColumns holds shown column names in order, and vColumnsNo holds hidden ones. Both are
     * written back on viewRemoved.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    // variable to decide whether user did something
    // which will change the user preferences
    boolean bChange = false;
    /**
     * Stays 1 unless the constructor taking an object sets it.
     */
    int OSType = 1;

    /** 
     * Constructor.
     * 
     */
    public SnapView() {
	super();
	// VxVmCommon.vup must already be set here. Registering makes every preference change refresh
	// this view.
	VxVmCommon.vup.addPreferenceListener(this);
    }

    /**
     * Constructor.
     * 
     * @param currentSelectedObject The object associated with the view.
     */
    public SnapView(IData currentSelectedObject) {
	super();
	m_currentSelectedObject = currentSelectedObject;
	OSType = VxVmCommon.getOSType (m_currentSelectedObject);
        VxVmCommon.vup.addPreferenceListener(this);
    } // ctor( IData)
    
    /**
     * Method which returns the title of the view
     */
    public String getTitle() {
        return VxVmCommon.resource.getText ("Tab_SNAPS");
      
    } // getTitle
    
    
    /**
     * Method which returns the icon associated with the view
     * @return An image representing the icon of the view
     */
    public Image getIcon() {

        return VxVmImages.PLEX_SNAP.getImage();
    
    } // getIcon
    
    
    /**
     * Fill the table data (row headers, column headers). 
     */
    public void fillData() {
        	
        makeRowVector(selectedObject);
        makeColumnVector();

    }	// fillData

    
    /**
     * Returns a vector of IData objects. These objects will be the row headers.
     * The row headers are the plexes of type 5 of the selected volume.
     * @param parent The selected object
     * @return The row header objects
     */
    protected Vector makeRowVector(IData parent) {
       
	// A cloned view reads its rows from the original object.
	if( getClone() == true )
	    parent  = getOriginalObject();
	
	// If this is called the first time and selectedObject is not 
	// initialised for constructor which did not take an object
	// init selectedObject
	if( selectedObject == null)  {

	    selectedObject = parent;
	    return (new Vector());
	}

	vrts.ob.ci.dom.IContainer top = parent.getParentContainer();
        Vector rowVector = new Vector();
        Vector vPlexes = new Vector();

        String type = parent.getType();
        // Any object that is not a volume gives an empty row list.
        if(parent.isA(Codes.vrts_vxvm_volume))
        {
	    VmVolume volume = null;
	    try
	    {
		volume = VmObjectFactory.createVolume(parent);
	    }catch (InvalidTypeException e)
	    {
		Bug.log (getID(), e);
		return rowVector;
	    }
	    
	    if( volume == null)
		return rowVector;

            vPlexes = volume.getPlexes();
            for( int i = 0, iMax = vPlexes.size(); i < iMax; i++)
            {
                VmPlex vPlex = (VmPlex)vPlexes.elementAt(i);
		// Only plexes whose getType() is 5 become rows.
		if( (vPlex).getType() == 5) 
		{
    		    rowVector.addElement( vPlex.getIData());
		}
            }
            
        }
	else
	    return  rowVector;

        if( rowVector.size() == 0 )
	    return rowVector;

	// The first row is kept so applyClientExtensionCustomization has an object to customize.
	if( (rowVector.size() > 0) )
	    object  =(IData)  rowVector.elementAt(0);
	
	return rowVector;
    }	// makeRowVector

    
    /**
     * Returns a vector of String objects. They are the names of table columns. 
     */
     protected Vector makeColumnVector( HashSet columns) {
        return new Vector();
     }
    
     /**
      * Builds the lists of shown and hidden column names from the user preferences.
      */
     public void makeColumnVector() {
       
	 if( vColumns == null)
	     vColumns = new Vector();
	 else
	     vColumns.removeAllElements();

	 if( vColumnsNo != null)
	     vColumnsNo.removeAllElements();
	 else
	     vColumnsNo = new Vector();
	
	// Names come from the VolumeColumns preference, the same key viewRemoved writes back.
	Vector parameters = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText ("VolumeColumns"), VxVmCommon.vup );

	// With no preference, or an empty one, 14 default names are shown and nothing goes into
	// vColumnsNo.
	if(parameters == null || parameters.size() == 0 )	{

	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_NAME_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_GROUP_NAME_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_STATUS_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_SIZE_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_FS_FREE_SPACE_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_LAYOUT_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_FILE_SYSTEM_ID"));
	    
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_FS_MOUNT_POINT_ID"));
	    
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_VMNAME_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_#_COPIES_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText ("VOL_HAS_LOG_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText("VOL_CAPACITY_ID"));

	    vColumns.addElement( VxVmCommon.resource.getText("VOL_SHARED_ID"));
	    vColumns.addElement( VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));

	    return;
	}

	// Entries marked true go to vColumns in preference order, and the others go to vColumnsNo.
	for( int i = 0; i < parameters.size(); i++ ) {
	
	    if( PreferencesAnalysis.booleanAnalysis( (String)parameters.elementAt( i)) ) { 
		
		vColumns.addElement( PreferencesAnalysis.getParamName((String) parameters.elementAt( i)));
		
		// On OSType 0 a shown mount point entry is dropped; elsewhere the VMNAME entry is dropped.
		// The scan goes on with later entries. For example, on OSType 0,
		// "A=true,B=false,MOUNT=true,C=true" gives vColumns [A,C] and vColumnsNo [B].
		if( OSType == 0)	{

		    if ( ((String)vColumns.lastElement()).equals( VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID")) ) {
			
			vColumns.removeElementAt(vColumns.size() - 1);
			continue;
		    }
		}
		else {

		    if (  ((String)vColumns.lastElement()).equals( VxVmCommon.resource.getText("VOL_VMNAME_ID")) ) {

			vColumns.removeElementAt(vColumns.size() - 1);
			continue;
		    }
		}
	    } else
		vColumnsNo.addElement( PreferencesAnalysis.getParamName((String) parameters.elementAt( i)));
	}
    }
     
     // viewRemoved
     public void viewRemoved()
    {
       Bug.log(" **** viewRemoved " + bChange);
       // Preferences are written only after a column move has set bChange.
       if( bChange) {
	   setPreferences( VxVmCommon.resource.getText ("VolumeColumns"), vColumns, vColumnsNo);
	   bChange = false;
       }
    }   

     /**
      * Writes shown names, then hidden ones, as a comma-separated list. For example, vColumns
      * [A,B] and vColumnsNo [C] give "A=true,B=true,C=false". bComma puts a comma before every
      * entry but the first.
      */
     private void setPreferences(String prefParam, Vector prefValue, Vector prefValueNo)
    {
	// Build the preference value
	StringBuffer value = new StringBuffer( "");
	boolean bComma = false;

	for( int i = 0; i < prefValue.size(); i++) {

	    if( bComma)
		value.append( ",");
	    
	    value.append( (String) prefValue.elementAt(i)).append( "=true");
	    bComma = true;
	}

	for( int i = 0; i < prefValueNo.size(); i++) {

	    if( bComma)
		value.append( ",");
	    
	    value.append( (String) prefValueNo.elementAt(i)).append( "=false");
	    bComma = true;
	}

	// store in the user preferences
	VxVmCommon.vup.put( prefParam, value.toString());
    }


    protected void onColumnMoved( TableColumnModelEvent evt) {

	// Column was moved and now should modify vColumns correspondinly
	// vColumns contains names of columns as user selected and specified
	// PreferencesAnalysis.getParamName is static method : gets Name from input string
	if( VxVmCommon.vup == null)
	    VxVmCommon.vup   = VPreferences.getUserPreferences(VxVmCommon.appname);
	

	int fromPos = evt.getFromIndex();
	int toPos = evt.getToIndex();

	// show this changse only if number of columns remained constant
	if( fromPos >= vColumns.size() || toPos >= vColumns.size() )
	    return;

	String sFrom, sTo;

	// The two entries are swapped, not shifted. Moving 0 to 2 in [A,B,C] gives [C,B,A].
	if( fromPos != toPos) {

	    sFrom = (String) vColumns.elementAt( fromPos);
	    sTo = (String) vColumns.elementAt( toPos);

	    vColumns.setElementAt( sFrom, toPos);
	    vColumns.setElementAt( sTo, fromPos);
	    bChange = true;
	}
    }
      
      /**
       * Apply any column/cell renderers appropriate for the view.
       * @param data Not used; the first row object is customized instead.
       */	
      protected void applyClientExtensionCustomization(IData data) {
	  
	  // Skipped when there are no rows, since object is only set from the first row.
	  if( object != null)
	      super.applyClientExtensionCustomization(object);
	  
      }
    
      
      /**
       * A double click is only logged, and no event is fired.
       */
      protected void fireObjectDoubleClickedEvent( int row )
      {
	  Bug.log( "Consuming double click event firing for this view" );
      }
      
      public void objectDoubleClicked( OBGUIViewEvent event )
      {
	  Bug.log( getID() , "In objectDoubleClicked" );
      }
       
     
      public String getID() {
	  return "VxVmSnapView";
      }

      public void preferenceAdded( PreferenceEvent event ) {
      }
      
      public void preferenceChanged( PreferenceEvent event ) {
	  
	  // Any preference change, not only to VolumeColumns, reloads the table.
	  refresh();
      }
      
      public void preferenceRemoved( PreferenceEvent event) {
      }

}
