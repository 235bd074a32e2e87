/*
 * Backs one wizard panel where the user picks disks and asks for a file system for a new volume,
 * and hands those choices to a VolumeDataImplementer parent. OSType picks the path: 0 uses
 * VmSelectDiskDialog plus the drive-letter and VmNewVolumeFSWindowsDialog dialogs, and any other
 * value uses VmSelectStorageDialog plus CreateFileSystemDialog. Disk choices go to the parent
 * through setSelDisks, setNumdisks and setFromDG, and every button press ends with
 * parent.setChangedNotify(). The drive-letter and file-system getters read dialogs that exist only
 * after the Add FS button has been pressed, and doOperation takes the create operation from
 * CreateFileSystemDialog.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmCreateVolumeDiskFsPanel extends VContentPanel implements ActionListener {
	IData currentObject;

	int blockSize = 512;
	/**
	 * A value of 0 selects the disk-dialog and drive-letter path in actionPerformed; any other
	 * value selects the storage-dialog path and may disable the Add FS button in the constructor.
	 */
	int OSType = 1;

	private VButton addDisk;
	private VButton addFS;
	private VLabel assignDisks;
	private VoTextArea addFS_TextArea;
	private boolean focus_TextArea = false;

	/**
	 * Holds VmDisk elements; it starts as the caller's vector, so reset() empties that same vector
	 * in place until setSelDisks replaces the reference.
	 */
	Vector selDisks = new Vector();
	private VolumeDataImplementer parent;

	/**
	 * Copied from the drive-letter panel once its dialog returns in actionPerformed.
	 */
	private int assignOption = 0;

	private VmChangeDriveLetterPathDialog dlpDlg;
	private VmNewVolumeFSWindowsDialog cfsDlg;
	private CreateFileSystemDialog dlgCreateFS;
	private VmSelectDiskDialog sdDlg;
	private VmSelectStorageDialog ssDlg;
	/**
	 * The storage-dialog settings are kept here between presses; on auto-select they go back to
	 * these starting values: empty lists, 200, 100 and false.
	 */
	private Vector includedStorage = new Vector();
	private Vector excludedStorage = new Vector();
	boolean ordered = false;
	int mirrorAcross = 200;
	int stripeAcross = 100;
	
	/**
	 * Filled by doOperation from CreateFileSystemDialog; stays null until then.
	 */
	private VxFileSystemCreate createFSOp; 

	public VmCreateVolumeDiskFsPanel(IData cobj, VolumeDataImplementer vdImpl, Vector sDisk, int OStype, int blSize) {
		super();
		this.setBorder(new EmptyBorder(new Insets(8, 5, 0, 0)));

		currentObject = cobj;
		selDisks = sDisk;
		parent = vdImpl;
		OSType = OStype;
		blockSize = blSize;

		addDisk = new VButton();
		addDisk.setText(VxVmCommon.resource.getText("ASSIGN_DISKS_ID"));
		addDisk.addActionListener(this);
		addDisk.setActionButtonParticipation(true);
		addDisk.setDefaultCapable(false);
		// Column 0 holds the two buttons and column 1 the disk label, each row having weight 1.0
		// across.
		setConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		add(addDisk);

		assignDisks = new VLabel();
		setConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 2, 0, 0), 0, 0);
		setAssignDisks(selDisks);
		add(assignDisks);

		addFS = new VButton();
		addFS.setText(VxVmCommon.resource.getText("AddDiskFSPanel_ADD_FS"));
		addFS.addActionListener(this);
		addFS.setActionButtonParticipation(true);
		addFS.setDefaultCapable(false);
		setConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		add(addFS);

		// On the non-zero path, Add FS is disabled when the object has no "vrts_fs_type" entries,
		// whether the call returns null or an empty vector.
		if (OSType != 0) {
			Vector fsVector = vrts.vxvm.ce.VxVmCommon.getObjects(cobj, "vrts_fs_type");
			if (fsVector == null || fsVector.size() == 0) {
				addFS.setEnabled(false);
			}
		}

		addFS_TextArea = new VoTextArea("", 2, 30);
		addFS_TextArea.setEditable(false);

	}

	public void setFocusOnTextArea(boolean focus_TextArea) {
		this.focus_TextArea = focus_TextArea;
	}


	/**
	 * Dropping both cached selection dialogs makes the next Assign Disks press build new ones.
	 */
	public void reset() {
		assignDisks.setText("");
		addFS_TextArea.setText("");
		selDisks.removeAllElements();
		sdDlg = null;
		ssDlg = null;
	}

	public String getAssignDisks() {
		return assignDisks.getText();
	}

	/**
	 * Builds the prefix text followed by each disk name and a space; for example, a 90-character
	 * result is cut to its first 65 characters plus " ..." (69 in all). An empty vector gives an
	 * empty label, and each element must be a VmDisk or the cast fails.
	 */
	public void setAssignDisks(Vector seldisks) {
		String assignDisksText = "";
		if (seldisks.size() > 0) {
			StringBuffer diskString = new StringBuffer(vrts.vxvm.ce.VxVmCommon.resource.getText("VmCreateVolumeDiskFsPanel_SELDISKS"));
			diskString.append(" ");
			for (int i = 0; i < seldisks.size(); i++) {
				diskString.append(((VmDisk) seldisks.elementAt(i)).getName()).append(" ");
			}
			assignDisksText = diskString.toString();
			if (assignDisksText.length() > 70)
				assignDisksText = new StringBuffer().append(assignDisksText.substring(0, 65)).append(" ...").toString();
		}
		assignDisks.setText(assignDisksText);
	}

	public String getAddFSText() {
		return addFS_TextArea.getText();
	}

	public void setAddFSText(String addFSText) {
		addFS_TextArea.setText(addFSText);
	}

	/**
	 * Also pushes the same vector reference to the parent, so the panel and parent share one list.
	 */
	public void setSelDisks(Vector d) {
		selDisks = d;
		parent.setSelectedDisk(selDisks);
	}

	public Vector getSelDisks() {
		return selDisks;
	}

	public Vector getIncludedStorage() {
		return includedStorage;
	}

	public Vector getExcludedStorage() {
		return excludedStorage;
	}

	public int getMirrorAcross() {
		return mirrorAcross;
	}

	public int getStripeAcross() {
		return stripeAcross;
	}

	public boolean getOrdered() {
		return ordered;
	}


	public void setIncludedStorage(Vector i) {
		includedStorage = i;
	}

	public void setExcludedStorage(Vector e) {
		excludedStorage = e;
	}

	public void setMirrorAcross(int m) {
		mirrorAcross = m;
	}

	public void setStripeAcross(int s) {
		stripeAcross = s;
	}

	public void setOrdered(boolean o) {
		ordered = o;
	}

	public void setAssignOption(int o) {
		assignOption = o;
	}

	public int getAssignOption() {
		return assignOption;
	}

	/**
	 * This method and the three after it dereference dlpDlg directly, so they need the Add FS
	 * press on the OSType 0 path to have built it; isOKDriveLetterPath is the only one that
	 * handles null.
	 */
	public void setDrivePathParentVolume(IData vol) {
		dlpDlg.panelChangeDriveLetterPath.setParentVolume(vol);
	}

	public void doDriveLetterPath() {
		dlpDlg.panelChangeDriveLetterPath.actOnOk();
	}

	public boolean isOKDriveLetterPath() {
		if (dlpDlg == null)
			return false;
		else
			return dlpDlg.isOKAction();
	}

	public void constructDLPropset() {
		dlpDlg.constructDLPropset();
	}

	public PropertySet getDLPropset() {
		return dlpDlg.getDLPropset();
	}


	/**
	 * Like the drive-letter accessors, this group needs cfsDlg to exist; only isOKCreateFS returns
	 * false instead.
	 */
	public void constructWindosFSPropset() {
		cfsDlg.constructWindosFSPropset();
	}


	public PropertySet getFSPropertySet() {
		return cfsDlg.getFSPropertySet();
	}

	public boolean getFormatEnable() {
		return cfsDlg.panelCreateFS.getFormatEnable();
	}

	public void setCreateFSParentVolume(IData vol) {
		cfsDlg.panelCreateFS.setParentVolume(vol);
	}

	public void doCreateFS() {
		cfsDlg.panelCreateFS.actOnOk();
	}

	public boolean isOKCreateFS() {
		if (cfsDlg == null)
			return false;
		else
			return cfsDlg.isOKAction();
	}

	/**
	 * Returns null on both paths; its only effect is to store the dialog's create operation when
	 * the dialog exists.
	 */
	public OperationResponse doOperation() throws XError {
		if (dlgCreateFS == null)
			return null;
		setCreateFSOperation(dlgCreateFS.getCreateOp());
		return null;
	}

	public void setInterface(String interfaceName) {

	}

	public String getInterface() {
		return "";
	}
	public void setCreateFSOperation(VxFileSystemCreate createFSOp){
		this.createFSOp = createFSOp;
	}
	
	public VxFileSystemCreate getCreateFSOperation(){
		return createFSOp;
	}


	public void actionPerformed(ActionEvent event) {
		VBaseFrame baseFrame = (VBaseFrame) Environment.getParentFrame();
		Object source = event.getSource();

		if (source.equals(addDisk)) {
			IData group = parent.getDiskGroupObject();
			// Non-zero path: the storage dialog is filled from earlier choices only when disks
			// were already selected, so a first use shows the dialog's own defaults.
			if (OSType != 0) {
				if (ssDlg == null) {
					VmDiskGroup vmDiskGroup = null;
					try {
						vmDiskGroup = new VmDiskGroup(group);
					} catch (Exception e) {
						Bug.warn(e);
					}
					ssDlg = new VmSelectStorageDialog(baseFrame, vmDiskGroup, true, true, true);
				}
				if (selDisks != null && selDisks.size() > 0) {
					ssDlg.setSelDisks(selDisks);
					ssDlg.setMirrorAcross(mirrorAcross);
					ssDlg.setStripeAcross(stripeAcross);
					ssDlg.setOrdered(ordered);
				}

				ssDlg.setLocationRelativeTo(null);
				
				ssDlg.setVisible(true);
				if (ssDlg.getOperationOK()) {
					// Auto-select switches the parent back to disk-group selection, resetting it
					// only when fromDG was false, and clears every stored storage setting.
					if (ssDlg.isAutoSelect()) {
						if ((parent.getFromDG()) == false) {
							parent.reset(parent.getCurrentObject());
							parent.setFromDG(true);
						}
						includedStorage.removeAllElements();
						excludedStorage.removeAllElements();
						mirrorAcross = 200;
						stripeAcross = 100;
						ordered = false;
						setSelDisks(new Vector());
						setAssignDisks(new Vector());

					} else {
						// With explicit disks the count is their number; with only exclusions it
						// is the parent's selected disks minus matches, e.g. 5 selected with 2
						// excluded matching gives 3.
						if (ssDlg.getSelectedDisks().size() > 0) {
							parent.setNumdisks(ssDlg.getSelectedDisks().size());
							parent.setFromDG(false);
						} else if (ssDlg.getExcludedStorage().size() > 0) {
							int nd = removeExcluded(parent.getSelectedDisk(), ssDlg.getExcludedStorage());
							parent.setNumdisks(nd);
							parent.setFromDG(false);
						}
						includedStorage = ssDlg.getIncludedStorage();
						excludedStorage = ssDlg.getExcludedStorage();
						mirrorAcross = ssDlg.getMirrorAcross();
						stripeAcross = ssDlg.getStripeAcross();
						ordered = ssDlg.getOrdered();
						setSelDisks(ssDlg.getSelectedDisks());
						setAssignDisks(ssDlg.getSelectedDisks());
					}
				}
				// The dialog is discarded after each use, even after Cancel, so later presses
				// rebuild it and prefill it from the stored fields.
				ssDlg = null;

			} else {
				if (sdDlg == null) {

					VmDiskGroup vmDiskGroup = null;
					try {
						vmDiskGroup = new VmDiskGroup(group);
					} catch (Exception e) {
						Bug.warn(e);
					}
					// The parent's mirrored flag is passed to the dialog at construction; a
					// cancelled dialog leaves the selection unchanged.
					sdDlg = new VmSelectDiskDialog(baseFrame, vmDiskGroup, parent.getMirrored(), true);
				}
				if (selDisks != null && selDisks.size() > 0)
					sdDlg.setSelDisks(selDisks);

				sdDlg.setLocationRelativeTo(null);
				
				sdDlg.setVisible(true);
				if (sdDlg.getOperationOK()) {
					if (sdDlg.isAutoSelect()) {
						if ((parent.getFromDG()) == false) {
							parent.reset(parent.getCurrentObject());
							parent.setFromDG(true);
						}
						setSelDisks(new Vector());
						setAssignDisks(new Vector());

					} else {
						if (sdDlg.getSelectedDisks().size() > 0) {
							parent.setNumdisks(sdDlg.getSelectedDisks().size());
							parent.setFromDG(false);
						}
						setSelDisks(sdDlg.getSelectedDisks());
						setAssignDisks(sdDlg.getSelectedDisks());
					}
				}
				sdDlg = null;
			}

		} else if (source.equals(addFS)) {
			// The drive-letter dialog is shown first, then the file-system dialog, both rebuilt on
			// each press; an exception from VmDiskGroup or either dialog is logged and skips the
			// remaining steps.
			if (OSType == 0) {
				IData group = parent.getDiskGroupObject();
				try {
					VmDiskGroup vmDiskGroup = new VmDiskGroup(group);
					dlpDlg = new VmChangeDriveLetterPathDialog(baseFrame, vmDiskGroup);
					dlpDlg.setVisible(true);
					setAssignOption(dlpDlg.panelChangeDriveLetterPath.getAssignOption());
					cfsDlg = new VmNewVolumeFSWindowsDialog(baseFrame, vmDiskGroup);
					cfsDlg.setVisible(true);

				} catch (Exception e) {
					Bug.warn(e);
				}

			} else {
				// This dialog is built once, given this panel, reused on later presses and
				// released only by cleanup().
				if (dlgCreateFS == null) {
					dlgCreateFS = new CreateFileSystemDialog(baseFrame, currentObject, this);
				}
				dlgCreateFS.setVisible(true);
			}
		}
		// Runs for every event this listener receives, including a Cancel in either dialog.
		parent.setChangedNotify();
	}

	public void resetSizeTextCombo() {
	}

	public void cleanup() {
		if (dlgCreateFS != null)
			dlgCreateFS.dispose();
	}

	// Number of selected disks left once those matching an excluded disk (by dm name) are taken out.
	public int removeExcluded(Vector selDisks, Vector excludedStorage) {
		// Each excluded disk counts at most once, by the first selected disk with the same dm
		// name; the count is then taken from the selected size, so repeated entries in the
		// excluded list are each counted.
		int nd = 0;
		for (int i = 0; i < excludedStorage.size(); i++) {
			String dmname = ((VmDisk) excludedStorage.elementAt(i)).getDmname();
			for (int j = 0; j < selDisks.size(); j++) {
				if (((VmDisk) selDisks.elementAt(j)).getDmname().equals(dmname)) {
					nd++;
					break;
				}
			}
		}
		nd = selDisks.size() - nd;
		return nd;

	}

}
