/*
 * Sets up a table view of volume rows each time update is called with a context and the table's
 * customizer. Preference parsing comes first: the stored volume column preference is read, or a
 * default set is used, to pick which column objects go into vColumns and in what order. Next,
 * every row in the row header gets a "-" in most columns, which is then overwritten with values
 * read from the VmVolume built for that row. Last, the chosen columns are added to the table, and
 * the name column gets its width, renderer, comparator and default sort.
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class CacheVolumeViewCustomizer implements ICustomize{

    /**
     * Columns picked for the current update, in display order; the same Vector is reused and
     * emptied on each update.
     */
    private Vector			vColumns = null;
    /**
     * Read from the context on each update; 0 turns on the host and VM name columns, and any other
     * value, including the default 1, hides them.
     */
    int						OSType = 1;

    private vrts.onegui.renderers.NameCellRenderer columnRend = new vrts.onegui.renderers.NameCellRenderer();
    private VmCompareNumberInString comp = new VmCompareNumberInString();
    private VmCompareVolumeName volcomp = new VmCompareVolumeName();
    private VmCompareSize csize = new VmCompareSize();
    
    /**
     * Default block size, replaced by the context's value in update and passed to the size
     * formatter.
     */
    int blockSize = 512;
    
    public boolean bFromVxVm = false;
    
    /**
     * Column objects fed with values for every row, whether or not they were picked for display;
     * the picked ones are replaced by fresh instances when preferences are present.
     */
    private ObTableColumn volNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
    private ObTableColumn volVMNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
    private ObTableColumn volSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SIZE_ID"));
    private ObTableColumn volLayoutCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
    private ObTableColumn volStatusCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_STATUS_ID"));
    private ObTableColumn volMirrorCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
    private ObTableColumn volLogCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
    private ObTableColumn volDgCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
    private ObTableColumn volSharedCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SHARED_ID"));
    private ObTableColumn volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID"));    

	public void update(IData context, Object content) {
		// User preferences are loaded on first use, because the column preference read below
		// depends on them.
		if(VxVmCommon.vup == null) {
			VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
		}
		OSType = VxVmCommon.getOSType(context);
		blockSize = VxVmCommon.getBlockSize(context);
		
		ObTableViewCustomizer otvc = (ObTableViewCustomizer)content;
		
		blockSize = VxVmCommon.getBlockSize(context);
		
		Vector rows = otvc.getRowHeader();

		// Nothing is customized when the row header is empty.
		if(rows != null && rows.size() > 0) {
			IData row = (IData)rows.elementAt(0);
			IData obj = null;
			// A generic group node uses its first row as the object to query; any other context is
			// queried directly.
			if(VxVmCommon.isGenericGroup(context))
				obj = row;
			else
				obj = context;

			Vector vNo = new Vector();
			
			if(vColumns == null)
				vColumns = new Vector();
			else
				vColumns.removeAllElements();
					        									
	  		Vector vTmp = null;		  	  		
			vTmp = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeColumns"), VxVmCommon.vup);
				
			// A preference list was found, so columns follow its order, and each entry names a
			// column and says whether it is enabled.
			if(vTmp != null) {
				// The host column, when shown, always comes first, before any preference-driven
				// column.
				if(OSType == 0 && VxVmCommon.isShowHost) {
					volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID"));				                                            
					vColumns.addElement(volHostCol);
				}
				for(int i = 0; i < vTmp.size(); i++) {
					// Only enabled entries are considered; the entry's name is matched
					// case-insensitively against the localized header text, and unmatched names
					// are ignored.
					if(PreferencesAnalysis.booleanAnalysis((String)vTmp.elementAt(i))) {							
						if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_NAME_ID"))) {
							volNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
							vColumns.addElement(volNameCol);								
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_VMNAME_ID"))) {
							volVMNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
							// A VM name entry is kept only when OSType is 0; otherwise it is
							// dropped even if enabled.
							if(OSType == 0) vColumns.addElement(volVMNameCol);								
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_SIZE_ID"))) {
							volSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SIZE_ID"));
							vColumns.addElement(volSizeCol);
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_LAYOUT_ID"))) {
							volLayoutCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
							vColumns.addElement(volLayoutCol);
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_STATUS_ID"))) {
							volStatusCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_STATUS_ID"));
							vColumns.addElement(volStatusCol);
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_#_COPIES_ID"))) {
							volMirrorCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
							vColumns.addElement(volMirrorCol);
						}            
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"))) {
							volLogCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
							vColumns.addElement(volLogCol);
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"))) {
							volDgCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));	                
							vColumns.addElement(volDgCol);
						}
						else if(PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("VOL_SHARED_ID"))) {
							volSharedCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SHARED_ID"));		                		                
							vColumns.addElement(volSharedCol);
						}
					} 
				} 
			}
			else {
				// With no stored preference, the default order is host (conditional), name, group,
				// status, size, VM name (OSType 0 only), copies, log; layout and shared are left
				// out.
				if(OSType == 0 && VxVmCommon.isShowHost) vColumns.addElement(volHostCol);     		
				vColumns.addElement(volNameCol);
				vColumns.addElement(volDgCol);
				vColumns.addElement(volStatusCol);			
				vColumns.addElement(volSizeCol);		
				if(OSType == 0)
				vColumns.addElement(volVMNameCol);
				vColumns.addElement(volMirrorCol);
				vColumns.addElement(volLogCol);
			}
			
			// The object type fetched depends on the OS type: one type for OSType 0, another for
			// everything else.
			if(OSType == 0)	VmObjectFactory.getObjects(obj, "vrts_fs_nt");		
			else			VmObjectFactory.getObjects(obj, "vrts_fs_basic");		
        							
			// Each row index below the customizer's row count is looked up in the row header
			// vector.
			for(int i = 0; i < otvc.getRowCount(); i++) {
    			row = (IData)rows.elementAt(i);
				if(row != null) {
					// Every column is prefilled with "-". If the row is not a volume, createVolume
					// throws InvalidTypeException, the catch below swallows it, and the row keeps
					// its dashes.
					String name = "-";
					
					if(volVMNameCol != null)				volVMNameCol.setValue(row, name);
					if(volLayoutCol != null)				volLayoutCol.setValue(row, name);
					if(volSizeCol != null) 					volSizeCol.setValue(row, name);
					if(volStatusCol != null)				volStatusCol.setValue(row, name);
					if(volMirrorCol != null)				volMirrorCol.setValue(row, name);
					if(volLogCol != null)					volLogCol.setValue(row, name);
					if(volSharedCol != null)    			volSharedCol.setValue(row, name);
					if(volDgCol != null)    				volDgCol.setValue(row, name);
					
					if(volNameCol != null)					volNameCol.setValue(row, name);					
					try {
						VmVolume vol = VmObjectFactory.createVolume(row);
						// The host cell is not prefilled, so a row whose volume creation fails has
						// no host value.
						String hostname = VxVmCommon.getHostName(row);		
						if(volHostCol != null)	volHostCol.setValue(row, hostname);							
						
						name = vol.getName();		
						name = checkForEmpty(name);			
						if(volNameCol != null)	volNameCol.setValue(row, name);							

						name = vol.getVMName();		
						name = checkForEmpty(name);		
						if(volVMNameCol != null)	volVMNameCol.setValue(row, name);		
						
						name = vol.getVolumeType();
						name = checkForEmpty(name);
						if(volLayoutCol != null)    volLayoutCol.setValue(row, name);

						// The raw volume size is turned into a short display string using the
						// context block size.
						name = VNumUtil.sizeToGridDisplayUnits(vol.getSize(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
						name = checkForEmpty(name);																		
						if(volSizeCol != null) 		volSizeCol.setValue(row, name);
						
						name = vol.getVolumeStatus();
						name = checkForEmpty(name);
						if(volStatusCol != null)    volStatusCol.setValue(row, name);	

						// Concatenation turns the mirror count into text, e.g. 2 becomes "2", so
						// this string is never empty.
						name = vol.getNummirrors() + "";				
						name = checkForEmpty(name);
						if(volMirrorCol != null)    volMirrorCol.setValue(row, name);
																									
						name = vol.getLogType();
						name = checkForEmpty(name);
						if(volLogCol != null)    volLogCol.setValue(row, name);
						
						// Group name and shared flag come from the disk group; with no disk group
						// those two cells stay "-".
						VmDiskGroup dg = vol.getDiskGroup();
						if(dg != null) {
							name = dg.getName();
							name = checkForEmpty(name);		
							if(volDgCol != null)    volDgCol.setValue(row, name);
							
							// The shared flag is shown as the localized yes or no text.
							if(dg.getShared())	name = VxVmCommon.resource.getText("YES_ID");
							else				name = VxVmCommon.resource.getText("NO_ID");						    				
				    					    				
							if(volSharedCol != null)    volSharedCol.setValue(row, name);
						}						
					} catch(InvalidTypeException ite) {
					}					
				}
			}
			// Columns are added in vColumns order, skipping nulls; VM name is checked again so it
			// is added only when OSType is 0.
			for(int i = 0; i < vColumns.size(); i++){
				ObTableColumn column = (ObTableColumn)vColumns.elementAt(i);
				if(column != null) {
					if(column.equals(volVMNameCol)) {
						if(OSType == 0)	otvc.addColumn(column);	
					}
					else otvc.addColumn(column);					   
				}
			}
				
			// Renderer, comparator and default sort are set by localized header text, and volume
			// names get their own comparator.
			if(volNameCol != null) {
				volNameCol.setPreferredWidth(120);
				volNameCol.setWidth(120);
			    otvc.setColumnRenderer(VxVmCommon.resource.getText("VOL_NAME_ID"), columnRend);
			    otvc.setComparator(VxVmCommon.resource.getText("VOL_NAME_ID"), volcomp);
			    otvc.setDefaultSortColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
			}
			
			// Size cells hold formatted strings, so a size-aware comparator is set for that
			// header.
			if(volSizeCol != null) {
			    otvc.setComparator(VxVmCommon.resource.getText("VOL_SIZE_ID"), csize);
			}
		}
	}
    
	/**
	 * Turns a zero-length string into "-" so blank values show as a dash; for example, "" becomes
	 * "-" and "vol1" stays "vol1".
	 */
	private String checkForEmpty(String val) {    
		if(val.length() < 1) return "-";        
	    else				 return val;
	}
}
