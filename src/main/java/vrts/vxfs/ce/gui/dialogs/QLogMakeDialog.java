/*
 * Creates a quick log on a volume. The dialog shows the volume name and a combo box of log device
 * numbers 1 to 31. When a cluster file system can be created on the volume and CFS is installed,
 * it also offers a check box for a cluster quick log. OK and Apply both run doOperation, which
 * builds a new asynchronous VxQLogMake from the current choices and then runs the IAction;
 * getMakeOp returns the operation built last. Changing the combo selection marks the content panel
 * as changed.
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
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxQLogMake;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

public class QLogMakeDialog extends VDialog
                            implements ActionListener {

    private VmVolumeAcPt volume;
    private VoComboBox cmbLogDeviceNumber;
    private VoCheckBox chkClusterQLog;
    private IAction action;
    private VxQLogMake makeOp;
    private VContentPanel cp;

    public QLogMakeDialog(VBaseFrame parent, VmVolumeAcPt volume,
                          IAction action) {
        // The title comes from the volume, so volume must be non-null.
        super(parent, FSCommon.getLocalizedDialogTitle (
            "QLogMakeDialog_TITLE", volume.getIData()), false, false);
        this.volume = volume;
        this.action = action;
        buildUI();
    }


    private void buildUI() {
        cp = new VContentPanel();
        VLabel lblVolume = new VLabel(FSCommon.resource.getText("QLogMakeDialog_VOLUME"));
        VLabel txtVolume = new VLabel(volume.getName());

        VLabel lblLogDeviceNumber= new VLabel(
            FSCommon.resource.getText("QLogMakeDialog_LOG_DEVICE_NUMBER"));
        this.cmbLogDeviceNumber = new VoComboBox(5);
        // There is no default entry, so every item in the combo is an Integer.
        final int qlogMax = 31;
        for (int count = 1; count <= qlogMax; count++)
            cmbLogDeviceNumber.addItem(new Integer(count));
        this.cmbLogDeviceNumber.addActionListener(this);

	// The licence check is made against the volume's container.
	LicenseManager CurrOne = LicenseManager.getInstance(volume.getIContainer());
	boolean cfs = CurrOne.isCfsInstalled();
        // Both conditions must hold. If either is false, chkClusterQLog stays null and the check
        // box is neither built nor laid out.
        boolean canCreateClusterFS =
		(FSCommonUtility.canCreateClusterFS(volume) && cfs)? true : false;
        if (canCreateClusterFS) {
        this.chkClusterQLog = new VoCheckBox(FSCommon.resource.getText("QLogMakeDialog_CLUSTER_QLOG"));
        	// Add accessible description (used by screen reader)
        	// and mnemonic (used with the button panel)
        	this.chkClusterQLog.getAccessibleContext().setAccessibleDescription(
	    		FSCommon.resource.getText("QLogMakeDialog_CLUSTER_QLOG_DESCR"));
        	MnemonicUtil.setMnemonicToControl(
            		FSCommon.resource.getMnemonic("QLogMakeDialog_CLUSTER_QLOG"), this.chkClusterQLog);
        }
        cp.setLayout(new GridBagLayout());

        // Add accessible description (used by screen reader)
        // and mnemonic (used with the button panel)
        lblLogDeviceNumber.getAccessibleContext().setAccessibleDescription(
            FSCommon.resource.getText("QLogMakeDialog_LOG_DEVICE_NUMBER_DESCR"));
        lblLogDeviceNumber.setLabelFor(cmbLogDeviceNumber);
        MnemonicUtil.setMnemonicToControl(
            FSCommon.resource.getMnemonic("QLogMakeDialog_LOG_DEVICE_NUMBER"), lblLogDeviceNumber);

        // The grid has two columns: labels in column 0, values in column 1, and the optional check
        // box in row 2.
        cp.add(lblVolume, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 10, 0), 0, 0));
        cp.add(txtVolume, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 10, 0), 0, 0));

        cp.add(lblLogDeviceNumber, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
        cp.add(cmbLogDeviceNumber, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
            java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
        if (chkClusterQLog != null)
            cp.add(chkClusterQLog, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));

        setVActionPanel(new VActionPanel(true, true, false, true, false, false));
        setVContentPanel(cp);

    }


    /**
     * Only the combo box is registered with this listener.
     */
    public void actionPerformed(java.awt.event.ActionEvent e){
        this.setChangedNotify();
    }


    public void setChangedNotify(){
        if (cp != null){
            cp.setChangedNotify();
        }
    }


    /**
     * Exceptions from doOperation are logged (a refused request is shown by the operation), and
     * the dialog then stays open.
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
        // This line is reached only when doOperation succeeded; on failure the dialog stays open
        // with the cursor restored.
        super.okAction(actionEvent);
        setWaitCursor(false);
    } //okAction

    protected void cancelAction(java.awt.event.ActionEvent actionEvent) {
        super.cancelAction(actionEvent);
    }

    public IAction getAction() {
        return action;
    }

    /**
     * This follows the same flow as okAction, ending in super.applyAction instead.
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
     * The result is null until doOperation has run. It keeps the operation even if the action then
     * failed, because makeOp is assigned first.
     */
    public VxQLogMake getMakeOp() {
        return this.makeOp;
    }

    private void doOperation() throws Exception {
        makeOp = new VxQLogMake(this.volume);
        // The cast holds because the combo contains only Integer items.
        makeOp.setQlog_device_no(
            ((Integer) cmbLogDeviceNumber.getSelectedItem()).intValue());
        // The cluster flag is set only when the check box exists and is checked; otherwise
        // setCluster_qlog_or_not is never called.
        if (chkClusterQLog != null)
            if (chkClusterQLog.isSelected()) {
        	makeOp.setCluster_qlog_or_not(true);
            }
        // The operation is always asynchronous, and makeOp is already assigned when the action
        // runs.
        makeOp.setAsynchronous(true);
        action.doOperation();
    }
}
