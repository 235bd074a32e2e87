/*
 * Drives the multi-volume creation wizard for a disk group, then runs volume creation and any
 * file-system creation that follows it. actionPerformed opens the wizard and registers this action
 * with it. setOperation must supply the VmDiskGroupMultiVolCreate before doOperation runs, since
 * doOperation uses it without a null check. doOperation may run a synchronous verify pass, asks
 * whether to override a failed verify, then runs creation asynchronously and registers its
 * progress task. change waits for that task to complete, then creates file systems on the volumes
 * the notification listener collected and resets the listener and the wizard model.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.multivol.CreateMultiVolumeWizard;
import vrts.vxvm.ce.gui.wizards.multivol.MultiVolNotificationListener;
import vrts.vxvm.ce.gui.wizards.multivol.MultiVolumeWizardModel;
import vrts.vxvm.ce.gui.wizards.multivol.Volume;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class DGCreateMultiVolAction extends VmDefaultTaskAction {
    private VmDiskGroup diskGroup = null;
    private CreateMultiVolumeWizard wizard = null;
    private VmDiskGroupMultiVolCreate volCreate = null;
    private MultiVolNotificationListener mvnl = null;
    private VBaseFrame frame;
    /**
     * The one-argument constructor passes true, so by default the wizard opens directly on its
     * create-volume page.
     */
    private boolean skipDGSelection = false;
    /**
     * Set while change is creating file systems, so a notification arriving during that loop does
     * not start it a second time.
     */
    private boolean creatingFS  = false;

    public DGCreateMultiVolAction(VmDiskGroup diskGroup) {
	this(diskGroup, true);
    }
    
    public DGCreateMultiVolAction(VmDiskGroup diskGroup, boolean skipDGSelection) {
	super(VxVmCommon.resource.getText("CREATE_MULTI_VOLUME_ID"));
	this.diskGroup = diskGroup;
	
	this.skipDGSelection = skipDGSelection;
    }

    public void actionPerformed(ActionEvent evt) {
	frame = VISISCommon.getActiveFrame();
	wizard = CreateMultiVolumeWizard.createWizard(diskGroup);
	
	if(skipDGSelection) {
	    wizard.jumpToCreateVolumePage();
	}
	
	wizard.setAction(this);
	wizard.setVisible(true);
    }

    public final void setOperation(VmDiskGroupMultiVolCreate volCreate) {
	this.volCreate = volCreate;
    }

    public OperationResponse doOperation() throws XError {
	MultiVolumeWizardModel model =
		wizard.getModel();
	int size = model.getVolumeCount();

        /*
           For File System in DG
        */
        if (model.isFSAvailable())
	    mvnl = new MultiVolNotificationListener(model.getDiskGroup().getIData().getParentContainer());

	// One flag per volume in the model; a model with 3 volumes gives two arrays of length 3.
	boolean[] verify = new boolean[size];
	boolean[] override = new boolean[size];
	XError xe = null;
	OperationResponse or = null;

	VmDiskGroup vmdg = model.getDiskGroup();

	// Allocator disk groups create nothing here: or stays null, so null is returned after the
	// listener is released.
	if (!vmdg.isAllocatorDiskGroup()) {
	    boolean isEMCRunning = VxVmCommon.isEMCRunning(vmdg.getIData());
	    int ostype = VxVmCommon.getOSType(vmdg.getIData());
	    // OS type 0 skips the verify pass.
	    if (ostype != 0) {
		// The verify pass runs only when isEMCRunning is true; otherwise creation goes straight to
		// the asynchronous run with no verify or override flags set.
		if (isEMCRunning) {
		    for (int i = 0; i < size; i++)
			verify[i] = true;
		    volCreate.setVerify(verify);
		    // The verify run is synchronous so its response can be checked before the real run
		    // starts.
		    volCreate.setAsynchronous(false);
		    try {
			or = volCreate.doOperation();
		    } catch (XError e) {
			xe = e;
		    }
		    // Failure is either a caught XError or a response that is null or unsuccessful; the
		    // shown text comes from the error when one was caught, otherwise from the response.
		    if ((or == null) || !or.isOperationSuccess()) {
			String output;
			if (xe != null) {
			    output = VxVmLibCommon.getOutput(xe);
			} else {
			    output = VxVmLibCommon.getOutput(or);
			}
			output += (VxVmCommon.resource.getText("OVERRIDE_ID"));
			String caption = VxVmCommon.resource.getText("ERROR_ID");
			int answer =
				VOptionPane.showScrollConfirmationDialog(frame,
				    caption, output,
				    false, false);
			// Declining cancels everything: the listener, if one was created, is released and no
			// volumes are created.
			if (answer != VOptionPane.YES_ANSWER) {
			    if (model.isFSAvailable())
				mvnl.cleanUp();
			    return null;
			}
			// Accepting the override turns verify off and override on for every volume, e.g. 3
			// volumes give verify {false,false,false} and override {true,true,true} for the second
			// run.
			for (int i = 0; i < size; i++) {
			    verify[i] = false;
			    override[i] = true;
			}
			volCreate.setVerify(verify);
			volCreate.setOverride(override);
		    } else {
			// A successful verify leads to a second run with both verify and override off.
			for (int i = 0; i < size; i++) {
			    verify[i] = false;
			    override[i] = false;
			}
			volCreate.setVerify(verify);
			volCreate.setOverride(override);
		    }
		}
		volCreate.setAsynchronous(true);
	    }

	    try {
		or = volCreate.doOperation();
	    } catch (XError e) {
		// The listener is released before the error is rethrown, as on the other paths that end
		// without creating volumes.
		if (model.isFSAvailable())
		    mvnl.cleanUp();
		throw e;
	    }
	    // The registered task is what change later sees through the inherited taskCompleted flag.
	    VmProgress vt = volCreate.getTask();
	    if (vt != null) {
		setTask(vt);
	    }
	} else if (model.isFSAvailable()) {
	    mvnl.cleanUp();
	}
	return or;
    }

    public void change(VISISObject v) {
	super.change(v);
	MultiVolumeWizardModel model =
		wizard.getModel();
	if (!model.isFSAvailable()) {
	    return;
	}
	int nvols = model.getVolumeCount();
	// File systems are created only after the creation task completes, and not while a previous
	// pass is still running.
	if (taskCompleted && !creatingFS) {
	    VmDiskGroup vmdg = model.getDiskGroup();
	    String dgName = vmdg.getName();
	    IContainer hostConObj = vmdg.getIData().getParentContainer();
	    Set volSet = mvnl.getVolumeList();
	    if (volSet != null && volSet.size() > 0) {
		creatingFS = true;
		Iterator iter = volSet.iterator();
		while (iter.hasNext()) {
		    XError error = null;
		    OperationResponse response = null;
		    IData data = (IData) iter.next();
		    VmVolume vmVol = null;
		    try {
			// Entries that cannot be turned into a volume are skipped.
			vmVol = VmObjectFactory.createVolume(data);
		    } catch (InvalidTypeException ie) {
			continue;
		    }
		    Volume vol = model.getVolume(vmVol.getName());
		    // Only volumes the wizard model knows by name and that have a file system configured
		    // get one.
		    if (vol != null && vol.isFSConfigured()) {
			VxFileSystemCreate vfs =
				(VxFileSystemCreate) vol.getFSData();
			// The file system is created on the new volume's access point and runs asynchronously.
			vfs.setObject(vmVol.getVolumeAcPt());
			vfs.setAsynchronous(true);
			try {
			    response = vfs.doOperation();
			} catch (XError e) {
			    // A failure is logged and shown as a warning, and the loop goes on to the next
			    // volume.
			    error = e;
			    XErrorHelper errorHelper = new XErrorHelper();
			    errorHelper.processXError("Create File System Failed!", error);
			    String msg = VxVmCommon.resource.getUMIMessage("DGCreateVolAction_CREATE_FS_FAIL", 
			    	VLocalizedResource.WARNING);
			    VOptionPane.showMessageDialog(frame, msg,
			    	VxVmCommon.resource.getText("PRODUCT_NAME"), 
			    	VOptionPane.WARNING_MESSAGE);
			}
		    }

		}		// end while 
	    }	// end if
		
	    //Cleanup notification listener.
	    mvnl.cleanUp();
		
	    //Reset the wizard model
	    model.removeAll();
	
	    // Cleared only after the listener is released and the model emptied, so a later
	    // completed-task notification can run this block again.
	    creatingFS = false;
	}	// end if
    }
}
