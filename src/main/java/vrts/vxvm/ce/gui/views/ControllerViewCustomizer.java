/*
 * Builds the cells of a controller table when the table view is customized for a selected object.
 * update reads the user's "ControllerColumns" preference to choose which of four columns to show,
 * or shows all four when no preference is stored. It then writes each controller's name, its
 * comma-joined enclosure names, its physical name and a yes/no enabled value into those columns.
 * Last, it adds the chosen columns to the table and sets their renderer and widths. The column
 * fields keep their objects between calls, while vColumns is emptied and rebuilt on every update.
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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;

public class ControllerViewCustomizer implements ICustomize {
    
    /**
     * Columns to add to the table, in display order; created on the first update and cleared on
     * later ones.
     */
    Vector vColumns = null;
    /**
     * Starts at 1 and is overwritten on each update with the OS type of the selected object.
     */
    int OSType = 1;
    
    vrts.onegui.renderers.NameCellRenderer nameCellRenderer = new vrts.onegui.renderers.NameCellRenderer();
    
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareSize sizeComparator = new VmCompareSize();
    /**
     * Starts at 512 and is replaced on each update by the block size read for the selected object.
     */
    int blockSize= 512;
    
    /**
     * Each column is created up front, so it is non-null even when the preference leaves it out of
     * vColumns; the row loop below still fills it.
     */
    ObTableColumn ctrlNameCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_NAME_ID"));
    ObTableColumn ctrlEnclosureCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
    ObTableColumn ctrlPhysNameCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
    ObTableColumn ctrlEnabledCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));
    
    public void update(IData m_currentSelectedObject, Object customizer) {
        if (VxVmCommon.vup == null) {
             VxVmCommon.vup  =  VPreferences.getUserPreferences(VxVmCommon.appname) ;
        }
        OSType = VxVmCommon.getOSType(m_currentSelectedObject);

        blockSize= VxVmCommon.getBlockSize(m_currentSelectedObject);

        ObTableViewCustomizer obTavleViewCustomizer =  (ObTableViewCustomizer)customizer;
        
        blockSize= VxVmCommon.getBlockSize(m_currentSelectedObject);

        // The row header holds the controller IData objects, one per table row; without rows
        // nothing is built or added.
        Vector vTemp = obTavleViewCustomizer.getRowHeader();
        if ((vTemp != null) && (vTemp.size() > 0)) {
        	IData firstObject = ((IData)vTemp.elementAt(0));            
        	
        	if (VxVmCommon.isGenericGroup(m_currentSelectedObject))
        		firstObject = m_currentSelectedObject;            	

            Vector vVolumes = new Vector();
            if (vColumns == null) {
                vColumns = new Vector();
            } else {
               vColumns.removeAllElements();
            }


            // Each stored entry carries a column name and a boolean flag. A column is added only
            // when its flag is true and its name matches one of the four IDs, ignoring case, so
            // the stored order becomes the column order. Unknown names are skipped. A non-null but
            // empty result adds no columns at all; only a null result falls back to all four.
            Vector vTmp = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("ControllerColumns"), VxVmCommon.vup);
            if (vTmp != null) {
            	for (int i=0; i<vTmp.size();i++){
            		boolean bValue = PreferencesAnalysis.booleanAnalysis((String)vTmp.elementAt(i));
            		if(bValue){
            			// Add the column
            			if (PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("CTRL_NAME_ID"))){
            				// A fresh column object replaces the field, so values set during
            				// earlier updates are not carried over.
            				ctrlNameCol = new ObTableColumn(VxVmCommon.resource.getText("CTRL_NAME_ID"));
                            vColumns.addElement(ctrlNameCol);
            			}else if (PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"))){
            		        ctrlEnclosureCol   = new ObTableColumn(VxVmCommon.resource.getText("CTRL_ENCLOSURE_ID"));
                            vColumns.addElement(ctrlEnclosureCol);
            			}else if (PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"))){
            		        ctrlPhysNameCol    = new ObTableColumn(VxVmCommon.resource.getText("CTRL_PHYSNAME_ID"));
                            vColumns.addElement(ctrlPhysNameCol);
            			}else if (PreferencesAnalysis.getParamName((String)vTmp.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("CTRL_ENABLED_ID"))){
            		        ctrlEnabledCol     = new ObTableColumn(VxVmCommon.resource.getText("CTRL_ENABLED_ID"));
                            vColumns.addElement(ctrlEnabledCol);
            			}
            		}
            	}
            }else {

            	//
                // Without stored preferences, all columns are added
            	//
                vColumns.addElement(ctrlNameCol);
                vColumns.addElement(ctrlEnclosureCol);
                vColumns.addElement(ctrlPhysNameCol);
                vColumns.addElement(ctrlEnabledCol);
            }

            
            //
            // Will add the actual objects to the table.
            //
            IData oVolumeData;
            String strMissing = "-";
            // Rows are read by index from the row header up to getRowCount, and a null entry
            // leaves its row empty.
            for (int i=0; i<obTavleViewCustomizer.getRowCount(); i++) {
                oVolumeData = (IData)vTemp.elementAt(i);

                if (oVolumeData != null){
                	String strTemp = Controller.getName(oVolumeData);
                	// If string is not valid
                    strTemp = checkForEmpty(strTemp);
                    // The null checks never fail here because every column field is assigned at
                    // construction or replaced with a new object.
                    if (ctrlNameCol != null)
                    	ctrlNameCol.setValue(oVolumeData, strTemp);
                    
                	Vector vEnclosures = Controller.getEnclosuresIData(oVolumeData);
                	StringBuffer sB = new StringBuffer();
                	// The separator is the COMMA resource text followed by a space and is omitted
                	// after the last name, so three enclosures e1, e2 and e3 give "e1, e2, e3". A
                	// controller with no enclosures yields "", which checkForEmpty turns into "-".
                	for (int k=0; k<vEnclosures.size(); k++) {
               		 	sB.append(Enclosure.getName((IData)vEnclosures.elementAt(k)));
               		 	if (k != (vEnclosures.size()-1))
               		 		sB.append(VxVmCommon.resource.getText("COMMA")).append(" ");
                	}
                	strTemp = sB.toString();
                    strTemp = checkForEmpty(strTemp);
                    if (ctrlEnclosureCol != null)
                    	ctrlEnclosureCol.setValue(oVolumeData, strTemp);

                	strTemp = Controller.getPhysname(oVolumeData);
                    strTemp = checkForEmpty(strTemp);
                    if (ctrlPhysNameCol != null)
                    	ctrlPhysNameCol.setValue(oVolumeData, strTemp);

                    // The boolean is shown as the localized YES_ID or NO_ID text rather than as
                    // true or false.
                    if (ctrlEnabledCol != null) {
	                	boolean bEnabled = Controller.getEnabled(oVolumeData);
	                    if (bEnabled)
	                    	ctrlEnabledCol.setValue(oVolumeData, VxVmCommon.resource.getText("YES_ID"));
	                    else 
	                    	ctrlEnabledCol.setValue(oVolumeData, VxVmCommon.resource.getText("NO_ID"));
                    }
                }
            }

            // Columns are added only after their values are set, in the order vColumns was built.
            for (int i=0; i<vColumns.size(); i++) {
                obTavleViewCustomizer.addColumn(  (ObTableColumn)vColumns.elementAt(i) );
            }
            
            int iWidth=0;
            if (ctrlNameCol != null) {
                // The renderer is looked up by the column's header text, which is the resource
                // text for CTRL_NAME_ID.
                obTavleViewCustomizer.setColumnRenderer((VxVmCommon.resource.getText("CTRL_NAME_ID")), nameCellRenderer);
                // Widths come from the resource by column ID and are applied both as the preferred
                // width and as the current width.
                iWidth = VxVmCommon.resource.getColumnWidth("CTRL_NAME_ID");			
                ctrlNameCol.setPreferredWidth(iWidth);
                ctrlNameCol.setWidth(iWidth);            	
            }
            if (ctrlPhysNameCol != null) {
                iWidth = VxVmCommon.resource.getColumnWidth("CTRL_ENCLOSURE_ID");			
                ctrlEnclosureCol.setPreferredWidth(iWidth);
                ctrlEnclosureCol.setWidth(iWidth);            	
            }
            if (ctrlPhysNameCol != null) {
                iWidth = VxVmCommon.resource.getColumnWidth("CTRL_PHYSNAME_ID");			
                ctrlPhysNameCol.setPreferredWidth(iWidth);
                ctrlPhysNameCol.setWidth(iWidth);            	
            }
            if (ctrlEnabledCol != null) {
                iWidth = VxVmCommon.resource.getColumnWidth("CTRL_ENABLED_ID");			
                ctrlEnabledCol.setPreferredWidth(iWidth);
                ctrlEnabledCol.setWidth(iWidth);            	
            }
        }
    }
    
    /**
     * Expects a non-null string and returns it unchanged unless it is empty, in which case "-" is
     * shown so the cell is not blank.
     */
    private String checkForEmpty( String strTemp ) {
        if (strTemp.length() < 1) {
            return( "-" );
        }
        return( strTemp );
    }
}
