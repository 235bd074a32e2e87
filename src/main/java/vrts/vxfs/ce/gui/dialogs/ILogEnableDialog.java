/*
 * Collects the settings for enabling a file system's intent log. Building the UI queries the
 * current log size through VxILogGetSize to prefill the size field. For a file system with a
 * volume set, it also adds a checkbox and a combo of the subfile systems. OK and Apply check the
 * size with verifyOptions and then run the injected action, and getEnableOp turns the field values
 * into a VxILogEnable.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxILogEnable;
import vrts.vxfs.util.objects.VxILogGetSize;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.util.resource.VLocalizedResource;

public class ILogEnableDialog extends VDialog implements ActionListener {

    private VxFileSystem filesystem;
    private VoCheckBox chkVolume;
    private VoComboBox cmbVolumes;
    private VDecIntTextCombo cmbSize;
    private IAction action;

    public ILogEnableDialog(VBaseFrame parent, 
			    VxFileSystem filesystem, 
			    IAction action) {
	super(parent, FSCommon.getLocalizedDialogTitle("ILogEnableDialog_TITLE", filesystem.getIData()), false, false);
	this.filesystem = filesystem;
	this.action = action;
	buildUI();
    }

    private void buildUI() {
	VLabel lFilesystem = new VLabel(FSCommon.resource.getText("ILogEnableDialog_FILESYSTEM"));
	VLabel lFile = new VLabel(filesystem.getName());

	// add the optional volume parameter for file systems with
	// multiple volumes
	if (filesystem.getVolumeSetAcPt() != null) {
	    chkVolume = new VoCheckBox(FSCommon.resource.getText("ILogEnableDialog_VOLUMES"));
	    chkVolume.addActionListener(this);
	    // Starts checked, so the volume combo is enabled and getEnableOp sends the selected volume
	    // unless the user clears the box.
	    chkVolume.setSelected(true);
	    cmbVolumes = new VoComboBox(filesystem.getSubFileSystems(), 20);
	    chkVolume.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ILogEnableDialog_VOLUMES"));
	    chkVolume.setMnemonic(FSCommon.resource.getMnemonic("ILogEnableDialog_VOLUMES"));
	}

	int blockSize = VxVmLibCommon.getBlockSize(filesystem.getIData());

	// query the current intent log size to use as the default
	long logSize = 0;
	try {
	    VxILogGetSize ops = new VxILogGetSize(filesystem);
	    ops.doOperation();
	    logSize = ops.getIntent_log_size();
	} catch (XError e) {
	    Bug.log(e);
	}

	VLabel lSize = new VLabel(FSCommon.resource.getText("ILogEnableDialog_SIZE"));
	if (logSize > 0) {
	    // The stored size is divided by the block size with integer division; for example 1048576
	    // and 1024 give "1024", and 1536 and 1024 give "1".
	    cmbSize = new VDecIntTextCombo((new Long(logSize/blockSize)).toString(), 8, 0, 1);
	} else {
	    cmbSize = new VDecIntTextCombo("", 8, 0, 1);
	}
        cmbSize.setBlockSize(blockSize);
	cmbSize.addActionListener(this);
	lSize.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ILogEnableDialog_SIZE"));
	lSize.setLabelFor(cmbSize.getTextfield());
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ILogEnableDialog_SIZE"), lSize);

        cmbSize.setBlockSize(blockSize);
	if (logSize > 0) {
	    cmbSize.setText((new Long(logSize/blockSize)).toString(), 0, 5);
	}

	VContentPanel p = new VContentPanel();
	// Rows: 0 holds the file system name, 1 the size, and 2 the volume checkbox and combo, but
	// only when they exist.
	int y = 0;
	p.add(lFilesystem, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, 
						  GridBagConstraints.NORTHWEST, 
						  GridBagConstraints.NONE,
						  new Insets(0, 0, 8, 0), 0, 0));
	p.add(lFile, new GridBagConstraints(1, y++, 1, 1, 1.0, 1.0,
					      GridBagConstraints.NORTHWEST, 
					      GridBagConstraints.NONE,
					      new Insets(0, 0, 8, 0), 0, 0));
	p.add(lSize, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, 
					    GridBagConstraints.NORTHWEST, 
					    GridBagConstraints.NONE,
					    new Insets(0, 0, 6, 0), 0, 0));
	p.add(cmbSize, new GridBagConstraints(1, y++, 1, 1, 1.0, 1.0, 
					      GridBagConstraints.NORTHWEST, 
					      GridBagConstraints.NONE,
					      new Insets(0, 0, 6, 0), 0, 0));
	// chkVolume is non-null exactly when the file system has a volume set, and the two widgets are
	// created together, so this one check guards both.
	if (chkVolume != null) {
	    p.add(chkVolume, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, 
						      GridBagConstraints.NORTHWEST, 
						      GridBagConstraints.NONE,
						      new Insets(0, 0, 0, 0), 0, 0));
	    p.add(cmbVolumes, new GridBagConstraints(1, y++, 1, 1, 1.0, 1.0, 
						      GridBagConstraints.NORTHWEST, 
						      GridBagConstraints.NONE,
						      new Insets(0, 0, 0, 0), 0, 0));
	}
	setVActionPanel(new VActionPanel(true, true, false, true, false, true));
	setVContentPanel(p);
    }

    /**
     * Only the checkbox changes anything here, enabling the volume combo while it is checked.
     * Events from the size combo fall through, and when there is no checkbox the equals test
     * against null is simply false.
     */
    public void actionPerformed(ActionEvent evt) { // implements ActionListener
        if (evt.getSource().equals(chkVolume)) {
            cmbVolumes.setEnabled(chkVolume.isSelected());
        } 
    }

    /**
     * The dialog closes only if the size passes and the action returns without throwing. Any
     * exception is logged with Bug.warn and the dialog stays open, and the final call clears the
     * wait cursor on that path too.
     */
    protected void okAction(ActionEvent e) {
	try {
	    if (verifyOptions()) {
		setWaitCursor(true);
		doOperation();
		setWaitCursor(false);
		super.okAction(e);
	    }
	} catch (Exception ex) {
	    Bug.warn(ex);
	}
	setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
	// no chage, so just exit
	super.cancelAction(e);
    }

    public IAction getAction() {
	return action;
    } 

    public boolean verifyOptions() {
	// A KB value of 128 or less is rejected with a warning, so 128 fails and 129 passes.
	if (cmbSize.getKBValue() <= 128) {
		VOptionPane.showMessageDialog(this, FSCommon.resource.getUMIMessage("ILogEnableDialog_INVALID_SIZE", VLocalizedResource.WARNING),
				FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	return true;
    }

    /**
     * Uses the same check and action as OK, but the dialog stays open afterwards.
     */
    protected void applyAction(ActionEvent e) {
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

    public void helpAction(ActionEvent e) {
	FSCommon.showDocument("ILogEnableDialog", this);
    }

    public VxILogEnable getEnableOp() {
	try {
	    VxILogEnable v = new VxILogEnable(filesystem);
	    // The KB value is multiplied by 1024 in long arithmetic; for example 256 becomes 262144.
	    v.setIntent_log_size((long)cmbSize.getKBValue() * 1024);
	    // A volume name is sent only for volume-set file systems with the box ticked. Testing
	    // cmbVolumes first covers the case where chkVolume was never created.
	    if (cmbVolumes != null && chkVolume.isSelected()) {
		VxSubFileSystem tmpVol = (VxSubFileSystem) cmbVolumes.getSelectedItem();
		v.setVolume_name(tmpVol.getName());
	    }
	    return v;
	} catch (XError e) {
	    Bug.log(e);
	    return null;
	}
    }

  /**
   * The single place where okAction and applyAction run the injected action.
   */
  private void doOperation() throws Exception {
       action.doOperation();
  } 
}
