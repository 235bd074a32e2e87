/*
 * Extends the HFS option panel with a journal device field and a journal size field, laid out in a
 * small two-column grid of their own. Callers read the user's choices through getLogDevice and
 * getLogSize.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Options for creating ext3 file systems: the HFS set (large files, label, create options)
 * plus an external journal device and the journal size.
 */
public class FsOptions_ext3 extends FsOptions_hfs {

    private VLabel lblLogDevice;
    private VoTextField txtLogDevice;
    private VLabel lblLogSizeValue;
    private VIntegerTextField txtLogSizeValue;

    public FsOptions_ext3(VxFileSystemType fstype) {
	super(fstype);

	// Journal labels go in column 0 and their fields in column 1, so the two rows line up inside
	// this nested grid.
	VPanel panel = new VPanel(new GridBagLayout());
	lblLogDevice = new VLabel(FSCommon.resource.getText("MntOptions_jfs_LOG_DEVICE"));
	txtLogDevice = new VoTextField(22);
	lblLogDevice.setLabelFor(txtLogDevice);
	// The mnemonic uses the same resource key as the label text, so the shortcut and the caption
	// stay in step.
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_jfs_LOG_DEVICE"), lblLogDevice);
	lblLogSizeValue = new VLabel(FSCommon.resource.getText("FSOptions_vxfs_LOGSIZE"));
	txtLogSizeValue = new VIntegerTextField(10);
	lblLogSizeValue.setLabelFor(txtLogSizeValue);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_vxfs_LOGSIZE"), lblLogSizeValue);

	panel.add(lblLogDevice, new GridBagConstraints(0,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));
	panel.add(txtLogDevice, new GridBagConstraints(1,0,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0));
	panel.add(lblLogSizeValue, new GridBagConstraints(0,1,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));
	panel.add(txtLogSizeValue, new GridBagConstraints(1,1,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0));
	// The whole grid goes into cell (0,1) of this panel without fill, so it keeps its preferred
	// width.
	add(panel, new GridBagConstraints(0,1,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
    }

    /** Returns the journal device, or null when none was typed (journal kept inside) */
    public String getLogDevice() {
	// Trimming makes a blank or spaces-only entry count as no device.
	String dev = txtLogDevice.getText().trim();
	return (dev.length() == 0) ? null : dev;
    }

    public double getLogSize() {
	// Unlike the JFS2 panel, no checkbox gates the size, so it is returned even when no journal
	// device was typed.
	return txtLogSizeValue.getValue();
    }
}
