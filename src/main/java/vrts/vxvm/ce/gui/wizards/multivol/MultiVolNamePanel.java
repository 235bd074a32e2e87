/*
 * Builds the form for a batch of volumes: a name prefix, a comment, a size, a volume count and a
 * starting index. The constructor lays the form out through init, reset puts every field back to
 * its starting value, and setValuesInTheModel copies the entries into a VolumeDialogModel. The
 * name, comment and size rows sit in one content panel. The count spinner and start index sit in a
 * flow row placed below it. The spinner exists only once init has run.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NoSpaceTextField;

public class MultiVolNamePanel extends VPanel
{
	private VLabel vnLabel = new VLabel(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_MultiNamePanel_PREFIX"));
	private VLabel comLabel = new VLabel(MultiVolHelper.getResourceString("COMMENT_ID"));
	private VLabel sizeLabel = new VLabel(MultiVolHelper.getResourceString("SIZE_ID"));
	private VLabel noOfVolLabel = new VLabel(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_MultiNamePanel_NOOFVOLS"));
	private VLabel startFromLabel = new VLabel(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_MultiNamePanel_STARTFROM"));
	private VoTextField vnTextField = new NoSpaceTextField(20);
	private VoTextField comTextField = new VoTextField(20);
	private VDecIntTextCombo sizeTextCombo = new VDecIntTextCombo(13);
	private VIntegerTextField startFromVolumeIndex = new VIntegerTextField(5);
	/**
	 * Stays null until init builds it, so reset and setValuesInTheModel depend on the constructor
	 * having called init.
	 */
	private JSpinner noOfVols = null;
	
	public MultiVolNamePanel(){
		super();
		setLayout(new GridBagLayout());
		init();
	}
	
	public final void reset(){
		// Same default as init, so a reset form matches a freshly built one.
		startFromVolumeIndex.setText("0");
		vnTextField.setText("");
		comTextField.setText("");
		sizeTextCombo.reset();
		// Back to 1, which is both the initial value and the minimum of the spinner model.
		noOfVols.setValue(new Integer(1));
	}
	
	private void init(){
		Integer			val		=	new Integer(1);
		Integer			min		=	new Integer(1),
						max		=	new Integer(9999),
						step	=	new Integer(1);
		// The count runs from 1 to 9999 and the arrows step it by 1.
		SpinnerNumberModel model = new SpinnerNumberModel(val, min, max, step);
		noOfVols = new JSpinner(model);
		// The cast holds because a JSpinner built on a SpinnerNumberModel gets a NumberEditor. Its
		// text field is narrowed to three columns and left-aligned.
		JTextField w = ((JSpinner.NumberEditor)noOfVols.getEditor()).getTextField();
		w.setColumns(3);   w.setHorizontalAlignment(SwingConstants.LEFT);
		
		startFromVolumeIndex.setText("0");
		
		// Row counter: the name goes in row 0 and the comment in row 1. The size takes row 2
		// without incrementing, since it is the last row.
		int i = 0;
		GridBagConstraints gbc = new GridBagConstraints();
		int saveanchor = gbc.anchor;
		VContentPanel vc = new VContentPanel();
		vc.placeCaption(vnLabel, vnTextField, 0, i++);
		vc.placeCaption(comLabel, comTextField, 0, i++);
		vc.placeComponentCaption(sizeLabel, sizeTextCombo, 0, i, 1, 1, VGuiGlobals.emptyInsets );

		// Runs after every label and control exists, because it binds each label to its control.
		setMnemonics();
		JPanel p = new JPanel(new FlowLayout());
		p.add(noOfVolLabel);
		p.add(noOfVols);
		p.add(startFromLabel);
		p.add(startFromVolumeIndex);
		
		add(vc, gbc);
		// The first add used default constraints. Row 1 puts the count and start row under the
		// content panel, stretched across and anchored east.
		gbc.gridy=1; gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL; gbc.gridwidth=1;
		add(p, gbc);
	}

	
	/**
	 * Binds each of the five labels to its control through setLabelFor, so a label's mnemonic
	 * moves focus to that control. Only the name, comment and size labels also get accessible
	 * descriptions.
	 */
	private void setMnemonics()
	{
		vnLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
		vnLabel.setLabelFor(vnTextField);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"), vnLabel);

		comLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("COMMENT_DESCR"));
		comLabel.setLabelFor(comTextField);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("COMMENT_ID"), comLabel);

		sizeLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SIZE_DESCR"));
		// Targets the combo's inner text field, so the mnemonic lands where the number is typed.
		sizeLabel.setLabelFor(sizeTextCombo.getTextfield());
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SIZE_ID"), sizeLabel);

		noOfVolLabel.setLabelFor(noOfVols);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_MultiNamePanel_NOOFVOLS"), noOfVolLabel);

		startFromLabel.setLabelFor(startFromVolumeIndex);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_MultiNamePanel_STARTFROM"), startFromLabel);
	}


	public void setValuesInTheModel(VolumeDialogModel model){
		model.setVolumePrefix(vnTextField.getText());
		
		try{
			// Text that will not parse, such as "" or "abc", falls back to a starting index of 0.
			model.setStartFrom(Integer.parseInt(startFromVolumeIndex.getText()));
		}catch(NumberFormatException nfe){
			model.setStartFrom(0);
		}
		
		// The spinner model was built from Integer values, so the cast matches what the spinner
		// holds.
		model.setNoOfVolumes((Integer)noOfVols.getValue());
		
		model.setSize(sizeTextCombo.getValue());
		model.setSizeInSectors(sizeTextCombo.getSectorValue());
		// Bytes are the sector count times the combo's block size. For example, 2048 sectors at
		// 512 give 1048576.
		model.setSizeInBytes(new Long(sizeTextCombo.getSectorValue() *
			sizeTextCombo.getBlockSize()));
		model.setSizeUnit(sizeTextCombo.getSelectedItem());
		model.setComment(comTextField.getText());
	}
	
}
