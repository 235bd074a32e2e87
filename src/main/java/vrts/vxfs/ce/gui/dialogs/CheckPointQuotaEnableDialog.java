/*
 * A dialog that collects hard and soft checkpoint quota limits and two option check boxes for one
 * file system. While building its widgets it reads the current limits with VxCheckPointGetQuota
 * and pre-fills the fields, divided by the file system's block size. OK and Apply both check the
 * fields with verifyOptions and then run the IAction given to the constructor. OK closes the
 * dialog only when both steps succeed. getEnableOp turns the current field values into a
 * VxCheckPointSetQuota operation but does not run it.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointGetQuota;
import vrts.vxfs.util.objects.VxCheckPointSetQuota;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.util.resource.VLocalizedResource;

/****************************************************************************
 * 
 * This Dialog will ask for high limit and soft limit values.
 * 
 ****************************************************************************/

public class CheckPointQuotaEnableDialog extends VDialog {

	/***************************************************************************
	 * private variables section
	 **************************************************************************/
	private VxFileSystem filesystem;

	/**
	 * Hard limit input; its block size is set in buildUI before any value is written to it.
	 */
	private VDecIntTextCombo cmbHLimit;

	private VDecIntTextCombo cmbSLimit;

	/**
	 * Starts selected; getEnableOp passes its state straight through as use_removable.
	 */
	private VoCheckBox chkUseRemovable;

	private VoCheckBox chkFailOnSLimit;

	/**
	 * Supplied by the caller; OK and Apply run it through doOperation, so the dialog itself never
	 * applies the quota.
	 */
	private IAction action;

	/***************************************************************************
	 * Public section
	 **************************************************************************/

	/**
	 * This is the constructor which has parent frame, file system and action
	 * available
	 */

	public CheckPointQuotaEnableDialog(VBaseFrame parent, VxFileSystem fs,
			IAction action) {
		// The title text is looked up through the file system's IData, so fs must be non-null
		// before any field is assigned.
		super(parent, FSCommon.getLocalizedDialogTitle(
				"CheckPointQuotaEnableDialog_TITLE", fs.getIData()), false,
				false);

		filesystem = fs;

		this.action = action;

		// Runs last because buildUI reads the filesystem field to query the current quota and
		// block size.
		buildUI();
	}

	private void buildUI() {
		// These stay 0 if the quota query fails, which leaves both input fields empty rather than
		// showing stale numbers.
		long hlimit = 0;
		long slimit = 0;

		VLabel lblFileSystem = new VLabel(FSCommon.resource
				.getText("CheckPointQuotaEnableDialog_FILESYSTEM"));
		VLabel lblFileSystemName = new VLabel(filesystem.getName());

		try {
			VxCheckPointGetQuota getOp = new VxCheckPointGetQuota(filesystem);
			getOp.doOperation();
			hlimit = getOp.getChkpt_hlimit();
			slimit = getOp.getChkpt_slimit();
		} catch (XError e) {
			Bug.log(e);
		}

		VLabel lblHLimit = new VLabel(FSCommon.resource
				.getText("CheckPointQuotaEnableDialog_HLIMIT"));
		// The soft limit field below is built the same way, so both inputs behave alike.
		cmbHLimit = new VDecIntTextCombo("", 8, 0, 1);
		lblHLimit.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource
						.getText("CheckPointQuotaEnableDialog_HLIMIT"));
		lblHLimit.setLabelFor(cmbHLimit.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource
				.getMnemonic("CheckPointQuotaEnableDialog_HLIMIT"), lblHLimit);

		chkUseRemovable = new VoCheckBox(FSCommon.resource
				.getText("CheckPointQuotaEnableDialog_USE_REMOVABLE"));
		chkUseRemovable.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource
						.getText("CheckPointQuotaEnableDialog_USE_REMOVABLE"));
		MnemonicUtil.setMnemonicToControl(FSCommon.resource
				.getMnemonic("CheckPointQuotaEnableDialog_USE_REMOVABLE"),
				chkUseRemovable);
		chkUseRemovable.setSelected(true);

		VLabel lblSLimit = new VLabel(FSCommon.resource
				.getText("CheckPointQuotaEnableDialog_SLIMIT"));
		cmbSLimit = new VDecIntTextCombo("", 8, 0, 1);
		lblSLimit.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource
						.getText("CheckPointQuotaEnableDialog_SLIMIT"));
		lblSLimit.setLabelFor(cmbSLimit.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource
				.getMnemonic("CheckPointQuotaEnableDialog_SLIMIT"), lblSLimit);

		chkFailOnSLimit = new VoCheckBox(FSCommon.resource
				.getText("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT"));
		chkFailOnSLimit.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource
						.getText("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT"));
		MnemonicUtil
				.setMnemonicToControl(FSCommon.resource
						.getMnemonic("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT"),
						chkFailOnSLimit);
		chkFailOnSLimit.setSelected(true);

		int bs = VxVmLibCommon.getBlockSize(filesystem.getIData());
		// The fields convert using this size, so it must be set before setText and before getValue
		// or getKBValue are read.
		cmbHLimit.setBlockSize(bs); // Set the block size before convert
		cmbSLimit.setBlockSize(bs); // Set the block size before convert

		// Only positive limits are shown. The value is divided by the block size with integer
		// division, so with bs 1024 a limit of 8192 shows as 8 and 9000 also shows as 8.
		if (hlimit > 0) {
			cmbHLimit.setText(Long.toString(hlimit / bs), 0, 1);
		}
		if (slimit > 0) {
			cmbSLimit.setText(Long.toString(slimit / bs), 0, 1);
		}

		// construct panel
		VContentPanel cp = new VContentPanel();
		// Each row puts a label in column 0 and its field in column 1. row is incremented only on
		// the last component of a row, so the five rows are 0 to 4.
		int row = 0;
		cp.add(lblFileSystem, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 8, 0), 0, 0));
		cp.add(lblFileSystemName, new GridBagConstraints(1, row++, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 8, 0), 0, 0));

		cp.add(lblHLimit, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 6, 0), 0, 0));
		cp.add(cmbHLimit, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 6, 0), 0, 0));
		// The check boxes span four columns so their longer text is not squeezed into the label
		// column.
		cp.add(chkUseRemovable, new GridBagConstraints(0, row++, 4, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));
		cp.add(lblSLimit, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 6, 0), 0, 0));
		cp.add(cmbSLimit, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 6, 0), 0, 0));
		cp.add(chkFailOnSLimit, new GridBagConstraints(0, row++, 4, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));

		// set the panels
		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(cp);
	}

	/**
	 * <CODE>okAction</CODE> for OK button.
	 * 
	 * @see vrts.onegui.vm.dialogs.VDialog#okAction(ActionEvent)
	 */
	protected void okAction(ActionEvent e) {
		// When verification fails, the method returns without closing and the warning dialog has
		// already told the user why.
		try {
			if (verifyOptions()) {
				setWaitCursor(true);
				doOperation();
				setWaitCursor(false);
				// Reached only if doOperation did not throw, so a failed action leaves the dialog
				// open.
				super.okAction(e);
			}
		} catch (Exception ex) {
			Bug.warn(ex);
		}
		// Repeated outside the try so the cursor is restored even when doOperation throws before
		// the inner reset.
		setWaitCursor(false);
	}

	/**
	 * <CODE>cancelAction</CODE> for Cancel button.
	 * 
	 * @see vrts.onegui.vm.dialogs.VDialog#cancelAction(ActionEvent)
	 */
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	/**
	 * Get action perform by this dialog.
	 */
	public IAction getAction() {
		return action;
	}

	/**
	 * Verifies the values entered by user.
	 */
	public boolean verifyOptions() {
		// The checks run in order and stop at the first failure, so only one warning is shown at a
		// time.
		if (cmbHLimit.getValue() == 0) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage(
							"CheckPointQuotaEnableDialog_INVALID_HLIMIT",
							VLocalizedResource.WARNING),
					FSCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (cmbSLimit.getValue() == 0) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage(
							"CheckPointQuotaEnableDialog_INVALID_SLIMIT",
							VLocalizedResource.WARNING),
					FSCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Equal limits pass. A soft limit of 200 with a hard limit of 100 is rejected with the
		// same message as a zero soft limit.
		if (cmbSLimit.getValue() > cmbHLimit.getValue()) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage(
							"CheckPointQuotaEnableDialog_INVALID_SLIMIT",
							VLocalizedResource.WARNING),
					FSCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * <CODE>applyAction</CODE> for performing the action.
	 * 
	 * @see vrts.onegui.vm.dialogs.VDialog#applyAction(ActionEvent)
	 */
	protected void applyAction(ActionEvent e) {
		// Same flow as okAction but never closes the dialog, so the user can apply again.
		try {
			if (verifyOptions()) {
				setWaitCursor(true);
				doOperation();
				setWaitCursor(false);
			}
		} catch (Exception ex) {
			Bug.warn(ex);
		}
		setWaitCursor(false);
	}

	/**
	 * This API open the online document of the dialog.
	 */
	public void helpAction(ActionEvent e) {
		FSCommon.showDocument("CheckPointQuotaEnableDialog", this);
	}

	/**
	 * Function to return VxCheckPointSetQuota object which will be used to set
	 * the quota on the file system.
	 */
	public VxCheckPointSetQuota getEnableOp() {
		try {
			VxCheckPointSetQuota op = new VxCheckPointSetQuota(filesystem);
			// The value is cast to long before multiplying by 1024, so the product is computed in
			// long arithmetic; 512 becomes 524288.
			op.setChkpt_slimit((long) cmbSLimit.getKBValue() * (1L<<10));
			op.setChkpt_hlimit((long) cmbHLimit.getKBValue() * (1L<<10));
			op.setFail_on_slimit(chkFailOnSLimit.isSelected() ? false : true);
			op.setUse_removable(chkUseRemovable.isSelected() ? true : false);
			// Always true here, so the operation built by this dialog both sets and enables the
			// quota.
			op.setEnable_on_set(true);
			return op;
		} catch (XError e) {
			Bug.log(e);
		}
		// Reached only when building the operation throws XError, so callers must handle a null
		// result.
		return null;
	}

	/***************************************************************************
	 * Private section
	 **************************************************************************/
	private void doOperation() throws Exception {
		action.doOperation();
	}
}
