/*
 * Builds a dialog that splits one subdisk either at a size the user enters or into a number of
 * subdisks the user picks. The form shows the subdisk's name and its current size, which cannot be
 * edited, and two radio choices with their inputs; when the OS type is 0 only the size input is
 * shown. OK and Apply first validate the active choice, then performOperation builds a
 * VmSubdiskSplit or a VmSubdiskDivide. It stores that in splitSubdiskOp, where getSplitSubdiskOp
 * exposes it, and only after that calls the action's doOperation. The spinner buttons and the
 * radio buttons all come back through actionPerformed, which keeps the count within range and
 * keeps each input's enabled state matched to its radio button.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskDivide;
import vrts.vxvm.util.objects2.VmSubdiskSplit;
import vrts.util.resource.VLocalizedResource;

public class VmSplitSubdiskDialog extends VmTaskDialog implements
		ActionListener {

	/**
	 * Shows the subdisk's current size; editing is turned off but unit conversion is on, so the
	 * user can view the size in other units.
	 */
	private VDecIntTextCombo cmbCurrentSize;

	/**
	 * Takes the new size; validateData and performOperation read it in sectors through
	 * getSectorValue.
	 */
	private VDecIntTextCombo cmbNewSize;

	/**
	 * Holds the subdisk count; the spinner buttons do not keep a value of their own but rewrite
	 * this field's text.
	 */
	private VIntegerTextField txtDivideNumber;

	private Spinner spnDivideNumber;

	private VoRadioButton radNewSize;

	private VoRadioButton radDivideNumber;

	/**
	 * The spinner buttons keep the count between minDivide and maxDivide, 2 and 100; defDivide is
	 * the count shown when the dialog opens.
	 */
	private int minDivide = 2;

	private int maxDivide = 100;

	private int defDivide = 2;

	/**
	 * Replaced with a new operation object on every successful pass through performOperation, so
	 * it always describes the last request made.
	 */
	private VmOperation splitSubdiskOp;

	private VmIAction action;

	private VmSubdisk subdisk;

	/**
	 * subdisk and action are assigned before buildUI runs, because buildUI reads the subdisk and
	 * later button handlers use the action.
	 */
	public VmSplitSubdiskDialog(VBaseFrame frame, VmSubdisk sd,
			VmIAction action) {
		super(frame, false, "SplitSubdisk_TITLE", sd);
		this.action = action;
		subdisk = sd;
		buildUI();
	}

	private void buildUI() {
		GridBagConstraints constraints = new GridBagConstraints();
		VLabel nameLabel = new VLabel(VxVmCommon.resource
				.getText("VmSplitSubdiskDialog_SD_NAME"));
		VLabel sizeLabel = new VLabel(VxVmCommon.resource
				.getText("VmSplitSubdiskDialog_SD_SIZE"));
		VLabel newSizeLabel = new VLabel(VxVmCommon.resource
				.getText("VmSplitSubdiskDialog_SD_NEWSIZE"));
		VLabel sdname = new VLabel(subdisk.getName());
		// The raw size is passed as text together with the disk's block size so the combo can
		// convert between units.
		long lValue = subdisk.getSize();
		int blockSize = VxVmCommon.getBlockSize(subdisk.getIData());
		cmbCurrentSize = new VDecIntTextCombo(Long.toString(lValue), 8, 0, 0);
		cmbCurrentSize.setBlockSize(blockSize);
		cmbCurrentSize.enableEdit(false);
		cmbCurrentSize.enableConversion(true);

		VContentPanel estPanel = new VContentPanel();
		VContentPanel estpanel = new VContentPanel();
		estpanel.setBorder(new TitledBorder(VxVmCommon.resource
				.getText("VmSplitSubdiskDialog_SD_SPLITBY")));

		VButtonGroup radGroup = new VButtonGroup();

		// New Size
		radNewSize = new VoRadioButton(VxVmCommon.resource
				.getText("VmSplitSubdiskDialog_SD_NEWSIZE"));
		radNewSize.addActionListener(this);
		radNewSize.setSelected(true);
		radNewSize.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VmSplitSubdiskDialog_SD_NEWSIZE_DESCR"));
		radGroup.add(radNewSize);
		cmbNewSize = new VDecIntTextCombo("", 8, 0, 0);
		cmbNewSize.setBlockSize(blockSize);
		VLabel templabel2 = newSizeLabel;
		templabel2.setLabelFor(cmbNewSize.getTextfield());

		// Number of subdisks
		int os_type = 0;
		// os_type stays 0 when the subdisk has no IData, and 0 selects the size-only layout.
		if (subdisk != null && subdisk.getIData() != null)
			os_type = VxVmCommon.getOSType(subdisk.getIData());
		radDivideNumber = new VoRadioButton(VxVmCommon.resource
				.getText("VmSplitSubdiskDialog_SD_DIVIDENUMBER"));
		radDivideNumber.addActionListener(this);
		radDivideNumber.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource
						.getText("VmSplitSubdiskDialog_SD_DIVIDENUMBER_DESCR"));
		radGroup.add(radDivideNumber);
		spnDivideNumber = new Spinner();
		spnDivideNumber.getIncrementButton().addActionListener(this);
		spnDivideNumber.getDecrementButton().addActionListener(this);
		txtDivideNumber = new VIntegerTextField(3);
		txtDivideNumber.setText(Integer.toString(defDivide));
		GridBagConstraints constraints2 = null;
		VContentPanel tmppanel3 = new VContentPanel();
		constraints2 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		tmppanel3.add(txtDivideNumber, constraints2);
		constraints2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		tmppanel3.add(spnDivideNumber, constraints2);

		// In the size-only layout a plain label takes the radio button's place in row 0, since
		// there is no second choice to pick.
		if (os_type == 0) {
			constraints2 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 5, 0, 0), 0, 0);
			estpanel.add(newSizeLabel, constraints2);
		} else {
			constraints2 = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 5, 0, 0), 0, 0);
			estpanel.add(radNewSize, constraints2);

		}
		constraints2 = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		estpanel.add(cmbNewSize, constraints2);

		constraints2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0);
		estpanel.add(radDivideNumber, constraints2);
		constraints2 = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0);
		estpanel.add(tmppanel3, constraints2);

		estPanel.placeComponentCaption(
				VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_NAME"),
				sdname, 0, 0, 1, 1, new Insets(4, 0, 2, 0));
		estPanel.placeComponentCaption(
				VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SIZE"),
				cmbCurrentSize, 0, 1, 1, 1, new Insets(4, 0, 2, 0));
		constraints2 = new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0);
		estPanel.add(estpanel, constraints2);

		this.setVContentPanel(estPanel);

		// The new-size radio starts selected, so at first only cmbNewSize is enabled and the count
		// controls are disabled.
		cmbNewSize.setEnabled(radNewSize.isSelected());
		spnDivideNumber.setEnabled(radDivideNumber.isSelected());
		txtDivideNumber.setEnabled(radDivideNumber.isSelected());

		/*
		 * With OS type 0, only the new size field is shown; the number of
		 * subdisks fields are hidden
		 */
		if (os_type == 0) {
			// radNewSize stays selected while hidden, so in this layout validateData and
			// performOperation always take the new-size path.
			spnDivideNumber.setVisible(false);
			txtDivideNumber.setVisible(false);
			radDivideNumber.setVisible(false);
			radNewSize.setVisible(false);
		}

		sizeLabel.setLabelFor(cmbCurrentSize.getTextfield());
		sizeLabel.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SIZE_DESCR"));
		newSizeLabel.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmSplitSubdiskDialog_SD_SIZE_DESCR"));

		// The new-size mnemonic is attached to whichever control is shown in row 0: the label or
		// the radio button.
		if (os_type == 0)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
					.getMnemonic("VmSplitSubdiskDialog_SD_NEWSIZE"), newSizeLabel);
		else
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
					.getMnemonic("VmSplitSubdiskDialog_SD_NEWSIZE"), radNewSize);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VmSplitSubdiskDialog_SD_SIZE"), sizeLabel);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VmSplitSubdiskDialog_SD_DIVIDENUMBER"),
				radDivideNumber);

	}

	/**
	 * Does nothing when validation fails; otherwise it closes through super.okAction only when
	 * performOperation returns true. Any other exception is logged, and the dialog stays as it is.
	 */
	protected void okAction(ActionEvent e) {
		// Validate data entered by the user
		if (!validateData())
			return;

		setWaitCursor(true);
		try {
			if (performOperation())
				super.okAction(e);
		} catch (Exception ex) {
			Bug.log(ex);
		}
		// This sits outside the try, so the wait cursor is cleared after success, after a false
		// result and after a logged exception alike.
		setWaitCursor(false);
	}

	/**
	 * Follows the same validate, perform and report steps as okAction, but finishes through
	 * super.applyAction.
	 */
	protected void applyAction(ActionEvent e) {
		// Validate data entered by the user
		if (!validateData())
			return;

		setWaitCursor(true);
		try {
			if (performOperation())
				super.applyAction(e);
		} catch (Exception ex) {
			Bug.log(ex);
		}
		setWaitCursor(false);
	}

	/**
	 * Checks only the selected choice. For example, a new size of 0 sectors shows the size warning
	 * and returns false, and a count of 1 shows the count warning.
	 */
	protected boolean validateData() {
		if (radNewSize.isSelected()) {
			if (cmbNewSize.getSectorValue() < 1) {
				VOptionPane.showMessageDialog(this, VxVmCommon.resource
						.getUMIMessage("SplitSubdisk_INCORRECTSDSIZE_ERROR",
								VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.WARNING_MESSAGE);
				return false;
			}
		} else {
			if (txtDivideNumber.getValue() < 2) {
				VOptionPane.showMessageDialog(this, VxVmCommon.resource
						.getUMIMessage("SplitSubdisk_INCORRECTSDNUMBER_ERROR",
								VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		return true;
	}

	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	public void helpAction(java.awt.event.ActionEvent e) {
		showHelpDocument("SubdiskSplitHeader");
	}

	public VmOperation getSplitSubdiskOp() {
		return splitSubdiskOp;
	}

	/**
	 * An XError from the action is logged and turned into false, so the caller does not finish;
	 * any other exception goes up to okAction or applyAction, which logs it.
	 */
	private boolean performOperation() throws Exception {
		try {
			// Now call the helper
			if (radNewSize.isSelected()) {
				// The operation is stored before doOperation is called, so the action can already
				// reach it through getSplitSubdiskOp while it runs.
				splitSubdiskOp = new VmSubdiskSplit(subdisk);
				long val = cmbNewSize.getSectorValue();
				((VmSubdiskSplit) splitSubdiskOp).setLength(val);
				action.doOperation();
			} else {
				splitSubdiskOp = new VmSubdiskDivide(subdisk);
				int nCount = txtDivideNumber.getValue();
				((VmSubdiskDivide) splitSubdiskOp).setNumber(nCount);
				action.doOperation();
			}
		} catch (XError xe) {
			Bug.log(xe);
			return false;
		}

		return true;
	}

	/**
	 * Handles the spinner buttons and both radio buttons; any other source is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(spnDivideNumber.getDecrementButton())) {
			int val = txtDivideNumber.getValue();
			int tempval = val;
			// Decrementing 5 gives 4, and decrementing 2 stays at 2; a typed value below 2 is also
			// reset to 2.
			val = (val > minDivide) ? (val - 1) : minDivide;
			txtDivideNumber.setText(Integer.toString(val));
		} else if (e.getSource().equals(spnDivideNumber.getIncrementButton())) {
			int val = txtDivideNumber.getValue();
			int tempval = val;
			// Incrementing 99 gives 100, and incrementing 100 stays at 100.
			val = (val < maxDivide) ? (val + 1) : maxDivide;
			txtDivideNumber.setText(Integer.toString(val));
		} else if (e.getSource().equals(radNewSize)
				|| e.getSource().equals(radDivideNumber)) {
			// Switching radio buttons enables only the input that belongs to the selected choice.
			cmbNewSize.setEnabled(radNewSize.isSelected());
			spnDivideNumber.setEnabled(radDivideNumber.isSelected());
			txtDivideNumber.setEnabled(radDivideNumber.isSelected());
		}
	}

}
