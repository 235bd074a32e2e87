/*
 * Builds the name, comment and size rows of a volume-creation form and answers a parent
 * VolumeDataImplementer's questions about them. Every text insertion or removal, unit change and
 * button press calls the parent's setChangedNotify. The maximize button asks the server for the
 * largest size the parent's current layout and storage choices allow, then writes it into the size
 * field. The comment row appears only when OSType is not 0, and snapshot panels have no size row
 * or maximize button. setDiskGroup must be called before maximizing, because the query is built on
 * that disk group.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.util.resource.VLocalizedResource;

public class VmCreateVolumeInfoPanel extends VContentPanel implements ActionListener, DocumentListener
{
	/**
	 * The object the panel was opened on; it decides OSType and the title of the alignment dialog.
	 */
	IData			currentObject;
	VoTextField		vnTextField;
	VoTextField		comTextField;
	VDecIntTextCombo	sizeTextCombo;
	int			blockSize = 512;
	private int OSType = 1;
	VButton			maximizeButton;
	VLabel			vnLabel;
	VLabel			comLabel;
	VLabel			sizeLabel;
	private VolumeDataImplementer
				parent;
	/**
	 * Size text as last returned by getMaxSize or set by setMaxSize, in the combo's sector form.
	 */
	private String 		volumeSizeForSpecifications;
	private long 		volumeByteSize;
	private VmIAction	action;
	/**
	 * Text the combo showed right after a maximize, so resetSizeTextCombo can tell whether the
	 * user has edited it since.
	 */
	String			sMaxSize = "", saveMaxSize = "";
	private long		maxSize = 0;

	VmDiskGroup			diskGroup = null;
	private boolean snapshot;
	
	public VmCreateVolumeInfoPanel (IData currentObject, 
					VolumeDataImplementer parent,
					Vector selectedDisk,
					int disks_needed,
					int blockSize,
					VmIAction action)
	{
		this (currentObject, parent, selectedDisk, disks_needed,blockSize, action, false);
	}
	
	public VmCreateVolumeInfoPanel (IData currentObject, 
					VolumeDataImplementer parent,
					Vector selectedDisk,
					int disks_needed,
					int blockSize,
					VmIAction action, boolean isSnapshot)
	{
		// For a snapshot, sizeTextCombo is still created but never placed, so the size getters
		// still work but read an untouched widget.
		snapshot = isSnapshot;
		vnLabel   = new VLabel (VxVmCommon.resource.getText ("VOLUME_NAME_ID"));
		vnTextField = new VoTextField(20);
		comLabel   = new VLabel (VxVmCommon.resource.getText ("COMMENT_ID"));
		comTextField = new VoTextField(20);
		sizeLabel   = new VLabel (VxVmCommon.resource.getText ("SIZE_ID"));
		sizeTextCombo = new VDecIntTextCombo ( 13 );	
		this.currentObject = currentObject;	
		this.parent = parent;
		this.blockSize = blockSize;
		this.action = action;
		OSType = VxVmCommon.getOSType(currentObject);

		sizeTextCombo.setBlockSize(blockSize);
		setBorder (new EmptyBorder (VGuiGlobals.insets_0_5_0_0) );
		// Row counter: each placed row takes the next grid row, so without the comment row the
		// size row moves up one.
		int i = 0;
		placeCaption (vnLabel, vnTextField , 0, i++);
		vnLabel.getAccessibleContext().setAccessibleDescription (VxVmCommon.resource.getText ("VOLUME_NAME_DESCR"));
		vnLabel.setLabelFor (vnTextField);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_NAME_ID"), vnLabel);
		vnTextField.getDocument().addDocumentListener (this);
		if (OSType != 0) {
			placeCaption (comLabel, comTextField, 0, i++);
			comTextField.getDocument().addDocumentListener (this);
			comLabel.getAccessibleContext().setAccessibleDescription (VxVmCommon.resource.getText ("COMMENT_DESCR"));
			comLabel.setLabelFor (comTextField);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("COMMENT_ID"), comLabel);
		}
		if (!snapshot) {	
			// The size row does not advance i; the maximize button goes in column 3 of this same
			// row and advances i afterwards.
			placeComponentCaption ( sizeLabel, sizeTextCombo, 0, i, 1, 1, VGuiGlobals.emptyInsets);
			sizeLabel.getAccessibleContext().setAccessibleDescription (VxVmCommon.resource.getText ("SIZE_DESCR"));
			sizeLabel.setLabelFor (sizeTextCombo.getTextfield());
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SIZE_ID"), sizeLabel);
			sizeTextCombo.getTextfield().getDocument().addDocumentListener (this);
			sizeTextCombo.getCombobox().addActionListener (this);
	
			maximizeButton = new VButton (VxVmCommon.resource.getText ("MAXSIZE_ID"));
			// Not default-capable, so pressing Enter in a field does not trigger a maximize.
			maximizeButton.setDefaultCapable (false);
			maximizeButton.getAccessibleContext().setAccessibleDescription (VxVmCommon.resource.getText ("MAXSIZE_DESCR"));
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MAXSIZE_ID"), maximizeButton);
			setConstraints (3, i++, 1, 1, 0.0, 0.0,  GridBagConstraints.WEST, GridBagConstraints.NONE , VGuiGlobals.insets_0_2_0_0, 0,0);
			add (maximizeButton);
			maximizeButton.addActionListener (this);
		}
	}
	
	/**
	 * Insertions and removals notify the parent; attribute changes do not.
	 */
	public void insertUpdate (DocumentEvent e)
	{
		parent.setChangedNotify();
	}
	
	public void changedUpdate (DocumentEvent e)
	{
	}
	
	public void removeUpdate (DocumentEvent e)
	{
		parent.setChangedNotify();
	}
	
	public void reset ()
	{
		sizeTextCombo.reset();
	}

	public void resetNameFields ()
	{
		vnTextField.setText("");
		// Clears the comment field even when its row was never placed.
		comTextField.setText("");
	}

	public void setDiskGroup (VmDiskGroup diskGroup)
	{
		this.diskGroup = diskGroup;
	}
	
	public String getVolumeName ()
	{
		return vnTextField.getText();
	}

	public void setVolumeName (String volumeName)
	{
		vnTextField.setText(volumeName);
	}
	
	public String getVolumeComment ()
	{
		return comTextField.getText();
	}
	public void setVolumeComment(String volumeComment) {
		comTextField.setText(volumeComment);
	}
	public String getVolumeSize ()
	{		
		// When OSType is not 0 and unit 0 is selected, the sector value is sent instead of the
		// typed text, followed by the unit label. When OSType is 0, the typed text is always used.
		if (OSType != 0) {
			String vstring = "";
			if (sizeTextCombo.getSelectedUnit() == 0)
				vstring = sizeTextCombo.getSectorValue() + " " + sizeTextCombo.getSelectedItem();
			else
				vstring = sizeTextCombo.getText() + " " + sizeTextCombo.getSelectedItem();
			return vstring;
		}
		else
			return sizeTextCombo.getText()+ " "+sizeTextCombo.getSelectedItem();
	}

	public long getVolumeSizeSectors ()
	{
		return (sizeTextCombo.getSectorValue ()) ;
	}
	
	public String getVolumeSizeForSpecifications ()
	{
		return getVolumeSize();
	}

	public long getVolumeSizeInByte ()
	{
		return volumeByteSize;
	}

	public void setVolumeSize (String size, int selectedUnit, int selectedItem)
	{
		sizeTextCombo.setText (size, selectedUnit, selectedItem);
	}
	
	public void setMaxSize ( )
	{
		// The current unit index is passed back as the item argument of setText, while the unit
		// argument is forced to 0.
		int selectedItem =sizeTextCombo.getSelectedUnit();
		maxSize = getMaxSize();
		// -1 means the query failed or gave no response, and the field is left unchanged. A parse
		// failure returns 0 instead, so it still passes this check.
		if (maxSize != -1)
		{

			sMaxSize = Long.toString(maxSize);
			// The parent is notified before the combo takes on the new maximum and text.
			parent.maxSizeChange ();
			sizeTextCombo.setHasMax (true);
			sizeTextCombo.setMaxSectorSize (maxSize);
			sizeTextCombo.setText (sMaxSize, 0, selectedItem);
			saveMaxSize = sizeTextCombo.getText();
		}
	}
	
	/**
	 * Runs a volume-create operation in max-size mode, with all settings copied from the parent.
	 * Returns the first element of the response's "outputs" vector as a long, or -1 on XError or a
	 * null response. When that element is not a number, it shows a warning and returns 0.
	 */
	public long getMaxSize ()
	{
		OperationResponse or;
		Bug.log ("setMaxSize");

		currentObject.getId ();
		IData thisData = currentObject;

		try {
			VmDiskGroupVolcreate mOp  = null;
			// Uses the disk group from setDiskGroup, which is null until it has been called.
			mOp = new VmDiskGroupVolcreate (diskGroup);
			mOp.setEnable_logging (parent.getLoggingEnabled ());
			mOp.setInitzero (parent.getInitializeZero ());
			mOp.setNotlayered (parent.getNoLayeredVolumes ());
			mOp.setMirrored (parent.getMirrored ());
			mOp.setNcolumns (parent.getNumberColumns ());
			mOp.setNmirrors (parent.getNumberMirrors ());
			// The size currently in the field is sent along with the max-size query.
			mOp.setSize (getVolumeSize ());
			mOp.setOverride(false);
			mOp.setVerify(false);
			mOp.setLayout (parent.getVolumeLayout ());
			mOp.setStripeunit (parent.getStripedSize ());
			mOp.setVolname (parent.getVolumeName());
			if (OSType != 0)
			{
				Vector includedStorage;
				Vector excludedStorage;
				
				includedStorage = parent.getIncludedStorage ();
				excludedStorage = parent.getExcludedStorage ();
				parent.getOrdered ();
				int stripeAcross = parent.getStripeAcross ();
				int mirrorAcross = parent.getMirrorAcross ();
				// Included storage takes priority. With none, a non-empty excluded list alone is
				// sent. With neither, the parent's selected disks are sent as included storage.
				// When every list is empty, no storage is assigned.
				if (includedStorage != null && includedStorage.size () > 0)
				{
					mOp.setAssignedStorage (includedStorage, excludedStorage);
				}
				else if (excludedStorage != null && excludedStorage.size () > 0)
				{
					mOp.setAssignedStorage (includedStorage, excludedStorage);
				}
				else
				{
					Vector selectedDisk = parent.getSelectedDisk ();
					if (selectedDisk != null && selectedDisk.size () > 0)
					{
						mOp.setAssignedStorage (selectedDisk, excludedStorage);
					}
				}
				if (stripeAcross != 100)
				{
					mOp.setStripeAcross (stripeAcross);
				}
				if (mirrorAcross != 200)
				{
					mOp.setMirrorAcross (mirrorAcross);
				}
			}
			else
			{ //Windows
				mOp.setDisks (parent.getSelectedDisk ());
			}
			mOp.setMaxsize (true);
			// The action adds its own settings to the operation before it runs.
			action.configureOperation (mOp);
			or =  mOp.doOperation ();
		} catch (XError e) {
			Bug.log (e);
			return -1;
		}
		// A non-null response is assumed to carry an "outputs" property whose value is a non-empty
		// Vector.
		if (or != null )
		{
			PropertySet opset = new PropertySet();
			opset = or.getPropertySet();
			Vector values = (Vector) opset.getProperty("outputs").getValue();
			sMaxSize = values.elementAt(0).toString();
			Long maxval = new Long(0);
			try {
				 maxval =  new Long( sMaxSize.trim());
			} catch ( NumberFormatException e) {
				String msg = MessageFormat.format(
					VxVmCommon.resource.getText("CreateVolumeWizard_INVALID_MAXSIZE"), sMaxSize);
				
				VOptionPane.showMessageDialog (this,
					VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_INVALID_LAYOUT_SPECIFIED_ERROR", msg, VLocalizedResource.WARNING),
					VxVmCommon.resource.getText ("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			}
			return maxval;
		}
		return -1;
	}
	
	public void resetSizeTextCombo ()
	{
		// The field is cleared only while it still holds the text written by the last maximize, so
		// a size the user typed survives.
		if (sizeTextCombo.getText().equals(saveMaxSize))
		{
			sizeTextCombo.resetTextField ("");
		}
	}
	public void actionPerformed (ActionEvent e)
	{
		// maximizeButton is null on snapshot panels, and equals then returns false. Any other
		// source, such as the unit combo, only notifies the parent.
		if (e.getSource().equals (maximizeButton))
		{
			setMaxSize ();
		}
		parent.setChangedNotify();
	}
	
	/**
	 * Returns true when the unit index is not 0 or 1, or when the combo reports CDS alignment.
	 * Otherwise it shows the rounded value and returns true only when the user answers yes.
	 */
	public boolean chkCDSAlignment()
	{
	   	String value = sizeTextCombo.getText ()+ " "+sizeTextCombo.getSelectedItem();
		int unit = sizeTextCombo.getSelectedUnit();
		if(unit == 0 ||
			unit == 1) {
			if( !(sizeTextCombo.isCDSAlignment())) {
				long alignedSectors  = sizeTextCombo.getRoundedSectorValue();
				// For unit 1 the rounded sector count is halved for display: 2049 sectors rounded
				// to 2048 are shown as 1024 in the unit 1 label.
				if (unit == 1)
					alignedSectors = alignedSectors/2;
					
				String yieldsvalue = Long.toString(alignedSectors )+ " "+sizeTextCombo.getSelectedItem();
				String msg = MessageFormat.format(
					VxVmCommon.resource.getText("CreateVolumeWizard_INVALID_ALIGNMENT"), value, yieldsvalue);
					if (VOptionPane.showConfirmationDialog (this, 
								VxVmCommon.getLocalizedDialogTitle ("CreateVolumeWizard_TITLE", currentObject), 
								msg, false, false) == VOptionPane.YES_ANSWER)
						return true;
					else
						return false;
			}
		}
		return true;
	}
}
