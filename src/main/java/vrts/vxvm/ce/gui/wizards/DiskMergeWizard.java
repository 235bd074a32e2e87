package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskMerge;

/**
 * The wizard registers itself for shutdown events and dispose unregisters it.
 */
public class DiskMergeWizard extends Wizard implements VShutdownListener{
    private VDialogRegistry registry = null;
    
    //disk objects to be merge
    private Vector disks;
    //iData ojects to get dialog title, by default keep for first Disk
    private IData obj;
    
    //disk object if only one disk is select from arraysModel(ArraysGUI) 
    private VmDisk disk;
    private VmDiskGroup diskgroup;
    Property mergeCfgProp, mergeNDmRidProp, mergeDmRidsProp;
    // operation
    private VmIAction action;
    private VmMiscDiskMerge diskMergeOp;
    // pages
    private DiskMergeInfoPage ip;
    private DiskMergePage1  fp;
    public DiskMergePage2  sp;
    public DiskMergePage3  tp;

    /**
     * Constructor of DiskMergeWizard
     */
    public DiskMergeWizard(Vector disks, VmIAction action) {
        // The disks vector must be non-empty; the dialog title is localized from the first disk's
        // IData.
        super(VxVmCommon.getLocalizedDialogTitle("DiskMergeWizard_TITLE", ((VmDisk) disks.elementAt(0)).getIData()), false);
        //store disk list
        this.disks = disks;
        this.action = action;
        registry = VDialogRegistry.getDialogRegistry();
        // Once registered, an application shutdown reaches shutdown() and disposes this wizard.
        registry.addShutdownListener(this);
        setSize(600, 450);
        // Only this constructor makes the dialog non-resizable.
        setResizable(false); 
        addPages();
    }
    
    /**
     * Constructor of DiskMergeWizard
     */
    public DiskMergeWizard(VmDisk disk, VmIAction action) {
       // This constructor keeps the single disk in its own field and starts with a disks
       // vector holding that disk, which is what the pages receive from addPages.
       super(VxVmCommon.getLocalizedDialogTitle("DiskMergeWizard_TITLE", disk.getIData()), false);
       registry = VDialogRegistry.getDialogRegistry();
       registry.addShutdownListener(this);
       //store refarance to disk object
       this.disk = disk;
       disks = new Vector();
       disks.addElement(disk);
       this.action = action;
       setSize(600, 450);
       addPages();
   }

    
    protected String getWizardContext() {
        return "";
    }
    
    /**
     * method to set disk object(s)
     * @param disks Vector
     */
   public void setDisks(Vector disks) {
        this.disks = disks;
    }
    
    /**
     * method to return list of disks objects
     * @return Vector
     */
    public Vector getDisks() {
        return disks;
    }

    /**
     * method to set selected disk group object
     * @param dg VmDiskGroup
     */
    public void setDiskGroup(VmDiskGroup dg){
        this.diskgroup = dg;
    }
    
    /**
     * method to return disk group object
     * @return VmDiskGroup
     */
    public VmDiskGroup getDiskGroup(){
        return diskgroup;
    }
    
    public void setMergeCfgProp(Property mergeCfgProp) {
        this.mergeCfgProp = mergeCfgProp;
    }
    
    public Property getMergeCfgProp() {
        return mergeCfgProp;
    }

    public void setMergeNDmRidProp(Property mergeNDmRidProp) {
        this.mergeNDmRidProp = mergeNDmRidProp;
    }
    
    public Property getMergeNDmRidProp() {
        return mergeNDmRidProp;
    }
    
    public void setMergeDmRidsProp(Property mergeDmRidsProp) {
        this.mergeDmRidsProp = mergeDmRidsProp;
    }
    
    public Property getMergeDmRidsProp() {
        return mergeDmRidsProp;
    }
    
    /**
     * method to set the disk merge operation object
     * @param diskMergeOp VmMiscDiskMerge
     */
    public void setDiskMergeOp(VmMiscDiskMerge diskMergeOp){
        this.diskMergeOp = diskMergeOp;
    }
    
    /**
     * method to return the disk merge operation object
     * @return VmMiscDiskMerge
     */
    public VmMiscDiskMerge getDiskMergeOp(){
        return diskMergeOp;
    }
    
    /**
     * Call the method to fill the information table
     *
     */
    public boolean fillInfoTable() {
        // ip is created in addPages even when it is not added as a page, so this call has a target
        // after construction either way.
        return ip.sendDataToTable();
    }


    /**
     * method to retrun VmIAction action
     * @return VmIAction, action associate with this wizard
     */
    public VmIAction getAction() {
        return action;
    }

    /**************************************************************************************
     *           All declard methods of Wizard abstract class
     **************************************************************************************/ 

    public void addPages() {
        // Page order is Page1, Page2, info page, Page3, linked by the page IDs passed to each
        // constructor.
        fp = new DiskMergePage1(this, DiskMergePage2.PAGE_ID);
        // use the first disk, or the disk group if the disks vector is empty
        if (disks != null && disks.size() > 0) {
            obj = ((vrts.vxvm.util.objects2.VmDisk) (disks.elementAt(0))).getIData();
        } else if (diskgroup != null) {
            obj = diskgroup.getIData();
        }
        // Building DiskMergePage2 lays out its panel immediately, which is where the wizard's disk
        // group gets set.
        sp = new DiskMergePage2(this, "DiskMergePage1", "DiskMergeInfoPage", disks);
        ip = new DiskMergeInfoPage(this, DiskMergePage2.PAGE_ID, DiskMergePage3.PAGE_ID, disks);
        tp = new DiskMergePage3(this, "DiskMergeInfoPage", disks);
        addWizardPage(fp, "DiskMergePage1");
        addWizardPage(sp, DiskMergePage2.PAGE_ID);
        // the info page is only added for OS type 0
        if (VxVmCommon.getOSType(obj) == 0) {
            addWizardPage(ip, "DiskMergeInfoPage");
        }
        addWizardPage(tp, DiskMergePage3.PAGE_ID);
    }

    public void dispose() {
    	// registry is nulled after removal, so a second dispose, for example through shutdown(),
    	// does not unregister again.
    	if (registry != null) {
            registry.removeShutdownListener(this);
            registry = null;
        }
    	super.dispose();    	
    }
    
    public void shutdown(VShutdownEvent ev) {
        dispose();
    }
}//******************************end of class DiskMergeWizard***********************************
