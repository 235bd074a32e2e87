/*
 * Builds the plex table's columns from the user's column preferences and fills each row's cells
 * from the plex behind that row. update picks the shown columns in preference order, or a fixed
 * default set when no preference list exists, then walks the row headers, turns each into a plex
 * and writes its type, state, column count, stripe size and, on OSType 0, its disk names into the
 * column objects. The columns are handed to the view only after all cells are set, and the name
 * column gets its renderer last. The column fields are shared by both steps and may be replaced on
 * each call.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.renderers.NameCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

public class PlexViewCustomizer implements ICustomize
{
	Vector vColumns = null;
	int OSType = 1;
	NameCellRenderer nameCellRenderer = new NameCellRenderer();
	VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
	VmCompareNumberInString nameComparator = new VmCompareNumberInString();
	VmCompareSize sizeComparator = new VmCompareSize();
	int blockSize = 512 ;

	// Get columns from VPreferences :
	// OSType : 1 - Windows, 0 - Unix
	ObTableColumn plexNameCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_NAME_ID"));
	ObTableColumn plexTypeCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_TYPE_ID")); 
	ObTableColumn plexStateCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_STATE_ID")); //vxvmstate 
	ObTableColumn plexColumnCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_COLUMN_ID")); //ncol 
	ObTableColumn plexStripSizeCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_STRIPE_SIZE_ID"));//stripe_size
 	ObTableColumn plexDeviceCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_DEVICE_ID"));
		
	/**
	 * ext must be an ObTableViewCustomizer, or the cast below throws ClassCastException.
	 */
	public void update(IData obj, Object ext)
    {
	    // The shared user preferences are loaded once here, because the column list read further
	    // down comes from them.
	    if( VxVmCommon.vup == null)
		VxVmCommon.vup   = VPreferences.getUserPreferences(VxVmCommon.appname);

	    OSType  = VxVmCommon.getOSType (obj);
	    blockSize =  VxVmCommon.getBlockSize (obj);
	    ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer) ext;
	    blockSize =  VxVmCommon.getBlockSize (obj);

	    Vector rowHeader = viewCustomizer.getRowHeader();
	   
	    // With no rows, the method returns before any column is added, so the view gets no columns
	    // from this call.
	    if((rowHeader == null) || (rowHeader.size() <= 0))
		return;
	    
	    IData objIData = (IData) rowHeader.elementAt (0);
	    if(VxVmCommon.isGenericGroup (obj ) == true)
		objIData = objIData;  
	    
	    Vector<IData> rowData = new Vector<IData>();

	    // vColumns is kept between calls and cleared here, so a repeated update does not add each
	    // column twice.
	    if( vColumns == null)
		vColumns = new Vector<Object>();
	    else
		vColumns.removeAllElements();
	    
	    Vector parameters = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText ("PlexColumns"), VxVmCommon.vup );
	    if(parameters != null )
	    {
		for( int i = 0; i < parameters.size(); i++ )
		{
		    // Only entries marked true are shown, in the order they appear in the preferences.
		    // Entries are matched to a column by a case-insensitive compare with its resource
		    // title, and an entry that matches no title is skipped.
		    if( PreferencesAnalysis.booleanAnalysis((String) parameters.elementAt( i) ) )
		    { 
			if( PreferencesAnalysis.getParamName((String) parameters.elementAt (i)).equalsIgnoreCase( VxVmCommon.resource.getText ("PLEX_NAME_ID" ) ) )
			{
			    plexNameCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_NAME_ID"));
			    vColumns.addElement( plexNameCol);
			}
			else if( PreferencesAnalysis.getParamName((String) parameters.elementAt (i)).equalsIgnoreCase( VxVmCommon.resource.getText ("PLEX_TYPE_ID" ) ) )
			{
			    plexTypeCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_TYPE_ID"));
			    vColumns.addElement( plexTypeCol);
			}
			else if( PreferencesAnalysis.getParamName((String) parameters.elementAt (i)).equalsIgnoreCase( VxVmCommon.resource.getText ("PLEX_STATE_ID" ) ) )
			{
			    plexStateCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_STATE_ID"));
			    vColumns.addElement( plexStateCol);
			}
			else if( PreferencesAnalysis.getParamName((String) parameters.elementAt (i)).equalsIgnoreCase( VxVmCommon.resource.getText ("PLEX_COLUMN_ID" ) ) )
			{
			    plexColumnCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_COLUMN_ID"));
			    vColumns.addElement( plexColumnCol);
			}
			else if( PreferencesAnalysis.getParamName((String) parameters.elementAt (i)).equalsIgnoreCase( VxVmCommon.resource.getText ("PLEX_STRIPE_SIZE_ID" ) ) )
			{
			    plexStripSizeCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_STRIPE_SIZE_ID"));
			    vColumns.addElement( plexStripSizeCol);
			}
			// Device column is Unix only
			else if( PreferencesAnalysis.getParamName((String) parameters.elementAt (i)).equalsIgnoreCase( VxVmCommon.resource.getText ("PLEX_DEVICE_ID" ) ) && (OSType == 0))
			{
			    plexDeviceCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_DEVICE_ID"));
			    vColumns.addElement( plexDeviceCol);
			}
		    }
		}
	    }
	    else
	    {
		// With no preference list at all, five columns are shown, plus the device column on OSType
		// 0.
		plexNameCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_NAME_ID"));
		plexTypeCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_TYPE_ID")); 
		plexStateCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_STATE_ID")); //vxvmstate 
		plexColumnCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_COLUMN_ID")); //ncol 
		plexStripSizeCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_STRIPE_SIZE_ID"));//stripe_size
		
		vColumns.addElement( plexNameCol);
		vColumns.addElement( plexTypeCol);
		vColumns.addElement( plexStateCol);
		vColumns.addElement( plexColumnCol);
		vColumns.addElement( plexStripSizeCol);
		if( OSType == 0 )
		{
		    plexDeviceCol = new ObTableColumn(VxVmCommon.resource.getText ("PLEX_DEVICE_ID"));
		    vColumns.addElement( plexDeviceCol);
		}
	    }

	    //
	    // Get rows and assign object for the column
	    //
	    int rows = viewCustomizer.getRowCount();
	    // The row count comes from the customizer but indexes rowHeader, so rowHeader must hold at
	    // least that many entries, or elementAt throws.
	    for (int j = 0; j < rows; j++)
	    {		
		objIData = (IData) rowHeader.elementAt (j);
		if( objIData == null )
		    continue;

		VmPlex plexObj ;
		try
		{
		    // A row that cannot be made into a plex is logged and skipped, and its cells stay
		    // unset.
		    plexObj = VmObjectFactory.createPlex(objIData);
		}catch(InvalidTypeException ite)
		{
		    Bug.log(ite);
		    continue;
		}
		
		String plexType = checkForEmpty(plexObj.getTypeString());
		// Values are written to every column object, even one not chosen this time; only the
		// columns in vColumns reach the view.
		if( plexTypeCol != null)
		    plexTypeCol.setValue (objIData, plexType);
		
		String plexState = checkForEmpty(plexObj.getVxvmstateString());
		if( plexStateCol != null)
		    plexStateCol.setValue (objIData, plexState);
		
		// The number is turned into text by concatenation before the empty check.
		String plexColumn = checkForEmpty(""+plexObj.getNcol());
		if( plexColumnCol != null)
		    plexColumnCol.setValue (objIData, plexColumn);
	    
		String plexStripSize = checkForEmpty(""+plexObj.getStripe_size());
		if( plexStripSizeCol != null)
		    plexStripSizeCol.setValue (objIData, plexStripSize);
		if(OSType == 0)
		{
		    String plexDevices = "";
		
		    Vector vPlexDisksHeader = plexObj.getDisks();
		    if(vPlexDisksHeader != null)
		    {
		    
			for( int d = 0; d < vPlexDisksHeader.size(); d++)
			{
			    VmDisk disk = ((VmDisk)vPlexDisksHeader.elementAt (d));
			    // Disk names are joined with a trailing space, so disks d1 and d2 give "d1 d2 ".
			    // With no disks the string stays empty and becomes "-".
			    plexDevices += disk.getName() + " ";
			}
		    }
		    plexDevices = checkForEmpty(plexDevices);
		    if( plexDeviceCol != null)
			plexDeviceCol.setValue (objIData, plexDevices);
		
		}
	    }
   	    
	    // Columns are added only after every row's values are set, in the order held in vColumns.
	    for(int i = 0; i < vColumns.size(); i ++)
	    {
		viewCustomizer.addColumn((ObTableColumn)vColumns.elementAt(i));
	    }
	    
	    // The renderer is attached by the column's resource title, so it must match the title used
	    // when that column was created.
	    if( plexNameCol != null)
		viewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("PLEX_NAME_ID"), nameCellRenderer);
    }

    /**
     * str must not be null. An empty string becomes "-" and any other string, such as "4", is
     * returned unchanged.
     */
    private String checkForEmpty(String str)
    {
	if(str.length() < 1)
	    return "-";
	else
	    return str;
    }

}
