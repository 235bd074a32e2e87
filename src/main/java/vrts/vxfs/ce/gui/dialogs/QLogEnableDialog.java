/*
 * Enables a quick log on a file system. The dialog shows the file system name and a combo box for
 * choosing a log device number. For cluster or fstab-listed file systems it also shows a check box
 * to update the fstab or the cluster resources. OK and Apply both call doOperation, which builds a
 * fresh VxQLogEnable from the current choices and then runs the IAction; getEnableOp exposes the
 * operation built last. Any combo change marks the content panel as changed through
 * actionPerformed.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxQLogEnable;

public class QLogEnableDialog extends VDialog implements ActionListener {

    private VxFileSystem filesystem;
    private VoComboBox cmbLogDeviceNumber;
    private VoCheckBox chkUpdateFstab;
    private IAction action;
    private VxQLogEnable enableOp;
    private VContentPanel cp;

    public QLogEnableDialog(VBaseFrame parent, VxFileSystem filesystem,
                            IAction action) {
        // The title is derived from the file system, so filesystem must be non-null.
        super(parent, FSCommon.getLocalizedDialogTitle (
                "QLogEnableDialog_TITLE", filesystem.getIData()),
                false, false);
        this.filesystem = filesystem;
        this.action = action;
        buildUI();
    }


    private void buildUI() {
        cp = new VContentPanel();

        VLabel lblFileSystem = new VLabel(FSCommon.resource.getText("QLogEnableDialog_FILESYSTEM"));
        VLabel txtFileSystem = new VLabel(filesystem.getName());

        VLabel lblLogDeviceNumber = new VLabel(
            FSCommon.resource.getText("QLogEnableDialog_LOG_DEVICE_NUMBER"));
        this.cmbLogDeviceNumber = new VoComboBox(5);
        // The first entry is localized text rather than a number. doOperation treats any
        // non-Integer selection as leaving the device number unset.
        this.cmbLogDeviceNumber.addItem(FSCommon.resource.getText("QLogEnableDialog_DEFAULT"));
        final int qlogMax = 31;
        // Device numbers 1 to 31 follow, so combo index i holds device number i.
        for (int count = 1; count <= qlogMax; count++)
            cmbLogDeviceNumber.addItem(new Integer(count));
        this.cmbLogDeviceNumber.addActionListener(this);

        cp.setLayout(new GridBagLayout());

        // Add accessible description (used by screen reader)
        // and mnemonic (used with the button panel)
        lblLogDeviceNumber.getAccessibleContext().setAccessibleDescription(
            FSCommon.resource.getText("QLogEnableDialog_LOG_DEVICE_NUMBER_DESCR"));
        lblLogDeviceNumber.setLabelFor(cmbLogDeviceNumber);
        MnemonicUtil.setMnemonicToControl(
            FSCommon.resource.getMnemonic("QLogEnableDialog_LOG_DEVICE_NUMBER"), lblLogDeviceNumber);

        // The check box is created only under this condition; otherwise chkUpdateFstab stays null.
        // doOperation checks for that null, and the layout below repeats the same condition.
        if (filesystem.isCluster() || filesystem.inFstab()) {
            this.chkUpdateFstab = new VoCheckBox(FSCommon.resource.getText(
                "QLogEnableDialog_UPDATE_FSTAB"));
            this.chkUpdateFstab.setSelected(true);

            // Add accessible description (used by screen reader)
            // and mnemonic (used with the button panel)
            this.chkUpdateFstab.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("QLogEnableDialog_UPDATE_FSTAB_DESCR"));
            MnemonicUtil.setMnemonicToControl(
                FSCommon.resource.getMnemonic("QLogEnableDialog_UPDATE_FSTAB"), this.chkUpdateFstab);
        }

        cp.add(lblFileSystem, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
        cp.add(txtFileSystem, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));

        cp.add(lblLogDeviceNumber, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
        cp.add(cmbLogDeviceNumber, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
        // The condition matches the one above, so the check box is added exactly when it exists.
        if (filesystem.isCluster() || filesystem.inFstab())
            cp.add(chkUpdateFstab, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new Insets(0, 0, 2, 0), 0, 0));

        setVActionPanel(new VActionPanel(true, true, false, true, false, false));
        setVContentPanel(cp);

    }

    /**
     * Only the combo box is registered, so choosing a device number marks the dialog as changed.
     */
    public void actionPerformed(java.awt.event.ActionEvent e){
        this.setChangedNotify();
    }

    /**
     * Exceptions from doOperation are logged (a refused request is shown by the operation), and
     * the dialog stays open so the user can retry.
     */
    protected void okAction(java.awt.event.ActionEvent actionEvent) {
        setWaitCursor(true);
        try {
            doOperation();
        } catch (Exception e) {
            Bug.warn(e);
            setWaitCursor(false);
            return;
        }
        // This line is reached only when doOperation succeeded.
        super.okAction(actionEvent);
        setWaitCursor(false);
    } //okAction

    protected void cancelAction(java.awt.event.ActionEvent actionEvent) {
        super.cancelAction(actionEvent);
    }

    public IAction getAction() {
        return action;
    }

    public void setChangedNotify() {
        if (cp != null) {
            cp.setChangedNotify();
        }
    }

    /**
     * This follows the same flow as okAction: a failing operation is logged, the cursor is
     * restored and super.applyAction is skipped.
     */
    protected void applyAction(java.awt.event.ActionEvent actionEvent) {
        setWaitCursor(true);
        try {
            doOperation();
        } catch (Exception e) {
            Bug.warn(e);
            setWaitCursor(false);
            return;
        }
        super.applyAction(actionEvent);
        setWaitCursor(false);

    } //applyAction

    /**
     * The result is null until OK or Apply has run doOperation once. After that it is the
     * operation built by the latest run, even if that run's action threw.
     */
    public VxQLogEnable getEnableOp() {
        return this.enableOp;
    }

    private void doOperation() throws Exception {
        // A new operation is made on every call, so choices from an earlier Apply do not carry
        // over.
        enableOp = new VxQLogEnable(this.filesystem);
        Object qlogDevNo = cmbLogDeviceNumber.getSelectedItem();
        // Example: selecting 7 sets device number 7, while selecting the default entry never calls
        // the setter.
        if (qlogDevNo instanceof Integer)
            enableOp.setQlog_device_no(((Integer) qlogDevNo).intValue());
        // The one check box feeds a different flag depending on the file system: cluster resources
        // for a cluster file system, the fstab otherwise.
        if (chkUpdateFstab != null)
            if (filesystem.isCluster())
                enableOp.setUpdate_cluster_resources(chkUpdateFstab.isSelected());
            else
                enableOp.setUpdate_fstab(chkUpdateFstab.isSelected());
        // enableOp is already assigned when the action runs, so the action can obtain it through
        // getEnableOp.
        action.doOperation();
    }
}
