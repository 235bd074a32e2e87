/*
 * Builds an options panel for creating a file system of the given type. It holds an optional label
 * row, which is built only when the type reports label support, and a free-text row for extra
 * create options. The constructor stores the type, reads an OS type from its data, then lays out
 * the widgets. Callers read the user's entries afterwards through getLabel and getCreateOptions.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;

public class FsOptions_ufs extends FsOptionsAdapter {
    /**
     * The type passed to the constructor; it decides whether the label row exists and is handed
     * back as is by getFileSystemType.
     */
    private VxFileSystemType fstype;
    /**
     * Stays null when the type does not support a label, and getLabel and the mnemonic block both
     * test for that.
     */
    private VoTextField txtLabel;
    private VLabel lblLabel;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;
    private int OSType;

    public FsOptions_ufs(VxFileSystemType fstype) {
        this.fstype = fstype;
        // fstype must be assigned first because the OS type is read from its data; a null type
        // throws a NullPointerException here.
        OSType = VxVmLibCommon.getOSType(this.fstype.getIData());
        // Runs last so that buildUI can query the stored type for label support.
        buildUI();
    }

    private void buildUI() {
        this.setLayout(new GridBagLayout());

        VPanel panel = new VPanel(new GridBagLayout());
        // Each section claims the next row of the inner panel through row++: with label support
        // the label row is 0 and the extra options row is 1, and without it the extra options row
        // is 0.
        int row = 0;

        //LABEL
        if (this.fstype.getCan_support_label()) {
            lblLabel = new VLabel(FSCommon.resource.getText(
                    "FSOptions_generic_LABEL"));
            // Sized to 22 columns, the same width as the extra options field, so both rows line
            // up.
            txtLabel = new VoTextField(22);
            VPanel panel2 = new VPanel(new GridBagLayout());
            panel2.add(lblLabel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
            panel2.add(txtLabel,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));

            // The bottom inset of 5 spaces this row from the extra options row below it.
            panel.add(panel2,
                    new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                            new Insets(0, 0, 5, 0), 0, 0));
            // Inside this block the support flag is true, so these three calls enable the label
            // and make the field editable.
            txtLabel.setEnabled(this.fstype.getCan_support_label());
            txtLabel.setEditable(this.fstype.getCan_support_label());
            lblLabel.setEnabled(this.fstype.getCan_support_label());
        }

        //EXTRA OPTIONS TEXT BOX
        lblCreateOptions = new VLabel(FSCommon.resource.getText(
                "FSOptions_generic_EXTRA_OPTIONS"));
        txtCreateOptions = new VoTextField(22);
        VPanel panel1 = new VPanel(new GridBagLayout());
        panel1.add(lblCreateOptions,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(txtCreateOptions,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        panel.add(panel1,
                new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 5, 0), 0, 0));
        // The inner panel sits in a single top-left cell with no fill, so it keeps its preferred
        // size instead of stretching with this panel.
        this.add(panel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        // SET MNEMONICS AND LABEL-COMPONENT ASSOCIATION
        if (lblLabel != null) {

            // lblLabel is set only when the label block ran, so the mnemonic and accessible
            // description are attached only to a label row that exists.
            lblLabel.setLabelFor(txtLabel);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
                    "FSOptions_generic_LABEL"), lblLabel);
            lblLabel.getAccessibleContext().setAccessibleDescription(
                    FSCommon.resource.getText("FSOptions_generic_LABEL_DESCR"));

        }

        // lblCreateOptions is always created above, so this block always runs.
        if (lblCreateOptions != null) {
            lblCreateOptions.setLabelFor(txtCreateOptions);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
                    "FSOptions_generic_EXTRA_OPTIONS"), lblCreateOptions);
            lblCreateOptions.getAccessibleContext().setAccessibleDescription(
                    FSCommon.resource.getText(
                            "FSOptions_generic_EXTRA_OPTIONS_DESCR"));
        }
    }

    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    /**
     * Gets the LABEL specified by the user. Returns null if the file system
     * type does not support a label.
     */
    public String getLabel() {
        // A null return is how callers tell that the type has no label support, as opposed to an
        // empty label.
        if (txtLabel != null)
            return txtLabel.getText();
        return null;
    }

    /**
     * Gets the additional create options specified by the user. Returns "" if not set
     */
    public String getCreateOptions() {
        // Returns the text exactly as typed, without trimming; the field always exists once the
        // constructor has finished, so no null check is needed.
        return txtCreateOptions.getText();
    }
}
