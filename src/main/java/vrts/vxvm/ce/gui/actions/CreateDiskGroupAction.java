/*
 * Creates a disk group through a CreateDiskGroupWizard built from the disks given at construction.
 * actionPerformed records the first disk's OS type, optionally gathers storage pool set details
 * through an AllocatorRequestHandler, and shows the wizard, passing this action to it. doOperation
 * then takes a diskadd or diskencap operation from the wizard, runs it and registers any progress
 * task. The wizard, frame and OSType fields carry state from actionPerformed into doOperation, so
 * actionPerformed must run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmCreateDiskGroupDialog;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.util.resource.VLocalizedResource;

public class CreateDiskGroupAction extends VmDefaultTaskAction {

    protected Vector disks = new Vector();
    protected CreateDiskGroupWizard wizard;
    protected VmCreateDiskGroupDialog dialog;
    protected boolean bPreSelect = true;
    protected VmMiscDiskadd da;
    protected VmMiscDiskencap de;
    protected VBaseFrame frame;
    protected int OSType;
    /**
     * Reset to an empty list on every firing, so pool sets from an earlier run never reach a new
     * wizard.
     */
    private ArrayList poolSets;

    public CreateDiskGroupAction(Vector vector, ImageIcon icon)
    {
        this(vector, icon, true);
    }

    public CreateDiskGroupAction(Vector vector, ImageIcon icon,
                                 boolean preSelect)
    {
        super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"), icon);
        disks = vector;
        bPreSelect = preSelect;
    }

    public CreateDiskGroupAction(Vector vector) {
        this(vector, true);
    }

    public CreateDiskGroupAction(Vector vector, boolean preSelect) {
        super(VxVmCommon.resource.getText("CREATE_DISK_GROUP_ID"));
        disks = vector;
        bPreSelect = preSelect;
    }

    public void setDialog(VmCreateDiskGroupDialog dlg) {
        dialog = dlg;
    }

    public void setWizard(CreateDiskGroupWizard w){
        wizard = w;
    }

    public void actionPerformed(ActionEvent e) {
	poolSets = new ArrayList();
	// OSType keeps its previous value when disks is empty, and the early return below then stops
	// before any wizard is built.
	if(disks.size() > 0){
	    OSType = VxVmCommon.getOSType((VmDisk)disks.elementAt(0));
	}
	frame = VISISCommon.getActiveFrame();
	Bug.log ("Before creating Alloctor req handler");
	if(disks.size() == 0){
	    return;
	}
	VmDisk vmdisk = (VmDisk)disks.elementAt(0);
	AllocatorRequestHandler handler = null;
	IData data = vmdisk.getIData();
        // Allocator lookups run only when the first disk's IData reports an allocator and has a
        // parent container. An XError during the lookup is swallowed, and the wizard still opens
        // with whatever handler and pool sets were gathered so far.
        if (VxVmCommon.isAllocatorPresent(data))
	{
	    Bug.log ("Allocator present");
	    try {
	      IContainer container =
		data.getParentContainer();
	      Bug.log("Before creating Allocator request handler");
	      if (container != null)
	      {
		handler = new AllocatorRequestHandler(container
		    );
		Bug.log("Alloc req handler created");
	      	ArrayList Aliases = handler.getPoolSetNames();
		Bug.log (String.valueOf(Aliases));
	      	// Details are fetched whenever the alias list is non-null, even when that list is
	      	// empty.
	      	if (Aliases != null)
		{
		  poolSets = handler.getStoragePoolSetDetails();
		  }
	    }
	    Bug.log("Got all the pool set details");
	    } catch (XError e1) {
	      }
	}
	try{
	    if(disks.size() > 0){
		wizard = new CreateDiskGroupWizard(disks, this, handler, poolSets, bPreSelect);
		wizard.setVisible(true);
	    }
        }catch(Exception ex){Bug.warn(ex);}
    }

    public OperationResponse doOperation() throws XError {
	OperationResponse rsp = null;
	da = wizard.getCreateDiskGroupOp();
	de = wizard.getDiskEncapOp();
	Vector disks = wizard.getDisks();
	wizard.getEncapInfoFlag();
	/*
	** If only uninit/new disks are selected, call diskadd/init
	** else call diskencap.
	*/
	boolean emcFlg = false;
	OperationResponse response = null;
	XError err = null;
	// The flag is read from whichever operation the wizard supplied, with da taking precedence.
	if(da != null){
	    emcFlg = VxVmCommon.isEMCRunning(da.getObject().getIData());
	}else{
	    emcFlg = VxVmCommon.isEMCRunning(de.getObject().getIData());
	}
	// When the flag is set, da runs once before the main run. For OSType other than 0, that first
	// run has verify turned on.
	if(emcFlg){
	    if(VxVmCommon.getOSType(da.getObject().getIData()) != 0){
		da.setVerify(true);
	    }
	    try{
		response = da.doOperation();
	    }catch(XError err1){
		err = err1;
	    }
	    // A successful first run clears verify and override. A failure or a null response shows
	    // the error text followed by the OVERRIDE_ID prompt. Declining returns null and runs
	    // nothing more; accepting sets override for the main run.
	    if((response != null) && (response.isOperationSuccess() == true)){
		da.setVerify(false);
		da.setOverride(false);
	    }else{
		String err_text = null;
		if(err != null){
		err_text = VxVmLibCommon.getOutput(err);
		}else{
		err_text = VxVmLibCommon.getOutput(response);
		}

		String text =
		    err_text +
		    VxVmCommon.resource.getText("OVERRIDE_ID");

		int choice = VOptionPane.showScrollConfirmationDialog(frame,
		    VxVmCommon.resource.getText("ERROR_ID"), text, false, false);
		if(choice != VOptionPane.YES_ANSWER){
		    return null;
		}else{
		    da.setVerify(false);
		    da.setOverride(true);
		}
	    }
	}
	// The diskadd operation wins when both operations are present; diskencap runs only when da is
	// null.
	if (da != null)
	{
	    configureOperation(da);
	    // Only OSType other than 0 runs asynchronously. For OSType 0, the returned response is
	    // read below for its encapsulation flags.
	    if(OSType != 0){
		da.setAsynchronous(true);
	    }
	    rsp = da.doOperation();

	    VmProgress task = da.getTask();
	    if (task != null)
	    {
		setTask(task);
	    }

            if ((OSType == 0) && (rsp != null))
	    {
	        // A missing ENCAP_INFO_FLAGS property counts as 0. For example, flags 0x900 have both
	        // 0x100 and 0x800 set and show the partition message; 0x100 alone shows the plain
	        // reboot message; without 0x100 nothing is shown.
	        int entcapInfoFlags = 0;
		PropertySet rspprops = new PropertySet();
		rspprops =  rsp.getPropertySet();
		Property e_info_property = rspprops.getProperty("ENCAP_INFO_FLAGS");
		if(e_info_property != null)
		{
		    entcapInfoFlags = ((Uint32)e_info_property.getValue()).intValue();
		}
		/*
		** if (Reboot is needed )
		*/
		if ((entcapInfoFlags & 0x100) != 0)
		{
		    String msg = null;
		    /*
		    ** Display appropriate message that
		    ** shows is if a part. is being encapsulated.
		    ** Prompt for message and ask user to reboot
		    ** the agent for intializing bootdisk group
	   	    */
		    if ((entcapInfoFlags & 0x800) != 0)
		    {
			msg = VxVmCommon.resource.getUMIMessage("ENCAP_PART_REBOOT_REQD_ID", VLocalizedResource.WARNING);
		    }
		    else
		    {
			msg = VxVmCommon.resource.getUMIMessage("ENCAP_REBOOT_REQD_ID", VLocalizedResource.WARNING);
		    }
		    // The restart is requested for the first disk of the wizard's list, after the warning
		    // dialog returns.
		    IData idata = ((VmDisk)disks.elementAt(0)).getIData();
		    VOptionPane.showMessageDialog(frame, msg,
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    VxVmCommon.RestartSystem(idata);
		}
	    }
	}
	else
	if (de != null)
	{
	    configureOperation(de);
	    // diskencap always runs asynchronously, and the completion message is attached only when
	    // the operation yields a task.
	    de.setAsynchronous(true);
	    rsp = de.doOperation();

	    VmProgress task = de.getTask();
	    if (task != null)
	    {
		setTask(task);
		setCompletionMessage(VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG"));
	    }
	}
	return rsp;
    }


}
