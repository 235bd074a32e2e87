package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class provides the options for creating HFS file systems.
 *
 * @see FsOptions
 * @see FsOptionsAdapter
 */

public class FsOptions_hfs extends FsOptionsAdapter {

    private VxFileSystemType fstype;

    // Large Files

    private VoCheckBox chkLargeFiles;

    private VoTextField txtLabel;

    private VLabel lblLabel;

    private VLabel lblCreateOptions;

    private VoTextField txtCreateOptions;

    /**
     * Constructs the HFS options. This shall construct the options widgets
     * needed for creating an HFS File system.
     *
     * @param fstype
     *            File system type for which we are looking who options are
     *            needed.
     *
     * @see FsOptions
     * @see FsOptionsAdapter
     */
    public FsOptions_hfs(VxFileSystemType fstype) {
	// Kept for getFileSystemType; buildUI reads it to decide which widgets exist.
	this.fstype = fstype;

	buildUI();
    }

    private void buildUI() {
	setLayout(new GridBagLayout());
	int i = 0;

	// Generic Options:
	VPanel genericPanel = new VPanel(new GridBagLayout());
	chkLargeFiles = new VoCheckBox(FSCommon.resource
		.getText("FSOptions_generic_SUPPORT_LARGEFILES"));
	genericPanel.add(chkLargeFiles, new GridBagConstraints(0, i++, 1, 1,
		1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(0, 0, 5, 0), 0, 0));
	// Enabled only when the type can support large files. getLargeFiles still reports the box's
	// state either way.
	chkLargeFiles.setEnabled(fstype.getCan_support_largefiles());

	// Label, only when the file system type supports one
	if (fstype.getCan_support_label()) {
	    lblLabel = new VLabel(FSCommon.resource
		    .getText("FSOptions_generic_LABEL"));
	    txtLabel = new VoTextField(22);

	    VPanel vpLabel = new VPanel(new GridBagLayout());
	    vpLabel.add(lblLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		    new Insets(0, 0, 0, 0), 0, 0));
	    vpLabel.add(txtLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
		    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		    new Insets(0, 0, 0, 0), 0, 0));

	    genericPanel.add(vpLabel, new GridBagConstraints(0, i++, 1, 1, 1.0,
		    1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		    new Insets(0, 0, 5, 0), 0, 0));
	    txtLabel.setEnabled(fstype.getCan_support_label());
	    txtLabel.setEditable(fstype.getCan_support_label());
	    lblLabel.setEnabled(fstype.getCan_support_label());
	}

	// Create Options
	lblCreateOptions = new VLabel(FSCommon.resource
		.getText("FSOptions_generic_EXTRA_OPTIONS"));
	txtCreateOptions = new VoTextField(22);
	VPanel vtCreateOptions = new VPanel(new GridBagLayout());
	vtCreateOptions.add(lblCreateOptions, new GridBagConstraints(0, 0, 1,
		1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	vtCreateOptions.add(txtCreateOptions, new GridBagConstraints(1, 0, 1,
		1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	genericPanel.add(vtCreateOptions, new GridBagConstraints(0, i++, 1, 1,
		1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		new Insets(0, 0, 5, 0), 0, 0));

	add(genericPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
			0, 0, 0), 0, 0));

        // chkLargeFiles is always created above, so this check always passes.
        if (chkLargeFiles != null) {
            chkLargeFiles.getAccessibleContext().
                        setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_SUPPORT_LARGEFILES_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_SUPPORT_LARGEFILES"),
                                              chkLargeFiles);
        }
	if (lblLabel != null) {
	    lblLabel.setLabelFor(txtLabel);
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_LABEL"),
						lblLabel);
	    lblLabel.getAccessibleContext().
                        setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_LABEL_DESCR"));
	}

	if (lblCreateOptions != null) {
	    lblCreateOptions.setLabelFor(txtCreateOptions);
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_generic_EXTRA_OPTIONS"),
						lblCreateOptions);
	    lblCreateOptions.getAccessibleContext().
                        setAccessibleDescription(FSCommon.resource.getText("FSOptions_generic_EXTRA_OPTIONS_DESCR"));
	}
    }

    /** Returns the File System Type whose options we are looking at */
    public VxFileSystemType getFileSystemType() {
	return fstype;
    }

    /** Returns the disk label for the new filesystem */
    public String getLabel() {

	// Null here means the type does not support labels, as opposed to an empty label typed by the
	// user.
	if (this.txtLabel != null) {
	    return txtLabel.getText();
	} else {
	    return null;
	}
    }

    /** Returns extra options for the mkfs command */
    public String getCreateOptions() {
	// Returned exactly as typed. The field always exists, so this never returns null.
	return txtCreateOptions.getText();
    }

    /** Returns if the FS supports Large files */
    public boolean getLargeFiles() {
	return chkLargeFiles.isSelected();
    }

}
