package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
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
import vrts.vxvm.util.objects2.VmDiskGroupImport;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

/**
 * This class is invoked when importing of the disk group is initiated
 * 
 */
public class VmImportDiskGroupDialog extends VmTaskDialog {

    /** Ui Elements **/
    private VLabel diskGroupNameLabel = new VLabel(VxVmCommon.resource.getString("DISK_GROUP_ID"));
    private VLabel diskGroupName;
    private VoTextField newNameTextField;
    private VLabel newNameLabel = new VLabel(VxVmCommon.resource.getString("NEW_NAME_ID"));
    private VoCheckBox clearHostID = new VoCheckBox(
            VxVmCommon.resource.getString("VmImportDiskGroupDialog_CLEAR_HOST_ID"));
    private VoCheckBox force = null;
    private VoCheckBox cbStartAll = null;
    private VoCheckBox cbShared = null;
    private boolean bSupportCVM = false;
    private boolean bShared = false;

    private String rawdgName;
    private String dgName;

    /* To access the data */
    private VmDiskGroup object;

    /* Layout constraints */
    private GridBagConstraints gbc;

    /* Action used to configure the import operation */
    private VmIAction action;

    /**
     * Class constructor
     * 
     * @param frame
     *            The main VM frame
     * @param object
     *            The disk group to import
     * @param action
     *            The action used to configure the import operation
     */
    public VmImportDiskGroupDialog(VBaseFrame frame, VmDiskGroup object, VmIAction action) {
        super(frame, false, "VmImportDiskGroupDialog_TITLE", object);

        /** Initialize the local storage **/
        this.action = action;
        this.object = object;
        dgName = this.object.getName();
        // dgName starts as the display name for the label and is later overwritten with the
        // trimmed text the user entered.
        rawdgName = this.object.getRawName();
        bSupportCVM = VxVmCommon.checkCVMSupport(object.getIData());

        VContentPanel leftPanel = new VContentPanel();
        gbc = new GridBagConstraints();

        /** Top Panel **/
        VLabel vlDgName = new VLabel(dgName);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 2, 0, 0);
        leftPanel.placeComponent(diskGroupNameLabel, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 4, 0, 0);
        leftPanel.placeComponent(vlDgName, gbc);

        /** End Top Panel **/

        /** Middle Panel - Options Panel **/
        VContentPanel middlePanel = new VContentPanel();
        VBox optionsPane = new VBox(middlePanel, VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS"));

        // text field for the new disk group name
        newNameTextField = middlePanel.placeCaption(newNameLabel, 0, 1, 1, 0, 25, rawdgName, null);

        newNameLabel.setLabelFor(newNameTextField);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("NEW_NAME_ID"), newNameLabel);
        // a11y - set accessible description for text field
        newNameLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmImportDiskGroupDialog_NEW_NAME_DESCR"));
        // Place the check boxes
        int nextRowNumber = 2;
        // The check boxes go in column 1 from row 2 because the new-name field occupies row 1.
        gbc.gridx = 1;
        gbc.gridy = nextRowNumber;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 2, 0, 0);
        middlePanel.placeComponent(clearHostID, gbc);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_CLEAR_HOST_ID"),
                clearHostID);
        // a11y - set accessible description for host id check box
        clearHostID.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmImportDiskGroupDialog_CLEAR_HOST_DESCR"));

        // Force, start-all and shared exist only when the OS type is non-zero. Otherwise these
        // fields stay null, and performOperation's null checks depend on that.
        if (VxVmCommon.getOSType(object.getIData()) != 0) {
            nextRowNumber++;

            force = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_FORCE"));
            gbc.gridy = nextRowNumber;
            middlePanel.placeComponent(force, gbc);

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_FORCE"),
                    force);
            // a11y - set accessible description for force check box
            force.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("VmImportDiskGroupDialog_FORCE_DESCR"));

            nextRowNumber++;
            cbStartAll = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_STARTALL"));
            gbc.gridy = nextRowNumber;
            middlePanel.placeComponent(cbStartAll, gbc);
            cbStartAll.setSelected(true);

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_STARTALL"),
                    cbStartAll);
            // a11y - set accessible description for start all check box
            cbStartAll.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("VmImportDiskGroupDialog_STARTALL_DESCR"));

            // The shared option needs both a non-zero OS type and CVM support. Its initial state
            // mirrors the disk group's current shared flag.
            if (bSupportCVM) {
                // Shared only applies to CVM
                nextRowNumber++;
                cbShared = new VoCheckBox(VxVmCommon.resource.getString("VmImportDiskGroupDialog_SHARED"));
                gbc.gridy = nextRowNumber;
                middlePanel.placeComponent(cbShared, gbc);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmImportDiskGroupDialog_SHARED"),
                        cbShared);
                // a11y - set accessible description for shared check box
                cbShared.getAccessibleContext().setAccessibleDescription(
                        VxVmCommon.resource.getText("VmImportDiskGroupDialog_SHARED_DESCR"));

                cbShared.setSelected(this.object.getShared());
            }// if bSupportCVM
        }// if OSType

        /** End Middle Panel **/

        // Place optionsPane
        gbc.gridx = 0;
        // The options box sits on row 1 under the name row and spans the remaining columns.
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5, 2, 2, 2);
        leftPanel.placeComponent(optionsPane, gbc);

        // Add components to dialog
        setVContentPanel(leftPanel);

        // Make sure everything fits
        this.pack();
    }// Constructor

    /**
     * Event handler for the OK button.
     * 
     * @param ae
     *            ActionEvent
     */
    protected void okAction(ActionEvent ae) {
        /** Sanity checks **/

        dgName = newNameTextField.getText().trim();
        // Check to make sure that the diskgroup name is not null
        if (dgName.length() < 1) {
            int selection;
            String text = VxVmCommon.getLocalizedDialogTitle("VmImportDiskGroupDialog_TITLE", object.getIData());

            selection = VOptionPane.showOptionDialog(this, VxVmCommon.resource
                    .getText("VmImportDiskGroupDialog_CNFRM_MSG"), text, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, null, null);
            // 1 is the second button of YES_NO_OPTION (No). Any other result, including Yes, lets
            // the import go ahead with an empty name.
            if (selection == 1) {
                // Reset new name field and abort
                newNameTextField.setText(rawdgName);
                return;
            }
        }// if

        // Check to make sure that the diskgroup name is valid
        if (!VxVmCommon.isDiskgroupNameValid(
                VxVmCommon.resource.getString("VmImportDiskGroupDialog_TITLE"), dgName,
                                object.getIData(), false /* bWarningOnPlex */, false /* bWarningOnSlash */)) {
            return;
        }

        // Confirm clearing host ID
        if (clearHostID.isSelected()) {
            int selection;
            String text = VxVmCommon.getLocalizedDialogTitle("VmImportDiskGroupDialog_TITLE", object.getIData());
            selection = VOptionPane.showOptionDialog(this, VxVmCommon.resource
                    .getText("VmImportDiskGroupDialog_CLEAR_WARNING"), text, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, null, null);
            // Answering No here cancels the whole import, not just the host ID clearing.
            if (selection == 1) {
                return;
            }
        }// if

        /** Begin selected action **/

        setWaitCursor(true);

        try {
            performOperation();

            // Reached only if performOperation did not throw, so a setup failure keeps the dialog
            // open.
            super.okAction(ae);
        } catch (Exception e) {
            Bug.log(e);
        }// try

        setWaitCursor(false);

    }// okAction

    /**
     * Event handler for the Apply button.
     * 
     * @param ae
     *            ActionEvent
     */
    protected void applyAction(ActionEvent ae) {
        /** Sanity checks **/

        dgName = newNameTextField.getText().trim();
        // Check to make sure that the diskgroup name is valid
        if (!VxVmCommon.isDiskgroupNameValid(
                VxVmCommon.resource.getString("VmImportDiskGroupDialog_TITLE"), dgName,
                                object.getIData(), false /* bWarningOnPlex */, false /* bWarningOnSlash */)) {
            return;
        }

        // Unlike OK, Apply asks no empty-name or clear-host-ID confirmation before starting.
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e) {
            Bug.log(e);
        }// try
        // This runs even if performOperation threw, unlike okAction, which skips super.okAction on
        // an exception.
        super.applyAction(ae);
        setWaitCursor(false);

    }// applyAction

    /**
     * Event handler for the Cancel button.
     * 
     * @param ae
     *            ActionEvent
     */
    protected void cancelAction(ActionEvent ae) {
        super.cancelAction(ae);
    }// cancelAction

    /**
     * Event handler for the Help button.
     * 
     * @param ae
     *            ActionEvent
     */
    public void helpAction(ActionEvent ae) {
        showHelpDocument("ImportDGDialog");
    } // helpAction

    /**
     * Perform the steps for importing a disk group
     */
    private void performOperation() throws Exception {
        try {
            VmDiskGroupImport vdgi = new VmDiskGroupImport(object);
            // An empty name means no rename, so the group is imported under its existing name.
            if (dgName != null && dgName.length() > 0) {
                vdgi.setNewname(dgName);
            }// if

            if (clearHostID.isSelected()) {
                vdgi.setClearhostid(clearHostID.isSelected());
            }// if

            if (force != null && force.isSelected()) {
                vdgi.setForce(force.isSelected());
            }// if

            // Start-all is passed whenever the box exists, so unchecking it sends an explicit
            // false. The other options are set only when selected, leaving the request's own
            // defaults otherwise.
            if (cbStartAll != null) {
                vdgi.setStartvols(cbStartAll.isSelected());
            }// if

            if (cbShared != null && cbShared.isSelected()) {
                vdgi.setShared(cbShared.isSelected());
            }// if

            action.configureOperation(vdgi);
            // Set after configureOperation, so this value is the one in effect when the import
            // runs.
            vdgi.setShowErrors(false);

            // Run the import as an asynchronous task
            VmScheduler sched = new VmScheduler(vdgi);
            // The import is only scheduled here and runs asynchronously, so the callers' catch
            // blocks see only failures while building the request. The dialog closes and the wait
            // cursor is cleared before the import itself finishes.
            AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(), sched);
        } catch (XError xerr) {
            Bug.log(xerr);
            throw xerr;
        }// catch
    }// performOperation

}// VmImportDiskGroupDialog
