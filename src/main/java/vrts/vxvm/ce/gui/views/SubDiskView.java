package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class encapsulates the subdisk view that is used to display all the
 * subdisks of the volume or of any disk object. For a disk, the free space
 * gaps between its subdisks are listed as well.
 */
public class SubDiskView extends BaseTableView implements PreferenceListener {
    /**
     * Holds the first row built by makeRowVector. applyClientExtensionCustomization uses it in
     * place of its argument.
     */
    protected IData object;
    
    protected IData selectedObject = null;
    /**
     * Vector containinig the Columns that need to be shown
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    boolean bChange = false;
    int OSType = 1;
    
    /**
     * Encapsulates the disk last passed according to the VmDisk interface.
     */
    protected VmDisk lastDisk;
    /**
     * Encapsulates the disk currently passed according to the VmDisk interface.
     */
    protected VmDisk disk;
    
    /**
     * Contains all the gap objects of the current disk. The list is recomputed
     * whenever hasSDChange(Vector) reports a change.
     */
    private Vector allGaps = new Vector();
    /**
     * Keeps track of the last sorted list of subdisks of the disk, used to
     * decide whether the gaps need to be recomputed.
     */
    private Vector lastSDs = new Vector();
    
    private Vector allSD = new Vector();
    
    
    /**
     * VxVmCommon.vup must already exist, since the view registers as a preference listener here.
     * After that, every preference change refreshes this view.
     */
    public SubDiskView() {
        super();
        VxVmCommon.vup.addPreferenceListener(this);
    }
    
    
    public SubDiskView(IData currentSelectedObject) {
        m_currentSelectedObject = currentSelectedObject;
        OSType = VxVmCommon.getOSType(currentSelectedObject);
        VxVmCommon.vup.addPreferenceListener(this);
        
    }
    
    /**
     * Returns the title to use in the Tab
     * @return The Title of the View.
     */
    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_SUBDISKS");
    }
    
    public Image getIcon() {
        return VxVmCommon.images.SUB_DISK.getImage();
    }
    
    /** Method used to set the current node to display
     */
    public void setSelectedObject(IData object) {
        // Both fields are set before fillData, because makeRowVector reads selectedObject.
        m_currentSelectedObject = object;
        selectedObject = object;
        fillData();
    }
    
    public void fillData() {
        //Create the Vector of Data to feed the Table
        makeRowVector(selectedObject);
        
        //Create Column Schema here
        makeColumnVector();
    }
    
    /**
     * Returns an empty vector on the first call when no object was selected yet, and null when the
     * object has no subdisks. Callers must handle both. For a disk, free-space gap rows follow the
     * subdisk rows.
     */
    protected Vector makeRowVector(IData object) {
        Vector vData = null;
        
        if (getClone()) {
            
            object = getOriginalObject();
            
        }
        
        if (selectedObject == null) {
            selectedObject = object;
            return new Vector();
        }
        
        object.getParentContainer();
        
        vData = new Vector();
        Vector vSubDisks = new Vector();
        disk = null;
        
        if (object.isA(Codes.vrts_vxvm_disk)) {
            try {
                disk = VmObjectFactory.createDisk(object);
                vSubDisks = disk.getSubdisks();
            } catch (InvalidTypeException e) {
            }
        } else if (object.isA(Codes.vrts_vxvm_volume)
        || object.isA(Codes.vrts_vxvm_cache_volume)
        || object.isA(Codes.vrts_vxvm_vset_volume)) {
            VmVolume vp1 = null;
            try {
                vp1 = VmObjectFactory.createVolume(object);
                // DCO subdisks are only considered when the OS type reported for the volume is 0.
                if (VxVmLibCommon.getOSType(vp1.getIData()) == 0) {
                    /*
                     * Finds out if the DCO volume should be displayed
                     * or not.
                     */
                    boolean showDCO = false;
                    // A missing showDCO preference counts as false.
                    Boolean valuesetting = (Boolean) VxVmCommon.vup
                    .get("showDCO");
                    if (valuesetting != null)
                        showDCO = valuesetting.booleanValue();
                    if (vp1 != null && showDCO) {
                        Vector dcos = vp1.getdcoChild();
                        // Only the first DCO child is shown.
                        if (dcos != null && dcos.size() > 0) {
                            VxObjID dcoid = (VxObjID) dcos
                            .elementAt(0);
                            IData dcochild = VmObjectFactory
                            .getIDataFromId(vp1.getIData(),
                            dcoid);
                            if (dcochild != null
                            && dcochild
                            .isA(Codes.vrts_vxvm_base_volume)) {
                                try {
                                    VmVolume dco1 = VmObjectFactory
                                    .createVolume(dcochild);
                                    // The DCO subdisks are added first. The volume's own subdisks
                                    // are then inserted at index 0, so they come before the DCO
                                    // rows.
                                    vSubDisks
                                    .addAll(dco1
                                    .getSubdisksForVolume());
                                } catch (InvalidTypeException itex) {
                                    Bug.log(this, itex);
                                }
                            }
                        }
                    }
                }
                //get the subdisks based on volume's offset & length
                vSubDisks.addAll(0, vp1.getSubdisksForVolume());
            } catch (InvalidTypeException ite) {
            }
        }
        
        vData.removeAllElements();
        
        for (int i = 0; i < vSubDisks.size(); i++) {
            vData.addElement(((VmObject) vSubDisks.elementAt(i)).getIData());
        }
        
        if (vData == null || vData.size() == 0)
            return null;
        
        // For the Disk object type we need to create free space
        // subdisk objects.
        if (disk != null) {
            // First sort based on the offset and then compute the gaps
            vSubDisks = VmObjectFactory.sortRegions(vSubDisks);
            // Gaps are recomputed only when the sorted subdisk layout differs from the last one.
            // Otherwise the cached allGaps is reused.
            if (hasSDChange(vSubDisks)) {
                lastSDs.removeAllElements();
                allGaps.removeAllElements();
                lastDisk = disk;
                // lastSDs now refers to the sorted vector itself, which hasSDChange compares
                // against on the next call.
                lastSDs = vSubDisks;
                allGaps = VmObjectFactory.generateGaps(disk, vSubDisks);
            }
            for (int cntr = 0; cntr < allGaps.size(); cntr++) {
                VmObject gap = (VmObject) allGaps.elementAt(cntr);
                if (gap != null)
                    vData.addElement(gap.getIData());
            }
        }
        
        // The first row is kept for client-extension customization.
        if (vData.size() > 0)
            this.object = (IData) vData.elementAt(0);
        return vData;
    }
    
    /**
     * Reports a change when there is no previous disk, the disk name differs, the count differs,
     * or any position differs in offset or size. Both lists must hold VmSubdisk entries in the
     * same offset order, and disk must be non-null.
     */
    public boolean hasSDChange(Vector vSubDisks) {
        if (lastDisk == null) return true;
        if (disk.getName().equals(lastDisk.getName())) {
            if (lastSDs.size() != vSubDisks.size()) return true;
            int cntr = 0;
            VmSubdisk newsd, lastsd;
            while (cntr < vSubDisks.size()) {
                newsd = (VmSubdisk) vSubDisks.elementAt(cntr);
                lastsd =(VmSubdisk) lastSDs.elementAt(cntr);
                if (newsd.getOffset() != lastsd.getOffset() ||
                newsd.getSize() != lastsd.getSize())
                    return true;
                cntr++;
            }
            return false;
        }
        return true;
    }
    
    /**
     * Domain types are ignored; this overload always returns an empty vector.
     */
    protected Vector makeColumnVector(HashSet hsDomainTypes) {
        Vector vColumn = new Vector();
        
        return vColumn;
    }
    
    /**
     * Splits the "SubdiskColumns" preference into shown (vColumns) and hidden (vColumnsNo) names,
     * keeping their listed order. When the preference is absent or empty, seven default columns
     * are shown and none are hidden.
     */
    public void makeColumnVector() {
        
        if (vColumns == null)
            vColumns = new Vector();
        else
            vColumns.removeAllElements();
        if (vColumnsNo != null)
            vColumnsNo.removeAllElements();
        else
            vColumnsNo = new Vector();
        Vector params = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("SubdiskColumns"), VxVmCommon.vup);
        if (params == null || params.size() == 0) {
            vColumns.addElement(VxVmCommon.resource.getText("SD_NAME_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_SIZE_ID"));
            vColumns.addElement(VxVmCommon
            .resource.getText("SD_COLUMN_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_OFFSET_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"));
            vColumns.addElement(VxVmCommon.resource.getText("SD_DISK_ID"));
        } else {
            for (int i = 0; i < params.size(); i++) {
                if (PreferencesAnalysis.booleanAnalysis((String)(params.elementAt(i))))
                    vColumns.addElement(PreferencesAnalysis.getParamName((String)(params.elementAt(i))));
                else
                    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)(params.elementAt(i))));
            }
        }
    }
    
    public void viewRemoved() {
        // Preferences are written back only after a column move changed the order.
        if (bChange) {
            setPreferences(VxVmCommon.resource.getText("SubdiskColumns"), vColumns, vColumnsNo);
            bChange = false;
        }
        
    }
    
    /**
     * Shown columns come first, then hidden ones, e.g. shown [Name, Size] and hidden [Disk] give
     * "Name=true,Size=true,Disk=false". Storing the value notifies preference listeners.
     */
    private void setPreferences(String section, Vector vCols, Vector vColsNo) {
        String preferences = "";
        boolean addCommaFlag = false;
        
        for (int i = 0; i < vCols.size(); i++) {
            if (addCommaFlag)
                preferences = preferences + ",";
            preferences = preferences + (String)(vCols.elementAt(i)) + "=true";
            addCommaFlag = true;
        } // End of set positive preferences loop
        
        for (int i = 0; i < vColsNo.size(); i++) {
            if (addCommaFlag)
                preferences = preferences + ",";
            preferences = preferences + (String)(vColsNo.elementAt(i)) + "=false";
            addCommaFlag = true;
        } // End of set negative preferences loop
        VxVmCommon.vup.put(section, preferences);
        
    } // End of method setPreferences()
    
    
    /**
     * Method called when a column is moved in the table. This assumes that all
     * the columns shown have their values toggled to "true", whereas all the
     * others are toggled to "false".
     */
    protected void onColumnMoved(TableColumnModelEvent e) {
        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        int fromIndex = e.getFromIndex();
        int toIndex = e.getToIndex();
        // Moves involving a column beyond vColumns are ignored.
        if (fromIndex >= vColumns.size() || toIndex >= vColumns.size())
            return;
        // Swing reports a drag as a series of moves between neighbouring indices, and also as
        // moves with equal indices. Swapping the two entries therefore keeps vColumns in display
        // order, and the equal-index moves are skipped.
        if (fromIndex != toIndex) {
            
            String from = (String) vColumns.elementAt(fromIndex);
            String to = (String) vColumns.elementAt(toIndex);
            vColumns.setElementAt(from, toIndex);
            vColumns.setElementAt(to, fromIndex);
            bChange = true;
        }
    }
    
    /**
     * Applies the client extension customization using the first row object,
     * if there is one.
     */
    protected void applyClientExtensionCustomization(IData messageCollector) {
        if (object != null) {
            super.applyClientExtensionCustomization(object);
        }
    }
    
    
    /**
     * Consumes the double click event; nothing is fired for this view.
     */
    protected void fireObjectDoubleClickedEvent(int row) {
        Bug.log("Consuming double click event firing for this view");
    }
    
    /**
     * Called if this cell is double clicked.
     */
    public void objectDoubleClicked(OBGUIViewEvent event) {
        Bug.log("****** In objectDoubleClicked");
    }
    
    
    public String getID() {
        return "VxVmSubdiskView";
    }
    /**
     * Does nothing
     */
    public void preferenceAdded(PreferenceEvent e) {
    }
    
    /**
     * Called when some preference changes.
     */
    public void preferenceChanged(PreferenceEvent e) {
        // Any preference change refreshes the view, including changes to unrelated keys.
        refresh();
    }
    
    /**
     * Called when some preference is removed
     */
    public void preferenceRemoved(PreferenceEvent e) {
    }
}
