package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmSplitDiskGroupDialog;
import vrts.vxvm.ce.gui.wizards.DiskGroupSplitWizard;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

/**
* The DGSplitAction class defines the Split disk group operation. 
  The methods actionPerformed and doOperation are invoked when the 
  the Split Disk group operation is invoked. 
**/
public class DGSplitAction extends VmDefaultTaskAction {
	private Vector diskgroups = new Vector();
	/**
	 * Set in actionPerformed. Both doOperation methods read it to take the split op from the
	 * wizard when it is 0 and from the dialog otherwise, so neither may run before
	 * actionPerformed.
	 */
	private int OSType;
	// 1 = source is a volume list, 2 = source is a disk list, 0 = none
	private int nIndicator = 0 ;
	/*
	This field contains the volume list for splitting a disk group into two 
	disk groups. */
	private Vector volumes;
	/* This field contains the disk list for splitting a disk group into two 
	disk groups.
	*/
	private Vector disks;
	protected DiskGroupSplitWizard wizard;
	protected VmSplitDiskGroupDialog dialog;
	/**
	 * Captured once at construction; only the error prompt in doOperationSynch uses it, while
	 * other methods look up their own frame.
	 */
	VBaseFrame frame = VISISCommon.getActiveFrame();

	/**
	* This constructor instantiates the DGSplitAction class.
   */
	public DGSplitAction(VmDiskGroup d) {
		super(VxVmCommon.resource.getText("DISK_GROUP_SPLIT_ID"));
		diskgroups.add(d);

	}


	/**
	* This constructor instantiates the DGSplitAction class for a list of disk groups.
   */
	public DGSplitAction(Vector d) {
		super(VxVmCommon.resource.getText("DISK_GROUP_SPLIT_ID"));
		diskgroups = d;
	}

	/**
	* Sets the provided list of volumes or disks as the split source.
   */
	public void setSource(Vector v, int nInd ) {
		// A null or empty list is ignored and leaves the earlier indicator and source lists
		// unchanged.
		if(v == null || v.size() <= 0) return;
		nIndicator = nInd ;
		//copy volumes
		if(nIndicator == 1) {
		    volumes = checkVolumes(v);
		} else {
		    disks = checkDisks(v);
		} 
	}
	/**
	 * collect the vols that are valid source vols
	 * @return Vector
	 */
	private Vector checkVolumes(Vector v) {
		Vector vols = new Vector();
		// Keeps volumes with a nonzero type below 100, so the result can be empty even for a
		// non-empty input.
		for(int i = 0 ; i < v.size(); i++) {
			VmVolume volume = (VmVolume) v.elementAt(i);
			int volType = volume.getType();
			if(volType != 0 && volType < 100)
				vols.addElement(volume);
		}
		return vols; 
	}
	/**
	 * collect the disks that are valid source disks
	 * @return Vector
	 */
	private Vector checkDisks(Vector v) {
		Vector disks = new Vector();
		for(int i = 0 ; i < v.size(); i++) {
			VmDisk disk = (VmDisk) v.elementAt(i);
			// Only disks whose type equals the localized DISK_DYNAMIC_ID text are kept.
			if(disk.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID")))
				disks.addElement(disk);
		}
		return disks; 
	}

	/**
	 * check if all volumes(disks) are from same disk group
	 * @return boolean
	 */
	public boolean chkDiskGroup() {
		VBaseFrame frame = VISISCommon.getActiveFrame();
		// The first disk group name seen becomes the reference; any later different name shows an
		// error and returns false. Volumes without a disk group are skipped, and an empty list
		// passes.
		if(nIndicator == 1) {
			int nVol = volumes.size();
			String sPreName = "";
			String sDGName = "";
			for (int i = 0 ; i < nVol ; i++) {
				VmVolume vol = (VmVolume) volumes.elementAt(i);
				VmDiskGroup dg =  vol.getDiskGroup();
				if(dg != null) {
					sDGName = dg.getName();
					if(sPreName.equals("")) 
						sPreName = sDGName;
					if(!sPreName.equals(sDGName)) {
						VOptionPane.showMessageDialog(frame,
						          VxVmCommon.resource.getUMIMessage("DiskGroupSpliVOL_NOTINSAME_DG", VLocalizedResource.WARNING),
					          	  VxVmCommon.resource.getText("PRODUCT_NAME"),
						          VOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
			}
			return true;
		} else if(nIndicator == 2) {
			int nDisk = disks.size();
			String sPreName = "";
			String sDGName = "";
			for (int i = 0 ; i < nDisk ; i++) {
				VmDisk disk = (VmDisk) disks.elementAt(i);
				sDGName = disk.getDgname();
				if(sPreName.equals("")) 
					sPreName = sDGName;
				if(!sPreName.equals(sDGName)) {
					VOptionPane.showMessageDialog(frame,
					          VxVmCommon.resource.getUMIMessage("DiskGroupSpliVOL_NOTINSAME_DG", VLocalizedResource.WARNING),
					          VxVmCommon.resource.getText("PRODUCT_NAME"),
							  VOptionPane.WARNING_MESSAGE);
							  return false;
				}
			}
			return true;
		}
		// With no source set (indicator 0 or any other value) the check passes.
		return true;
	}
	public void actionPerformed(ActionEvent ae) {
		VmDiskGroup dg = (VmDiskGroup) (diskgroups.elementAt(0));

		// The same-group check runs only when a source was set; a false result cancels the action
		// before any wizard or dialog appears.
		if(nIndicator != 0) {
			boolean bReturn = chkDiskGroup();
			if(!bReturn) return;
		}

		// If the first element is null, nothing is shown and OSType keeps its earlier value.
		if (dg != null) {
			// Kept for doOperation and doOperationSynch, which decide from it where the split op
			// comes from.
			OSType = VxVmCommon.getOSType(dg.getIData());
			if (OSType == 0) {
				if (nIndicator == 1 )
					wizard = new DiskGroupSplitWizard(dg.getIData(), this, volumes, nIndicator);
				else if (nIndicator == 2)
					wizard = new DiskGroupSplitWizard(dg.getIData(), this, disks, nIndicator);
				else
					wizard = new DiskGroupSplitWizard(dg.getIData(), this);

				wizard.setVisible(true);
			} else {
				VBaseFrame frame = VISISCommon.getActiveFrame();
				dialog = new VmSplitDiskGroupDialog(frame, dg, this);
				// With indicator 0 the dialog gets no source.
				if(nIndicator == 1) 
					dialog.setSource(volumes, nIndicator);
				else if(nIndicator == 2)
					dialog.setSource(disks, nIndicator);

				dialog.setVisible(true);
			}
		}

	}
	/**
	The doOperationSynch method submits the op synchronously and 
	returns the operation response.
	@return OperationResponse returns operation response*/
	public OperationResponse doOperationSynch() throws XError {
		OperationResponse response = null;
		VmDiskGroupSplit op = null;

		if (OSType == 0)
			op = wizard.getDiskGroupSplitOp();
		else
			op = dialog.getDiskGroupSplitOp();

		configureOperation(op);
		op.setAsynchronous(false);
		response = null;
		XError err = null;
		// The verify and override handling runs only when isEMCRunning reports true; otherwise the
		// op is submitted once at the end.
		if (VxVmCommon.isEMCRunning(op.getObject().getIData()))
		{
			// For OS type 0 verify is left unchanged; for other types the first attempt runs with
			// verify set.
			if (VxVmCommon.getOSType(op.getObject().getIData()) == 0) {
			} else {
				op.setVerify(true);
			}
			try {
				response = op.doOperation();
			} catch (XError e) {
				err = e;
			}
			// After a successful first run, verify and override are cleared and the op is
			// submitted a second time at the end.
			if (response != null && response.isOperationSuccess()) {
				op.setVerify(false);
				op.setOverride(false);
			} else {
				String msg = null;
				if (err != null)
					msg = VxVmLibCommon.getOutput(err);
				else
					msg = VxVmLibCommon.getOutput(response);

				msg += VxVmCommon.resource.getText("OVERRIDE_ID");
				int ret =
					VOptionPane.showScrollConfirmationDialog(frame, VxVmCommon.resource.getText("ERROR_ID"), msg, false, false);

				// Declining returns the failed response, which may be null, with no second
				// submission. Accepting resubmits with override on and verify off.
				if (ret == VOptionPane.YES_ANSWER) {
					op.setVerify(false);
					op.setOverride(true);
				} else {
					return response;
				}
			}
		}
		// An XError from this final submission propagates to the caller.
		response = op.doOperation();
		//dialog based showing status
		VmProgress task = op.getTask();
		if(task != null) {
				setTask(task);
		}

		return response;
	}


	/**
	 * Submits the split through the scheduler and returns null at once. Unlike doOperationSynch,
	 * there is no verify or override step, and the op shows no errors itself.
	 */
	public OperationResponse doOperation() throws XError {
		OperationResponse response = null;

		VmDiskGroupSplit op = null;
		if (OSType == 0)
			op = wizard.getDiskGroupSplitOp();
		else
			op = dialog.getDiskGroupSplitOp();

		configureOperation(op);
		op.setAsynchronous(false);
		response = null;
		op.setShowErrors(false);
		VmScheduler guiSchedule = new VmScheduler(op);
		AsynchUtility.scheduleAsynchronousTask(new SnapStartCallback(), guiSchedule);
		return response;
	}
	
    class SnapStartCallback extends VmTaskCallback {
        public void taskCompleted(Object source, Exception exception, Object result)
	    {
		super.taskCompleted(source, exception, result);
		// The result is cast to VmDiskGroupSplit; a result of another type throws
		// ClassCastException, and a null result throws on getTask.
		VmDiskGroupSplit op=(VmDiskGroupSplit) result;
		VmProgress task = op.getTask();
		if(task != null) {
			// Qualified so the task goes to the outer action rather than the callback.
			DGSplitAction.this.setTask(task);
		}
	    }
    }
}
