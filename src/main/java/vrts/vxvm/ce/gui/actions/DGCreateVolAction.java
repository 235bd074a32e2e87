/*
 * Runs the Create Volume action for a disk group. actionPerformed picks the target group: the one
 * given to the constructor, the group of the preselected disks, or the first group found under the
 * object set by setObject. It offers disk group creation when no usable group exists, and
 * otherwise opens the volume wizard. doOperation reads the wizard's choices and submits the volume
 * creation, either directly or on Windows through an asynchronous scheduler that also carries
 * drive letter and format properties. A follow-up file system creation is started by taskCompleted
 * or by change, and the createdFileSystem flag stops both paths from starting it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class DGCreateVolAction extends VmDefaultTaskAction implements AllocTaskEventListener {
	
	/**
	 * Parent frame for every dialog shown here; it is fetched again on each actionPerformed call.
	 */
	protected VBaseFrame frame;
	/**
	 * When true, doOperation hides the wizard before submitting; nothing in this class sets it.
	 */
	protected boolean mode;	
	/**
	 * Target group; it may be null until actionPerformed resolves it from obj or from the first
	 * selected disk.
	 */
	protected VmDiskGroup diskGroup;
	/**
	 * Preselected disks; actionPerformed replaces a null or empty value with an empty vector, so
	 * the wizard always receives a list.
	 */
	protected Vector disks;
	/**
	 * Set once file system creation has been started, so taskCompleted and change do not both
	 * start it; reset at the start of each action.
	 */
	private boolean createdFileSystem = false;
	/**
	 * The file system request, volume name and group are captured from the wizard in doOperation
	 * and later used to find the new volume by name.
	 */
	private VxFileSystemCreate fsCreate;
	private VmDiskGroup selDiskGroup;
	private String selVolumeName;
	/**
	 * Search root used when the action was built with neither a disk group nor disks.
	 */
	private IData obj;
	private boolean selected=false;
	/**
	 * Storage pool set details handed to the disk group wizard; getAllocatorInfo replaces this
	 * list only when an allocator reports pool set names.
	 */
	private ArrayList poolSets = new ArrayList();
	
	protected CreateVolumeWizard wizard;
	
	/*
		allocator information
	*/
	AllocatorRequestHandler allocHandler = null;
	
	public DGCreateVolAction(VmDiskGroup dg, ImageIcon icon)
	{
		super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"), icon);
		diskGroup = dg;		
	}
	
	public DGCreateVolAction(VmDiskGroup dg)
	{
		super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
		diskGroup = dg;		
	}
	
	public DGCreateVolAction(VmDiskGroup dg,boolean selected)
	{
		super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
		diskGroup = dg;	
		this.selected = selected;	
	}
	
	/**
	 * Leaves diskGroup null, so actionPerformed takes the group from the first disk after
	 * chkDiskGroup confirms that all disks share one group.
	 */
	public DGCreateVolAction( Vector dsks)
	{
		super(VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
		disks=dsks;
	}
	
	/**
	 * Must be called before actionPerformed when no group or disks were given, because obj is then
	 * the only place disk groups are searched.
	 */
	public void setObject(IData iData)
	{
		obj=iData;
	}
	
	public void actionPerformed(ActionEvent evt){
		
		frame = VISISCommon.getActiveFrame();
	
		VxVmCommon.getLocalizedDialogTitle("CREATE_VOLUME_ID", obj);
		
		// Cleared so that a repeated action can create a file system for its new volume.
		createdFileSystem = false;
		
		if (diskGroup == null && disks == null ) {
			
           // With no group and no disks, every disk group under obj is a candidate.
           Vector diskGroups = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(obj,"vrts_vxvm_diskgroup"));
		   
			if(diskGroups == null || diskGroups.size() == 0)
		{
		   // With no disk group at all, the user may create one; either answer ends the action
		   // without opening the volume wizard.
		   int ans = VOptionPane.showConfirmationDialog(frame, 
	                                       VxVmCommon.resource.getText("CONFIRM_ID"), 
	                                        VxVmCommon.resource.getText("DGCreateVolAction_NODGS"), 
	                                        false,false);
		   if (ans == VOptionPane.YES_ANSWER)		
				createDG(obj);
			return;
		}
		   // Takes the first group found; checkEligibleDGExist then decides whether any group is
		   // usable.
		   diskGroup=(VmDiskGroup)diskGroups.elementAt(0);
			
		}
		
		// Selected disks take priority, and the target becomes the first disk's group; a mix of
		// groups aborts the action after the error dialog.
		if(disks != null && disks.size() > 0){
			if(chkDiskGroup(disks) == false){
				return;
			}
			else
				diskGroup = ((VmDisk)disks.elementAt(0)).getDiskGroup();
		}
		else{
				disks = new Vector();
		}
		
		if(diskGroup!=null){
		// The volume wizard opens only when at least one enabled, imported group is reachable;
		// otherwise the user is offered disk group creation for this group's object.
		if(!checkEligibleDGExist(diskGroup)){
		   	int ans = VOptionPane.showConfirmationDialog(frame, 
	                                       VxVmCommon.resource.getText("CONFIRM_ID"), 
	                                        VxVmCommon.resource.getText("DGCreateVolAction_BADDGS"), 
	                                        false,false);
		   	if (ans == VOptionPane.YES_ANSWER)		
				createDG(diskGroup.getIData());
			return;
		}
		}
		if(diskGroup!=null)
			{		
			wizard = new CreateVolumeWizard(diskGroup,disks,this,selected);
			wizard.setVisible(true);
			
			// listen for allocator task events so the file system can be created afterwards
			try
			{		
				// Removing before adding is meant to keep repeated runs from stacking
				// registrations of this action on the same container's listener.
				AllocTaskNotificationListener.getInstance(diskGroup.getIData().getParentContainer()).removeAllocTaskEventListener(this);
				AllocTaskNotificationListener.getInstance(diskGroup.getIData().getParentContainer()).addAllocTaskEventListener(this);
			}catch(XError excep) { Bug.log(excep); }
			}
	}
	
	/**
	 * Looks at every disk group reachable from dgr's data object, not only dgr, and returns true
	 * at the first one that is imported and not disabled. For example, groups [disabled+imported,
	 * enabled+deported] give false, and an empty or null lookup also gives false.
	 */
	public boolean checkEligibleDGExist(VmDiskGroup dgr){
		 
		Vector dsk=new Vector();
		Vector diskGroups = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(dgr.getIData(),Codes.vrts_vxvm_diskgroup));
		if(diskGroups == null || diskGroups.size() == 0){
			return false;
		}
		else{
			boolean retval = false;
			for(int j =0; j< diskGroups.size();j++){
				VmDiskGroup dgname =(VmDiskGroup)diskGroups.elementAt(j);
				if(!dgname.getDisabled() && dgname.getImported()){
					retval = true;
					break;
				}
			}
			return retval;
		}
	}
	
	
	/**
	 * Uses the first non-empty group name as the reference and fails at the first disk whose name
	 * differs. For example, names "a","a","b" show the error dialog at the third disk and return
	 * false, while "", "a" passes because the empty name is replaced by "a".
	 */
	public boolean chkDiskGroup(Vector v){
		
		int size = v.size();
		String dgName1 = "";
		
		for(int i = 0; i < size; i++){
			
			String dgName2 = ((VmDisk)disks.elementAt(i)).getDgname();
			if(dgName1.equals("")){
				dgName1 = dgName2;
			}
			if(!dgName1.equals(dgName2)){
				String message = VxVmCommon.resource.getUMIMessage("DGCreateVolAction_NOTINSAME_DG", VLocalizedResource.ERROR);
				VOptionPane.showMessageDialog(frame, message, VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
				
		}
		return true;
	}
	
	/**
	 * Candidates are the uninitialized disks plus the free disks under iData. With no candidates
	 * nothing is shown; otherwise allocator details are loaded from the first disk so the disk
	 * group wizard can offer pool sets.
	 */
	public void createDG(IData iData){
		Vector disk=VxVmCommon.getObjects(iData,Codes.vrts_vxvm_disk);
		 disk=VmObjectFactory.getUninitializedDisks(iData);
		disk.addAll(VmObjectFactory.getFreeDisks(iData));
		CreateDiskGroupAction createDGActionObj= new CreateDiskGroupAction(disk,false);
		if(disk.size()>0){
				getAllocatorInfo( (VmDisk)disk.elementAt(0) );				
				CreateDiskGroupWizard wizard= new CreateDiskGroupWizard(disk,createDGActionObj,allocHandler,poolSets,false);
				createDGActionObj.setWizard(wizard);
				wizard.setVisible(true);
			}
	
	}
	
	/*
		Gets the alloctor information from the server so that allocator-aware
		wizards can be displayed and allocator only disk & diskgroups can be 
		distinguished
	*/
	public void getAllocatorInfo( VmDisk disk ) {
		// Without an allocator, allocHandler and poolSets keep their earlier values; server errors
		// are only logged, and the caller still opens its wizard.
		if (VxVmCommon.isAllocatorPresent(disk.getIData())) {
			try	{
			
				IContainer cnt = (disk.getIData()).getParentContainer();
				if(cnt != null) {
					allocHandler	=	new AllocatorRequestHandler(cnt);
					if (allocHandler.getPoolSetNames() != null) {
						poolSets = allocHandler.getStoragePoolSetDetails();				
					}
				}
			}
			catch(XError excep) {				
				Bug.log(this, excep);
			}
		}	
	}
	
	/* (non-Javadoc)
	 * @see vrts.vxvm.ce.gui.actions.VmDefaultTaskAction#doOperation()
	 */
	public OperationResponse doOperation() throws XError {
		
		// Every wizard result is read before submission; selDiskGroup and selVolumeName must be
		// set here for the later file system step to find the volume.
		if (mode){
			wizard.setVisible(false);
		}

		OperationResponse resp=null;
		XError tempXE=null;
		VmDiskGroupVolcreate op = wizard.getCreateVolumeOp();
		fsCreate = wizard.getCreateFSOp();
		selDiskGroup = wizard.getDiskGroup();
		selVolumeName = wizard.getVolumeName(); 

		// Allocator disk groups skip this block entirely, so nothing is submitted here and null is
		// returned.
		if(!selDiskGroup.isAllocatorDiskGroup()) {
			boolean isEMC = VxVmCommon.isEMCRunning(wizard.getDiskGroup().getIData());
			configureOperation(op);
			
			// OS type 0 is Windows
			if(VxVmCommon.getOSType(diskGroup.getIData())!=0){
				
				// First pass runs synchronously with verification on; if it succeeds, verify and
				// override are cleared so the real submission below proceeds unchanged.
				if(isEMC) {
					boolean isOK = false;
					op.setVerify(true);
					op.setAsynchronous(false);
					try	{	
						  resp = op.doOperation();   
					}
					catch(XError xe) {
						isOK = false;	 
						tempXE = xe; 
					}
					
					 if((resp!=null) && resp.isOperationSuccess()) {
					 	 isOK=true;
					 	 op.setVerify(false);
					 	 op.setOverride(false); 
					 }
					
					// A thrown error or an unsuccessful response shows its output plus the
					// override prompt; Yes resubmits with override set, and No returns null
					// without creating anything.
					if (!isOK) {
						 	// Message From error
						 	String msg = null;

						 	if (tempXE != null){
								msg = VxVmLibCommon.getOutput(tempXE);
						 	} else {
						 		msg = VxVmLibCommon.getOutput(resp);
						 	}
						 	
						 	msg = msg + VxVmCommon.resource.getText("OVERRIDE_ID");
						 	int ans = VOptionPane.showScrollConfirmationDialog(frame,VxVmCommon.resource.getText("ERROR_ID"), 
						 																msg,false,false);
							if (ans==VOptionPane.YES_ANSWER) {	
								op.setVerify(false);
							 	op.setOverride(true); 
							} else {
								return null;
							}
						 
					}
				}
				
				// The real non-Windows submission is asynchronous and is tracked through the task
				// registered below.
				op.setAsynchronous(true);
			    
			}	

			// On the non-Windows path, the submission's progress task is registered with the
			// inherited task handling and the immediate response is returned.
			if (VxVmCommon.getOSType(wizard.getDiskGroup())!=0){
				resp = op.doOperation();
				VmProgress task = op.getTask();
				if(task!=null){
					setTask(task);
				}
				return resp;
				
			}
			else if(VxVmCommon.getOSType(wizard.getDiskGroup())==0){
				
				// On Windows, createex is set and the drive letter and format choices travel as
				// nested property sets inside the same request, so one operation does all three.
				PropertySet psin = op.getInputPropertySet();
				
				Property prop1 = new Property();
				prop1.setKey("createex");
				prop1.setPropertyType(1);
				prop1.setValue(new Bool(true) );
				psin.insert(prop1);
			
				
				// The nested property set is added only when the wizard reports an assignment
				// option above zero; assignDriveLetter treats option 1 as a drive letter and 3 as
				// a mount point.
				if(wizard.getAssignOption() > 0){
					wizard.dlPathPage.panelAssignDriveLetterPath.constructDLPropset();
					PropertySet dlPropset = wizard.dlPathPage.panelAssignDriveLetterPath.getDLPropset();
			        Property prop21 = new Property();
					prop21.setKey("assignin");
					prop21.setPropertyType(10);
					prop21.setValue(dlPropset );
					psin.insert(prop21);
				}
				
				if(wizard.getFormatEnable() == true){
					wizard.fs.panelCreateFS.constructWindosFSPropset();
					PropertySet fsPropset = wizard.fs.panelCreateFS.getFSPropertySet();
					Property prop22 = new Property();
					prop22.setKey("formatin");
					prop22.setPropertyType(10);
					prop22.setValue(fsPropset );
					psin.insert(prop22);
				}
				
				// The operation's own error display is turned off. The scheduler runs it
				// asynchronously, and CreateVolumeCallback registers its progress task; resp stays
				// null on this path.
				op.setShowErrors(false);
				
				VmScheduler scheduler = new VmScheduler(op);		
				AsynchUtility.scheduleAsynchronousTask(new CreateVolumeCallback(),scheduler);
			}
		}
		return resp;
	}
	
	/**
	 * Finds the matching interface on iParentobj and sends a single request carrying the drive
	 * letter (option 1) or the mount point (option 3); any other option sends an empty property
	 * set. Failures become a warning dialog instead of propagating, and the search stops at the
	 * first match.
	 */
	private void assignDriveLetter(IData iParentobj){
		IData iData = iParentobj; 
		Vector fsInterfaces = iData.queryInterfaces();
		
		String mgmtFSInterface = new String("{2F0EAFCD-7B86-4F9B-BD98-D61CE4211F8F}") ;
		String selectedDriveLetter = wizard.getDriveLetter();
		String selectedMountPoint = wizard.getMountPoint();
		int assignOption = wizard.getAssignOption();
		
		for(int i = 0; i < fsInterfaces.size(); i++){
			GUID fsInterface = (GUID)fsInterfaces.elementAt(i);
			String name = fsInterface.toString();
			
			if (name.equalsIgnoreCase(mgmtFSInterface)){

				try{
					ISISOperation op = new ISISOperation(0, 8001);
					PropertySet ps = new PropertySet();
					op.setOperationValue("ObjectId", iData.getId());
					op.setOperationValue("InterfaceId", fsInterface );
					op.setOperationValue("InputPropertySet", ps);
		 
					Property selectedDLSetProperty = new Property();
					if(assignOption == 1) {

						selectedDLSetProperty.setKey("DRIVE LETTER");
						selectedDLSetProperty.setPropertyType(7);
						selectedDLSetProperty.setValue(new UnicodeString(selectedDriveLetter));
					}

					Property selectedMPSetProperty = new Property();
					if(assignOption == 3) {

						selectedMPSetProperty.setKey("MOUNT POINT");
						selectedMPSetProperty.setPropertyType(7);
						selectedMPSetProperty.setValue(new UnicodeString(selectedMountPoint));
					}
					
					op.setOperationValue("InputPropertySet", ps);
					
					try{
						if(assignOption == 1)
							ps.insert(selectedDLSetProperty );
						if(assignOption == 3)
							ps.insert(selectedMPSetProperty );
							
						iData.callDispatch(op);
					}

					catch(XError e){
						throw e;
					}
				}

				catch(XError xe){

					XErrorHelper eh = new XErrorHelper();
					eh.processXError("Assign Drive Letter Failed!", xe);
					String message = VxVmCommon.resource.getUMIMessage("DGCreateVolAction_ASSIGN_DRIVE_LETTER_FAIL", VLocalizedResource.WARNING);
					VOptionPane.showMessageDialog(frame, message, VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
				}
				
				break;
			}
		}
}
	
	/**
	 * Does nothing without a pending file system request or a volume. Otherwise it targets the
	 * volume's access point, runs asynchronously and registers the resulting task; errors are only
	 * logged.
	 */
	private void createFileSystem(VmVolume vol) {
		try {
			if (fsCreate == null || vol == null) return;
			fsCreate.setObject(vol.getVolumeAcPt());
			fsCreate.setAsynchronous(true);
			fsCreate.doOperation();
			VISISProgress newTask = fsCreate.getTaskObject();
			if (newTask != null) setTask(newTask);
		} catch (XError e) {
			Bug.log(e);
		}
	}
	
	/**
	 * After a successful allocator task, the new volume is looked up by name under the chosen
	 * group and only the first match is used. If the volume is not visible yet, the flag stays
	 * false so that a later event can retry; after creation this action stops listening.
	 */
	public void taskCompleted(AllocTaskEvent evt) {
		if (evt.isIsSuccess() && !createdFileSystem && selDiskGroup != null ) {		
			Vector vols = VmObjectFactory.createVolumes(VmObjectFactory.getChildren(selDiskGroup.getIData(),Codes.vrts_vxvm_volume, "Name", selVolumeName));			
			if (vols.size() > 0) {				
				createFileSystem((VmVolume)vols.elementAt(0));
				createdFileSystem = true;
				try {
					AllocTaskNotificationListener.getInstance(diskGroup.getIData().getParentContainer()).removeAllocTaskEventListener(this);
				} catch (XError e) {
					Bug.log(e);
				}
			}
		  }
		}
	
	/**
	 * Runs the same lookup as taskCompleted once the inherited task reports completion, covering
	 * groups whose creation was tracked through a progress task rather than an allocator event.
	 */
	public void change(VISISObject obj) {
		super.change(obj);
		if (taskCompleted && !createdFileSystem && fsCreate != null ) {			
			Vector vols = VmObjectFactory.createVolumes(VmObjectFactory.getChildren(selDiskGroup.getIData(),Codes.vrts_vxvm_volume, "Name", selVolumeName));			
			if (vols.size() > 0) {				
				createFileSystem((VmVolume)vols.elementAt(0));
				createdFileSystem = true;
			}
		}
	}

	/**
	 * Sends one format request to each matching interface. It uses the wizard's file system id and
	 * label with fixed settings: no compression, quick format, 512-byte allocation units and no
	 * forced operation. Failures are logged and shown as a warning.
	 */
	private void createNTFSys(IData iData){
		Bug.log("Enter Create FSys for Windows");
		Vector fsInterfaces = iData.queryInterfaces();
		
		String mgmtFSInterface = new String("{307c508a-2086-4367-ad57-008f242d6220}") ;
		
		for(int i = 0; i < fsInterfaces.size(); i++){
			GUID fsInterface = (GUID)fsInterfaces.elementAt(i);
			String name = fsInterface.toString();
			if(Bug.DEBUGLOG)
				Bug.log("fsInterface " + i + " " + name);
			if (name.equalsIgnoreCase(mgmtFSInterface)){
					if(Bug.DEBUGLOG)
				Bug.log("matched " + mgmtFSInterface);

				ISISOperation op = new ISISOperation(0, 7001);
				try{

					op.setOperationValue("ObjectId", iData.getId());
					op.setOperationValue("InterfaceId", fsInterface );
					
					PropertySet ps = new PropertySet();
							
					op.setOperationValue("InputPropertySet", ps);
		 
					Property fsID = new Property();

					fsID.setKey("FS_TYPE_ID");
					fsID.setPropertyType(11);
					fsID.setValue(wizard.getFileSystemId());

					if(Bug.DEBUGLOG)
						Bug.log("fsid = " + (wizard.getFileSystemId()));

					
					Property compressed = new Property();
					compressed.setKey("COMPRESSION");
					compressed.setPropertyType(1);
					compressed.setValue(new Bool(false));
		
					Property quickFormat = new Property();
					quickFormat.setKey("QUICK_FORMAT");
					quickFormat.setPropertyType(1);
					quickFormat.setValue(new Bool(true));

					Property clusterSize = new Property();
					clusterSize.setKey("BYTES_PER_ALLOCATION_UNIT");
					clusterSize.setPropertyType(3);
					clusterSize.setValue(new Uint32(512));
		
					Property forceOperation = new Property();
					forceOperation.setKey("FORCE_OPERATION");
					forceOperation.setPropertyType(1);
					forceOperation.setValue(new Bool(false));
		
					Property vLabel = new Property();
					vLabel.setKey("LABEL");
					vLabel.setPropertyType(7);
					vLabel.setValue(new UnicodeString(wizard.getVolumeLabel()));

					op.setOperationValue("InputPropertySet", ps);

					try{
						Bug.log("send ops");
						ps.insert(fsID);
						ps.insert(compressed);
						ps.insert(quickFormat);
						ps.insert(clusterSize);
						ps.insert(forceOperation);
						ps.insert(vLabel);
						
						iData.callDispatch(op);
					}

					catch(XError e){
						throw e;
					}
				}

				catch(XError xe){

					XErrorHelper eh = new XErrorHelper();
					eh.processXError("Create File System Failed!", xe);
					String message = VxVmCommon.resource.getUMIMessage("DGCreateVolAction_CREATE_FS_FAIL", VLocalizedResource.WARNING);
					VOptionPane.showMessageDialog(frame, message, VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
				}	
			}
		}
	}
	
	/**
	 * After the base handling, it casts the task to the VmDiskGroupVolcreate scheduled in
	 * doOperation and hands its progress object to the outer action, so the Windows path gets the
	 * same task tracking as the direct path.
	 */
	class CreateVolumeCallback extends VmTaskCallback {
		public void taskCompleted(Object taskResponse, Exception e, Object task) {
			super.taskCompleted(taskResponse, e, task);
			VmProgress vmProgress = ((VmDiskGroupVolcreate)task).getTask();
			if (vmProgress != null) DGCreateVolAction.this.setTask(vmProgress);
		}
	}


}
