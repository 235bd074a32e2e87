/*
 * Lets the user pick one of a file system's mounted checkpoints and unmount it, optionally
 * removing the checkpoint and updating its fstab entry. buildUI fills a combo box with the mounted
 * checkpoints. Each selection is looked up by name among all of the parent's checkpoints to
 * refresh the read-only mount point, and the fstab check box is enabled only for checkpoints with
 * an fstab entry. OK asks for confirmation in verifyOptions, records the choices in a
 * VxFileSystemUnmount through assignChkptUnmount, then runs the injected action; getUnmountOp
 * exposes that operation. Apply instead unmounts the selected checkpoint at once through
 * UnMountFSAction, with no prompt or options.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;

/**
 * Listens to its own combo box and check boxes; insertUpdate and valueChanged only notify the
 * content panel of a change, while changedUpdate and removeUpdate do nothing.
 */
public class UnMountCheckPointDialog extends VDialog implements
		ActionListener, DocumentListener {

	/**
	 * Run by okAction only after verifyOptions succeeds and assignChkptUnmount has stored the
	 * options in unmountOp.
	 */
	private IAction action;

	/**
	 * Parent file system: it supplies the mounted checkpoints listed in the combo box, all
	 * checkpoints for name lookup, and the mount point shown and used in default paths.
	 */
	private VxFileSystem filesys;
	private VxFileSystem chkpt;
	private VoComboBox cmbName;
	private VoTextField txtMountPoint;
	private VLabel lblMountPoint;
	private VoCheckBox chkMountMountPoint;
	private VoCheckBox chkRmChkpt;
	private VoCheckBox chkUseFstabOptions;
	private MountCheckPointOptionsDialog details;
	private VContentPanel cp;
	private VBaseFrame frame;
	/**************************************************************************
	 * Input/output private variables
	 *************************************************************************/

	private VxFileSystemUnmount unmountOp;

	/**************************************************************************
	 * Constructor
	 * 
	 * @param frame
	 *            Absolute parent window
	 * @param filesys
	 *            The parent file system whose checkpoints are unmounted
	 * @param action
	 *            The unmount action defining the dialog
	 *************************************************************************/

	public UnMountCheckPointDialog(VBaseFrame frame, VxFileSystem filesys,
			IAction action) {
		this(frame, filesys, null, action);
	}

	public UnMountCheckPointDialog(VBaseFrame frame, VxFileSystem filesys,
			VxFileSystem chkpt, IAction action) {
		super(frame, FSCommon.getLocalizedDialogTitle(
				"UnMountCheckPointDialog_TITLE", filesys.getIData()), false,
				false);

		// Fields are assigned before buildUI runs because building the panel reads filesys.
		this.action = action;
		this.filesys = filesys;
		this.chkpt = chkpt;
		this.frame = frame;

		// Start building the panel

		buildUI();

	}

	/**************************************************************************
	 * buildUI
	 *************************************************************************/

	private void buildUI() {
		// Row counter for the content panel. The options panel also advances it: after three rows
		// it is 3, the two check boxes take 3 and 4, and the options panel lands at row 5. The
		// empty rows 3 and 4 of the content panel take no space.
		int row = 0;

		// Get data about the Parent file system
		Vector checkpoints = filesys.getMountedCheckpoints();

		GridBagConstraints gb = new GridBagConstraints();

		cp = new VContentPanel();

		// Label - "Current Mount Point"
		VLabel lbl_cur_mount_point = new VLabel(FSCommon.resource
				.getText("UnMountCheckPointDialog_CURRENT_MOUNT_POINT"));

		VLabel lbl_cur_mount_point_value = new VLabel(filesys.getMount_point());

		// Label - "Name"
		VLabel lblName = new VLabel(FSCommon.resource
				.getText("UnMountCheckPointDialog_NAME"));
		cmbName = new VoComboBox();
		// The listener is attached before the combo box is filled and before the mount point field
		// and fstab box exist, so selection events can reach actionPerformed early; the null
		// checks there and in updateNameSelection cover this.
		cmbName.addActionListener(this);
		lblName.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("UnMountCheckPointDialog_NAME"));
		lblName.setLabelFor(cmbName);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource
				.getMnemonic("UnMountCheckPointDialog_NAME"), lblName);
		// Only mounted checkpoints are listed, but later lookups by name search every checkpoint
		// of the parent.
		for (int i = 0; i < checkpoints.size(); i++) {
			cmbName.addItem(checkpoints.elementAt(i));
		}

		// Label - "Mount Point"
		lblMountPoint = new VLabel(FSCommon.resource
				.getText("UnMountCheckPointDialog_MOUNT_POINT"));
		txtMountPoint = new VoTextField(30);
		// Read-only, because updateNameSelection derives the text from the selected checkpoint.
		txtMountPoint.setEditable(false);
		lblMountPoint.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource
						.getText("UnMountCheckPointDialog_MOUNT_POINT"));
		lblMountPoint.setLabelFor(txtMountPoint);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource
				.getMnemonic("UnMountCheckPointDialog_MOUNT_POINT"),
				lblMountPoint);

		// ============================ Adding the components

		// Current mount point
		VPanel pnlCurMountPoint = new VPanel(new GridBagLayout());
		pnlCurMountPoint.add(lbl_cur_mount_point, new GridBagConstraints(0, 0,
				1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		pnlCurMountPoint.add(lbl_cur_mount_point_value, new GridBagConstraints(
				1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		cp.add(pnlCurMountPoint, new GridBagConstraints(0, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));

		// Name combo box
		VPanel pnlName = new VPanel(new GridBagLayout());
		pnlName.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		pnlName.add(cmbName, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		cp.add(pnlName, new GridBagConstraints(0, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 0), 0, 0));

		// Mount point
		VPanel pnlMountPoint = new VPanel(new GridBagLayout());
		pnlMountPoint.add(lblMountPoint, new GridBagConstraints(0, 0, 1, 1, 0,
				0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 2, 0), 0, 0));
		pnlMountPoint.add(txtMountPoint, new GridBagConstraints(1, 0, 1, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));
		cp.add(pnlMountPoint, new GridBagConstraints(0, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 2, 0), 0, 0));

		// Options panel
		VPanel pnlOptions = new VPanel(new GridBagLayout());
		// When checked for a checkpoint that has an fstab entry, verifyOptions asks with the
		// removal message and assignChkptUnmount sets update_fstab.
		chkUseFstabOptions = new VoCheckBox(FSCommon.resource
				.getText("UnMountCheckPointDialog_Remove_File_System"));
		chkUseFstabOptions.addActionListener(this);
		pnlOptions.add(chkUseFstabOptions, new GridBagConstraints(0, row++, 1,
				1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// When checked, verifyOptions skips both confirmation prompts and assignChkptUnmount sets
		// remove_chkpt.
		chkRmChkpt = new VoCheckBox(FSCommon.resource
				.getText("UnMountCheckPointDialog_REMOVE_CHKPT"));
		chkRmChkpt.addActionListener(this);
		pnlOptions.add(chkRmChkpt, new GridBagConstraints(0, row++, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		cp.add(pnlOptions, new GridBagConstraints(0, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		// Now check if this mount point is in the fstab file or not
		cmbName.setSelectedItem(cmbName.getItemAt(0));
		// Disables the fstab box unless the first checkpoint has an fstab entry; actionPerformed
		// repeats this test for each later selection.
		if (true != getCheckpoint(cmbName.getSelectedItem().toString())
				.inFstab())
			chkUseFstabOptions.setEnabled(false);

		// Setup action buttons
		setVActionPanel(new VActionPanel(true, false, false, true, false, true));
		setVContentPanel(cp);

		// Update the mount point
		updateNameSelection();
		// Packs after updateNameSelection has set the mount point text, so the dialog is sized
		// with that text in place.
		this.pack();

	}

	/**************************************************************************
	 * insertUpdate
	 *************************************************************************/

	public void insertUpdate(DocumentEvent de) {
		// The null check covers document events that arrive before buildUI has created the content
		// panel.
		if (cp != null) {
			cp.setChangedNotify();
		}
	}

	/**************************************************************************
	 * valueChanged
	 *************************************************************************/

	public void valueChanged(ListSelectionEvent lse) {
		if (cp != null) {
			cp.setChangedNotify();
		}
	}

	/***************************************************************************
	 * changedUpdate
	 **************************************************************************/

	public void changedUpdate(DocumentEvent de) {
	}

	/***************************************************************************
	 * removeUpdate
	 **************************************************************************/

	public void removeUpdate(DocumentEvent de) {
	}

	/***************************************************************************
	 * actionPerformed
	 **************************************************************************/

	public void actionPerformed(ActionEvent evt) {
		// Only the combo box is handled here; check box clicks change nothing until OK or Apply.
		if (evt.getSource() == cmbName) {
			updateNameSelection();
			// Recomputes the fstab box state for the new selection. Disabling the box does not
			// clear a checked state left from an earlier selection, so assignChkptUnmount tests
			// inFstab again.
			if (true != getCheckpoint(cmbName.getSelectedItem().toString())
					.inFstab()) {
				if (null != chkUseFstabOptions) {
					chkUseFstabOptions.setEnabled(false);
				}
			} else {
				if (null != chkUseFstabOptions) {
					chkUseFstabOptions.setEnabled(true);
				}
			}
		}
	}

	/***************************************************************************
	 * updateNameSelection
	 **************************************************************************/

	private void updateNameSelection() {
		// Get Selected VxFileSystem name
		String name = (String) cmbName.getSelectedItem();

		// Update the mount point based on the selection
		if (txtMountPoint != null)
			txtMountPoint.setText(getMountPoint(name));

	}

	/***************************************************************************
	 * getMountPoint
	 **************************************************************************/

	private String getMountPoint(String name) {
		// Default path used when no checkpoint matches, e.g. parent mount point "/data" and name
		// "ck1" give "/vxckpt/data/ck1".
		String mountpoint = "/vxckpt" + filesys.getMount_point()
				+ "/" + name;

		// Get the VxFileSystem object for the give name
		VxFileSystem chkpt = getCheckpoint(name);

		// A matching checkpoint's own mount point replaces the default.
		if (chkpt != null) {
			mountpoint = chkpt.getMount_point();
		}

		return mountpoint;
	}

	/***************************************************************************
	 * getCheckpoint
	 **************************************************************************/

	private VxFileSystem getCheckpoint(String name) {
		// Get data about the Parent file system
		Vector checkpoints = filesys.getCheckpoints();

		// Loop through all the checkpoints
		for (int i = 0; i < checkpoints.size(); i++) {
			// Linear search that returns the first checkpoint whose name equals the given one.
			VxFileSystem chkpt = (VxFileSystem) checkpoints.elementAt(i);

			// Returns if name matches
			if (chkpt.getName().equals(name)) {
				return chkpt;
			}
		}
		// Null when nothing matches. getMountPoint handles this, while the other callers
		// dereference the result and rely on the combo item naming an existing checkpoint.
		return null;
	}

	/***************************************************************************
	 * applyAction
	 **************************************************************************/

	protected void applyAction(ActionEvent event) {

		// Get VxFileSystemCheckpoint VxFileSystem object
		VxFileSystem chkpt = getCheckpoint(cmbName.getSelectedItem()
				.toString());

		// Unmount the checkpoint
		(new UnMountFSAction(chkpt)).actionPerformed(event);

		// Update the dialog based on the user interaction
		super.applyAction(event);

	}

	/**************************************************************************
	 * okAction Performs the unmount operation and closes the dialog
	 *************************************************************************/

	protected void okAction(ActionEvent event) {

		// The wait cursor covers the confirmation prompts and the operation. Catching Exception
		// below lets the cursor be reset even when a step throws.
		setWaitCursor(true);

		try {

			// A declined prompt returns false, which skips the operation and leaves the dialog
			// open.
			if (verifyOptions()) {
				assignChkptUnmount();

				// assignChkptUnmount must run first so that unmountOp holds the current selection
				// and options when the action runs.
				action.doOperation();

				// Update the dialog based on the user interaction
				super.okAction(event);
			}

		} catch (Exception ex) {
			// On any exception the failure is only logged, and super.okAction is not reached, so
			// the dialog stays open.
			Bug.warn(ex);
		}
		setWaitCursor(false);
	}

	/***************************************************************************
	 * cancelAction
	 **************************************************************************/

	protected void cancelAction(ActionEvent event) {
		// Update the dialog based on the user interaction
		super.cancelAction(event);
	}

	/***************************************************************************
	 * helpAction
	 **************************************************************************/

	public void helpAction(ActionEvent event) {
		// Opens the help topic keyed by this dialog's name.
		FSCommon.showDocument("UnMountCheckPointDialog", this);
	}

	/***************************************************************************
	 * Returns the unmount operation
	 **************************************************************************/

	public VxFileSystemUnmount getUnmountOp() {
		// Null until the first confirmed OK.
		return unmountOp;
	}

	/***************************************************************************
	 * verifyOptions Asks the user to confirm the unmount
	 **************************************************************************/

	private boolean verifyOptions() throws XError {

		// Get the checkpoint to unmount
		VxFileSystem chkpt = getCheckpoint(cmbName.getSelectedItem().toString());
		// The checkpoint's mount point is the single argument formatted into both confirmation
		// messages.
		Object params[] = new Object[] { chkpt.getMount_point() };
		String msg;
		// checkpoint is to be deleted..we are not required to remove
		// the entry for this checkpoint
		if (!chkRmChkpt.isSelected()) {
			// Cases: with remove checked there is no prompt; for an fstab entry with the box
			// checked, only the removal prompt is shown; otherwise only the plain unmount prompt
			// is shown. After Yes to the removal prompt, the condition below is false, so the user
			// is asked once.
			if (chkpt.inFstab()) {
				if (chkUseFstabOptions.isSelected()) {
					String title = FSCommon
							.getLocalizedDialogTitle(
									"UnMountCheckPointDialog_TITLE", chkpt
											.getIData());
					msg = MessageFormat.format(FSCommon.resource
							.getText("UNMOUNT_REMOVE_MSG_ID"), params);
					// Yes/No question dialog
					int opt = VOptionPane.showConfirmDialog((VBaseFrame) Environment.getParentFrame(),
							msg, title, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);
					if (opt != VOptionPane.YES_OPTION) {
						// Declining also unchecks the fstab box, so a retried OK shows the plain
						// unmount prompt instead.
						chkUseFstabOptions.setSelected(false);
						return false;
					}
				}
			}
			// Covers every case the removal prompt did not handle.
			if (!chkpt.inFstab() || !chkUseFstabOptions.isSelected()) {
				String title = FSCommon.getLocalizedDialogTitle(
						"UnMountCheckPointDialog_TITLE", chkpt.getIData());
				msg = MessageFormat.format(FSCommon.resource
						.getText("UNMOUNT_MSG_ID"), params);
				// Yes/No question dialog
				int opt = VOptionPane.showConfirmDialog((VBaseFrame) Environment.getParentFrame(),
						msg, title, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);
				if (opt != VOptionPane.YES_OPTION) {
					return false;
				}
			}
		}
		// Also reached with no prompt at all when chkRmChkpt is checked.
		return true;
	}

	/***************************************************************************
	 * assignChkptUnmount Copies all the checkpoint information to the
	 * checkpoint unmount operation
	 **************************************************************************/

	private void assignChkptUnmount() throws XError {

		// Get the checkpoint to unmount
		VxFileSystem chkpt = getCheckpoint(cmbName.getSelectedItem().toString());

		// A new operation on each confirmed OK. Only the flags for checked options are set; the
		// rest keep the defaults of VxFileSystemUnmount.
		unmountOp = new VxFileSystemUnmount(chkpt);

		// Now only consider the options that have been specified
		if (chkRmChkpt.isSelected()) {
			unmountOp.setRemove_chkpt(true);
		}
		// inFstab is tested again because a disabled fstab box can still be checked from an
		// earlier selection.
		if (chkpt.inFstab() && chkUseFstabOptions.isSelected()) {
			unmountOp.setUpdate_fstab(true);
		}
	}
}
