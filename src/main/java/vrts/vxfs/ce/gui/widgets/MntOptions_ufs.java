/*
 * Builds a mount-options panel that adds a large-files checkbox to a permissions value, a
 * user/group pair and a free-text field for extra options. The constructor stores the file-system
 * type and object, looks up an OS type from the type's data, then builds the widgets. The
 * large-files box is enabled and pre-ticked only when the type reports large-file support. The
 * permission and owner fields start disabled and are switched by actionPerformed as their
 * checkboxes change. Getters return trimmed text for ticked groups and "" otherwise, the extra
 * options untrimmed, and the current large-files tick.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This class is the implementation of the Mount Options for UFS File Systems
 */
public class MntOptions_ufs
    extends MntOptionsAdapter
    implements ActionListener {

    private VxFileSystemType fstype;
    private VxFileSystem filesys;
    private VoCheckBox chkLargeFiles;
    private VLabel lblMountOptions;
    private VoTextField txtMountOptions;
    private int OSType;
    private VoCheckBox chkSetPermissions;
    private VoCheckBox chkSetOwner;
    private VIntegerTextField txtSetPermissions;
    private VoTextField txtUser;
    private VoTextField txtGroup;
    private VLabel lblUser;
    private VLabel lblGroup;

    /**
     * fstype is dereferenced before buildUI runs, so a null type ends construction with a
     * NullPointerException.
     */
    public MntOptions_ufs(VxFileSystemType fstype,
        VxFileSystem filesys) {
        this.fstype = fstype;
        this.filesys = filesys;
        // The OS type is derived from the data object held by the file-system type and kept in
        // OSType.
        OSType = VxVmLibCommon.getOSType(this.fstype.getIData());
        buildUI();
    }

    /**
     * Builds the UI for this panel
     */
    private void buildUI() {

        setLayout(new GridBagLayout());

        //----------------------------- MAIN PANEL ---------------------------
        VPanel pnlMain = new VPanel(new GridBagLayout());
        // Row counter shared across panels: pnlMain row 0 gets the large-files box, pnlOwner gets
        // rows 1 to 3, pnlOwner itself lands in pnlMain row 4, and the mount options in row 5.
        // Empty GridBagLayout rows take no space, so only this order shows.
        int y = 0;

        //----------------------------- LARGEFILES ---------------------------
        chkLargeFiles =
            new VoCheckBox(FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES"));
        pnlMain.add(chkLargeFiles,
            new GridBagConstraints(0, y++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // Both calls use the same flag: when large files are supported the box starts ticked and
        // can be cleared; when they are not, it is unticked and disabled, so getLargeFiles stays
        // false.
        chkLargeFiles.setEnabled(fstype.getCan_support_largefiles());
        chkLargeFiles.setSelected(fstype.getCan_support_largefiles());

        //------------------------ OWNER PANEL -------------------------------
        VPanel pnlOwner = new VPanel(new GridBagLayout());

        //----------------------- PERMISSIONS (chmod) ------------------------
        chkSetPermissions =
            new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_PERMISSIONS"));
        // Routes this box's action events to actionPerformed, which enables the permissions field.
        chkSetPermissions.addActionListener(this);
        txtSetPermissions = new VIntegerTextField(5);
        MnemonicUtil.setMnemonicToControl(
            FSCommon.resource.getMnemonic("MntOptions_generic_PERMISSIONS"),
            chkSetPermissions);

        VPanel pnlPermissions = new VPanel(new GridBagLayout());
        pnlPermissions.add(chkSetPermissions,
            new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlPermissions.add(txtSetPermissions,
            new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        pnlOwner.add(pnlPermissions,
            new GridBagConstraints(0, y++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        //----------------------- OWNER (chown)-------------------------------------
        chkSetOwner =
            new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_OWNER"));
        chkSetOwner.addActionListener(this);
        pnlOwner.add(chkSetOwner,
            new GridBagConstraints(0, y++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        MnemonicUtil.setMnemonicToControl(
            FSCommon.resource.getMnemonic("MntOptions_generic_OWNER"),
            chkSetOwner);

        lblUser =
            new VLabel(FSCommon.resource.getText("MntOptions_generic_USER"));
        txtUser = new VoTextField(8);
        // Pairs the label with txtUser, and the group label with txtGroup in the same way below.
        lblUser.setLabelFor(txtUser);
        MnemonicUtil.setMnemonicToControl(
            FSCommon.resource.getMnemonic("MntOptions_generic_USER"),
            lblUser);

        lblGroup =
            new VLabel(FSCommon.resource.getText("MntOptions_generic_GROUP"));
        txtGroup = new VoTextField(8);
        lblGroup.setLabelFor(txtGroup);
        MnemonicUtil.setMnemonicToControl(
            FSCommon.resource.getMnemonic("MntOptions_generic_GROUP"),
            lblGroup);

        VPanel pnlUserGroup = new VPanel();
        pnlUserGroup.add(lblUser,
            new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlUserGroup.add(txtUser,
            new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlUserGroup.add(lblGroup,
            new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlUserGroup.add(txtGroup,
            new GridBagConstraints(3, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The left inset of 10 sets the user/group row in under the owner checkbox.
        pnlOwner.add(pnlUserGroup,
            new GridBagConstraints(0, y++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        //----------------------------- OWNER ---------------------------------
        pnlMain.add(pnlOwner,
            new GridBagConstraints(0, y++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        // Starts disabled because both checkboxes start unticked; only actionPerformed turns these
        // back on.
        lblUser.setEnabled(false);
        txtUser.setEnabled(false);
        lblGroup.setEnabled(false);
        txtGroup.setEnabled(false);
        txtSetPermissions.setEnabled(false);

        //#------------------------------- MOUNT OPTIONS -----------------------
        lblMountOptions =
            new VLabel(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS"));
        txtMountOptions = new VoTextField(22);
        VPanel pnlMountOptions = new VPanel(new GridBagLayout());

        pnlMountOptions.add(lblMountOptions,
            new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        pnlMountOptions.add(txtMountOptions,
            new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        pnlMain.add(pnlMountOptions,
            new GridBagConstraints(0, y++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        //## Add main panel to this panel
        add(pnlMain,
            new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Set accessibility info
        if (chkLargeFiles != null) {
            chkLargeFiles.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES"));
            MnemonicUtil.setMnemonicToControl(
                FSCommon.resource.getMnemonic("FSOptions_generic_SUPPORT_LARGEFILES"),
                chkLargeFiles);
        }
        if (lblMountOptions != null) {
            lblMountOptions.setLabelFor(txtMountOptions);
            MnemonicUtil.setMnemonicToControl(
                FSCommon.resource.getMnemonic("MntOptions_generic_EXTRA_OPTIONS"),
                lblMountOptions);
            lblMountOptions.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText(
                "MntOptions_generic_EXTRA_OPTIONS_DESCR"));
        }

    }

    /**
     * actionPerformed method implementation
     */
    public void actionPerformed(ActionEvent event) {
        // Only the branch whose checkbox fired the event runs, so toggling one box leaves the
        // other group's fields alone.
        if (event.getSource() == chkSetPermissions) {
            boolean isSelected = chkSetPermissions.isSelected();
            // Typed text survives being disabled; getPermissions decides whether it counts.
            txtSetPermissions.setEnabled(isSelected);
        }

        if (event.getSource() == chkSetOwner) {
            boolean isSelected = chkSetOwner.isSelected();
            lblUser.setEnabled(isSelected);
            txtUser.setEnabled(isSelected);
            lblGroup.setEnabled(isSelected);
            txtGroup.setEnabled(isSelected);
        }
    }

    /**
     * Returns "" unless the box is ticked; a ticked box with "0755 " typed yields "0755".
     */
    public String getPermissions() {
        String retStr = "";
        if (chkSetPermissions != null && chkSetPermissions.isSelected()) {
            retStr = txtSetPermissions.getText().trim();
        }
        return retStr;
    }

    /**
     * Reads the user only while the owner box is ticked, returning "" otherwise.
     */
    public String getUser() {
        String retStr = "";
        if (chkSetOwner != null && chkSetOwner.isSelected()) {
            retStr = txtUser.getText().trim();
        }
        return retStr;
    }

    /**
     * Gated by the same owner box as getUser.
     */
    public String getGroup() {
        String retStr = "";
        if (chkSetOwner != null && chkSetOwner.isSelected()) {
            retStr = txtGroup.getText().trim();
        }
        return retStr;
    }

    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    /**
     * Neither gated nor trimmed, so the caller receives the text exactly as entered.
     */
    public String getMountOptions() {
        return txtMountOptions.getText();
    }

    /**
     * Reports the box's current tick, which is whatever the user left or the initial value set
     * from the type's large-file support.
     */
    public boolean getLargeFiles() {
        return chkLargeFiles.isSelected();
    }
}
