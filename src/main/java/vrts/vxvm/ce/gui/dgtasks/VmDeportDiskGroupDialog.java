/*
 * Deports a disk group, optionally under a new name and to a new host. The options checkbox
 * enables or disables the two text fields through resetOptions, which also clears them. OK and
 * Apply share one path: validate the name and host if options are selected, ask for confirmation,
 * then run the injected action. getDiskGroupDeportOp builds the deport operation from the checkbox
 * and from the trimmed values that validateNames stores in newDgName and hostName.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.accessibility.AccessibleContext;
import javax.swing.JFrame;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDeport;

public class VmDeportDiskGroupDialog extends VmTaskDialog implements ActionListener {

    private VLabel diskGroupNameLabel = new VLabel(VxVmCommon.resource.getString("DISK_GROUP_ID")); 
    private VLabel diskGroupName;
    private VoCheckBox cbOptions;
	
    private VoTextField newNameTextField;
    private VoTextField newHostTextField;

    private VLabel newNameLabel = new VLabel(VxVmCommon.resource.getString("NEW_NAME_ID"));
    private VLabel newHostLabel = new VLabel(VxVmCommon.resource.getString("VmDeportDiskGroupDialog_NEW_HOST_ID"));
    VContentPanel optionPanel = new VContentPanel();
    VBox optionBox;
    
    private String dgName;
    private String newDgName;
    private String hostName;
	
    private VmDiskGroup object;
    private GridBagConstraints gbc;
    /**
     * Runs the deport itself. This dialog only invokes doOperation on it.
     */
    private VmIAction action;

    public VmDeportDiskGroupDialog(VBaseFrame owner, VmDiskGroup dg, VmIAction act) {
	super(owner, false, "VmDeportDiskGroupDialog_TITLE", dg);
	action = act;
	object = dg;

        dgName = object.getName();

	VContentPanel pMain = new VContentPanel();
	gbc = new GridBagConstraints();

	VLabel lv = new VLabel(dgName);

	// Row 0 holds the label and the disk group name, and row 1 holds the checkbox spanning both
	// columns. Rows 2 and 3 hold the name and host label/field pairs, indented 20 pixels to show
	// they belong to the option.
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 10, 0, 0);	
        pMain.placeComponent(diskGroupNameLabel, gbc);
      
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 5, 0, 0);
	pMain.placeComponent(lv, gbc);
        
	AccessibleContext aDiskGroupNameLabel = diskGroupNameLabel.getAccessibleContext();
	aDiskGroupNameLabel.setAccessibleDescription(VxVmCommon.resource.getText("VmDeportDiskGroupDialog_CREATE_DG_DESCR"));


	cbOptions = new VoCheckBox(VxVmCommon.resource.getText("VmDeportDiskGroupDialog_OPTIONS"), false);

	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets(0, 4, 0, 0);
	gbc.gridwidth = 2;

	pMain.placeComponent(cbOptions, gbc);
	cbOptions.addActionListener(this);

	int mnemonic = VxVmCommon.resource.getMnemonic("VmDeportDiskGroupDialog_OPTIONS");
        MnemonicUtil.setMnemonicToControl(mnemonic, cbOptions);

        AccessibleContext aCbOptions = cbOptions.getAccessibleContext();
        aCbOptions.setAccessibleDescription(VxVmCommon.resource.getText("VmDeportDiskGroupDialog_OPTIONS_DESCR"));


	gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 20, 0, 0); 
	// Reset after the checkbox so the later labels and fields each take one column.
	gbc.gridwidth = 1;

	pMain.placeComponent(newNameLabel, gbc);

	newNameTextField = new VoTextField(25);

	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(0, 4, 0, 0);
	pMain.placeComponent(newNameTextField, gbc);

	newNameLabel.setLabelFor(newNameTextField);

        mnemonic = VxVmCommon.resource.getMnemonic("NEW_NAME_ID");
        MnemonicUtil.setMnemonicToControl(mnemonic, newNameLabel);

	AccessibleContext aNewNameLabel = newNameLabel.getAccessibleContext();
	aNewNameLabel.setAccessibleDescription(VxVmCommon.resource.getText("VmDeportDiskGroupDialog_NEW_NAME_DESCR"));


	gbc.gridx = 0;
	gbc.gridy = 3;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(4, 20, 0, 0);
	pMain.placeComponent(newHostLabel, gbc);
       
	newHostTextField = new VoTextField(25);
      
	gbc.gridx = 1;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(4, 4, 0, 0);

	pMain.placeComponent(newHostTextField, gbc);

	newHostLabel.setLabelFor(newHostTextField);
                                                                     
        mnemonic = VxVmCommon.resource.getMnemonic("VmDeportDiskGroupDialog_NEW_HOST_ID");
        MnemonicUtil.setMnemonicToControl(mnemonic, newHostLabel);
                                                                               
                                          
	AccessibleContext aNewHostLabel = newHostLabel.getAccessibleContext();
	aNewHostLabel.setAccessibleDescription(VxVmCommon.resource.getText("VmDeportDiskGroupDialog_NEW_HOST_DESCR"));


	setVContentPanel(pMain);

	// Starts with the option fields disabled and empty to match the unchecked box.
	resetOptions(false);

	pack();
    }

    
    protected void okAction(ActionEvent e) {
	// Names are validated only when options are on. This also fills newDgName and hostName for
	// getDiskGroupDeportOp.
	if (cbOptions.isSelected()) {
		if (!validateNames())
		    return;
	}

	// The operation runs only after the user answers yes to every prompt in queryConfirm.
	if (!queryConfirm())
	    return;

        setWaitCursor(true);

	try {
	    if (performOperation()) {
	        super.okAction(e);
	    }
	}
	catch (Exception ex) {
	    // Any Exception is caught here, so the wait cursor is still reset afterwards.
	    Bug.warn(ex);
	}

        setWaitCursor(false);
    }


    protected void applyAction(ActionEvent e) {
	if (cbOptions.isSelected()) {
		if (!validateNames())
		    return;
	}

	if (!queryConfirm())
	    return;

      	setWaitCursor(true);
	try {
            if (performOperation()) {
	        super.applyAction(e);
	    }
    	}
	catch (Exception ex) {
	    Bug.warn(ex);
	}
        setWaitCursor(false);
    }

        
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }                                                                               

	//help button
    public void helpAction(ActionEvent e) {
	showHelpDocument("DeportDGDialog");
    }
    
    private boolean validateNames() {

	// Trimmed values are kept in fields for later use by getDiskGroupDeportOp. Whitespace-only
	// input becomes empty.
	newDgName = newNameTextField.getText().trim();
        hostName = newHostTextField.getText().trim();
	if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getString("VmImportDiskGroupDialog_TITLE"),
					     newDgName,
					     object.getIData(),
					     false, false))
	    return false;

	if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxVmCommon_HOST"),
					   hostName,
					   object.getIData(),
					   false))
	    return false;

	return true;
    }

    private boolean queryConfirm() {

	if (VOptionPane.showConfirmationDialog((JFrame)Environment.getParentFrame(),
					       VxVmCommon.getLocalizedDialogTitle("DEPORT_DISK_GROUP_ID",object.getIData()),
					       MessageFormat.format(VxVmCommon.resource.getText("DGDEPORTE_MSG_ID"),
								    new Object[] {object.getName()}),
					       false, false) != VOptionPane.YES_ANSWER) {
	    return false;
  	}

	// A second prompt appears only for a group with exported volumes. Both prompts need a yes to
	// return true.
	if (object.hasExportedVolumes()) {
	    return (VOptionPane.showConfirmationDialog((JFrame)Environment.getParentFrame(),
						       VxVmCommon.resource.getText("DEPORT_DISK_GROUP_ID"),
						       VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID")
						       , false, false)
						== VOptionPane.YES_ANSWER);
	}
	return true;
    }

    /**
     * Expects newDgName and hostName to have been set by validateNames whenever the checkbox is
     * selected. An empty name or host is not passed, so that attribute is left unset on the
     * operation.
     */
    public VmDiskGroupDeport getDiskGroupDeportOp() {

	VmDiskGroupDeport voDeport = new VmDiskGroupDeport(object);
	try {
		if (cbOptions.isSelected()) {

	            if (newDgName.length() > 0) {
			voDeport.setNewname(newDgName);
		    }
		    if (hostName.length() > 0) {
			voDeport.setNewhost(hostName);
		    }

        	}
	} catch (XError e) {}

	return voDeport;
    }

    private boolean performOperation() throws Exception {
	try {
	    // Success is assumed whenever doOperation returns without an XError. An XError is logged
	    // and returns false, so the caller skips super.okAction or super.applyAction.
	    action.doOperation(); 
	    return true;
	}
	catch (XError xe) {
	    Bug.log(this, xe);
	    return false;
	}
    }

    //implementing ActionListener
    public void actionPerformed(ActionEvent ev) {					               
	// Only the checkbox is handled. Events from other sources are ignored.
	if (ev.getSource().equals(cbOptions)) {
	    	resetOptions(cbOptions.isSelected());
        }
    }
   
    private void resetOptions (boolean enable) {
	newNameLabel.setEnabled(enable);
	newHostLabel.setEnabled(enable);
	newNameTextField.setEnabled(enable);
	newHostTextField.setEnabled(enable);
	
	// Clearing on every toggle means that unchecking and then rechecking discards anything already
	// typed.
	newNameTextField.setText("");
	newHostTextField.setText("");
    }

}
