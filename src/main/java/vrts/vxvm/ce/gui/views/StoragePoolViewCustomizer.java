/*
 * Fills a table of storage pools. update reads the user's column choices from preferences, builds
 * an ordered column list, writes one display string per row and column, then adds the columns to
 * the table and configures the name column. Each row's IData is wrapped as a storage pool, and its
 * name, type, volumes, disks and policy strings are copied into cells. Capabilities are fetched
 * from an allocator request handler when one could be created. spColumns and the column fields
 * persist between calls: the list is cleared on each update, and a column object is replaced
 * whenever the preferences enable it.
 */
package vrts.vxvm.ce.gui.views;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.salloc.capability.Capability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;

public class StoragePoolViewCustomizer implements ICustomize {
    /**
     * Ordered list of the columns to add to the table; update clears and refills it on every call,
     * so columns are never added twice.
     */
    private Vector spColumns = null;
    /**
     * Refreshed on each update from VxVmCommon.getOSType(parent).
     */
    int OSType = 1;
    private vrts.onegui.renderers.NameCellRenderer nameCellRenderer = new vrts.onegui.renderers.NameCellRenderer();
    private VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
    private VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    private VmCompareVolumeName volumeNameComparator = new VmCompareVolumeName();
    private VmCompareSize sizeComparator = new VmCompareSize();
    
    /**
     * Block Size for a given object.
     */
    int blockSize = 512;
    
    public boolean bFromVxVm = false;
    /**
     * Default column objects, titled by resource text; they are used as-is when no column
     * preference exists, and update swaps in a fresh column for each one the preferences enable.
     */
    private ObTableColumn spNameCol = new ObTableColumn(VxVmCommon.resource.getText("SP_NAME_ID"));
    private ObTableColumn spTypeCol = new ObTableColumn(VxVmCommon.resource.getText("SP_TYPE_ID"));
    private ObTableColumn spCapabilitiesCol = new ObTableColumn(VxVmCommon.resource.getText("SP_CAPABILITIES_ID"));
    private ObTableColumn spAutogrowCol = new ObTableColumn(VxVmCommon.resource.getText("SP_AUTOGROW_ID"));
    private ObTableColumn spSelfSufficientCol = new ObTableColumn(VxVmCommon.resource.getText("SP_SELFSUFFICIENT_ID"));
    private ObTableColumn spDisksCol = new ObTableColumn(VxVmCommon.resource.getText("SP_DISKS_ID"));
    private ObTableColumn spVolumesCol = new ObTableColumn(VxVmCommon.resource.getText("SP_VOLUME_ID"));
    
    public StoragePoolViewCustomizer() {
    }
    
    /**
     * obj must be an ObTableViewCustomizer. Each call rebuilds the column list and rewrites every
     * row's cells before adding the columns to the table.
     */
    public void update(IData parent, Object obj) {
        
        // Loads the shared user preferences on first use, since PreferencesAnalysis.getParameters
        // below reads the column choices from them.
        if (VxVmCommon.vup == null)
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        // Stays null if constructing the handler throws XError; the capabilities step is then
        // skipped and that column keeps its "-" placeholder.
        AllocatorRequestHandler airHandler = null;
        try {
            airHandler = new AllocatorRequestHandler(parent.getParentContainer());
        } catch (XError xe) {
        }
        OSType = VxVmCommon.getOSType(parent);
        
        blockSize = VxVmCommon.getBlockSize(parent);
//Get the associated viewtable object for additional customization
        ObTableViewCustomizer table = (ObTableViewCustomizer) obj;
        blockSize = VxVmCommon.getBlockSize(parent);
        
        // The row header holds one IData per table row; if it is null or empty, update returns
        // before any column is added.
        Vector rows = table.getRowHeader();
        IData rowData;
        if (rows == null || rows.size() <= 0)
            return;
        // For a generic group parent, this first row's data is used as the parent, so the disk
        // group name passed to the capability lookup comes from that row.
        rowData = (IData) (rows.elementAt(0));
        if (VxVmCommon.isGenericGroup(parent))
            parent = rowData;
        Vector vec = new Vector();
        if (spColumns == null)
            spColumns = new Vector();
        else
            spColumns.removeAllElements();
        
        // Each preference entry names a column and carries a boolean; enabled entries are added in
        // preference order, matched case-insensitively against the resource titles, and unknown
        // names are ignored. For example, if the name and disks columns are enabled and type is
        // disabled, the list holds name, then disks.
        Vector params = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("StoragePoolColumns"), VxVmCommon.vup);
        
        int i;
        /* Set names of the properties/columns */
        if (params != null) {
            for (i = 0; i < params.size(); i++) {
                
                if (PreferencesAnalysis
                .booleanAnalysis((String) (params.elementAt(i)))) {
                    if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_NAME_ID"))) {
                        spNameCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_NAME_ID"));
                        spColumns.addElement(spNameCol);
                    } else if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_TYPE_ID"))) {
                        spTypeCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_TYPE_ID"));
                        spColumns.addElement(spTypeCol);
                    } else if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_CAPABILITIES_ID"))) {
                        spCapabilitiesCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_CAPABILITIES_ID"));
                        spColumns.addElement(spCapabilitiesCol);
                    } else if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_AUTOGROW_ID"))) {
                        spAutogrowCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_AUTOGROW_ID"));
                        spColumns.addElement(spAutogrowCol);
                    } else if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_SELFSUFFICIENT_ID"))) {
                        spSelfSufficientCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_SELFSUFFICIENT_ID"));
                        spColumns.addElement(spSelfSufficientCol);
                    } else if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_DISKS_ID"))) {
                        spDisksCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_DISKS_ID"));
                        spColumns.addElement(spDisksCol);
                    } else if (PreferencesAnalysis.getParamName(
                    (String) (params.elementAt(i))).equalsIgnoreCase(
                    VxVmCommon.resource.getText("SP_VOLUME_ID"))) {
                        spVolumesCol = new ObTableColumn(VxVmCommon.resource
                        .getText("SP_VOLUME_ID"));
                        spColumns.addElement(spVolumesCol);
                    }
                    
                }
                
            }
            
        } else {
            // With no stored preference, all seven columns are shown in this fixed order, with
            // capabilities last.
            spColumns.addElement(spNameCol);
            spColumns.addElement(spTypeCol);
            spColumns.addElement(spAutogrowCol);
            spColumns.addElement(spSelfSufficientCol);
            spColumns.addElement(spDisksCol);
            spColumns.addElement(spVolumesCol);
            spColumns.addElement(spCapabilitiesCol);
        }
        
        VmStoragePool vmSP = null;
        // The bound comes from the table's row count while elements are read from rows, so the two
        // must have the same size.
        for (i = 0; i < table.getRowCount(); i++) {
            rowData = (IData) (rows.elementAt(i));
            
            if (rowData != null) {
                // Every cell is set to "-" first, so a row whose storage-pool wrapping throws
                // InvalidTypeException still shows placeholders in each column.
                String blank = "-";
                if (spTypeCol != null)
                    spTypeCol.setValue(rowData, blank);
                if (spCapabilitiesCol != null)
                    spCapabilitiesCol.setValue(rowData, blank);
                if (spAutogrowCol != null)
                    spAutogrowCol.setValue(rowData, blank);
                
                if (spDisksCol != null)
                    spDisksCol.setValue(rowData, blank);
                if (spSelfSufficientCol != null)
                    spSelfSufficientCol.setValue(rowData, blank);
                if (spVolumesCol != null)
                    spVolumesCol.setValue(rowData, blank);
                if (spNameCol != null)
                    spNameCol.setValue(rowData, blank);
                try {
                    // Each value read from the pool overwrites its placeholder; checkForEmpty
                    // turns an empty string back into "-".
                    vmSP = VmObjectFactory.createStoragePool(rowData);
                    blank = checkForEmpty(vmSP.getName());
                    if (spNameCol != null)
                        spNameCol.setValue(rowData, blank);
                    blank = checkForEmpty(vmSP.getTypeString());
                    if (spTypeCol != null)
                        spTypeCol.setValue(rowData, blank);
                    // Without a handler, no capability lookup is made and the capabilities cell
                    // keeps its "-".
                    if (airHandler != null) {
                        StringBuffer buff = new StringBuffer();
                        try {
                            // Capability names are joined with commas, e.g. capabilities
                            // A and B give "A,B". An XError keeps whatever was appended so far,
                            // and an empty buffer becomes "-".
                            ArrayList list = airHandler.getCapabilities(AllocatorHelper.getDiskGroupName(parent),vmSP.getName());
                            if (list != null) {
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    Capability capability = (Capability) iterator.next();
                                    if (buff.length() > 0)
                                        buff.append(",");
                                    buff.append(capability.getCapabilityName());
                                }
                            }
                        } catch (XError e) {
                        }
                        
                        // If the lookup returned null or no capabilities, the buffer is empty and
                        // the cell reads "-".
                        blank = checkForEmpty(buff.toString());
                        if (spCapabilitiesCol != null)
                            spCapabilitiesCol.setValue(rowData, blank);
                    }
                    
                    // The remaining cells are filled in the order volumes, disks, autogrow,
                    // self-sufficient; values are written into column objects even when a column
                    // is not in spColumns.
                    blank = checkForEmpty(vmSP.getVolumes());
                    if (spVolumesCol != null)
                        spVolumesCol.setValue(rowData, blank);
                    blank = checkForEmpty(vmSP.getDisksString());
                    if (spDisksCol != null)
                        spDisksCol.setValue(rowData, blank);
                    blank = checkForEmpty(vmSP.getAutoGrowPolicyString());
                    if (spAutogrowCol != null)
                        spAutogrowCol.setValue(rowData, blank);
                    blank = checkForEmpty(vmSP.getSelfSufficientPolicyString());
                    if (spSelfSufficientCol != null)
                        spSelfSufficientCol.setValue(rowData, blank);
                    
                } catch (InvalidTypeException e) {
                }
            }
            
        }
        
        /* Add the selected columns to the table */
        for (i = 0; i < spColumns.size(); i++) {
            // Only the columns collected in spColumns reach the table, in list order; null entries
            // are skipped.
            ObTableColumn column = (ObTableColumn) spColumns.elementAt(i);
            if (column != null)
                table.addColumn(column);
        }
        // The name column gets a width of 120 plus its renderer and comparator, and becomes the
        // default sort column. The table calls find it by its resource title, the same text the
        // column was built with.
        if (spNameCol != null) {
            spNameCol.setPreferredWidth(120);
            spNameCol.setWidth(120);
            table.setColumnRenderer(VxVmCommon.resource.getText("SP_NAME_ID"), nameCellRenderer);
            table.setComparator(VxVmCommon.resource.getText("SP_NAME_ID"), nameComparator);
            table.setDefaultSortColumn(VxVmCommon.resource.getText("SP_NAME_ID"));
        }
        
    }
    
    /**
     * Maps an empty string to "-" so blank values show a dash: "" gives "-" and "pool1" stays
     * "pool1". A null argument throws NullPointerException at length().
     */
    private String checkForEmpty(String name) {
        if (name.length() < 1)
            return "-";
        else
            return name;
        
    }
}
