/*
 * Builds the form for a single volume: its name, comment and size. The constructor places one row
 * per field, registers the panel as a listener on their documents and on the size unit combo, and
 * labels each row for mnemonics and accessibility. setValuesFromVolume fills the form from a
 * Volume. setValuesInTheModel copies it into either the constructor's model or a given one. The
 * listener callbacks do nothing, and validateInput accepts everything.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NoSpaceTextField;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
* Panel to input volume name, comment, and size.
*/
public class NamePanel extends VContentPanel
                            implements 	ActionListener,
										DocumentListener{

    /**
     * Passed to the size combo, which uses it to turn the size into sectors.
     */
    int blockSize = 512;
    /**
     * Only set here, so the comment row is always placed.
     */
    private int OSType = 1;

    String sMaxSize		= "";
    String saveMaxSize	= "";

    VLabel vnLabel = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
    VLabel comLabel = new VLabel(VxVmCommon.resource.getText("COMMENT_ID"));
    VLabel sizeLabel = new VLabel(VxVmCommon.resource.getText("SIZE_ID"));
    VoTextField vnTextField = null;
    VoTextField comTextField = null;
    VDecIntTextCombo sizeTextCombo = null;
    JButton maximizeButton;

    private String volumeSizeForSpecifications;
    private long volumeByteSize;
    private long maxSize	= 0;
    VmDiskGroup diskGroup	= null;
    /**
     * Never assigned, so it stays false and the size row is always placed.
     */
    private boolean snapshot;
	private VolumeDialogModel model	= null;

    /**
    *  Construct the panel, including layout and listeners.
    */
    public NamePanel(VolumeDialogModel model){
		super();
		this.model = model;
		vnTextField = new NoSpaceTextField(20);
		comTextField = new VoTextField(20);
		sizeTextCombo = new VDecIntTextCombo(13);
        sizeTextCombo.setBlockSize(blockSize);
		// Row counter: the name takes row 0, then the comment row 1, and the size row 2.
		int i = 0;
		setBorder(new EmptyBorder(VGuiGlobals.insets_0_5_0_0));
		placeCaption(vnLabel, vnTextField, 0, i++);
		vnLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
		vnLabel.setLabelFor(vnTextField);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"), vnLabel);
		// Document and combo events reach the empty callbacks below, so typing triggers nothing
		// yet.
		vnTextField.getDocument().addDocumentListener(this);
		if(OSType != 0) {
			placeCaption(comLabel, comTextField, 0, i++);
			comTextField.getDocument().addDocumentListener(this);
			comLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("COMMENT_DESCR"));
			comLabel.setLabelFor(comTextField);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("COMMENT_ID"), comLabel);
		}
		if(!snapshot) {
			placeComponentCaption(sizeLabel, sizeTextCombo, 0, i, 1, 1,
				VGuiGlobals.emptyInsets );
			sizeLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SIZE_DESCR"));
			sizeLabel.setLabelFor(sizeTextCombo.getTextfield());
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SIZE_ID"), sizeLabel);
			sizeTextCombo.getTextfield().getDocument().addDocumentListener(this);
			sizeTextCombo.getCombobox().addActionListener(this);
		}
    }

	public void reset(){
		vnTextField.setText("");
		comTextField.setText("");
		// The combo resets its own text and unit. The name and comment are just cleared.
		sizeTextCombo.reset();
	}

    public void setValuesInTheModel(){
        // Writes into the model given to the constructor.
        setValuesInTheModel(model);
    }

	public void setValuesInTheModel(VolumeDialogModel model){
		model.setVolumeName(vnTextField.getText());
		model.setComment(comTextField.getText());
		model.setSize(sizeTextCombo.getValue());
		model.setSizeInSectors(sizeTextCombo.getSectorValue());
		// Bytes are the sector count times the combo's block size. For example, 4 sectors at 512
		// give 2048.
		model.setSizeInBytes(new Long(sizeTextCombo.getSectorValue() *
			sizeTextCombo.getBlockSize()));
		model.setSizeUnit(sizeTextCombo.getSelectedItem());
	}
    /**
    *  Checks the entered values; currently every input is accepted.
    */
    public final boolean validateInput(){
    	return(true);
    }

    /**
    *  Fill in the form with the information passed in
    */
    public final void setValuesFromVolume(Volume volume)
    {
		vnTextField.setText(volume.getName());
		comTextField.setText(volume.getComment());
		// The size is turned to text by concatenation, so a size of 10 shows as "10" in the field.
		sizeTextCombo.getTextfield().setText(volume.getSize() +"");
		sizeTextCombo.getCombobox().setSelectedItem(volume.getSizeUnit());
    }

	public void actionPerformed(ActionEvent e){
	}

	public void changedUpdate(DocumentEvent e){
	}

	public void insertUpdate(DocumentEvent e){
	}
    /**
    *  This is needed to make the component listen on the
    *  DocumentListener.
    */
    public void removeUpdate(DocumentEvent e){
    }
}
