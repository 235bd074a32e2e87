/*
 * Lets the user view and change a file system's file change log settings: maximum allocation, keep
 * time and write interval. A NetBackup checkbox pins the write interval. Building the dialog
 * queries the current parameters once to prefill the three integer fields. OK and Apply both hand
 * the work to the supplied action's doOperation. getTuneOp is the read side: it packs the three
 * fields' current values into a tune operation for the same file system. The dialog never calls
 * getTuneOp itself, so a caller that needs the entered values reads them through it.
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
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemFCLGetParams;
import vrts.vxfs.util.objects.VxFileSystemFCLTune;

/**
 * FCL Options Dialog Use: Takes input from the user to perform the
 * VxFileSystemFCLTune operation by passing in getTuneOp to the IAction object.
 * 
 */
public class FCLTuneDialog extends VDialog implements ActionListener {

    /**
     * Every query and tune operation targets this file system, and buildUI reads it when the
     * dialog is built.
     */
    private VxFileSystem filesystem;

    /**
     * Both OK and Apply call doOperation on this action; the dialog has no other way to change the
     * file system.
     */
    private IAction action;

    private VIntegerTextField txtKeepTime;

    private VIntegerTextField txtMaxLogSize;

    private VIntegerTextField txtWriteInterval;

    /**
     * Unlike the other labels, this one is kept as a field so actionPerformed can disable it
     * together with its text field.
     */
    private VLabel lblWriteInterval;

    /**
     * Its state reaches getTuneOp only through the write interval value it forces into
     * txtWriteInterval.
     */
    private VoCheckBox chkNetBackup;

    /**
     * The constructor for FCLTuneDialog
     */
    public FCLTuneDialog(VBaseFrame parent, VxFileSystem filesystem,
            IAction action) {
        super(parent, FSCommon.getLocalizedDialogTitle("FCLTuneDialog_TITLE", filesystem
                .getIData()), false, false);
        this.filesystem = filesystem;
        this.action = action;

        // This call must come after both fields are assigned, because building reads filesystem
        // for the name label and for the parameter query.
        buildUI();
    }

    /**
     * Builds the layout of the FCL dialog
     */
    private void buildUI() {
        // Create all of the components
        VContentPanel inputPanel = new VContentPanel();
        VLabel lblFilesystem = new VLabel(FSCommon.resource
                .getText("FCLTuneDialog_FILESYSTEM"));
        VLabel lblFilesystemValue = new VLabel(filesystem.getName());
        VLabel lblMaxLogSize = new VLabel(FSCommon.resource
                .getText("FCLTuneDialog_MAX_ALLOC"));
        txtMaxLogSize = new VIntegerTextField(15);
        lblMaxLogSize.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FCLTuneDialog_MAX_ALLOC"));
        lblMaxLogSize.setLabelFor(txtMaxLogSize);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource
                .getMnemonic("FCLTuneDialog_MAX_ALLOC"), lblMaxLogSize);

        VLabel lblKeepTime = new VLabel(FSCommon.resource
                .getText("FCLTuneDialog_KEEP_TIME"));
        txtKeepTime = new VIntegerTextField(15);
        lblKeepTime.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FCLTuneDialog_KEEP_TIME"));
        lblKeepTime.setLabelFor(txtKeepTime);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource
                .getMnemonic("FCLTuneDialog_KEEP_TIME"), lblKeepTime);
        lblWriteInterval = new VLabel(FSCommon.resource
                .getText("FCLTuneDialog_WRITE_INTERVAL"));
        txtWriteInterval = new VIntegerTextField(15);
        lblWriteInterval.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FCLTuneDialog_WRITE_INTERVAL"));
        lblWriteInterval.setLabelFor(txtWriteInterval);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource
                .getMnemonic("FCLTuneDialog_WRITE_INTERVAL"),
                lblWriteInterval);
        chkNetBackup = new VoCheckBox(FSCommon.resource
                .getText("FCLTuneDialog_NBU"));
        chkNetBackup.addActionListener(this);
        chkNetBackup.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FCLTuneDialog_NBU"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource
                .getMnemonic("FCLTuneDialog_NBU"), chkNetBackup);

        // Preset the fields with the current FCL parameters
        try {
            // One query fills all three fields. If it throws XError, the error is logged, the
            // fields stay empty and the dialog still opens.
            VxFileSystemFCLGetParams op = new VxFileSystemFCLGetParams(
                    filesystem);
            op.doOperation();
            // Values appear as plain decimal text; for example, a maximum allocation of 1048576
            // displays as "1048576".
            txtMaxLogSize.setText(Long.toString(op.getFcl_maxalloc()));
            txtKeepTime.setText(Long.toString(op.getFcl_keeptime()));
            txtWriteInterval.setText(Long.toString(op.getFcl_winterval()));
        } catch (XError e) {
            Bug.log(e);
        }

        // Build the layout
        int startY = 0;
        // In each row the label goes in column 0 and its control in column 1. startY advances only
        // on the second add, so both share the row. The file system row has a 16-pixel bottom
        // inset that sets it apart from the editable rows below it.
        inputPanel.add(lblFilesystem, new GridBagConstraints(0, startY, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 16, 0), 0, 0));
        inputPanel.add(lblFilesystemValue, new GridBagConstraints(1,
                startY++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 16, 0), 0, 0));
        inputPanel.add(lblMaxLogSize, new GridBagConstraints(0, startY, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));
        inputPanel.add(txtMaxLogSize, new GridBagConstraints(1, startY++, 1,
                1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        inputPanel.add(lblKeepTime, new GridBagConstraints(0, startY, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));
        inputPanel.add(txtKeepTime, new GridBagConstraints(1, startY++, 1, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));
        inputPanel.add(lblWriteInterval, new GridBagConstraints(0, startY, 1,
                1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        inputPanel.add(txtWriteInterval, new GridBagConstraints(1, startY++,
                1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        // The checkbox spans both columns of the last row, row 4, so startY is not advanced after
        // it.
        inputPanel.add(chkNetBackup, new GridBagConstraints(0, startY, 2, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0), 0, 0));

        // Customize the button panel
        // Remove the preview button
        VActionPanel aPanel = new VActionPanel(true, // ok
                true, // cancel
                false, // apply
                true, // help
                false, // preview
                true); // details
        setVActionPanel(aPanel);
        setVContentPanel(inputPanel);
    }

    /**
     * Only the NetBackup checkbox is registered with this listener. Checking it disables the
     * interval label and field and overwrites the value. Unchecking re-enables them but keeps the
     * current text. So checking and then unchecking leaves 5400 in place of the interval that was
     * prefilled.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(chkNetBackup)) {
            boolean enabled = !chkNetBackup.isSelected();
            lblWriteInterval.setEnabled(enabled);
            txtWriteInterval.setEnabled(enabled);

            // With NetBackup selected, the write interval is fixed at 5400
            if (!enabled) {
                txtWriteInterval.setText("5400");
            }
        }
    }

    /**
     * Shows help information
     */
    public void helpAction(ActionEvent e) {
        FSCommon.showDocument("FCLTuneDialog", this);
    }

    /**
     * Handles the user clicking the ok button.
     */
    protected void okAction(ActionEvent e) {
        // The wait cursor is set before verification, so every exit path below must clear it.
        setWaitCursor(true);
        try {
            if (verifyOptions()) {
                action.doOperation();
            }
        } catch (Exception ex) {
            // This path returns before the shared reset at the end of the method, so it clears the
            // cursor itself.
            Bug.warn(ex);
            setWaitCursor(false);
            return;
        }
        // Runs even when verifyOptions refuses. When action.doOperation throws (the operation has
        // shown the error), the dialog stays open.
        super.okAction(e);
        setWaitCursor(false);
    }

    /**
     * Handles the user clicking the cancel button.
     */
    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    }

    /**
     * Returns the action object that performs the operation
     */
    public IAction getAction() {
        return action;
    }

    /**
     * Handles the user clicking the apply button.
     */
    protected void applyAction(ActionEvent e) {
        // Follows the same flow as OK, except that the dialog never closes and the cursor is
        // cleared on every path, including after an exception.
        setWaitCursor(true);
        try {
            if (verifyOptions()) {
                action.doOperation();
            }
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        setWaitCursor(false);
    }

    /**
     * Check fields to verify values
     * 
     * @return always true
     */
    public boolean verifyOptions() {

        // No range or emptiness checks are made, so OK and Apply always go on to the action.
        return true;
    }

    /**
     * Method getTuneOp
     * 
     * @return the tune operation built from the entered values, or null on error
     */
    public VxFileSystemFCLTune getTuneOp() {
        // Reads the fields at call time, so it reflects edits made after the dialog was built,
        // including the interval forced by the NetBackup checkbox. Returns null only when the
        // constructor or a setter raises XError, which is logged first.
        try {
            VxFileSystemFCLTune op = new VxFileSystemFCLTune(filesystem);
            op.setFcl_maxalloc(txtMaxLogSize.getValue());
            op.setFcl_keeptime(txtKeepTime.getValue());
            op.setFcl_winterval(txtWriteInterval.getValue());
            return op;
        } catch (XError e) {
            Bug.log(e);
            return null;
        }
    }

}
