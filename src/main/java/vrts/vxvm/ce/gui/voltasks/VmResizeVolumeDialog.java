/*
 * Runs a dialog that resizes a volume, taking a new size typed directly, derived from add-by or
 * subtract-by amounts, or fetched from the engine as the maximum size. The storage chooser depends
 * on OSType. When it is 0, the dialog shows a disk list with auto and manual radio buttons.
 * Otherwise it shows an assign-storage panel with include and exclude storage. On OK or Apply,
 * validateData checks the entry, then performOperation builds a resize operation whose new size is
 * in sectors with an 's' suffix and calls the action's doOperation. The built operation is
 * available through getVolumeResizeOp.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.IVmVolumeResize;
import vrts.vxvm.util.objects2.VmCacheGrowTo;
import vrts.vxvm.util.objects2.VmCacheShrinkTo;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMaxSize;
import vrts.vxvm.util.objects2.VmVolumeResize;

/**
* VmResizeVolumeDialog represents the dialog for resizing volume operation
* It has storage selection capability
* It allows the user to resize a volume by new size, by add by or by sub by.
* It has handling for override option as well.
*/
public class VmResizeVolumeDialog extends VmTaskDialog implements ActionListener, KeyListener, ItemListener{
/**
 * Used twice: configureOperation prepares the max-size query in getMaxSize, and doOperation runs
 * the resize in performOperation.
 */
private VmIAction action;
private VmVolume volume;
private IData object;
private TreeTable2ListPanel tree2list;

private VoRadioButton rbAutoDisk = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolume_AUTO"));
private VoRadioButton rbManualDisk = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolume_MANUAL"));
/**
 * Read-only display of the current volume size, built in the constructor from volume.getSize();
 * validateData reads its sector value as the old size.
 */
private VDecIntTextCombo cmbCurrentSize;
/**
 * Holds the new size; updateAddBy, updateSubtractBy and setMaxSize all write their results here.
 */
private VDecIntTextCombo cmbSize = new VDecIntTextCombo(13);
private VDecIntTextCombo cmbAddBy = new VDecIntTextCombo(13);
private VDecIntTextCombo cmbSubtractBy = new VDecIntTextCombo(13);
private VContentPanel pnlTable = new VContentPanel();
private VContentPanel pnlButtons = new VContentPanel();
private VoCheckBox override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));
private VoCheckBox force = new VoCheckBox(VxVmCommon.resource.getText("FORCE_OPTION"));
private VButton maximizeButton = new VButton(VxVmCommon.resource.getText("MAXSIZE_ID"));
/**
 * Rebuilt on every performOperation call; null until the first one.
 */
private IVmVolumeResize volResizeOp;
private VmAssignStoragePanel pnlAssignStorage;
/**
 * Only compared as 0 versus nonzero; it decides which storage widgets are built and which rules
 * validateData applies.
 */
private int OSType;
private long maxSize = 0;
/**
 * Assigned in performOperation before the operation runs, so it keeps the requested size even when
 * the operation fails; resetCurrentVolSize displays it.
 */
private String sNewSize =""; // new size in sectors, with 's' suffix

public VmResizeVolumeDialog ( VBaseFrame frame, VmVolume volume, VmIAction action, String desc)
{
	super ( frame, false, desc, volume);
	this.action = action;
	this.object = volume.getIData();
	this.volume = volume;

	VContentPanel mainpanel = new VContentPanel();
	OSType = VxVmCommon.getOSType(volume.getIData());
	GridBagConstraints c = new GridBagConstraints();
	final ButtonGroup diskgroup = new ButtonGroup();

	// The same block size goes to every size field, so each one converts between units the same
	// way.
	int alignmentSize = VxVmCommon.getBlockSize(this.volume.getIData());
	cmbSize.setBlockSize(alignmentSize);
	cmbSize.addKeyListener(this);
	cmbSize.addItemListener(this);

	cmbAddBy.setBlockSize(alignmentSize);
	cmbAddBy.addKeyListener(this);
	cmbAddBy.addItemListener(this);
	cmbSubtractBy.setBlockSize(alignmentSize);
	cmbSubtractBy.addKeyListener(this);
	cmbSubtractBy.addItemListener(this);

	VLabel volnameC = new VLabel(VxVmCommon.resource.getText("ResizeVolume_VOLNAME"));
	VLabel volnameV = new VLabel(volume.getName());
	VLabel currentSizeC = new VLabel(VxVmCommon.resource.getText("ResizeVolume_CURSIZE"));
	VLabel sizeC = new VLabel(VxVmCommon.resource.getText("ResizeVolume_NEWSIZE"));
	VLabel addbyC = new VLabel ( VxVmCommon.resource.getText("ResizeVolume_ADDBY"));
	VLabel subbyC = new VLabel ( VxVmCommon.resource.getText("ResizeVolume_SUBTRACTBY"));

	cmbCurrentSize = new VDecIntTextCombo(new Long(volume.getSize()).toString(),
				    8, 0, 5);
	cmbCurrentSize.setBlockSize(alignmentSize);
	// Editing is off so the field only displays, while conversion stays on so a unit change
	// re-expresses the same size.
	cmbCurrentSize.enableEdit(false);
	cmbCurrentSize.enableConversion(true);

	// The three editable fields start in the unit the current-size field chose, so derived values
	// appear in the same unit as the current size.
	int initXboption = cmbCurrentSize.getSelectedUnit();
	cmbAddBy.getCombobox().setSelectedIndex(initXboption);
	cmbSubtractBy.getCombobox().setSelectedIndex(initXboption);
	cmbSize.getCombobox().setSelectedIndex(initXboption);

	VmDiskGroup vdg = volume.getDiskGroup();
	// Exactly one of pnlAssignStorage and tree2list is created, and each later use either checks
	// OSType first or runs from a listener registered only in the matching branch.
	if ( OSType != 0)
		pnlAssignStorage = new VmAssignStoragePanel ( vdg,
					  null,
					  true, true, true,
					  /** isChecked*/ false,
				 /**showMirroring*/false,true);
	else
	{
		// Only disks with unallocated space > 0 are offered, and a null disk group leaves the list
		// empty.
		Vector unallocDisks = new Vector();
		if (vdg != null)
		{
			Vector disks = vdg.getDisks();
			for (int i = 0; i < disks.size(); i++)
			{
				VmDisk disk = (VmDisk) disks.elementAt(i);
				if (disk.getUnallocated() > 0)
					unallocDisks.addElement(disk); // only free disks allowed
			}
		}
		tree2list = new VxVmDiskTreeTable2ListPanel(unallocDisks, true, false);

		tree2list.setLeftPaneName ( VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		tree2list.setRightPaneName (VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
		tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
		diskgroup.add ( rbAutoDisk);
		// Auto is preselected to match the disk list being disabled further down.
		rbAutoDisk.setSelected(true);
		rbAutoDisk.addActionListener(this);
		pnlButtons.setConstraints( 0, 0, 1, 1, 1.0D, 1.0D, 16, 0, VGuiGlobals.emptyInsets, 0, 0);
		rbAutoDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
														  "ResizeVolume_AUTO_DESCR"));
		pnlButtons.add ( rbAutoDisk );

		diskgroup.add(rbManualDisk);
		rbManualDisk.addActionListener(this);
		pnlButtons.setConstraints( 0, 1, 1, 1, 1.0D, 1.0D, 18, 0, VGuiGlobals.emptyInsets, 0, 0);
		rbManualDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
																  "ResizeVolume_MANUAL_DESCR"));
		pnlButtons.add ( rbManualDisk);
	}

	VContentPanel panelvol = new VContentPanel();
	int row = 0;
	panelvol.placeComponentCaption( volnameC, volnameV, 0, row++, 1, 1, VGuiGlobals.insets_0_0_10_0);
	panelvol.placeComponentCaption( currentSizeC, cmbCurrentSize, 0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);

	// with a file system, only the resize directions it supports are offered
	VxFileSystem fileSystem = VxFileSystemObjectFactory.getFileSystem(volume.getVolumeAcPt());
	// With OSType 0 only the add-by row appears, which matches validateData rejecting any new size
	// not larger than the current one there.
	if ( OSType != 0 )
	{
		if(fileSystem != null)
		{
			if (fileSystem.canGrow()){
				panelvol.placeComponentCaption ( addbyC, cmbAddBy, 0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
			}
			if (fileSystem.canShrink()) {
				panelvol.placeComponentCaption ( subbyC, cmbSubtractBy, 0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
			}
		}
		else {
				panelvol.placeComponentCaption ( addbyC, cmbAddBy, 0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
				panelvol.placeComponentCaption ( subbyC, cmbSubtractBy, 0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
		}
	}
	else
	{
			panelvol.placeComponentCaption ( addbyC, cmbAddBy, 0, row++, 1, 1, VGuiGlobals.insets_1_0_1_0);
	}

	// The new-size row and the maximize button share one grid row, so row advances only after the
	// button is placed.
	panelvol.placeComponentCaption( sizeC, cmbSize, 0, row , 1, 1, VGuiGlobals.insets_1_0_1_0);
	panelvol.setConstraints(2, row++, 1, 1, 0.0D, 0.0D, 17, 0, VGuiGlobals.insets_0_2_0_0, 0, 0);
	panelvol.add ( this.maximizeButton );
	maximizeButton.addActionListener(this);

	// NOW WE ADD TABLE2LIST PANEL
	row=0;
	mainpanel.setConstraints( 0, row++, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 10, 0, 10), 0, 0);
	mainpanel.add ( panelvol );
	mainpanel.placeSeparator(8, 0);
	row++;

	if ( OSType != 0)
	{

		pnlTable.setConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, VGuiGlobals.insets_2_0_0_0, 0, 0);
		pnlTable.add ( pnlAssignStorage );
		pnlTable.setPreferredSize(new Dimension(550, 350));
		mainpanel.setConstraints( 0, row++, 1, 1, 1.0D, 1.0D, 17, 1, VGuiGlobals.insets_5_0_0_0, 0, 0);
		mainpanel.add ( pnlTable );

		// Force is offered only for a volume with no file system that is not a cache volume;
		// performOperation also applies it only to a VmVolumeResize.
		if (fileSystem == null && !volume.isCacheVolume()) {
			mainpanel.setConstraints( 0, row++, 1, 1, 1.0D, 1.0D, 10, 1,VGuiGlobals.insets_0_10_0_0,  0, 0);
			force.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("FORCE_OPTION_DESCR"));
			force.addActionListener(this);
			mainpanel.add ( force );
		}
	}
	else
	{
		pnlTable.setConstraints( 0, 0, 1, 1, 0.0D, 0.0D, 17, 0, VGuiGlobals.emptyInsets, 0, 0);
		pnlTable.add ( pnlButtons  );
		pnlTable.setConstraints( 0, 1, 1, 1, 1.0D, 1.0D, 17, 1, VGuiGlobals.emptyInsets, 0, 0);
		pnlTable.add ( tree2list );
		pnlTable.setPreferredSize ( new Dimension (550, 250));
		mainpanel.setConstraints( 0, row++, 1, 1, 1.0D, 1.0D, 17, 1,
							 new Insets(15, 5, 10, 10) , 0, 0);
		mainpanel.add ( pnlTable );
		// Disabled because auto is the initial choice; actionPerformed enables it when manual is
		// picked.
		tree2list.enableAll(false);
	}



	// When this checkbox is never added it stays unselected, so performOperation passes false to
	// setOverride.
	if ( VxVmCommon.isEMCRunning(volume.getIData()))
	{
		mainpanel.setConstraints( 0, row++, 1, 1, 1.0D, 1.0D, 10, 1, VGuiGlobals.insets_0_10_0_0 , 0, 0);
		override.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
																  "OVERRIDE_OPTION_DESCR"));
		mainpanel.add ( override );
	}

	// set mnemonic
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("ResizeVolume_AUTO"), this.rbAutoDisk);
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("ResizeVolume_MANUAL"), this.rbManualDisk);
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"), this.override);
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("FORCE_OPTION"), this.force);
	this.maximizeButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("MAXSIZE_DESCR"));
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("MAXSIZE_ID"), this.maximizeButton);

	// a11y
	currentSizeC.setLabelFor(cmbCurrentSize.getTextfield());
	currentSizeC.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
														   getText("ResizeVolume_CURSIZE_DESCR"));
	sizeC.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
														   getText("ResizeVolume_NEWSIZE_DESCR"));
	sizeC.setLabelFor(this.cmbSize.getTextfield());
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("ResizeVolume_NEWSIZE"), sizeC);
	addbyC.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
														   getText("ResizeVolume_ADDBY_DESCR"));
	addbyC.setLabelFor(this.cmbAddBy.getTextfield());
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("ResizeVolume_ADDBY"), addbyC);
	subbyC.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
														   getText("ResizeVolume_SUBTRACTBY_DESCR"));
	subbyC.setLabelFor(this.cmbSubtractBy.getTextfield());
	MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("ResizeVolume_SUBTRACTBY"), subbyC);

	setVContentPanel(mainpanel);
}

/**
* Key Release event to handle validation of sizes etc
* for the decimal text fields
*/
public void keyReleased(KeyEvent e)
{
	// Any key enables the action buttons; the entry is checked later by validateData when OK or
	// Apply is pressed.
	enableDoAction(true);
	if (e.getSource().equals(cmbAddBy.getTextFieldObject()))
	{
		// Typing a delta turns off the maximum limit that setMaxSize turned on, so the derived
		// size is not held to an older engine maximum.
		cmbSize.setHasMax(false);
		updateAddBy();
	}
	else if (e.getSource().equals(cmbSubtractBy.getTextFieldObject()))
	{
		cmbSize.setHasMax(false);
		updateSubtractBy();
	}
	else if (e.getSource().equals(cmbSize.getTextFieldObject()))
	{
		// A size typed directly makes both delta fields stale, so they are cleared.
		resetField(cmbAddBy);
		resetField(cmbSubtractBy);
	}
}

public void keyPressed(KeyEvent e) {}

public void keyTyped(KeyEvent e) {}

public void itemStateChanged(ItemEvent e)
{
	if (e.getSource().equals(cmbAddBy.getComboBoxObject() ))
	{
		// Without this guard, an empty or zero field would make updateAddBy write the unchanged
		// current size into the new-size field.
		if (cmbAddBy.getSectorValue() > 0)
			updateAddBy(); // call only if input is nonzero!
	}
	else if (e.getSource().equals(cmbSubtractBy.getComboBoxObject()))
	{
		if (cmbSubtractBy.getSectorValue() > 0)
			updateSubtractBy();
	}
	else if (e.getSource().equals(cmbSize.getComboBoxObject()))
	{
		resetField(cmbAddBy);
		resetField(cmbSubtractBy);
	}
}

private void resetField(VDecIntTextCombo field)
{
	// Empties the text but keeps the field's selected unit.
	field.setText("" , 0, field.getSelectedUnit());
}


/****
* Clears the size fields and shows the last requested new size
* as the current volume size.
*/

public void resetCurrentVolSize()
{
	resetField(cmbSize);
	resetField(cmbAddBy);
	resetField(cmbSubtractBy);

	int xstart = cmbCurrentSize.getSelectedUnit();
	// Shown in the unit currently selected in the current-size field.
	cmbCurrentSize.setText(sNewSize, 0, xstart);
}
private void updateAddBy()
{
	// Only one delta field holds a value at a time, so the subtract field is cleared first.
	resetField(cmbSubtractBy);
	int xstart = cmbSize.getSelectedUnit();
	// New size = current size + added sectors; for example, a 2048-sector volume plus 1024 gives
	// 3072, written in the new-size field's unit.
	String newSectorValue = Long.toString(cmbAddBy.getSectorValue()+volume.getSize());
	cmbSize.setText( newSectorValue, 0, xstart);
}

private void updateSubtractBy()
{
	resetField(cmbAddBy);
	int xstart = cmbSize.getSelectedUnit();
	// For example, 1000 - 400 gives 600, while 1000 - 1500 gives -500, which is blanked so no
	// negative size is shown and validateData then reports a missing size.
	long val = volume.getSize() - cmbSubtractBy.getSectorValue();
	String newSize = Long.toString(val);
	if (val < 0 )
		newSize = "";
	cmbSize.setText(newSize, 0, xstart);
}

/****
* Goes to engine and gets the maximum size!
* assuming the storage shown in the table list has been selected(thru filtering)
* returns the maximum size or current volume size
*/
private long getMaxSize()
{
	OperationResponse response = null;
	String sMesg = "";
	try
	{
		VmVolumeMaxSize vxOp = new VmVolumeMaxSize(volume);
		Vector vect = new Vector();

		// the disks in the selected list or the included storage are sent,
		// if there are any
		if (OSType == 0)
			vect = tree2list.getAllListObjects();
		else
		{
			// if auto, then nothing to send
			// else we have to filter
			if (!pnlAssignStorage.isAutoSelect())
			{
				vect = pnlAssignStorage.getIncludedStorage();
			}
		}
		// With no disks set, the query is sent without a disk restriction.
		if (vect != null && vect.size() > 0)
			vxOp.setDisks ( vect );
		// The action configures the operation before it runs.
		action.configureOperation ( vxOp );
		response =  vxOp.doOperation();
	}
	catch ( XError e )
	{
		// After a logged failure the response stays null, so the current volume size is returned.
		Bug.log(e);
	}

	// now we parse the output to locate maximum length!
	if ( response != null )
	{
		PropertySet pSetOut = new PropertySet();
		pSetOut = response.getPropertySet();
		// Only the first "outputs" element is read; for example, " 4096 " trims and parses to
		// 4096.
		Vector vect = (Vector) pSetOut.getProperty("outputs").getValue();
		if (Bug.DEBUGLOG)
			Bug.log(this, "pSetOut.getProperty(outputs) = " + vect.elementAt(0));

		sMesg = (vect.elementAt(0)).toString();

		try
		{
			long maxLen = (new Long(sMesg.trim())).longValue();
			if (Bug.DEBUGLOG)
			Bug.log(this, "long maxLen = " + maxLen);
			return maxLen;
		}
		catch ( NumberFormatException nfe )
		{
			// Text that does not parse is treated as a message for the user, and the method then
			// falls through to return the current volume size.
			VOptionPane.showMessageDialog ( this, sMesg, VxVmCommon.resource.getText("ERROR_ID"), VOptionPane.WARNING_MESSAGE);
		}
	}
	else
		return volume.getSize();

	return volume.getSize();

}

public void setMaxSize()
{
	// If the query failed, this is the current volume size, which then becomes the limit.
	maxSize = getMaxSize();
	int xstart = this.cmbSize.getSelectedUnit();
	String newSize = Long.toString(maxSize);
	// Turns the limit on and sets it before writing the value, so the field accepts the maximum
	// itself.
	cmbSize.setHasMax(true);
	cmbSize.setMaxSectorSize(maxSize);
	cmbSize.setText(newSize, 0, xstart);
}

public void actionPerformed(ActionEvent event)
{
	// The radio listeners are registered only when OSType is 0, so tree2list exists in these
	// branches.
	if (event.getSource().equals(rbAutoDisk))
	{
		// rbAuto
		tree2list.enableAll(false);
		// Repaints the panel after its enabled state changes.
		pnlTable.updateUI();
	}
	else if (event.getSource().equals(rbManualDisk))
	{
		// rbManual
		tree2list.enableAll(true);
		pnlTable.updateUI();
	}
	else if (event.getSource().equals(maximizeButton))
	{
		// first reset addby / subby fields
		resetField(cmbAddBy);
		resetField(cmbSubtractBy);
		setMaxSize();
		enableDoAction ( true );
	}
	else if (event.getSource().equals(force))
	{
		// Toggling force changes the request, so the action buttons are re-enabled.
		enableDoAction ( true );
	}

}

/* overriding okAction */
protected void okAction ( ActionEvent e )
{
	if (!validateData ())
	{
		return; // return, let user modify it!
	}
	// Starts as YES, so when no question is asked the resize proceeds.
	int val = 0; // 0 - YES, 1 - NO
	if (OSType == 0)
	{
		// Only with OSType 0, and only for a volume in a primary RVG that is not a replicator log,
		// is the user asked to confirm.
		if ( volume.belongsToPrimaryRVG() && !volume.isReplicatorLog()){
			VLocalizedResource vxvmCommonResource = VxVmCommon.resource;
			String primaryRVGMessage = vxvmCommonResource.getUMIMessage("ResizeVolume_VOL_BELONGS_TO_PRIRVG_WARNING", VLocalizedResource.WARNING);
			val = VOptionPane.showQuestionDialog(this,VxVmCommon.resource.getText("PRODUCT_NAME"),primaryRVGMessage,true);
		}
	}
	if ( val == 0 ){  // 0 = YES option!!

		setWaitCursor(true);

		try {
			// The dialog closes only when the operation succeeds; otherwise it stays open for
			// changes.
			if ( performOperation() )
				super.okAction (e);
		}
		catch ( Exception e1 ){
			Bug.log(this, e1);
		}

		// Reached after both success and a caught exception, so the wait cursor is always cleared.
		setWaitCursor(false);
	}
	else if ( val == 1 ){ // 1 = NO
		super.cancelAction(e); // abort the whole thing!!!
	}
}

/**
 * Same sequence as OK, but without the replicated-volume question.
 */
protected void applyAction ( ActionEvent ae )
{
	if (!validateData ())
		return; // return, let user modify it!
	setWaitCursor(true);

	try {
		if ( performOperation() )
			super.applyAction ( ae );
	}
	catch ( Exception e ){
		Bug.log(this, e);
	}
	setWaitCursor(false);
}

protected void cancelAction ( ActionEvent ae )
{
	super.cancelAction(ae);
}

public void helpAction ( ActionEvent event ){
	showHelpDocument("ResizeVolumeAttributesScreen");
}

protected boolean validateData ( )
{
	// if (newsizevalue  < 0 ), then error!
	// more than one decimal point is an error
	// in manual disk selection, at least one disk is needed
	String enteredtext = cmbSize.getText();
	// Two or more dots make the first and last positions differ; for example, "1.5.2" gives 1
	// versus 3, while "1.5" gives 1 versus 1.
	if (enteredtext.indexOf(".") != enteredtext.lastIndexOf("."))
	{
		VOptionPane.showMessageDialog ( this, VxVmCommon.resource.getUMIMessage("ResizeVolume_INCORRECTSIZE_ERROR", VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		return false;
	}
	long newsizeval = cmbSize.getSectorValue();

	// Rejects zero, empty and blanked negative results alike.
	if (newsizeval < 1)
	{
		VOptionPane.showMessageDialog ( this, VxVmCommon.resource.getUMIMessage("ResizeVolume_NOVOLSIZE_ERROR", VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		return false;
	}
	if (OSType == 0 )
	{
		long oldsize = cmbCurrentSize.getSectorValue();
		// An equal size is rejected too; for example, a current size of 2048 with a new size of
		// 2048 fails.
		if (oldsize >= newsizeval)
		{
			VOptionPane.showMessageDialog ( this, VxVmCommon.resource.getText("ResizeVolume_SMALLSIZE_ERROR"),
								VxVmCommon.resource.getText("ERROR_ID"),
								 VOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Manual mode needs at least one disk in the selected list.
		if (rbManualDisk.isSelected())
		{
			Vector vect = new Vector();
			vect = tree2list.getAllListObjects();
			if (vect == null || vect.size() == 0)
			{
				VOptionPane.showMessageDialog ( this, VxVmCommon.resource.getUMIMessage("ResizeVolumeDLG_ERROR", VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
	}
	return true;
}

/**
 * Returns the operation built by the latest performOperation call, or null before the first call.
 */
public IVmVolumeResize getVolumeResizeOp() {
	return volResizeOp;
}

private boolean performOperation()throws Exception
{
	Vector includeStorageVector = null;
	Vector excludeStorageVector = null;
	// These start values act as markers: an across setting is passed on only when the panel
	// returns a different value.
	int mirrorAcross = 200;
	int stripeAcross = 100;

	if ( this.OSType != 0 )
	{
		// first get values from assign storage panel!!
		if  ( !this.pnlAssignStorage.isAutoSelect() )
		{
			includeStorageVector = this.pnlAssignStorage.getIncludedStorage();
			excludeStorageVector = this.pnlAssignStorage.getExcludedStorage();
			mirrorAcross = pnlAssignStorage.getMirrorAcross();
			stripeAcross = this.pnlAssignStorage.getStripeAcross();
		}
	}
	try
	{
		long sectorVal = cmbSize.getSectorValue();
		// For example, 4096 sectors becomes "4096s".
		sNewSize =  Long.toString(sectorVal) + 's';

		if (volume.isCacheVolume()) {
			// A cache volume shrinks when the new size is smaller and grows when it is equal or
			// larger, so 2048 against a 4096-sector cache volume picks the shrink operation.
			if(sectorVal < volume.getSize()){
				volResizeOp = new VmCacheShrinkTo(volume);
			} else {
				volResizeOp = new VmCacheGrowTo(volume);
			}
		}else {
			volResizeOp = new VmVolumeResize ( volume );
		}
		volResizeOp.setNewsize ( sNewSize );

		if ( this.OSType != 0 )
		{
			if  ( !pnlAssignStorage.isAutoSelect() )
			{
				volResizeOp.setAssignedStorage ( includeStorageVector, excludeStorageVector );
				if ( stripeAcross != 100 )
					volResizeOp.setStripeAcross(stripeAcross);
				if ( mirrorAcross != 200)
					volResizeOp.setMirrorAcross(mirrorAcross);
			}
		}
		else
		{
			// With OSType 0, the selected disks are sent only in manual mode; auto mode sends an
			// empty list.
			volResizeOp.setDisks ( rbManualDisk.isSelected() ? tree2list.getAllListObjects() : new Vector());
		}

		// Always set, and false when the override checkbox was never shown.
		volResizeOp.setOverride ( this.override.isSelected() );
		if (force.isSelected()) {
			if (volResizeOp instanceof VmVolumeResize) {
			   ((VmVolumeResize) volResizeOp).setForce(true);
		   }
		}
		// Runs after volResizeOp is fully set. An XError returns false so the dialog stays open;
		// other exceptions propagate to okAction or applyAction, which log them.
		action.doOperation();
	}
	catch ( XError e )
	{
		Bug.log (this, e);
		return false;
	}
	return true;
}
}
