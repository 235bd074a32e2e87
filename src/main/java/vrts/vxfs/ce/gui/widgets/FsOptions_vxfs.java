/*
 * Builds the create options panel for this file system type: a large-files check box, plus an
 * advanced-options box that holds an optional log size entry and a free-text extra options field.
 * The panel listens to its own log-size check box and keeps the size label and field enabled only
 * while that box is checked. getCreateOptions merges the extra text and a logsize entry into one
 * comma-separated string, and getLargeFiles reports the check box. The constructor stores the type
 * and reads an OS type before building the UI, so the getters work only after construction.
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
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.VxVmLibCommon;

public class FsOptions_vxfs extends FsOptionsAdapter implements ActionListener {
    private VxFileSystemType fstype;
    private VoCheckBox chkUpdateFstab;
    private VLabel lblUpdateFstab;
    private VoComboBox cmbAllocUnit;
    private VLabel lblAllocUnit;
    private VoCheckBox chkLargeFiles;
    private VoCheckBox chkLogSize;
    private VLabel lblLogSizeValue;
    /**
     * An integer field read through getValue as a long, and only while chkLogSize is selected.
     */
    private VIntegerTextField txtLogSizeValue;
    private VLabel lblCreateOptions;
    private VoTextField txtCreateOptions;
    private int OSType;

    public FsOptions_vxfs(VxFileSystemType fstype) {
        this.fstype = fstype;
        OSType = VxVmLibCommon.getOSType(this.fstype.getIData());
        buildUI();
    }

    private void buildUI() {
        this.setLayout(new GridBagLayout());

        VPanel panel = new VPanel(new GridBagLayout());
        // Only two rows are used: the large-files check box takes row 0 and the advanced-options
        // box takes row 1.
        int row = 0;

        //LARGEFILES
        chkLargeFiles = new VoCheckBox(FSCommon.resource.getText(
                "FSOptions_generic_SUPPORT_LARGEFILES"));
        panel.add(chkLargeFiles,
                new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 5, 0), 0, 0));
        // When the type supports large files the box is enabled and preselected; otherwise it is
        // disabled and left as created.
        chkLargeFiles.setEnabled(this.fstype.getCan_support_largefiles());
        if (this.fstype.getCan_support_largefiles()) {
            chkLargeFiles.setSelected(true);
        }
        chkLargeFiles.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText(
                        "FSOptions_generic_SUPPORT_LARGEFILES_DESCR"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
                "FSOptions_generic_SUPPORT_LARGEFILES"), chkLargeFiles);

        //EXTRA OPTIONS TEXT BOX
        lblCreateOptions = new VLabel(FSCommon.resource.getText(
                "FSOptions_generic_EXTRA_OPTIONS"));
        txtCreateOptions = new VoTextField(22);
        // The label is linked to its field here, before either one is placed in row 2 of panel2
        // further down.
        lblCreateOptions.setLabelFor(txtCreateOptions);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
                "FSOptions_generic_EXTRA_OPTIONS"), lblCreateOptions);
        lblCreateOptions.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText(
                        "FSOptions_generic_EXTRA_OPTIONS_DESCR"));

        //LOGSIZE
        VPanel panel2 = new VPanel(new GridBagLayout());
        chkLogSize = new VoCheckBox(FSCommon.resource.getText(
                "FSOptions_vxfs_SPECIFY_LOGSIZE"));
        // The panel registers itself, so actionPerformed receives the toggles of this box.
        chkLogSize.addActionListener(this);
        chkLogSize.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText(
                        "FSOptions_vxfs_SPECIFY_LOGSIZE_DESCR"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
                "FSOptions_vxfs_SPECIFY_LOGSIZE"), chkLogSize);
        lblLogSizeValue = new VLabel(FSCommon.resource.getText(
                "FSOptions_vxfs_LOGSIZE"));
        // The label and field start disabled to match the unchecked box, and actionPerformed keeps
        // them in step from then on.
        lblLogSizeValue.setEnabled(false);
        txtLogSizeValue = new VIntegerTextField(10);
        txtLogSizeValue.setEnabled(false);
        lblLogSizeValue.setLabelFor(txtLogSizeValue);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
                "FSOptions_vxfs_LOGSIZE"), lblLogSizeValue);
        lblLogSizeValue.getAccessibleContext().setAccessibleDescription(
                FSCommon.resource.getText("FSOptions_vxfs_LOGSIZE_DESCR"));
        // Spans two columns so that the check box sits above both the log size label and its
        // field.
        panel2.add(chkLogSize,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        // The left inset of 15 indents the log size label under the check box.
        panel2.add(lblLogSizeValue,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 15, 5, 0), 0, 0));
        panel2.add(txtLogSizeValue,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 0), 0, 0));

        // Extra options share panel2's grid in row 2, so their label and field line up in the same
        // columns as the log size row.
        panel2.add(lblCreateOptions,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 5, 0), 0, 0));

        panel2.add(txtCreateOptions,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 0), 0, 0));
        // Wraps panel2 under the advanced-options caption taken from the resources.
        VBox vbox = new VBox(panel2,
                FSCommon.resource.getText("FsOptions_vxfs_ADVANCED_OPTIONS"));

        // Horizontal fill lets the box stretch to the full width of its column.
        panel.add(vbox,
                new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 0), 0, 0));

        this.add(panel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
    }

    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    public boolean getLargeFiles() {
        return chkLargeFiles.isSelected();
    }

    public String getCreateOptions() {
        // Stays empty unless both parts are present, so the result never starts with a comma.
        String separator = "";

        // Trimming makes a field that holds only whitespace count as empty.
        String txtExtra = txtCreateOptions.getText().trim();

        // A size typed in the field is ignored unless the check box is selected.
        if (chkLogSize.isSelected()) {
            long logsize = txtLogSizeValue.getValue();
            // Values of zero or less add nothing, and only the extra text is returned.
            if (logsize > 0) {
                String logSize = new StringBuffer().append("logsize=").append(
                        logsize).toString();
                if (txtExtra.length() > 0) {
                    separator = ",";
                }
                // Example: with extra text "blksize=1024" and a log size of 256 the result is
                // "blksize=1024,logsize=256"; with empty extra text it is just "logsize=256".
                txtExtra = new StringBuffer().append(txtExtra).append(separator)
                        .append(logSize).toString();
            }
        }
        return txtExtra;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // The source check lets this handler ignore events from any other component it might be
        // registered with.
        if (actionEvent.getSource() == chkLogSize) {
            // Both the label and the field follow the check box's new state, so unchecking it
            // disables the size entry again.
            lblLogSizeValue.setEnabled(chkLogSize.isSelected());
            txtLogSizeValue.setEnabled(chkLogSize.isSelected());
        }
    }
}
