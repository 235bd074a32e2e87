package vrts.vxvm.ce.gui.wizards;

import java.util.Date;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

/**
 * Holds the choices gathered across the pages for DiskAddPage3 to turn into an operation. It
 * listens for shutdown so that the dialog is disposed along with the application.
 */
public class DiskAddWizard extends Wizard
    implements DiskCheckImplementer, VShutdownListener {
	private VDialogRegistry registry = null;
    private Vector disks;
    private IData obj;
    private VmDiskGroup diskgroup;
    private String diskgroupName;
    private boolean shared; // cluster mode
    private VmIAction action;
    private VmMiscDiskadd diskAddOp; // an adddisk operation
    private VmMiscDiskencap diskEncapOp; // an adddisk encapsulation operation
    private boolean bEmptyDisk; // is disk empty or not
    private int nEncapInfoFlag; // flag to indicate existing of encap info or not
    private int tblSize; // infotable size
    private boolean encap; // indicate disks encap or add
    private boolean encapReboot; // indicate if reboot is needed to perform encapsulation
    private boolean init; // initialize
    private boolean bNewDG;
    private boolean bLDMType; // whether to create an LDM disk group
    private boolean bPrivate; // whereas the disk is a private disk
    private String activationMode = null;
    private Vector allDisksName = new Vector(); // New disks names to use

    private String theComment = null; // Comment for the disks

    private Object newDGObjectID = null;
    private String prevPage;
    private long dskChkTime1; // first disk check timestamp
    private long dskChkTime2; // second disk check timestamp
    private DiskAddInfoPage ip; // Wizard Page DiskAddInfoPage
    private DiskAddPage1 fp; // Wizard Page DiskAddPage1
	public DiskAddPage2 sp; // Wizard Page DiskAddPage2
	public DiskAddPage3 tp; // Wizard Page DiskAddPage3
    public DiskAddCheckPage dcp; // Wizard Page DiskAddCheckPage
    private int OSType;

    /** Add Disk Wizard constructor
      * @param   disksToUse vector of disks selected to be added
      * @param   action     action that performs adding disks
      */
    public DiskAddWizard(Vector disksToUse, VmIAction action) {
        // Need to call super to create the dialog
        super(VxVmCommon.getLocalizedDialogTitle("AddDiskWizard_TITLE",
                ((VmDisk) disksToUse.elementAt(0)).getIData()), false);
        bNewDG = false;
		registry = VDialogRegistry.getDialogRegistry();
		registry.addShutdownListener(this);
        disks = disksToUse;
        this.action = action;
        // disksToUse must hold at least one VmDisk, because the title passed to super already
        // reads element 0.
        if (disks != null && disks.size() > 0) {
            obj = ((VmDisk) disks.elementAt(0)).getIData();
        }
        // OSType is fixed here and later decides which middle page addPages builds and whether the
        // LDM line appears in the summary.
        OSType = VxVmCommon.getOSType(obj);

        // Both branches use 600x500. Only resizability differs: type 0 is fixed size.
        if (OSType == 0) {
            this.setSize(600, 500);
            this.setResizable(false);
        } else {
            this.setSize(600, 500);
            this.setResizable(true);
        }

        addPages();

    }
    protected String getWizardContext() { return ""; }

    /** Add Disk Wizard constructor
      * @param diskGrp the disk group to perform adding
      *                disks operation
      * @param action  action that performs adding disks
      */
    public DiskAddWizard(VmDiskGroup diskGrp, VmIAction action) {
        super(VxVmCommon.getLocalizedDialogTitle("AddDiskWizard_TITLE",
                diskGrp.getIData()), false);
		registry = VDialogRegistry.getDialogRegistry();
		registry.addShutdownListener(this);
        bNewDG = false;
        diskgroup = diskGrp;
        // Starts with no disks, so the summary shows the select-disks prompt until setDisks
        // supplies some.
        disks = new Vector();
        this.action = action;
        if (diskgroup != null) {
            obj = diskgroup.getIData();
        }
        OSType = VxVmCommon.getOSType(obj);
        // This path sets a 450 height and leaves resizability untouched.
        this.setSize(600, 450);
		this.addPages();
    }

    public void setDisks(Vector disksToUse) {
        disks = disksToUse;
    }

    public Vector getDisks() {
        return disks;
    }

    public void setDiskGroupName(String name) {
        diskgroupName = name;
    }

    /** Set the disk group this wizard relates to */
    public void setDiskGroup(VmDiskGroup diskGrp) {
        diskgroup = diskGrp;
    }

    /** Get the disk group this wizard relates to */
    public VmDiskGroup getDiskGroup() {
        return diskgroup;
    }

    /** Get the name of the disk group this wizard relates to */
    public String getDGName() {
        return diskgroupName;
    }

    /** Set the ADD Disk operation */
    public void setDiskAddOp(VmMiscDiskadd op) {
        diskAddOp = op;
    }

    /** Get the disk add operation for the page */
    public VmMiscDiskadd getDiskAddOp() {
        return diskAddOp;
    }


    /** Set the disk encapsulation operation */
    public void setDiskEncapOp(VmMiscDiskencap op) {
        diskEncapOp = op;
    }

    /** Get the disk encapsulation operation for the page */
    public VmMiscDiskencap getDiskEncapOp() {
        return diskEncapOp;
    }

    /** Set the flag to indicate if the wizard need to deal with empty disk */
    public void setEmptyDiskFlag(boolean tmpFlag) {
        bEmptyDisk = tmpFlag;
    }

    /** Get the flag to indicate if the wizard need to deal with empty disk */
    public boolean getEmptyDiskFlag() {
        return bEmptyDisk;
    }

    /** Set the flag of encap info */
    public void setEncapInfoFlag(int tmpFlag) {
        nEncapInfoFlag = tmpFlag;
    }

    /** Get the flag of encap info */
    public int getEncapInfoFlag() {
        return nEncapInfoFlag;
    }

    /** Fill the info table in DiskAddInfoPage */
    public boolean fillInfoTable() {
        // ip exists only for OS type 0, so this works only on that platform.
        return ip.updateDiskInfo();
    }

    /** Set the flag to indicate if the wizard create a new disk group */
    public void setNewDGFlag(boolean tmpFlag) {
        bNewDG = tmpFlag;
    }

    /** Get the flag to indicate if the wizard create a new disk group */
    public boolean getNewDGFlag() {
        return bNewDG;
    }

    /** Set the flag to indicate whether an LDM disk group is created */
    public void setLDMType(boolean tmpFlag) {
        bLDMType = tmpFlag;
    }

    /** Get the flag to indicate whether an LDM disk group is created */
    public boolean getLDMType() {
        return bLDMType;
    }

    /** Set the flag to indicate if the disk is private or public */
    public void setPrivate(boolean tmpFlag) {
        bPrivate = tmpFlag;
    }

    /** Get the flag to indicate if the disk is private or public */
    public boolean getPrivate() {
        return bPrivate;
    }

    /** Set the flag of cluster mode for the new dg */
    public void setShared(boolean tmpFlag) {
        shared = tmpFlag;
    }

    /** Get the flag of cluster mode for the new dg */
    public boolean getShared() {
        return shared;
    }

    /** Get the action this wizard will call */
    public VmIAction getAction() {
        return action;
    }

    /** Get the size of infotable for the page */
    public int getTableSize() {
        return tblSize;
    }

    /** Set the size of infotable for the page */
    public void setTableSize(int nSize) {
        tblSize = nSize;
    }

    /** Set the flag to indicate encapsulate or not */
    public void setEncap(boolean tmpFlag) {
        encap = tmpFlag;
    }

    /** Get the flag to indicate encapsulate or not */
    public boolean getEncap() {
        return encap;
    }

    /** Set the flag to indicate if needs reboot to perform encapsulation */
    public void setEncapReboot(boolean tmpFlag) {
        encapReboot = tmpFlag;
    }

    /** Get the flag to indicate if needs reboot to perform encapsulation */
    public boolean getEncapReboot() {
        return encapReboot;
    }

    /** Set the flag to indicate if wizard is initializing */
    public void setInit(boolean tmpFlag) {
        init = tmpFlag;
    }

    /** Get the flag to indicate if wizard is initializing */
    public boolean getInit() {
        return init;
    }


    /** Set activation mode */
    public void setActivationMode(String activation_mode) {
        this.activationMode = activation_mode;
    };


    /** Get activation mode */
    public String getActivationMode() {
        return this.activationMode;
    };

    /** Set new disks name */
    public void setDisksName(Vector disksName) {
        this.allDisksName = disksName;
    };


    /** Get new disks name to use */
    public Vector getDisksName() {
        return this.allDisksName;
    };

    /** Set comment to use for those disks */
    public void setComment(String comment) {
        this.theComment = comment;
    };


    /** Get the comment to use */
    public String getComment() {
        return this.theComment;
    };


    public void setNewDGObjectID(Object newDGObjId) {
        this.newDGObjectID = newDGObjId;
    };


    public Object getNewDGObjectID() {
        return (this.newDGObjectID);
    };


    /**
     * DiskAddPage3 returns this ID from its Previous handler, so it must be a page ID registered
     * in addPages.
     */
    public void savePrevPage(String pageID) {
        prevPage = pageID;
    };


    public String getPrevPage() {
        return prevPage;
    };

    /**
     * 1 records the first timestamp and any other value records the second, both in epoch
     * milliseconds.
     */
    public void setDiskCheckTime(int flag) {
        Date curDate = new Date();
        if(flag==1)
            dskChkTime1 = curDate.getTime();
        else
            dskChkTime2 = curDate.getTime();
    }


	public boolean getDiskCheckFlag() {
	    // True only when the stamps are more than 60000 ms apart. Both start at 0, so with neither
	    // set the result is false. If only the second is set, the gap is the full epoch time and
	    // the result is true.
	    if(dskChkTime2 - dskChkTime1 > 60000) return true;
	    else return false;
   }




    /**
     * Builds the summary lines in order: group line, disk line, then for a new group only the
     * private and cluster lines, plus the LDM line on type 0. An existing group gives 2 lines, and
     * a new group on type 0 gives 5. tp must already exist, so addPages has to run first.
     */
    public void setSpecification() {
        Vector specs = new Vector();

        String bigstr = diskgroupName;

        if (bNewDG == false) {
            bigstr = VxVmCommon.resource.getText("AddDiskWizard_DG") + " " +
                diskgroupName;
        } else {
            bigstr = VxVmCommon.resource.getText("AddDiskWizard_NEW_DG") + " " +
                diskgroupName;
        }

        specs.addElement(bigstr);

        // Disks
        int diskSize = disks.size();

        bigstr = "";

        // With no disks, a prompt to select disks replaces the list.
        if (diskSize == 0) {
            bigstr = VxVmCommon.resource.getText("VM_DISK_SELECT");
        } else {
            // list the selected disks
            for (int i = 0; i < diskSize; i++) {
                // Each disk's toString is appended with a trailing space. For example, two disks
                // give "d1 d2 " before the prefix is added.
                bigstr += (disks.elementAt(i) + " ");
            }

            bigstr = VxVmCommon.resource.getText("DISKS_ID") + " " + bigstr;
        }

        specs.addElement(bigstr);

        // Private
        if (bNewDG == true) {
            bigstr = VxVmCommon.resource.getText("CreateDiskGroupWizard_PROTECT") +
                " " + booleanToYesNo(bPrivate);
            specs.addElement(bigstr);

            // Shared
            bigstr = VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER") +
                " " + booleanToYesNo(shared);
            specs.addElement(bigstr);

            if (OSType == 0) {
                bigstr = VxVmCommon.resource.getText(
                        "CreateDiskGroupWizard_WIN2000") + " " +
                    booleanToYesNo(bLDMType);
                specs.addElement(bigstr);
            }
        }

        tp.setSpecifications(specs);
    }

    private String booleanToYesNo(boolean flag) {
        String yesno = flag ? VxVmCommon.resource.getText("YES_ID")
                : VxVmCommon.resource.getText("NO_ID");
        return yesno;
    }

    /** Adds the pages to the wizard as a sequence of wizard station steps */
    public void addPages() {

        fp = new DiskAddPage1(this, "DiskAddPage2");

        if (disks != null && disks.size() > 0) {
            obj = ((VmDisk) disks.elementAt(0)).getIData();
        } else if (diskgroup != null) {
            obj = diskgroup.getIData();
        }

        // Only one of ip and dcp is ever created, and the other stays null.
        if (OSType == 0) {
            sp = new DiskAddPage2(this, "DiskAddPage1", "DiskAddInfoPage");
            ip = new DiskAddInfoPage(this, "DiskAddPage2", DiskAddPage3.PAGE_ID);
            tp = new DiskAddPage3(this, "DiskAddInfoPage");
        } else {
            sp = new DiskAddPage2(this, "DiskAddPage1",
					"DiskAddCheckPage");
			dcp = new DiskAddCheckPage(this, "DiskAddPage2",
					DiskAddPage3.PAGE_ID);
            tp = new DiskAddPage3(this, "DiskAddCheckPage");
        }
        addWizardPage(fp, "DiskAddPage1");
        addWizardPage(sp, "DiskAddPage2");

        if (OSType == 0) {
            addWizardPage(ip, "DiskAddInfoPage");
        } else {
            addWizardPage(dcp, "DiskAddCheckPage");
        }

        addWizardPage(tp, DiskAddPage3.PAGE_ID);
    }

    public void dispose() {
    	// The registry is cleared after the listener is removed, so a second dispose does not try
    	// to remove it again.
    	if (registry != null) {
			registry.removeShutdownListener(this);
			registry = null;
		}
        super.dispose();
    }

	public void shutdown(VShutdownEvent event) {
		// A shutdown event closes the wizard the same way as a normal dispose.
		dispose();
	}

}
