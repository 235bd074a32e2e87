package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskMerge;

/**
 * This class provide the wizard page to disp closing message of the Wizard
 */

public class DiskMergePage3 extends DefaultSFWizardPage {
    public static final String PAGE_ID = "DiskMergePage3";
    String m_prevPage = null;
    DiskMergeWizard m_parentHandle;

    /**
     * Constructor
     */
    public DiskMergePage3(DiskMergeWizard inHandle, String prevPage, Vector disks) {
        super(inHandle, prevPage, FINISH_PAGE);
        this.m_parentHandle = inHandle;
        setSkipButtonFlags(1);
        setWelcomeMsg(VxVmCommon.resource.getText("DiskMergeWizard_CLOSING"));
        setWaterMark(VxVmImages.MERGE_DISK_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.MERGE_DISK_WATERMARK_OVERLAY);
    }
    
    /**
     * Method to peform the operation
     * @throws Exception
     *
     */
    private void performOperation() throws Exception {
    	// The page is hidden once the merge call returns, whether it returned true or false.
    	mergeDiskAction();
    	setVisible(false);
    }

    /**
     * This method is responsible for firing VmDiskMergeAction
     * i.e. merge disk in to selected disk group.
     * @return true, if disks merged sucessfully or false
     */
    public boolean mergeDiskAction() {
        Vector disks = m_parentHandle.getDisks();
        VmDisk disk1 = (VmDisk) disks.elementAt(0);
        VmDiskGroup dg = m_parentHandle.getDiskGroup();
        Property mergeCfgProp = m_parentHandle.getMergeCfgProp();
        Property mergeNDmRidProp = m_parentHandle.getMergeNDmRidProp();
        Property mergeDmRidsProp = m_parentHandle.getMergeDmRidsProp();
        try {
            VmDisk currentDisk = (VmDisk) (disks.elementAt(0));
            VmMiscDiskMerge diskMergeOp = new VmMiscDiskMerge(currentDisk);
            // Every disk in the list goes into the operation. The target is the group
            // DiskMergePage2 matched by dgid.
            diskMergeOp.setDaids(disks);
            diskMergeOp.setTargetID(dg);
            diskMergeOp.setFLAG(0L);
            
            diskMergeOp.setMergeCfgProp(mergeCfgProp);
            diskMergeOp.setMergeNDmRidProp(mergeNDmRidProp);
            diskMergeOp.setMergeDmRidsProp(mergeDmRidsProp);
            
            // The operation is stored on the wizard before doOperation runs, so getDiskMergeOp
            // returns it during the operation.
            m_parentHandle.setDiskMergeOp(diskMergeOp);
            m_parentHandle.getAction().doOperation();
            return true;
        } catch (XError ex) {
            Bug.warn(ex);
            return false;
        }
    } //************************************end of mergeDiskAction

    /****************************************************************************************
     *                 following methods are override of DefaultWizardPage 
     ****************************************************************************************/

    public void actOnHelp() {
        // help
        VxVmCommon.showDocument("MergeForeignDiskDialog");
    }
    
    /**
     *  act on clicking the finish button of this wizard page
     */
    public void actOnFinish(){
        setPreviousButtonFlags(2);
        setFinishButtonFlags(2);
    	try {
    		performOperation();
    	} catch(Exception ex) {
    		Bug.warn(ex);
    	}
    	actOnCancel();
    }
    
} // ************* end of class DiskMergePage3****************************
