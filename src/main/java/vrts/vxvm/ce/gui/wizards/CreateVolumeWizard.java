/*
 * Runs a multi-page wizard that collects the settings for a new volume in one disk group. The
 * constructor sizes the dialog and may build a capability model from the group's parent container.
 * It then registers the page chain through addPages and can jump straight to a later page. Pages
 * store the user's choices through the setters here, and setSpecification turns that state into
 * the text lines shown on the final page. Storage choices are also passed on to the cvp1 panel of
 * the second page, so addPages must run before those setters are used. Allocator groups finish
 * through createAllocatorVolume, and dispose unregisters the shutdown listener.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.CapabilityParameterPage;
import vrts.salloc.volume.ui.RulePage;
import vrts.salloc.volume.ui.SelectDiskPage;
import vrts.salloc.volume.ui.TemplateSelectionPage;
import vrts.salloc.volume.ui.VolumeInfoPage;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The constructor registers the wizard as a VShutdownListener, so a shutdown event disposes it.
 * The IPageShowing callback is left empty.
 */
public class CreateVolumeWizard extends Wizard implements IPageShowing, VShutdownListener
{

    /**
     * Registry that delivers shutdown events to this wizard. dispose sets it to null, so the
     * listener is removed at most once.
     */
    private VDialogRegistry  registry     = null; 

    /**
     * The group whose IData drives the title, the OS type, the file system types and the pages.
     * setDiskGroup can replace it later.
     */
    private VmDiskGroup diskGroup;
    /**
     * Final summary page. setSpecification writes into it, so addPages must have created it before
     * a summary is built.
     */
    private CreateVolumePage3 thirdPage;

    private String volumeName;
    private String volumeLabel;    
    /**
     * Size text as typed on the first page, stored unconverted. The sector and byte forms are set
     * separately through setVolumeSize and setVolumeSizeInByte, and nothing here keeps the three
     * in step.
     */
    private String volumeSize;
    /**
     * Size text printed on the SIZE line of the summary. If it was never set, string concatenation
     * prints null there.
     */
    private String volumeSizeForSpecifications;
    private String mountPoint;
    private String fsType;
    private String cmds;
    private String allocationUnitSize;
    private long volumeByteSize;
    /**
     * Read only in the OSType 0 summary: 1 adds a drive letter line, 2 adds a mount point line,
     * and any other value adds neither.
     */
    private int m_nAssignOption;
    private String m_DriveLetter;
    private boolean bCreateFS = false;
    private boolean bQuickFormat = false;
    private boolean bCompression = false;
    /**
     * Starts true, so the OSType 0 summary lists file system type, allocation unit, label, quick
     * format and compression unless a page clears it.
     */
    private boolean bFormatEnable = true;
    private boolean bLog = false;
    private boolean bInstant = false;
    private boolean bInitZero = false;
    private boolean bNoLayeredVolume = false;
    private boolean bMirrored = false;
    private boolean bOverride = false;
    /**
     * Decided in addPages for non-zero OS types. It is cleared when no file system types exist or
     * when the misc object reports stub mode, and then the file system page is left out of the
     * chain.
     */
    public boolean includeFS = true; //flag to whether to include filesystem or not 
    private String volumeComment;
    /**
     * Layout code read by getTypeInfo and setSpecification. Going by the resource keys chosen for
     * each value, 3 is concatenated, 2 striped, 5 concatenated mirror, 4 striped mirror and 1
     * RAID-5.
     */
    private int volumeLayout;
    /**
     * These defaults of 1 are what the summary prints if the layout page never sets them. The
     * mirror count line only appears when bMirrored is set.
     */
    private int mirrorNumber = 1;
    private int columnNumber = 1;
    private int stripeUnitSize = 1;
    private boolean bCapacityMonEnabl = false;
    private String sPollingInterval;
    private String sTriggerInterval;
    private String sErrThreshold;
    private String sWarnThreshold ;
    /**
     * Size in sectors, returned by getVolumeSize. It is separate from the byte size and from the
     * typed text.
     */
    private long volumeSizeSectors;
    /**
     * The constructor replaces this empty Vector with the caller's selection. setDisks later
     * replaces it again and also passes the new reference to page 2.
     */
    private Vector selDisks = new Vector();

    /**
     * Cleared by the constructor when a non-empty disk selection is passed in. It stays true when
     * the wizard starts from the group alone.
     */
    private boolean fromDG = true;

    /**
     * Storage objects listed on the included and excluded lines of the non-zero OSType summary.
     * They may be disks or other VmObjects; disks are shown by their dm name.
     */
    private Vector includedStorage = new Vector();
    private Vector excludedStorage = new Vector();
    boolean ordered = false;
    /**
     * 200 and 100 are values that getMirrorAcrossText and getStripeAcrossText map to no text.
     * setSpecification prints an across line only for other values, and resetStorageSelection
     * restores these same defaults.
     */
    int mirrorAcross = 200;
    int stripeAcross = 100;
 
    /**
     * Id of the file system created for the new volume. Pages store and read it through
     * setFileSystemId and getFileSystemId.
     */
    private VxObjID fsId;

    private VmIAction action;
    /**
     * Volume creation operation kept for the lander UI. Nothing in this class runs it.
     */
    private VmDiskGroupVolcreate createVolumeOp;

    // pages
    public CreateVolumePage1 fp;
    public CreateFSysPage fs;
    public CreateVolumePage2 sp;
    public ChangeDriveLetterPathPage dlPathPage;
    public CreateCapacityMonitoringPage cm;

    public AssignDiskPage assignPage;
    public AssignStoragePage assignStoragePage;

    public CreateFileSystemPage createFSPage;

    //OS type
    private int OSType;

    //From file system creation
    private VxFileSystemCreate fsCreate;

    /**
     * True when no disks were preselected. When false, setSpecification adds the ordered line and
     * any non-default across lines.
     */
    private boolean autoSelect;
    /**
     * Set in the constructor only on the automaticFormat and preselected-disk paths whose group is
     * known, and by setDiskGroup. Otherwise it keeps its false default.
     */
    private boolean isAllocDg;

    /**
     * Built in the constructor only when the group has IData with a parent container. While it is
     * null, addPages adds no capability pages and getUserTemplateCount returns 0.
     */
    private CapabilityModel capabilityModel;
    /**
     * Details the capability pages fill in. createAllocatorVolume passes them to the capability
     * model, so they must be set first.
     */
    private VolumeCreationData newVolumeDetails;
    private String volSize ; // Size as entered by user
    private boolean isSkipped = false; // to keep track of page skipped or not
    private boolean isCapNotInstalled=false; // to keep track of capability installed or not

    /**
     * Exists only when the showRulesPage preference is true. Otherwise the capability model's
     * attribute model is set to null.
     */
    private AttributeModelBuilder modelBuilder;
    
    public CreateVolumeWizard(VmDiskGroup dg,Vector selDisks, VmIAction action)
    {
        // Passes automaticFormat as false, so only a non-empty disk preselection can move the
        // start page.
        this(dg,selDisks, action, false);
    }
    /**
     * Order matters here. capabilityModel is assigned before addPages, because addPages checks it
     * to decide whether to register the capability pages. addPages runs before the page jump,
     * because the jump targets registered ids and the preselection path calls buildUI on pages
     * that addPages creates.
     */
    public CreateVolumeWizard(VmDiskGroup dg, Vector selDisks, VmIAction action, boolean automaticFormat) 
    {
        // The localized title is built from the disk group's IData, so dg must be non-null.
        super(VxVmCommon.getLocalizedDialogTitle("CreateVolumeWizard_TITLE", dg.getIData()));
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);
        diskGroup = dg; //set the dg to wizard
        this.selDisks = selDisks;
        // A non-empty preselection marks the wizard as started from disks rather than from the
        // group.
        if(this.selDisks.size() > 0)
        {
            fromDG = false;
        }
        // OSType chooses the dialog size below, the page chain in addPages and the content of the
        // summary.
        OSType = VxVmCommon.getOSType(diskGroup.getIData());
        this.action = action;

        // Both platform branches apply the same rule. OSType 0 gets a fixed 550x430 dialog that
        // cannot be resized. Any other OSType is resizable and is enlarged to 810x600 only in a
        // Japanese locale; otherwise it keeps the default size.
        if (VxVmCommon.clientSystem.getPlatform() == 0)
        {
            if(OSType == 0)
            {
                setSize(550, 430);
                setResizable(false);
            }
            else
            {             
                // to accomodate the volume layout types in jpn locale
                if (I18NUtil.isJapaneseLocale())
                   setSize(810, 600);
	            setResizable(true);
            }
        }
        else
        {
            if(OSType == 0)
            {
                setSize(550, 430);
                setResizable(false);
            }
            else
            {
                // to accomodate the volume layout types in jpn locale
            	if (I18NUtil.isJapaneseLocale())
                   setSize(810, 600);
                setResizable(true);
            }
        }
        
        // Capability wizard model
        try {
            // The capability model is built only when the group has IData and that IData has a
            // parent container. An XError here is logged, and any field not yet assigned stays
            // null.
            IData dgID = diskGroup.getIData();
            if(dgID != null){
            IContainer parent = dgID.getParentContainer();
            if (parent != null) {
                capabilityModel=new CapabilityModel(parent);
            	boolean  showRulesPage=false;
            	// showRulesPage is read from the vup preference store and cast to Boolean. A
            	// missing entry counts as false.
            	Object value = VxVmCommon.vup.get("showRulesPage");
            	if(value!=null)
            	{
            		showRulesPage=(((Boolean)value).booleanValue());
            	}	
            	// With rules enabled, an AttributeModelBuilder is created over the model.
            	// Otherwise the attribute model is cleared, so no builder thread exists for
            	// setIsActive to reach.
            	if(showRulesPage){
            		 modelBuilder = new AttributeModelBuilder(capabilityModel,parent);            	
            	}else{
            		capabilityModel.setAttributeModel(null);
            	}	
                }   
            }
        }catch (XError e) {
            Bug.log(e);
        }
        // Auto selection is on whenever no disks were preselected, whether the Vector is null or
        // empty.
        if (selDisks!=null)
        {
            if(selDisks.size()>0)
                this.setAutoSelect(false);
            else
                this.setAutoSelect(true);
        }
        else
        {
            this.setAutoSelect(true);
        }
        addPages();
        // gotoPage stays null, leaving the wizard on its first page, unless automaticFormat or a
        // disk preselection picks a later page. The preselection check runs second, so it wins
        // when both apply and the first disk has a group.
        String gotoPage = null;
        if(automaticFormat)
        {
            // Allocator groups start on the template page, or on the parameter page when the group
            // has no accessible user templates. Other groups start at the selection policy page.
            if (diskGroup.isAllocatorDiskGroup())
            {
                gotoPage = TemplateSelectionPage.PAGE_ID;
                // getUserTemplateCount reads capabilityModel and gives 0 when the model was not
                // built above.
                if(this.getUserTemplateCount()==0){
                	gotoPage = CapabilityParameterPage.PAGE_ID;
                }
                isAllocDg = true;
            }            
            else
            {
                gotoPage = "SelectDiskSelectionPolicyPage";
                isAllocDg = false;
            }
        }    
        if (selDisks != null && selDisks.size() > 0)
        {
            // The group of the first selected disk decides the path, not diskGroup. A disk with no
            // group leaves gotoPage as chosen above.
            VmDisk disk = (VmDisk)selDisks.elementAt(0);
            VmDiskGroup diskgrp = disk.getDiskGroup();
            if (diskgrp != null)
            {
                if (diskgrp.isAllocatorDiskGroup())
                {
                    gotoPage = TemplateSelectionPage.PAGE_ID;
                    if(this.getUserTemplateCount()==0){
                    	gotoPage = CapabilityParameterPage.PAGE_ID;
                    }
                    isAllocDg = true;
                }            
                else
                {
                    // The jump goes past the storage pages to CreateVolumePage2, so their UIs are
                    // built here. OSType 0 uses assignPage and other OS types use
                    // assignStoragePage, matching which of the two addPages created.
                    if(OSType == 0)
                    {
                        assignPage.setUIPanel(assignPage.buildUI());
                        sp.setUIPanel(sp.buildUI());
                    }
                    else
                    {
                        assignStoragePage.setUIPanel(assignStoragePage.buildUI());                
                        sp.setUIPanel(sp.buildUI());
                        // For non-zero OS types the preselected disks become the included storage.
                        // That pushes them to cvp1, and the summary lists them under the included
                        // storage line.
                        setIncludedStorage(this.getDisks());
                    }
                    gotoPage = "CreateVolumePage2";
                    isAllocDg = false;
                }
            }            
        }
        
        Bug.log("DEVX: allocator dg:"+isAllocDg);

        try
        {
            // A failed page jump is only logged, so construction still completes.
            if (gotoPage != null)
            {
                gotoPage(gotoPage);
            }

        }
        catch (Exception e)
        {
            Bug.log(e);
        }       
       
    }

    /**
     * set dg: 
     * for the case which we want to create a volume on a new dg
     * which is compatible with selected disks
     */
    public void setDiskGroup(VmDiskGroup dg)
    {
        // isAllocDg is recomputed from the new group, so the allocator path follows the most
        // recent group. The capability model is not rebuilt.
        diskGroup = dg;
        isAllocDg = diskGroup.isAllocatorDiskGroup();
    }

    /**
     * get dg information selected from first dg page
     */
    public VmDiskGroup getDiskGroup()
    {
        return diskGroup;
    }

    /**
     * set volume size in sectors
     */
    public void setVolumeSize(long size)
    {
               
        volumeSizeSectors= size;
    }

    /**
     * get volume size
     * This method returns volume size IN SECTORS. 
     */
    public long getVolumeSize()
    {
        return volumeSizeSectors;
    }

    /**
     * Sets the user entered(vollume size) value as Specified
     * in First Screen.
     */
    public void setVolumeSizeString(String size)
    {
        volumeSize=size;
    }

    /**
     * Returns the user entered(vollume size) value as Specified
     * in First Screen.
     */
    public String getVolumeSizeString()
    {
        return volumeSize;
    }

    /**
     * the following method takes the user entered size in string
     * form and is stored as it is. This is used to store the 
     * size which is specified in confirmation page.
     */
    public void setVolumeSizeForSpecifications(String size)
    {
        volumeSizeForSpecifications=size;
    }

    /**
     * the following method returns the user entered size in string
     * form. This will be used in the confirmation page.
     */
    public String getVolumeSizeForSpecifications()
    {
        return volumeSizeForSpecifications;
    }    

    /**
     * Set the specified volume size of volume to be created
     * in bytes.
     */
    public void setVolumeSizeInByte(long size) {
        volumeByteSize = size;
    }

    /**
     * Get the specified volume size of volume to be created
     * in bytes.
     */
    public long getVolumeSizeInByte() {
        return volumeByteSize;
    }

    /**
     * set volume name from CreateVolumePage1
     */
    public void setVolumeName(String name)
    {
        volumeName = name;
    }

    /**
     * get volume name
     */
    public String getVolumeName()
    {
        return volumeName;
    }
    //
    //CreateVolumePage1(FilePage)
    //
    
    /**
     * set volume label from CreateVolumePage1
     */
    public void setVolumeLabel(String vlabel)
    {
        volumeLabel = vlabel;
    }

    /**
     * get volume label
     */
    public String getVolumeLabel()
    {
        return volumeLabel;
    }
    

    /**
     * set mount point from CreateVolumePage1
     */
    public void setMountPoint(String mpoint)
    {
        mountPoint = mpoint;
    }

    /**
     * get mount point
     */
    public String getMountPoint()
    {
        return mountPoint;
    }

    /**
     * get assign option
     */
    public int getAssignOption()
    {
        return m_nAssignOption;
    }

    /**
     * set assign option from 
     * ChangeDriveLetterPathPage
     */
    public void setAssignOption(int nOptionType)
    {
        m_nAssignOption = nOptionType;
    }

    /**
     * set drive letter from 
     * ChangeDriveLetterPathPage
     */
    public void setDriveLetter(String mpoint)
    {
        m_DriveLetter = mpoint;
    }

    /**
     * get drive letter
     */
    public String getDriveLetter()
    {
        return m_DriveLetter;
    }




    //
    //CreateFSYSPage
    //
    /**
     * set format enable flag
     * from CreateFSYSPage
     */
    public void setFormatEnable(boolean isFormat)
    {
        bFormatEnable = isFormat;
    }

    /**
     * get format enable flag
     */
    public boolean getFormatEnable()
    {
        return bFormatEnable;
    }


    /**
     * set filesystem type from CreateFSYSPage
     */
    public void setFileSystemType(String type)
    {
        fsType = type;
    }

    /**
     * get filesystem type
     */
    public String getFileSystemType()
    {
        return fsType;
    }

    /**
     * set allocation unit size from CreateFSYSPage
     */
    public void setAllocationUnitSize(String size)
    {
        allocationUnitSize = size;
    }

    /**
     * get allocation unit size
     */
    public String getAllocationUnitSize()
    {
        return allocationUnitSize;
    }

    /**
     * set quick format flag from CreateFSYSPage
     */
    public void setQuickFormat(boolean isQuick)
    {
        bQuickFormat = isQuick;
    }

    /**
     * get quick format flag
     */
    public boolean getQuickFormat()
    {
        return bQuickFormat;
    }

    /**
     * set compression flag from CreateFSYSPage
     */
    public void setCompression(boolean isCompr)
    {
        bCompression = isCompr;
    }

    /**
     * get compression flag
     */
    public boolean getCompression()
    {
        return bCompression;
    }

    /**
     * set File System from FileSystem Page
     */
    public void setFileSystemId(VxObjID ObjID)
    {
        fsId = ObjID;
    }
    /**
     * get Id for newly created filesystem
     */
    public  VxObjID getFileSystemId()
    {
        return fsId;
    }
    //
    //CreateVolumePage3(final)
    //
    /**
     * set volume comment from final page
     */
    public void setVolumeComment(String comment)
    {
        volumeComment = comment;
    }

    /**
     * get volume comment
     */
    public String getVolumeComment()
    {
        return volumeComment;
    }

    
    //
    //CreateVolumePage2
    //
    /**
     * set new volume layout from CreateVolumePage2
     */
    public void setVolumeLayout(int layout)
    {
        volumeLayout = layout;
    }

    /**
     * get volume layout
     */
    public int getVolumeLayout()
    {
        return volumeLayout;
    }

    /**
     * enabling logging
     */
    public void setLog(boolean bVal)
    {
        bLog = bVal;
    }

    /**
     * creating log
     */
    public boolean getLog()
    {
        return bLog;
    }

    /**
     * Creating instant snapshot for the volume
     */
    public void setInstant(boolean bVal)
    {
        bInstant = bVal;
    }

    /**
     * Instant snapshot for the volume
     */
    public boolean getInstant()
    {
        return bInstant;
    }

    /**
     * Setting flag for volume initialization to zero
     */
    public void setInitializeZero(boolean bVal)
    {
        bInitZero = bVal;
    }

    /**
     * volume initialization to zero
     */
    public boolean getInitializeZero()
    {
        return bInitZero;
    }

    /**
     * Setting flag for creation of layered volume
     */
    public void setNoLayeredVolumes(boolean bVal)
    {
        bNoLayeredVolume = bVal;
    }

    /**
     * creation of layered volume
     */
    public boolean getNoLayeredVolume()
    {
        return bNoLayeredVolume;
    }


    /**
     * setting flag for creation of mirror
     */
    public void setMirrored(boolean bVal)
    {
        bMirrored = bVal;
    }

    /**
     * creation of mirror
     */
    public boolean getMirrored()
    {
        return bMirrored;
    }

    /**
     * Setting flag for creation volume in rootdisk
     */
    public void setOverride(boolean bVal)
    {
        bOverride = bVal;
    }

    /**
     * volume creation in rootdisk
     */
    public boolean getOverride()
    {
        return bOverride;
    }
    

    
    /**
     * create filesystem flag 
     */
    public void setCreateFS(boolean isCreateFS)
    {
        bCreateFS = isCreateFS;
    }

    /**
     * check for creating filesystem or not
     */
    public boolean getCreateFS()
    {
        return bCreateFS;
    }

    /**
     * set number of columns from
     * CreateVolumePage2
     */
    public void setNumberColumns(int col)
    {
        columnNumber = col;
    }

    
    /**
     * get number of columns
     */
    public int getNumberColumns()
    {
        return columnNumber;
    }

    /**
     * set stripe unit size from
     * CreateVolumePage2
     */
    public void setStripeUnitSize(int stripSize)
    {
        stripeUnitSize = stripSize;
    }

    
    /**
     * get stripe unit size
     */
    public int getStripeUnitSize()
    {
        return stripeUnitSize;
    }

    /**
     * set number of mirrors
     */
    public void setNumberMirrors(int nMirrors)
    {
        mirrorNumber = nMirrors;
    }

    /**
     * get number of mirrors
     */
    public int getNumberMirrors()
    {
        return mirrorNumber;
    }

    /**
     * set selected disks from first dg page
     */
    public void setDisks(Vector disks)
    {
        // sp is dereferenced without a null check, so this needs addPages to have run. Page 2
        // receives the same Vector reference that is stored here.
        selDisks = disks;
        //also setToSecondPage
        sp.setDisks(selDisks);
    }

    /**
     * get selected disks
     */
    public Vector getDisks()
    {
        return selDisks;
    }

    /**
     * reset layout parameters
     */
    public void resetLayoutParams(int iNumDisks)
    {
        //reset
        if (sp != null && sp.cvp1 != null)
            sp.cvp1.setNumdisks(iNumDisks);
    }

    /**
     * reset dg disk information
     */
    public void resetDiskgroupInfo()
    {
        //reset
        if (sp != null && sp.cvp1 != null)
            sp.cvp1.reset(diskGroup.getIData());
    }

    /**
     * Capacity Monitoring methods
     */
    public void setCapacityMonEnable(boolean disable)
    {
        // The stored flag gates the four capacity monitoring lines in the OSType 0 summary.
        // Intervals and thresholds are printed as stored, so an unset one appears as null.
        bCapacityMonEnabl = disable;
    }

    public boolean getCapacityMonEnable()
    {
        return bCapacityMonEnabl;
    }

    public void setPollingInterval(String sInterv)
    {
        sPollingInterval = sInterv;
    }

    public void setTriggerInterval(String sTrgInterv)
    {
        sTriggerInterval = sTrgInterv;
    }

    
    public void setErrThreshold(String sErrThreshold)
    {
        this.sErrThreshold = sErrThreshold;
    }

    public void setWarnThreshold(String sWarnThreshold)
    {
        this.sWarnThreshold = sWarnThreshold;
    }

    /**
     * To Set the generated command for lander UI.
     */
    public void setCommands(String cmds) {
        this.cmds = cmds;
    }
    
    /**
     * To Get the generated command for lander UI.
     */
    public String getCommands() {
        return this.cmds;
    }    
    
    /**
     * Used to pass  Create filesystem operation to final page
     */
    public void setCreateFSOperation(VxFileSystemCreate fscreate)
    {
        fsCreate = fscreate;
    }

    /**
     * Get file system creation operation
     */
    public VxFileSystemCreate getCreateFSOp()
    {
        return fsCreate;
    }


    /**
     * Used to pass  Create volume operation for lander UI
     */
    public void setCreateVolumeOp(VmDiskGroupVolcreate volcreate)
    {
        createVolumeOp = volcreate;
    }

    /**
     * Get volume creation operation for lander UI
     */
    public VmDiskGroupVolcreate getCreateVolumeOp()
    {
        return createVolumeOp;
    }

    /**
     * get action
     */
    public VmIAction getAction()
    {
        return action;
    }

    /**
     * get final page
     */
    public CreateVolumePage3 getFinalPage()
    {
        return thirdPage;
    }

    /**
     * set selected disks, volumesize, volume type to
     * final page
     */
    public void setSpecification(String volType)
    {
        // Rebuilds the whole summary from current state on each call and hands the Vector to the
        // final page. It should run after the earlier pages have stored their values. Lines are
        // added in a fixed order: group, storage, name, size, type, mirrors, columns and stripe,
        // logging, then OS-specific drive and file system details.
        Vector v = new Vector();

        v.addElement(VxVmCommon.resource.getText("DISK_GROUP_ID") + " " + diskGroup.getName());

        //disks
        String strDisks = "";
        // OSType 0 lists selDisks by each element's string form. For example, disks d1 and d2 give
        // the DISKS_ID text followed by "d1 d2 " with a trailing space. An empty selection prints
        // the VM_DISK_SELECT text instead.
        if(OSType == 0)
        {
            int nSize = selDisks.size();

            if ( nSize != 0)
            {
                for(int i = 0; i < nSize; i++)
                    strDisks += selDisks.elementAt(i) + " ";
            
                strDisks = VxVmCommon.resource.getText("DISKS_ID") + " " + strDisks;
            }
            else
                strDisks = VxVmCommon.resource.getText("VM_DISK_SELECT");

            v.addElement(strDisks);
        }
        else
        {
            //spec for including included vector
            int nIncludedSize = includedStorage.size();
            // Other OS types get separate included and excluded lines, each only when its Vector
            // is non-empty. They fall back to VM_DISK_SELECT when both are empty.
            int nExcludedSize = excludedStorage.size();
         
            if(nIncludedSize > 0)
            {            
                strDisks = new String();
                VmObject tempObj;
    
                // get names of the ojbects
                for(int i = 0; i < nIncludedSize; i++)
                {
                    tempObj = (VmObject)includedStorage.elementAt(i);
                    String strName = "";
                    // Disk objects are named by their dm name. If the object cannot be turned into
                    // a disk, the exception is swallowed and the entry adds only a separating
                    // space. Non-disk objects use getName.
                    if (tempObj.getIData().isA(Codes.vrts_vxvm_disk)) {
                        try
                        {
                            strName = VmObjectFactory.createDisk(tempObj.getIData()).getDmname();
                        }
                        catch(InvalidTypeException e) {}
                    }
                    else
                        strName = tempObj.getName();
    
                    strDisks += strName + " ";
                }
        
                strDisks = VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID") + " " + strDisks;
                v.addElement(strDisks);
            }

            //spec for excluded vector
            if(nExcludedSize > 0)
            {
                String strDisks2 = new String();
                strDisks2 = "";
                VmObject tempObj2 ;
        
                // get names of the ojbects
                for(int i = 0; i < nExcludedSize; i++)
                {
                    tempObj2 = (VmObject)excludedStorage.elementAt(i);
                    String strName = "";
                    if (tempObj2.getIData().isA(Codes.vrts_vxvm_disk)) {
                        try
                        {
                            strName = VmObjectFactory.createDisk(tempObj2.getIData()).getDmname();
                        }
                        catch(InvalidTypeException e) {}
                    }
                    else
                        strName = tempObj2.getName();
    
                    strDisks2 += strName + " ";
                }

                strDisks2 = VxVmCommon.resource.getText("CreateVolumeWizard_EXCLUDED_STORAGE_ID") + " " + strDisks2;
                v.addElement(strDisks2);
            }            
            // Here strDisks is a fresh string, not the included line already added above.
            if(nIncludedSize+nExcludedSize == 0)
            {
                strDisks = VxVmCommon.resource.getText("VM_DISK_SELECT");
                v.addElement(strDisks);
            }
            
            // Placement details apply only to manual selection. Across lines appear only for
            // non-default values: for example, stripeAcross 102 prints the TRAY text, while 100
            // prints nothing.
            if(!(this.getAutoSelect()))
            {
                //Ordered
                String strOrdered = VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID") + " " + booleanToYesNo(ordered);                
                v.addElement(strOrdered);
                
                //stripe across
                if(stripeAcross != 100)
                {
                    String stripeText = VxVmCommon.resource.getText("CreateVolumeWizard_STRIPE_ACROSS_ID") + " " +getStripeAcrossText();
                    v.addElement(stripeText);
                }
    
                //mirror across
                if(mirrorAcross != 200)
                {
                    String mirrorText = VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_ACROSS_ID") + " " +getMirrorAcrossText();
                    v.addElement(mirrorText);
                }
            }
        }

        //volume name
        if(getVolumeName() != null)
        {
            // The name line is skipped while no name has been set.
            String str = VxVmCommon.resource.getText("VOLUME_NAME_ID") + " " + getVolumeName();
            v.addElement(str);
        }

        //size
        String size = VxVmCommon.resource.getText("SIZE_ID") + " " + getVolumeSizeForSpecifications();
        // The size line is always added, even before a size was entered.
        v.addElement(size);

        //layout (type)
        String str = getTypeInfo();
        // getTypeInfo supplies the layout text, so an unknown layout code yields a TYPE line
        // ending in a single space.
        str = VxVmCommon.resource.getText("TYPE_ID") + " " + str;
        v.addElement(str);

        //number of mirrors
        if(getMirrored())
        {
            // The mirror count is shown only for mirrored volumes, whatever mirrorNumber holds.
            String mirror = VxVmCommon.resource.getText("MIRROR_NUM_ID") + " " + mirrorNumber;
            v.addElement(mirror);
        }

        //number of columns and strip unit size and log
        if (volumeLayout == 2)
        {   
            // The striped layout (2) adds column count and stripe unit size. OSType 0 uses a
            // separate stripe unit label.
            String strCols = VxVmCommon.resource.getText("COL_NUM_ID") + " " + columnNumber;
            String stripeSize;
            if(OSType == 0)
                stripeSize = VxVmCommon.resource.getText("STRIPE_UNIT_WIN_ID") + " " + stripeUnitSize;            
            else
                stripeSize = VxVmCommon.resource.getText("STRIPE_UNIT_ID") + " " + stripeUnitSize;

            v.addElement(strCols);
            v.addElement(stripeSize);    

        }
        else if ((volumeLayout == 4) || (volumeLayout == 1))
        {
            // Striped mirror (4) and RAID-5 (1) add the same two lines as layout 2.
            String strCols = VxVmCommon.resource.getText("COL_NUM_ID") + " " + columnNumber;
            String stripeSize;
            if(OSType == 0)
                stripeSize = VxVmCommon.resource.getText("STRIPE_UNIT_WIN_ID") + " " + stripeUnitSize;
            else
                stripeSize = VxVmCommon.resource.getText("STRIPE_UNIT_ID") + " " + stripeUnitSize;
            v.addElement(strCols);
            v.addElement(stripeSize);
            
        } 

        // Logging is reported for any mirrored volume, and for layouts 4, 5 and 1 even when
        // bMirrored is false.
        if((getMirrored())|| (volumeLayout == 4) || (volumeLayout == 5)|| (volumeLayout == 1))
        {
            String strLog = booleanToYesNo(bLog);

            String strLog2 = VxVmCommon.resource.getText("CreateVolumeWizard_ENABLE_LOGGING") + " " + strLog;
            v.addElement(strLog2);
        }

        //Specs for windows only
        if(OSType == 0) 
        {
            // The assign option picks between a drive letter and a mount point. A value of 0 or
            // any other value adds no line.
            if(m_nAssignOption == 1)
            {
                String strDriveLetter = VxVmCommon.resource.getText("DRIVE_LETTER_ID") + " " + m_DriveLetter;            
                v.addElement(strDriveLetter);
            }
            else if(m_nAssignOption == 2)
            {
                String strMount = VxVmCommon.resource.getText("MOUNT_POINT_ID") + " " + mountPoint;            
                v.addElement(strMount);
            }
        }

        //filesystem type and allocation unit size and create filesystem option
        if(OSType == 0) 
        {
            // Formatting details appear only while bFormatEnable is set. Capacity monitoring below
            // is independent of it.
            if(bFormatEnable)
            {
                String fstyp = VxVmCommon.resource.getText("FILE_SISTEM_ID") + " " + fsType;
                v.addElement(fstyp);
    
                String alloSize = VxVmCommon.resource.getText("ALLOC_UNIT_SIZE_ID") + " " + allocationUnitSize;
                v.addElement(alloSize);

                String strLabel;
                // A null or empty label is shown as the NONE text rather than as a blank.
                if (volumeLabel == null)
                {
                    strLabel = VxVmCommon.resource.getText("VOLUME_LABEL_ID") + " " + VxVmCommon.resource.getText("NONE_ID");
                }
                else
                if (volumeLabel.length() == 0)
                {
                    strLabel = VxVmCommon.resource.getText("VOLUME_LABEL_ID") + " " + VxVmCommon.resource.getText("NONE_ID");
                } 
                else
                {
                    strLabel = VxVmCommon.resource.getText("VOLUME_LABEL_ID") + " " + volumeLabel;
                }
                v.addElement(strLabel);

                String strQuick = booleanToYesNo(bQuickFormat);

                String quickFormat = VxVmCommon.resource.getText("QUICK_FORMAT_ID") + " " + strQuick;
                v.addElement(quickFormat);

                String strCompr = booleanToYesNo(bCompression);

                String compress = VxVmCommon.resource.getText("ENABLE_COMPRESS_ID") + " " + strCompr;
                v.addElement(compress);

            }
                
            //Capacity monitoring
            if(bCapacityMonEnabl)
            {
                // All four capacity lines are added together whenever monitoring is enabled.
                v.addElement(VxVmCommon.resource.getText("Capacity_POLLING_INTERVAL_ID") + " " + sPollingInterval);
                v.addElement(VxVmCommon.resource.getText("Capacity_TRIGGER_INTERVAL_ID") + " " + sTriggerInterval);
                v.addElement(VxVmCommon.resource.getText("Capacity_TRESHOLD_ERROR_ID") + " " + sErrThreshold);
                v.addElement(VxVmCommon.resource.getText("Capacity_TRESHOLD_WARN_ID") + " " + sWarnThreshold);                
            }
        }
        else
        {
            // Filesystem type filesystem mount
            if (fsCreate != null) 
            {
                // For non-zero OS types the file system lines come from the stored
                // VxFileSystemCreate. The mount point is printed only when mount-also is set;
                // otherwise the NO text is printed.
                String vxfsType = fsCreate.getType().toString();
                boolean mountbool = fsCreate.getMount_also();
                String mountPoint;
                String newFile = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM") + " " + vxfsType;
                v.addElement(newFile);
                if(mountbool)
                {
                    mountPoint = fsCreate.getMount_point();
                    String temp = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT") + " " + mountPoint;
                    v.addElement(temp);
                }    
                else
                {
                    String temp = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_MOUNT") + " " + VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NO");
                    v.addElement(temp);
                }  
                
            }
            else
            {
                // With no file system operation stored, the summary says NONE for the file system.
                String temp = VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM") + " " + VxVmCommon.resource.getText("CreateVolumeWizard_FILE_SYSTEM_NONE");
                v.addElement(temp);
            }
        }    
        
        // thirdPage must exist, which addPages guarantees for every OS type branch.
        thirdPage.setSpecifications(v);
    }

    public String getMirrorAcrossText()
    {
        // Maps mirrorAcross 201 to 204 to controller, tray, target and enclosure text. Any other
        // value, including the default 200, yields an empty string.
        String str = "";
        switch(mirrorAcross)
        {
            case 201:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
                break;                                      

            case 202:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
                break;

            case 203:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
                break;

            case 204:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
                break;                        
        }
        return str;
    }

    public String getStripeAcrossText()
    {
        // Same mapping as getMirrorAcrossText, shifted to 101 to 104. The default 100 and unknown
        // values yield an empty string.
        String str = "";
        switch(stripeAcross)
        {
            case 101:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
                break;                                      

            case 102:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
                break;

            case 103:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
                break;

            case 104:
                str = VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
                break;                        
        }
        return str;        
    }

    private String booleanToYesNo(boolean bol)
    {
        // Gives the localized YES or NO text used on the ordered, logging, quick format and
        // compression lines.
        String str = "";
        if(bol)
        {
            str = VxVmCommon.resource.getText("YES_ID");               
        }
        else
        {
            str = VxVmCommon.resource.getText("NO_ID");  
        }                    
        return str;
    }

    private String getTypeInfo()
    {
        //type
        String str = "";
        String tspace = " ";
        String bspace = " ";

        // The result is layout text, then two spaces, then the volume word from LCVOLUME_ID.
        // Layouts 3 and 2 use a mirrored variant when bMirrored is set; for example, layout 2
        // mirrored gives the VOLTYPE_MIRRORSTRIPED text, two spaces and the volume word. Texts for
        // 3 and 2 come from VxVmLibCommon, the others from VxVmCommon. An unknown layout returns
        // just one space.
        String strVolume = VxVmCommon.resource.getText("LCVOLUME_ID");
        switch (getVolumeLayout())
        {
        case 3:
            if(bMirrored)
            {
                str = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT") + bspace;                    
            }
            else
            {
                str = VxVmLibCommon.resource.getText("VOLTYPE_CONCAT") + bspace;
            }    
                
            break;
        case 2:
            if(bMirrored)
            {
                str = VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED") +bspace ;
            }
            else
            {
                str = VxVmLibCommon.resource.getText("VOLTYPE_STRIPED") + bspace;
            }   
                
            break;
        case 5:
            str = VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID") + bspace;
            break;

        case 4:
            str = VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID") +bspace;
            break;

        case 1:
            str = VxVmCommon.resource.getText("VOLUME_RAID5_ID") +bspace;
            break;

        default:
            return bspace;
        }
        str += tspace;

        str += strVolume;
        

        return str;
    }

    public void addPages()
    {
        // Pages are registered under string ids. The ids passed to each constructor match the
        // pages registered before and after it, so renaming an id means changing every literal,
        // including "selectdiskpage" and "CreateFilssystemPage".
        if(OSType == 0)
	{
            // OSType 0 chain: CreateVolumePage1, disk group, selection policy, AssignDiskPage,
            // CreateVolumePage2, drive letter/path, CreateFSYSPage, final page. No capability
            // pages are added for this OS type.
            fp=new CreateVolumePage1(this, "SelectDiskGroupPage");
            addWizardPage(fp, "CreateVolumePage1");
            // add the select disk group page
            addWizardPage(new SelectDiskGroupPage(this, "CreateVolumePage1", "SelectDiskSelectionPolicyPage", diskGroup), "SelectDiskGroupPage");            
            addWizardPage(new SelectDiskSelectionPolicyPage(this, "SelectDiskGroupPage", "AssignDiskPage", diskGroup), "SelectDiskSelectionPolicyPage");
            assignPage = new AssignDiskPage(this, "SelectDiskSelectionPolicyPage", "CreateVolumePage2", diskGroup);
            addWizardPage(assignPage, "AssignDiskPage");
            sp=new CreateVolumePage2(this, "AssignDiskPage", "ChangeDriveLetterPathPage", diskGroup);
            addWizardPage(sp, "CreateVolumePage2");
            dlPathPage = new ChangeDriveLetterPathPage(this, "CreateVolumePage2", "CreateFSYSPage", diskGroup.getIData());
            addWizardPage(dlPathPage, "ChangeDriveLetterPathPage");
            fs=new CreateFSysPage(this, "ChangeDriveLetterPathPage", "CreateVolumePage3", diskGroup.getIData());
            addWizardPage(fs, "CreateFSYSPage");
            thirdPage = new CreateVolumePage3(this, "CreateFSYSPage");
            addWizardPage(thirdPage, "CreateVolumePage3");            
        }
        else
        {
            // no file system page when no file system types exist or in stub mode
            Vector fileSystemTypes = VxFileSystemObjectFactory.getFileSystemTypes(diskGroup.getIData());
            // A null or empty list of file system types removes the file system page from the
            // chain.
            if(fileSystemTypes == null || fileSystemTypes.size()==0)
                includeFS = false;

            // A null misc object counts as not stub mode. Stub mode also removes the file system
            // page.
            VmMisc VmMisc = VmObjectFactory.getMiscObject(diskGroup.getIData());
            boolean bVal = false;
            if(VmMisc != null)
                bVal = VmMisc.getStub_mode();
            if(bVal)
                includeFS = false;

            fp = new CreateVolumePage1(this, "SelectDiskGroupPage");
            addWizardPage(fp, "CreateVolumePage1");
            // With file system support, the chain runs through AssignStoragePage and
            // CreateVolumePage2 into CreateFilssystemPage, then to the final page.
            if (includeFS)
            {
            addWizardPage(new SelectDiskGroupPage(this, "CreateVolumePage1", "SelectDiskSelectionPolicyPage", diskGroup), "SelectDiskGroupPage");
            addWizardPage(new SelectDiskSelectionPolicyPage(this, "SelectDiskGroupPage", "AssignStoragePage", diskGroup), "SelectDiskSelectionPolicyPage");
            assignStoragePage = new AssignStoragePage(this, "SelectDiskSelectionPolicyPage", "CreateVolumePage2", diskGroup);
            addWizardPage(assignStoragePage, "AssignStoragePage");
            sp = new CreateVolumePage2(this, "AssignStoragePage", "CreateFilssystemPage", diskGroup);
            addWizardPage(sp, "CreateVolumePage2");
            // capability wizard pages
            if (capabilityModel!=null){

            	// The capability pages form their own chain: template, parameters, rules,
            	// selectdiskpage, volume info. The template page names SelectDiskGroupPage as its
            	// earlier neighbour, and the volume info page leads into the file system page.
            	TemplateSelectionPage tsp = new TemplateSelectionPage(this, "SelectDiskGroupPage",CapabilityParameterPage.PAGE_ID,capabilityModel);
                CapabilityParameterPage cpp = new CapabilityParameterPage(this, TemplateSelectionPage.PAGE_ID, RulePage.PAGE_ID,capabilityModel);
                RulePage rp=new RulePage(this,CapabilityParameterPage.PAGE_ID,"selectdiskpage",capabilityModel);

                SelectDiskPage sdp=new SelectDiskPage(this,RulePage.PAGE_ID,VolumeInfoPage.PAGE_ID,capabilityModel);
                VolumeInfoPage vip=new VolumeInfoPage(this,"selectdiskpage", "CreateFilssystemPage", capabilityModel);
                
                addWizardPage(tsp,TemplateSelectionPage.PAGE_ID);
                addWizardPage(cpp,CapabilityParameterPage.PAGE_ID);
                addWizardPage(rp,RulePage.PAGE_ID);
                addWizardPage(sdp,"selectdiskpage");
                addWizardPage(vip,VolumeInfoPage.PAGE_ID);
                // With capability pages present, the file system page names VolumeInfoPage as its
                // earlier neighbour, while CreateVolumePage2 still names the file system page as
                // its next.
                createFSPage = new CreateFileSystemPage(this, VolumeInfoPage.PAGE_ID, "CreateVolumePage3", diskGroup.getIData());
                addWizardPage(createFSPage, "CreateFilssystemPage");
               }
               else{
               // Without a capability model, the file system page names CreateVolumePage2 as its
               // earlier neighbour.
               createFSPage = new CreateFileSystemPage(this, "CreateVolumePage2", "CreateVolumePage3", diskGroup.getIData());
               addWizardPage(createFSPage, "CreateFilssystemPage");
               }
            thirdPage = new CreateVolumePage3(this, "CreateFilssystemPage");
            addWizardPage(thirdPage, "CreateVolumePage3");
            }
            else
            {
               // Without file system support, the same storage pages are registered, but nothing
               // is registered under CreateFilssystemPage.
               addWizardPage(new SelectDiskGroupPage(this, "CreateVolumePage1", "SelectDiskSelectionPolicyPage", diskGroup), "SelectDiskGroupPage");
               addWizardPage(new SelectDiskSelectionPolicyPage(this, "SelectDiskGroupPage", "AssignStoragePage", diskGroup), "SelectDiskSelectionPolicyPage");
               assignStoragePage = new AssignStoragePage(this, "SelectDiskSelectionPolicyPage", "CreateVolumePage2", diskGroup);
               addWizardPage(assignStoragePage, "AssignStoragePage");
               // Page 2 leads straight to the final page here.
               sp=new CreateVolumePage2(this, "AssignStoragePage", "CreateVolumePage3", diskGroup);
               addWizardPage(sp, "CreateVolumePage2");
            
            // capability wizard pages
            if (capabilityModel!=null){
                Bug.log("In allocator loop"); 
            	TemplateSelectionPage tsp = new TemplateSelectionPage(this, "SelectDiskGroupPage",CapabilityParameterPage.PAGE_ID,capabilityModel);
                CapabilityParameterPage cpp = new CapabilityParameterPage(this, TemplateSelectionPage.PAGE_ID, RulePage.PAGE_ID,capabilityModel);
                RulePage rp=new RulePage(this,CapabilityParameterPage.PAGE_ID,"selectdiskpage",capabilityModel);

                SelectDiskPage sdp=new SelectDiskPage(this,RulePage.PAGE_ID,VolumeInfoPage.PAGE_ID,capabilityModel);
                // The volume info page also leads straight to the final page when there is no file
                // system page.
                VolumeInfoPage vip=new VolumeInfoPage(this,"selectdiskpage", "CreateVolumePage3", capabilityModel);
                
                addWizardPage(tsp,TemplateSelectionPage.PAGE_ID);
                addWizardPage(cpp,CapabilityParameterPage.PAGE_ID);
                addWizardPage(rp,RulePage.PAGE_ID);
                addWizardPage(sdp,"selectdiskpage");
                addWizardPage(vip,VolumeInfoPage.PAGE_ID);
               }
            // In this branch the final page names CreateVolumePage2 as its earlier neighbour, even
            // when capability pages exist.
            thirdPage = new CreateVolumePage3(this, "CreateVolumePage2");
            addWizardPage(thirdPage, "CreateVolumePage3");
            }            
        }
    }


    /**
     * IPageShowing callback; no work is done when a page is shown.
     */
    public void showingPage(String pageName)
    {
    }


    /**
     * set included storage
     */
    public void setIncludedStorage(Vector included)
    {
        // Uses sp without a null check, so addPages must have run. The same Vector reference goes
        // to cvp1 when that panel exists.
        includedStorage = included;
        
        if(sp.cvp1 != null)
            sp.cvp1.setIncludedStorage(includedStorage);
    }

    /**
     * get selected included storage
     */
    public Vector getIncludedStorage()
    {
        return includedStorage;
    }

    /**
     * set excluded storage
     */
    public void setExcludedStorage(Vector excluded)
    {
        // Same pattern as setIncludedStorage: the reference is stored here and passed to cvp1 when
        // present.
        excludedStorage = excluded;
        
        if(sp.cvp1 != null)
            sp.cvp1.setExcludedStorage(excludedStorage);
    }

    /**
     * get selected excluded storage
     */
    public Vector getExcludedStorage()
    {
        return excludedStorage;
    }

    /**
     * set mirror across
     */
    public void setMirrorAcross(int across)
    {
        // Page 2's cvp1 panel receives the new value when it exists. setSpecification later prints
        // it through getMirrorAcrossText.
        mirrorAcross = across;
        
        if(sp.cvp1 != null)
            sp.cvp1.setMirrorAcross(mirrorAcross);
    }

    /**
     * get selected mirror across
     */
    public int getMirrorAcross()
    {
        return mirrorAcross;
    }

    /**
     * set stripe across
     */
    public void setStripeAcross(int across)
    {
        // Kept in step with cvp1 like the other placement setters. The value 100 suppresses the
        // stripe-across summary line.
        stripeAcross = across;
        
        if(sp.cvp1 != null)
            sp.cvp1.setStripeAcross(stripeAcross);
    }

    /**
     * get selected stripe across
     */
    public int getStripeAcross()
    {
        return stripeAcross;
    }

    /**
     * get ordered field
     */
    public boolean getOrdered()
    {
        return ordered;
    }

    /**
     * set ordered field
     */
    public void setOrdered(boolean ord)
    {
        // The ordered flag is printed in the summary only when auto selection is off.
        ordered = ord;
        
        if(sp.cvp1 != null)
            sp.cvp1.setOrdered(ordered);
    }

    public void resetStorageSelection()
    {
        // One empty Vector instance goes to setDisks and to both storage setters, so selDisks,
        // includedStorage and excludedStorage share it until one setter replaces it. Ordering and
        // the across values return to their field defaults of false, 200 and 100.
        Vector vec = new Vector();

        //clear SelectedOptions info for old dg 
        setDisks(vec);
        setIncludedStorage(vec);   
        setExcludedStorage(vec);   
        
        setOrdered(false);
        setMirrorAcross(200);
        setStripeAcross(100);            
        // These resets run last, so cvp1 is reset for the current diskGroup and given its disk
        // count; for example, a group with 4 disks passes 4.
        resetDiskgroupInfo();
        resetLayoutParams(this.getDiskGroup().getDisks().size());
    }

    public void setAutoSelect(boolean auto)
    {
        autoSelect=auto;
    }

    public boolean getAutoSelect()
    {
        return autoSelect;
    }
    
    public boolean getFromDG()
    {
        return fromDG;
    }

    public void setFromDG(boolean fDG)
    {
        fromDG = fDG;
    }
    
    public VolumeCreationData getNewVolumeCreationDetail()
    {
        return newVolumeDetails;
    }
    public void setNewVolumeCreationDetail(VolumeCreationData volDetails)
    {
        newVolumeDetails = volDetails;
    }
    
    public boolean isIsSkipped()
    {    
        return isSkipped;    
    }    
    
    public void setIsSkipped(boolean isSkipped)
    {    
        this.isSkipped = isSkipped;    
    }

    public String getVolSize()
    {
        return volSize;
    }
    public void setVolSize(String volSize)
    {
        this.volSize = volSize;
    }
    
    public void setIsActive(boolean b){
    	// The flag is forwarded only while the builder exists and its thread is still alive. With
    	// the rules page disabled there is no builder, and the call does nothing.
    	if(modelBuilder != null && modelBuilder.getThread().isAlive()){
    	modelBuilder.setIsActive(b);
    	}
    }
    public boolean isIsCapNotInstalled()
    {
        return isCapNotInstalled;
    }

    public void setIsCapNotInstalled(boolean isCapNotInstalled)
    {
        this.isCapNotInstalled = isCapNotInstalled;
    }
    
    public boolean isIsAllocDg(){
        return isAllocDg;
    }
    
    public void createAllocatorVolume() throws XError{
        // The action's operation runs first, and then the capability model creates the storage
        // volume from newVolumeDetails. An XError from the first step propagates before the second
        // runs. This requires a capability model and details set through
        // setNewVolumeCreationDetail.
        action.doOperation();
        capabilityModel.createStorageVolume(newVolumeDetails);
    }
    public CapabilityModel getCapabilityModel(){
    	return capabilityModel;
    }
    
    public void dispose() {
        // Removing the listener once and clearing registry means a later dispose, such as one
        // reached from shutdown, skips the removal and only calls the superclass.
        if(registry != null) {
            registry.removeShutdownListener(this);     
            registry = null;  
        }
        super.dispose(); 
    }
    /**
     * Shutdown the MDI
     */

    public void shutdown(VShutdownEvent ev) {    
        // Shutdown is routed through dispose, so the listener is unregistered on this path too.
        this.dispose();     
    }
    /**
     * Returns the number of accessible user templates for this DG
     */
    public int getUserTemplateCount(){
    	int tcount = 0;
        VmDiskGroup dg = null;
        dg = getDiskGroup();
        // Counts the template names the capability model returns for this group's name. It returns
        // 0 when there is no group, no capability model, or the model returns null.
        if (dg != null && capabilityModel != null) {
        	String dgname = dg.getName(); 

            ArrayList accessableTemplateList = capabilityModel.getUserTemplateNames(dgname);
            if(accessableTemplateList!=null){
            	tcount = accessableTemplateList.size();            	
            }
        }
        return tcount;
    }

	protected String getWizardContext() {
		return "";
	} 
    

}
