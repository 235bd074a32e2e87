/*
 * Wizard dialog that creates a disk group from a vector of disks, holding the settings its pages
 * collect and building the page chain. addPages chooses the chain by OS type and by whether
 * storage pool sets were supplied, and the pages exchange state through the getters and setters
 * here. setSpecification formats that state into summary lines for the final page. The wizard
 * registers as a shutdown listener when built and unregisters on dispose. organizeDiskGroup
 * creates the group from the selected pool set through the allocator handler.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.ui.NameStoragePoolsPage;
import vrts.salloc.storagepool.ui.StoragePoolSetPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

public class CreateDiskGroupWizard extends Wizard implements VShutdownListener, DiskCheckImplementer
{
    private VDialogRegistry registry=null;
    private Vector disks;
    private String dgName;
    private boolean shared;
    private boolean bLDMType;
    private boolean bPrivate;
    private VmIAction action;
    private boolean bEmptyDisk;
    private int nEncapInfoFlag;
    private int tblSize;
    /**
     * Set by the final page when it builds the operation, then read back there to reach the task
     * data after the action runs.
     */
    private VmMiscDiskadd createDiskGroupOp;
    private VmMiscDiskencap diskEncapOp;
    private boolean encap;
    private boolean encapReboot;
    private boolean init;
    private String activationMode=null;
    /**
     * Starts as an empty vector, so a name list that is never set is still non-null.
     */
    private Vector allDisksName=new Vector();
    private String theComment=null;
    private Object newDGObjectID=null;
    private String prevPage;
    boolean bPreSelect=true;
    /**
     * Millisecond timestamps written by setDiskCheckTime and compared by getDiskCheckFlag.
     */
    private long dskChkTime1;
    private long dskChkTime2;
    private CreateDiskGroupPage1 fp;
    public CreateDiskGroupPage2 sp;
    private CreateDiskGroupInfoPage ip;
    public CreateDiskGroupPage3 tp;
    public DiskAddCheckPage dcp;
    /**
     * OS type of the first disk; 0 selects the info-page flow and fixed-size window, and any other
     * value the disk-check flow with optional pool-set pages.
     */
    private int OSType;
    private StoragePoolSetObject selPoolSet; // The Storage Pool that is tied to this object, if any
    public StoragePoolSetPage spPage;
    public NameStoragePoolsPage spNamePage;
    private AllocatorRequestHandler allocHandler;
    private ArrayList poolSets;
    private ArrayList newPoolNames; // For handling new pool names if any
    
    public CreateDiskGroupWizard(Vector disks, VmIAction action, AllocatorRequestHandler allocHandler, ArrayList poolSets, boolean bPreSelect)
    {
	// The disks vector must be non-empty, because both the title and the OS type come from its
	// first element.
	super(VxVmCommon.getLocalizedDialogTitle("CreateDiskGroupWizard_TITLE", ((VmDisk) disks.elementAt(0)).getIData()), false);
	registry = VDialogRegistry.getDialogRegistry();
	registry.addShutdownListener(this);
	this.disks = disks;
	this.action = action;
	this.bPreSelect=bPreSelect;

	OSType = VxVmCommon.getOSType( ((VmDisk) this.disks.elementAt(0)).getIData());
	if ( OSType == 0 ) {
	    this.setSize(600, 500);   
	    this.setResizable(false);
	}
	else {
	    this.setSize(600, 500);   
	    this.setResizable(true);
	}
	// Now build an ArrayList if we were called natively (w/o any poolSets)
	if (poolSets == null)
	    this.poolSets = new ArrayList();
	else
	    this.poolSets = poolSets;
	this.allocHandler = allocHandler;

	// Runs last because page selection depends on OSType, disks and poolSets, which are set above.
	this.addPages();
    }

    public boolean getSelectionOption()
    {
	return bPreSelect;
    }

    protected String getWizardContext() {
        return "";
    }

    public void setDisks(Vector disks)
    {
	this.disks = disks;
    }
    
    public Vector getDisks()
    {
	return this.disks;
    }

    public void setDGName(String dgName)
    {
	this.dgName = dgName;
    }
    
    public String getDGName()
    {
	return this.dgName;
    }

    public void setShared(boolean bShared)
    {
	this.shared = bShared;
    }
    
    public boolean getShared()
    {
	return this.shared;
    }

    public void setLDMType(boolean bType)
    {
	this.bLDMType = bType;
    }
    
    public boolean getLDMType()
    {
	return this.bLDMType;
    }

    public void setPrivate(boolean bPrivateDG)
    {
	this.bPrivate = bPrivateDG;
    }
    
    public boolean getPrivate()
    {
	return this.bPrivate;
    }

    public void setEmptyDiskFlag(boolean bFlag)
    {
	this.bEmptyDisk = bFlag;
    }
    
    public boolean getEmptyDiskFlag()
    {
	return bEmptyDisk;
    }

    public void setEncapInfoFlag(int nFlag)
    {
	this.nEncapInfoFlag = nFlag;
    }
    
    public int getEncapInfoFlag()
    {
	return nEncapInfoFlag;
    }

    public void setCreateDiskGroupOp(VmMiscDiskadd createDiskGroupOp)
    {
	this.createDiskGroupOp = createDiskGroupOp;
    }

    public void setDiskEncapOp(VmMiscDiskencap diskEncapOp)
    {
	this.diskEncapOp = diskEncapOp;
    }

    public VmMiscDiskencap getDiskEncapOp()
    {
	return this.diskEncapOp;
    }

    public void setEncap(boolean encap)
    {
	this.encap = encap;
    }

    public boolean getEncap()
    {
	return encap;
    }
    public boolean fillInfoTable()
    {
	// Delegates to the info page, which addPages creates only when OS type is 0; in the other flow
	// ip stays null.
	return ip.updateDiskInfo();
    }

    public VmMiscDiskadd getCreateDiskGroupOp()
    {
	return this.createDiskGroupOp;
    }

    public VmIAction getAction() 
    {
	return action;
    }

    public int getTableSize()
    {
	return tblSize;
    }
    
    public void setTableSize(int nSize)
    {
	this.tblSize = nSize;
    }

    public void setEncapReboot(boolean bEncapReboot)
    {
	this.encapReboot = bEncapReboot;
    }
    
    public boolean getEncapReboot()
    {
	return encapReboot;
    }

    public void setInit(boolean bInit)
    {
	this.init = bInit;
    }
    
    public boolean getInit()
    {
	return init;
    }

    public void setActivationMode(String activation_mode)
    {
	this.activationMode = activation_mode;
    }

    public String getActivationMode()
    {
	return this.activationMode;
    }

    public void setDisksName(Vector allDisksName)
    {
	this.allDisksName = allDisksName;
    }

    public Vector getDisksName()
    {
	return this.allDisksName;
    }

    public void setComment(String comment)
    { 
	this.theComment = comment;
    }

    public String getComment()
    { 
	return theComment;
    }

    public void setNewDGObjectID(Object id)
    {
	this.newDGObjectID = id;
    }

    public Object getNewDGObjectID()
    {
	return newDGObjectID;
    }

    public void savePrevPage(String pageID)
    {
	this.prevPage = pageID;
    }
    public String getPrevPage()
    {
	return this.prevPage;
    }

    public void setDiskCheckTime(int idx)
    {
	// Index 1 stamps the first time; any other index stamps the second.
	Date now = new Date();
	if(idx == 1)
	    dskChkTime1 = now.getTime();
	else
	    dskChkTime2 = now.getTime();
    }

    public boolean getDiskCheckFlag()
    {  
	// True only when the second stamp is more than 60,000 ms after the first: stamps at 10,000 and
	// 75,000 differ by 65,000, so true, while 10,000 and 40,000 differ by 30,000, so false. A
	// first stamp that was never set stays 0, so the difference is the whole clock value and the
	// flag is true.
	if((dskChkTime2 - dskChkTime1) > 60000)
	    return true;
	else
	    return false;
    }

    public void setSpecification() 
    {
	// Lines go in a fixed order: group name, disks, protection, cluster, then the type line only
	// for OS type 0; tp must already exist, which every branch of addPages ensures.
	Vector specVect = new Vector();
	String dgnameText;
	String disknameText="";

	String dgText = dgName;
	dgnameText = VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME") + " "
	    + dgText;
	specVect.addElement(dgnameText);

	// disk
	String diskText="";
	int tableSize=disks.size();
	if(tableSize != 0) {
	    for(int i=0; i < tableSize; i++) {
		// Each disk's string form is followed by a space, so disks d1 and d2 yield "d1 d2 " after
		// the label; an empty vector shows the selection prompt instead.
		diskText = diskText + disks.elementAt(i) + " ";
	    }
	    disknameText = VxVmCommon.resource.getText("DISKS_ID") + " " + diskText;
	}
	else {
	    disknameText = VxVmCommon.resource.getText("VM_DISK_SELECT");
	}
	specVect.addElement(disknameText);

	String protectText;
	boolean bPretect = bPrivate;
	protectText = VxVmCommon.resource.getText("CreateDiskGroupWizard_PROTECT") + " " + booleanToYesNo(bPretect);
	specVect.addElement(protectText);

	String clusterText;
	boolean bCluster = shared;
	clusterText = VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER") + " " + booleanToYesNo(bCluster);
	specVect.addElement(clusterText);

	if(OSType == 0)
	    {
		String typeText;
		boolean bType =bLDMType;
		typeText = VxVmCommon.resource.getText("CreateDiskGroupWizard_WIN2000") + " " + booleanToYesNo(bType);
		specVect.addElement(typeText);
	    }

	tp.setSpecifications(specVect);
    }

    /**
     * Maps a flag to the localized yes or no text used in the summary lines.
     */
    private String booleanToYesNo(boolean bFlag) 
    {
	if(bFlag) {
	    return VxVmCommon.resource.getText("YES_ID");
	}
	else {
	    return VxVmCommon.resource.getText("NO_ID");
	}
    }

    public void addPages()
    {
	// new dynamic group wizard
	fp = new CreateDiskGroupPage1(this, "CreateDiskGroupPage2");
	Bug.log("Created first page");

	((VmDisk) disks.elementAt(0)).getIData();

	// OS type 0 chain: Page1, Page2, InfoPage, then Page3.
	if ( OSType == 0 ) {
	    sp = new CreateDiskGroupPage2(this, "CreateDiskGroupPage1", "CreateDiskGroupInfoPage", disks, bPreSelect);
	    ip = new CreateDiskGroupInfoPage(this, "CreateDiskGroupPage2", "CreateDiskGroupPage3", disks);
	    tp = new CreateDiskGroupPage3(this, "CreateDiskGroupInfoPage");
	}

	else {
	    sp = new CreateDiskGroupPage2(this, "CreateDiskGroupPage1", "DiskAddCheckPage", disks, bPreSelect);
	    Bug.log("Created second page");

	    Bug.log("Created disk add page");
	    // With pool sets the chain runs Page2, DiskAddCheckPage, StoragePoolSetPage,
	    // NameStoragePoolsPage, Page3; without them DiskAddCheckPage leads straight to Page3 and
	    // spPage stays null, which Page3 uses to choose its Back target.
	    if (poolSets != null && poolSets.size() > 0) {
		dcp = new DiskAddCheckPage(this, "CreateDiskGroupPage2", StoragePoolSetPage.PAGE_ID);
		spPage = new StoragePoolSetPage(this, "DiskAddCheckPage", NameStoragePoolsPage.PAGE_ID, poolSets);
		Bug.log("Created sp set page");
		spNamePage = new NameStoragePoolsPage(this, StoragePoolSetPage.PAGE_ID, "CreateDiskGroupPage3");
		tp = new CreateDiskGroupPage3(this, NameStoragePoolsPage.PAGE_ID);
		Bug.log("Created summary page");
	    } else {
		dcp = new DiskAddCheckPage(this, "CreateDiskGroupPage2", "CreateDiskGroupPage3");
		tp = new CreateDiskGroupPage3(this, "DiskAddCheckPage");
		Bug.log("Created summary page");
	    }
	}

	this.addWizardPage(fp,"CreateDiskGroupPage1");
	this.addWizardPage(sp,"CreateDiskGroupPage2");

	if ( OSType == 0 ) {
	    this.addWizardPage(ip,"CreateDiskGroupInfoPage");
	}
	else {
	    this.addWizardPage(dcp,"DiskAddCheckPage");
	    // Registration repeats the conditions used during construction, so only pages that were
	    // built are added.
	    if (poolSets != null && poolSets.size() > 0) {
		this.addWizardPage(spPage, StoragePoolSetPage.PAGE_ID);
		this.addWizardPage(spNamePage, NameStoragePoolsPage.PAGE_ID);
	    }
	}
	this.addWizardPage(tp,"CreateDiskGroupPage3");

	Bug.log("added all pages");
    }

    // Accessors for the selected storage pool set
    public StoragePoolSetObject getSelPoolSet () { return selPoolSet; }

    public void setSelPoolSet (StoragePoolSetObject newObj) {
	selPoolSet = newObj;
    }

    public long organizeDiskGroup () throws XError {
	// Returns 0 when there is no allocator handler or no selected pool set; otherwise returns the
	// id from creating the group with the current name, the set's name and newPoolNames, which
	// stays null until setNewPoolNames is called.
	long oid = 0;
	// organize the disk group
	if (allocHandler != null && selPoolSet != null) {
	    oid = allocHandler.createUsingPoolSet (dgName, selPoolSet.getStoragePoolSetName(), newPoolNames);
	}
	return oid;
    }


    public void shutdown(VShutdownEvent event) {
        // Closes the wizard when the application shuts down.
        dispose();
    }

    // cleanup
    public void dispose() {
        // Clearing registry makes a second dispose, such as one after shutdown, skip the
        // unregistering step.
        if (registry != null) {
            registry.removeShutdownListener(this);
            registry = null;
        }
        super.dispose();
    }

    public void setNewPoolNames (ArrayList namesArray) {
	this.newPoolNames = namesArray;
    }

    public ArrayList getNewPoolNames () {
	return this.newPoolNames;
    }
}
