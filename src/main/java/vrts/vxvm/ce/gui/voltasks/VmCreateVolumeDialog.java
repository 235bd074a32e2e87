/*
 * Runs a dialog that collects volume settings in a VmCreateVolumeDialogPanel and creates the
 * volume in a disk group. OK and Apply share one path: validateName, then checkValues, then
 * performOperation, which copies the panel values into a VmDiskGroupVolcreate, stores it through
 * setCreateVolumeOp and asks the VmIAction to run it. After success, OK releases the panel through
 * cleanup and closes, while Apply resets the panel for another volume and keeps the dialog open.
 * The OS type read from the disk group in the constructor decides how storage is assigned, which
 * checks run and how the panel is reset.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmObjectFactory;

// class VmCreateVolumeDialog
public class VmCreateVolumeDialog extends VmTaskDialog {

		private VmDiskGroup diskGroup;
	public VmCreateVolumeDialogPanel cvp;
	private Vector selDisks = new Vector();
	/**
	 * Starts true and turns false when the caller passes any preselected disks; the value is
	 * handed to the panel.
	 */
	private boolean fromDG = true;
	private VxObjID fsId;
	private VmIAction action;
	private VmDiskGroupVolcreate createVolumeOp;
	/**
	 * Read from the disk group in the constructor; 0 and non-zero take different branches for
	 * storage assignment, the name and disk-count checks, and the panel reset.
	 */
	private int OSType = 1;
	private boolean hasFS = false;
	private String commands;
	private String sTitle;

	/**
	Constructor, creates an instance of VmCreateVolumeDialog.
	 @param frame parent of the dialog.
	 @param diskGroup Disk Group for the volume creation.
	 @param dList  A Vector of Selected disks.
	 @param varg An instance of VmIAction.
	 */
	public VmCreateVolumeDialog(
		VBaseFrame frame,
		VmDiskGroup diskGroup,
		Vector dList,
		VmIAction varg) {

		super(
			frame, true,
				"CreateVolumeDialog_TITLE", diskGroup );

			this.diskGroup = diskGroup;

			selDisks = dList;
			if (selDisks.size() > 0) {
				fromDG = false;
		}

		action = varg;
		cvp = new VmCreateVolumeDialogPanel(
			this.diskGroup.getIData(), selDisks, action);
		cvp.setFromDG( fromDG );
		cvp.setDialogParent(this);
		cvp.setDialogInformation();
		setVContentPanel(cvp);

		OSType = VxVmCommon.getOSType
			(this.diskGroup.getIData());

		Vector fsVec = new Vector();
		fsVec = VxVmCommon.getObjects(
			this.diskGroup.getIData(),"vrts_fs_type");
		// hasFS records whether the host reports any vrts_fs_type objects for this disk group.
		if (fsVec != null && fsVec.size() > 0) {
			hasFS = true;
		}
			} // end of VmCreateVolumeDialog constructor.

	//-------------------------------------------------------------
	// helpAction()
	//-------------------------------------------------------------
	protected void helpAction( ActionEvent aevt ) {
		showHelpDocument("NewVolumeSelectAttributesScreen");
	}

	//-------------------------------------------------------------
	// okAction()
	//-------------------------------------------------------------
	protected void okAction( ActionEvent aevt ) {
		// Name validation runs before the wait cursor is set, so a rejected name returns with the
		// cursor untouched; a failed check or operation leaves the dialog open for correction.
		if (!validateName()) {
			return;
	}
	setWaitCursor(true);
	if (!checkValues()) {
		setWaitCursor(false);
		return;
	}

	boolean isOK = false;
	isOK = performOperation(false);
	if (isOK) {
		// cleanup releases and clears the panel, so nothing after this point may read cvp.
		cleanup();
		super.okAction( aevt );
	}

		setWaitCursor(false);
	} // end of okAction()

	//-------------------------------------------------------------
	// applyAction()
	//-------------------------------------------------------------
	protected void applyAction( ActionEvent aevt ) {
		if (!validateName()) {
			return;
	}
	setWaitCursor(true);
	boolean isOK = false;
	boolean executeOp = false;
	// A failed check leaves executeOp false, so nothing runs and the panel keeps the user's
	// entries.
	if (!checkValues()) {
		 executeOp = false;
	} else {
		 executeOp = true;
	}

	if (executeOp) {
		isOK = performOperation( false);
	} else {
		// disable operation.
		isOK  = false;
	}

	if (isOK) {
		// After a successful create, the panel is reset, with the disk group's data when OSType is
		// non-zero. The name fields are cleared so the next Apply can create another volume.
		if (OSType != 0) {
			cvp.reset(diskGroup.getIData());
		} else {
			cvp.reset();
		}
		cvp.resetNameFields();
		super.applyAction( aevt );
	}
		setWaitCursor(false);
	} 	// end of applyAction()

	//-------------------------------------------------------------
	// cancelAction()
	//-------------------------------------------------------------
	protected void cancelAction( ActionEvent aevt ) {
		super.cancelAction( aevt );
	}

	//-------------------------------------------------------------
	// resetCreateVolumeArgs()
	//-------------------------------------------------------------
	public void resetCreateVolumeArgs() {
	}

	//-------------------------------------------------------------
	// performOperation()
	//-------------------------------------------------------------
	public boolean performOperation( boolean verify ) {
		// get values from the panel..
		String size = cvp.getVolumeSize();
		String volumeName = (cvp.getVolumeName()).trim();
		int volumeLayout = cvp.getVolumeLayout();
		String volumeComment =
			(cvp.getVolumeComment()).trim();
		boolean logging = cvp.getLoggingEnabled();
		boolean initzero = cvp.getInitializeZero();
		boolean notlayered =
			cvp.getNoLayeredVolumes();
		boolean mirrored = cvp.getMirrored();
		selDisks = cvp.getSelectedDisk();
		int numMirrors = cvp.getNumberMirrors();
		int numColumns = cvp.getNumberColumns();
		int stripeSize = cvp.getStripedSize();
		// These defaults of 200 and 100 are replaced by the panel values below. The matching
		// setters run only when a panel value differs from its default, so a stripe-across value
		// of 100 from the panel sends nothing.
		int mirrorAcross = 200;
		int stripeAcross = 100;
		Vector includeList = cvp.getIncludedStorage();
		Vector excludeList = cvp.getExcludedStorage();
		boolean ordered = cvp.getOrdered();
		mirrorAcross = cvp.getMirrorAcross();
		stripeAcross = cvp.getStripeAcross();

		// A local variable hiding the field of the same name; the field receives it only through
		// setCreateVolumeOp, just before the action runs.
		VmDiskGroupVolcreate createVolumeOp;
		try {
			createVolumeOp = new VmDiskGroupVolcreate(diskGroup);
			createVolumeOp.setEnable_logging(logging);
			createVolumeOp.setInitzero(initzero);
			createVolumeOp.setNotlayered(notlayered);
			createVolumeOp.setMirrored( mirrored);
			createVolumeOp.setNcolumns(numColumns);
			createVolumeOp.setNmirrors(numMirrors);
			createVolumeOp.setSize(size);
			createVolumeOp.setOverride(false);
			// Verification is always off here; the verify argument only affects whether the
			// ordered flag is set.
			createVolumeOp.setVerify( false );

			createVolumeOp.setLayout(volumeLayout);
			createVolumeOp.setComment(volumeComment);
			createVolumeOp.setVolname( volumeName);
			createVolumeOp.setStripeunit(stripeSize);

			// For a non-zero OSType, storage comes from the first non-empty of the include list,
			// the exclude list or the preselected disks. In the first two cases both lists are
			// passed; in the third the disks are passed in place of the include list.
			if (OSType != 0) {
				if (includeList != null && includeList.size() > 0) {
					createVolumeOp.setAssignedStorage(
						includeList,
						excludeList);
				} else if (excludeList != null && excludeList.size() > 0) {
								createVolumeOp.setAssignedStorage(
						includeList,
						excludeList);
				} else if (selDisks != null && selDisks.size() > 0) {
							createVolumeOp.setAssignedStorage(
						selDisks,
						excludeList);
		}
				// The ordered flag applies only with a non-empty include list, no exclusions and
				// verify false.
				if (includeList.size() > 0 &&
					 excludeList.size() == 0 && !verify)
									createVolumeOp.setOrdered(ordered);

									if (stripeAcross != 100)
					createVolumeOp.setStripeAcross(stripeAcross);
							if (mirrorAcross != 200)
					createVolumeOp.setMirrorAcross(mirrorAcross);
			} else {
			// For OSType 0 only the preselected disks are used, and nothing is set when there are
			// none.
			if (selDisks != null && selDisks.size() > 0) {
				createVolumeOp.setDisks(selDisks);
			}

			}

								// The operation is stored before the action runs, so
								// getCreateVolumeOp returns it while the action executes.
								setCreateVolumeOp(createVolumeOp);

				// finally the action performs the operation.
				action.doOperation();
					return true;

		} catch (XError er) {
				// An XError is only logged; returning false keeps the dialog open in okAction and
				// skips the reset in applyAction.
				Bug.warn( er);
		return false;
	}

	} // end of performOperation()

	//-------------------------------------------------------------
	// checkValues()
	//-------------------------------------------------------------
	public boolean checkValues() {
		// check if we have a 0 length name, 0 volume size.
		// get volumeName.
		String volName = cvp.getVolumeName();
		if (Bug.DEBUGLOG) {
			Bug.log( this, "checkValues()" );
			Bug.log( this,"Volume Name = " + volName );
		}
			JFrame frame = (JFrame)Environment.getParentFrame();
		try {
			// The disk group is rebuilt from the panel's current choice, so the later checks and
			// performOperation use that group; if the factory rejects the object, the previous
			// group is kept.
			diskGroup =
				VmObjectFactory.createDiskGroup(
					cvp.getDiskGroupObject());
		} catch (InvalidTypeException it) {
			Bug.warn( it );
		}

		// Name checks run only for a non-zero OSType. An existing name is reported only when it is
		// non-empty; an empty name falls through to the next test.
		if ((OSType != 0)) {
			if ( VxVmCommon.volumeExists(
					diskGroup.getIData(), volName ) &&
					  volName.length() > 0) {
				// please select a new volume name.
					String	message = volName +
					VxVmCommon.resource.getText(
						"CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
				VLocalizedResource rsrces =
					VxVmCommon.resource;
				message = rsrces.getUMIMessage(
					"CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR",
					message, VLocalizedResource.WARNING);
				VOptionPane.showMessageDialog(this,
					message,
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
				return false;
		}
		// test for an empty volume name
			if (volName.length() < 1) {
				VLocalizedResource rsrces =
					VxVmCommon.resource;
				String message = rsrces.getUMIMessage(
					"CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", VLocalizedResource.WARNING);
				VOptionPane.showMessageDialog(this,
					message,
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
				return false;
			}
	}

		String size = cvp.getVolumeSize();
			if (Bug.DEBUGLOG) {
			Bug.log( "Volume Size = " + size );
	}

		// A size of "0s" in any letter case is rejected as a zero size.
		if (size.compareToIgnoreCase("0s") == 0) {
			VLocalizedResource rsrces =
				VxVmCommon.resource;
			String message = rsrces.getUMIMessage(
				"CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", VLocalizedResource.WARNING);
			VOptionPane.showMessageDialog(this,
				message,
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return false;
	}
		// layouts 4 and 5 need at least 2 mirrors.
		if ((cvp.getVolumeLayout() == 5 || cvp.getVolumeLayout() == 4) &&
		  cvp.getNumberMirrors() < 2) {
			VLocalizedResource rsrces =
				VxVmCommon.resource;
			String message = rsrces.getUMIMessage(
				"CreateVolumeWizard_NMIRROR_MESSAGE_ERROR", VLocalizedResource.WARNING);
			VOptionPane.showMessageDialog(this,
				message,
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return false;
	}

		// When logging support is not OK, false is returned without a message from this dialog.
		if (cvp.getLoggingEnabled()) {
			// check if version supports logging.
			if (!VxVmCommon.isLoggingSupportOK(diskGroup.getIData())) {
				return false;
			}

			// a logged RAID5 volume needs at least 4 disks,
			// other layouts need at least 2.
			int numDisks = diskGroup.getNumdisks();
			// For a non-zero OSType the disk-count checks are skipped and the values pass.
			if (OSType != 0) {
				return true;
			}

			// Example: OSType 0, logging on, layout 1 and a disk group of 3 disks fails with the
			// RAID5 message, while any other layout with the same 3 disks passes.
			if (cvp.getVolumeLayout() == 1) {
				if (numDisks < 4) {
						VLocalizedResource rsrces =
						VxVmCommon.resource;
					String message = rsrces.getUMIMessage(
					"CreateVolumeWizard_RAID5_MESSAGE_ERROR", VLocalizedResource.WARNING);
					VOptionPane.showMessageDialog(this,
						message,
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.WARNING_MESSAGE);
					return false;
				}
			} else {
				if (numDisks < 2) {
					VLocalizedResource rsrces =
					VxVmCommon.resource;
				String message = rsrces.getUMIMessage(
					"CreateVolumeWizard_MIRROR_MESSAGE_ERROR", VLocalizedResource.WARNING);
				VOptionPane.showMessageDialog(this,
					message,
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
					return false;
		}
	}
		}

		// we are here, so we are confident
		return true;
	} // end of checkValues()

	//-------------------------------------------------------------
	// cleanup()
	//-------------------------------------------------------------
	public void cleanup() {

		// cvp is cleared after its own cleanup, so getVolumeName, getCreateFSOp, validateName and
		// the checks cannot be used afterwards.
		Bug.log(this,"Dispose");
		if (cvp != null)
			cvp.cleanup();

		cvp = null;
	} // end of cleanup()

	//-------------------------------------------------------------
	// setCreateVolumeOp()
	//-------------------------------------------------------------
	public void setCreateVolumeOp( VmDiskGroupVolcreate op) {
		// Holds the last operation stored by performOperation, including one whose run then
		// failed.
		this.createVolumeOp = op;
	} // end of setCreateVolumeOp

	//-------------------------------------------------------------
	// getCreateVolumeOp()
	//-------------------------------------------------------------
	public VmDiskGroupVolcreate getCreateVolumeOp() {
		return createVolumeOp;
	}

	//-------------------------------------------------------------
	// getCreateFSOp()
	//-------------------------------------------------------------
	public VxFileSystemCreate getCreateFSOp() {
		return cvp.getCreateFSOp();
	}

	//-------------------------------------------------------------
	// setDiskGroup()
	//-------------------------------------------------------------
	public void setDiskGroup( VmDiskGroup group) {
		this.diskGroup = group;
	}

	//-------------------------------------------------------------
	// getDiskGroup()
	//-------------------------------------------------------------
	public VmDiskGroup getDiskGroup() {
		return diskGroup;
	}

	//-------------------------------------------------------------
	// getVolumeName()
	//-------------------------------------------------------------
	public String getVolumeName() {
		return cvp.getVolumeName();
	}

	//-------------------------------------------------------------
	// validateName()
	//-------------------------------------------------------------
	private boolean validateName() {
		// Checks the trimmed name, with the localized volume type label, against the disk group's
		// data; okAction and applyAction stop here before any other check.
		return VxVmCommon.validateObjectName(
			VxVmCommon.resource.getText(
				"VxGuiUtil_VOLUME" ),
				cvp.getVolumeName().trim(),
				diskGroup.getIData());
	}
}
