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
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Options for creating JFS2 file systems: the HFS set (large files, label, create options)
 * plus an inline log and its size.
 */
public class FsOptions_jfs2 extends FsOptions_hfs implements ActionListener {

    private VoCheckBox chkInlineLog;
    private VLabel lblLogSizeValue;
    private VIntegerTextField txtLogSizeValue;

    public FsOptions_jfs2(VxFileSystemType fstype) {
	super(fstype);

	VPanel panel = new VPanel(new GridBagLayout());
	chkInlineLog = new VoCheckBox(FSCommon.resource.getText("FSOptions_jfs2_INLINE_LOG"));
	chkInlineLog.addActionListener(this);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_jfs2_INLINE_LOG"), chkInlineLog);
	lblLogSizeValue = new VLabel(FSCommon.resource.getText("FSOptions_vxfs_LOGSIZE"));
	txtLogSizeValue = new VIntegerTextField(10);
	lblLogSizeValue.setLabelFor(txtLogSizeValue);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FSOptions_vxfs_LOGSIZE"), lblLogSizeValue);
	// The size applies to the inline log only, so it starts disabled like the unchecked box.
	lblLogSizeValue.setEnabled(false);
	txtLogSizeValue.setEnabled(false);

	panel.add(chkInlineLog, new GridBagConstraints(0,0,2,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
	panel.add(lblLogSizeValue, new GridBagConstraints(0,1,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,15,5,0),0,0));
	panel.add(txtLogSizeValue, new GridBagConstraints(1,1,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,0),0,0));
	add(panel, new GridBagConstraints(0,1,1,1,1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
    }

    public boolean createInlineLog() {
	return chkInlineLog.isSelected();
    }

    /** Returns the inline log size, or 0 when no inline log is asked for */
    public double getLogSize() {
	if (!chkInlineLog.isSelected()) {
	    return 0.0;
	}
	return txtLogSizeValue.getValue();
    }

    public void actionPerformed(ActionEvent actionEvent) {
	if (actionEvent.getSource() == chkInlineLog) {
	    lblLogSizeValue.setEnabled(chkInlineLog.isSelected());
	    txtLogSizeValue.setEnabled(chkInlineLog.isSelected());
	}
    }
}
