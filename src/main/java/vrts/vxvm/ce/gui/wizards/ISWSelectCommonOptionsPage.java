/*
 * Wizard page for the snapshot's name and an optional comment, leading on to the finish page. The
 * name field starts as "SNAP-" followed by the source volume's or volume set's name, and update
 * clears and disables it when the wizard targets an existing volume. actOnNext runs checkInputs
 * and, on success, stores the trimmed name and the comment in the wizard and moves to the finish
 * page; otherwise it stays here. actOnPrevious returns to the options page of the chosen snapshot
 * mode.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

public class ISWSelectCommonOptionsPage
    extends DefaultWizardPage
{
    public static final String PAGE_ID = "ISWSelectCommonOptionsPage ";

    private InstantSnapshotWizard m_parentHandle;
    /**
     * The source; when null, vset supplies the default name and the disk group used in
     * checkInputs.
     */
    private VmVolume volume;
    private VmVolumeSet vset;

    private VoTextField txtName;
    private VoTextField txtComment;
    private VLabel lblName;

    public ISWSelectCommonOptionsPage(InstantSnapshotWizard parentHandle, String id,
        String title)
    {
        super(parentHandle, id, title);

        m_parentHandle = parentHandle;
        volume = m_parentHandle.getVolume();
        vset = m_parentHandle.getVolumeSet();

        // set up title, description
        setTitle(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_DESCRIPTION"));

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

        // Set display components

        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
    }

    /**
     * Builds the snapshot name and comment User Interface.
     */
    public VPanel buildUI()
    {
        VPanel pnlGetOptions = new VContentPanel();

        // Name
        lblName = new VLabel(VxVmCommon.resource.getText("ISWSelectCommonOptionsPage_NAME"));
        txtName = new VoTextField(20);
        // Default name; for example, a source named vol1 gives "SNAP-vol1".
        if (volume != null) {
            txtName.setText(new StringBuffer().append("SNAP-").append(volume.getName()).toString());
        } else {
            txtName.setText(new StringBuffer().append("SNAP-").append(vset.getName()).toString());
        }

        lblName.getAccessibleContext().setAccessibleDescription(
                                              VxVmCommon.resource.getText(
                                              "ISWSelectCommonOptionsPage_NAME"));

        lblName.setLabelFor(txtName);
        // Because of setLabelFor above, the label's mnemonic moves focus to the name field, as
        // standard Swing labels do.
        MnemonicUtil.setMnemonicToControl(
        	VxVmCommon.resource.getMnemonic("ISWSelectCommonOptionsPage_NAME"),lblName);

        VLabel lblComment = new VLabel(VxVmCommon.resource.getText(
            "ISWSelectCommonOptionsPage_COMMENT"));
        txtComment = new VoTextField(20);

        lblComment.getAccessibleContext().setAccessibleDescription(
                                               VxVmCommon.resource.getText(
                                               "ISWSelectCommonOptionsPage_COMMENT"));
        lblComment.setLabelFor(txtComment);
        MnemonicUtil.setMnemonicToControl(
        	VxVmCommon.resource.getMnemonic("ISWSelectCommonOptionsPage_COMMENT"),lblComment);

        // Two-row grid, with labels in column 0 and fields in column 1, each with an 8-pixel
        // bottom gap.
        pnlGetOptions.add(lblName,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                                   new Insets(0, 0, 8, 0), 0, 0));
        pnlGetOptions.add(txtName,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 8, 0), 0, 0));
        pnlGetOptions.add(lblComment,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 0, 8, 0), 0, 0));
        pnlGetOptions.add(txtComment,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 8, 0), 0, 0));

        return (pnlGetOptions);
    }

    /**
     * Perform minimal error checking on user input data.
     */
    private boolean checkInputs() {
        // Trimmed, so a name made only of spaces counts as empty.
        String name = txtName.getText().trim();

        VmDiskGroup group;
       	if (volume != null) {
       	    group = volume.getDiskGroup();
       	} else {
       	    group = vset.getDiskGroup();
        }

        // The name is checked only when no existing volume is the target. Checks stop at the first
        // failure: empty name, then a name invalid for a volume, then a volume of that name
        // already in the source's disk group.
        if (m_parentHandle.getUseVolume() == null) {
            if (name.length() < 1)
            {
                VOptionPane.showMessageDialog(
                                    this,
                                    VxVmCommon.resource.getUMIMessage(
                                    "ISWSelectCommonOptionsPage_NOVOLNAME_MESSAGE_ERROR",
                                    VLocalizedResource.WARNING),
                                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                                    JOptionPane.WARNING_MESSAGE);
                return (false);
            } else if (!VxVmCommon.validateObjectName(
                       VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
                       name, group.getIData())) {
                // validateObjectName gives the verdict here; this page shows no warning of its own
                // for that case.
                return (false);
            }

            if (VxVmCommon.volumeExists(group.getIData(), name)) {
                VOptionPane.showMessageDialog(
                                    this,
                                    VxVmCommon.resource.getUMIMessage(
                                    "ISWSelectCommonOptionsPage_VOLEXISTS_MESSAGE_ERROR",
                                    VLocalizedResource.WARNING),
                                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                                    JOptionPane.WARNING_MESSAGE);
                return (false);
            }
        }

        return true;
    }

    public void update() {
        // disable name field if we are using existing volume
        if (m_parentHandle.getUseVolume() != null) {
            txtName.setText("");
            txtName.setEnabled(false);
            lblName.setEnabled(false);
        } else {
            txtName.setEnabled(true);
            lblName.setEnabled(true);
        }
    }

    // ======================================================================
    // Support for Page Navigation
    // ======================================================================

    public String actOnNext()
    {
        String retId;

        if (checkInputs()) {
	    WaitCursorUtility.showWaitCursor(m_parentHandle);
	    // The trimmed text is stored, the same form the checks ran on. The comment is
	    // stored without any check and may be empty.
	    m_parentHandle.setName(txtName.getText().trim());
            m_parentHandle.setComment(txtComment.getText());
            WaitCursorUtility.hideWaitCursor(m_parentHandle);
            // Finish
            retId = "ISWFinishPage";
        } else {
            // Returns this page's own id, so a failed check keeps the user here.
            retId = "ISWSelectCommonOptionsPage ";
        }

        return retId;
    }


    public String actOnPrevious()
    {
        String retId;
        // Space-optimized is tested before break-off, the same precedence performOperation on the
        // finish page uses.
        if (m_parentHandle.getSpaceOptimized()) {
            retId = "ISWSelectSOSnapOptionsPage ";
        } else if (m_parentHandle.getBreakOff()) {
            retId = "ISWSelectFullSnapOptionsPage";
        } else {
            retId = "ISWSelectFullSnapOptionsPage2";
        }
        return retId;
    }

    public void actOnHelp()
    {
        VxVmCommon.showDocument("ISWSelectCommonOptionsPage");
    }
}
