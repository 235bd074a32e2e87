package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskSetcomment;

/**
* This is the General tab for a SD's property page.
*/
public class SDPropertyPanel extends VPanel implements IPropertyPage {
    private GridBagConstraints gbc;

    // Global
    private VLabel lblColumnValue;
    private VLabel lblNameValue;
    private VoTextField txtCommentValue;
    private VDecIntTextCombo cmbSize;
    private VDecIntTextCombo cmbDiskOffset;
    private VDecIntTextCombo cmbPlexOffset;

    // Non-global
    private VmSubdisk subdisk;

    /**
     * Only the value 0 enables the comment row. The constructor replaces this default from the
     * subdisk's IData before buildUI reads it.
     */
    private int OSType = 1; // needed for comment
    /**
     * Baseline for onConfirm. It stays empty, and txtCommentValue stays null, when the comment row
     * is not built.
     */
    private String comment = new String();

    /**
    * Constructs a SD property panel
    *
    * @param n_sd The subdisk whose properties we are showing
    */
    public SDPropertyPanel(VmSubdisk n_sd) {
        // The subdisk and OSType must be set before buildUI, which reads both.
        subdisk = n_sd;
        OSType = VxVmCommon.getOSType(subdisk.getIData());
        buildUI();
    }

    private void buildUI() {
        new GridBagConstraints();
        VxVmImages images = VxVmCommon.images;
        // Use the proper X+ overlay icon to match those for the SD in the SD container.
        Image img = VxVmCommon.overlayLargeIcon(
                            VxVmImages.SUBDISK_LARGE.getImage(), 
                            subdisk.getOverlay());
        ImageIcon icon = new ImageIcon(img);
        // For alignment, give this label the Icon firstly and the text secondly.
        VLabel lblIcon = new VLabel(null, icon, VLabel.LEFT);
        lblNameValue = new VLabel(subdisk.getName());

        // Retrieve the Column.
        lblColumnValue = new VLabel(
                            Integer.valueOf(subdisk.getColumn()).toString());

        // Retrieve and set up the Size.
        cmbSize = new VDecIntTextCombo(
                            Long.toString(subdisk.getSize()),
                            12,
                            0,
                            0);
        // One block size is read and applied to all three combos, so size, disk offset and plex
        // offset use the same unit.
        int bsize = VxVmCommon.getBlockSize(subdisk.getIData());
        cmbSize.setBlockSize(bsize);
        // These values are display-only on this page. Only the comment can be changed from here.
        cmbSize.enableEdit(false);
        cmbSize.enableConversion(true);

        // Retrieve and set up the Disk Offset.
        cmbDiskOffset = new VDecIntTextCombo(
                            Long.toString(subdisk.getOffset()),
                            12,
                            0,
                            0);
        cmbDiskOffset.setBlockSize(bsize);
        cmbDiskOffset.enableEdit(false);
        cmbDiskOffset.enableConversion(true);

        // Retrieve and set up the Plex Offset.
        cmbPlexOffset = new VDecIntTextCombo(
                            Long.toString(subdisk.getPl_offset()),
                            12,
                            0,
                            0);
        cmbPlexOffset.setBlockSize(bsize);
        cmbPlexOffset.enableEdit(false);
        cmbPlexOffset.enableConversion(true);

        // Set up the Comment text field.
        // Only if the OS type is 0 and the dgversion of the SD's
        // parent DG is >= 40.
        if (OSType == 0 &&
                    subdisk.getDiskGroup().getDgversion() >= 40) {
            // The loaded comment is kept so onConfirm sends an update only when the text differs
            // from it.
            comment = subdisk.getComment();
            // The field exists only under this condition. onConfirm treats null as "no comment
            // row" and sends nothing.
            txtCommentValue = new VoTextField(20);
            txtCommentValue.setText(comment);
        }

        // Build main content.
        setLayout(new GridBagLayout());

        // Content panel.
        VContentPanel vcpContent = new VContentPanel();

        // Row counter. The icon and the name share row 0, so only the second add advances it.
        int nLine = 0;
        // Icon and name at top.
        vcpContent.add(
                    lblIcon,
                    new GridBagConstraints(
                                0,
                                nLine,
                                1,
                                1,
                                1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(6, 0, 3, 0),
                                0,
                                0));
        vcpContent.add(
                    lblNameValue,
                    new GridBagConstraints(
                                1,
                                nLine++,
                                1,
                                1,
                                1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(6, 0, 3, 0),
                                0,
                                0));

        // Separator.
        vcpContent.placeComponent(new VoSeparator(), 0, nLine++, 2, 1);

        // Columns name and column number on second line.
        vcpContent.placeComponentCaption(
                    VxVmCommon.resource.getText("SDPropertyPanel_SD_COLUMN"),
                    lblColumnValue,
                    0,
                    nLine++,
                    1,
                    1,
                    new Insets(6, 0, 6, 0));

        // Separator.
        vcpContent.placeComponent(new VoSeparator(), 0, nLine++, 2, 1);

        // Size.
        vcpContent.placeComponentCaption(
                    VxVmCommon.resource.getText("SDPropertyPanel_SD_SIZE"),
                    cmbSize,
                    0,
                    nLine++,
                    1,
                    1,
                    new Insets(6, 0, 6, 0));
        // Disk offset.
        vcpContent.placeComponentCaption(
                    VxVmCommon.resource.getText("SDPropertyPanel_SD_DO"),
                    cmbDiskOffset,
                    0,
                    nLine++,
                    1,
                    1,
                    new Insets(0, 0, 6, 0));
        // Plex offset.
        vcpContent.placeComponentCaption(
                    VxVmCommon.resource.getText("SDPropertyPanel_SD_PO"),
                    cmbPlexOffset,
                    0,
                    nLine++,
                    1,
                    1,
                    new Insets(0, 0, 6, 0));

        // Comment.
        // Same condition as for the comment text field above.
        if (OSType == 0 &&
                    subdisk.getDiskGroup().getDgversion() >= 40) {
            // This condition must match the one that created txtCommentValue, or a null field
            // would be placed here.
            VLabel lblComment = new VLabel(VxVmCommon.resource.getText("SDPropertyPanel_COMMENT"));
            // Draw a line before comment.
            vcpContent.placeComponent(new VoSeparator(), 0, nLine++, 2, 1);
            vcpContent.placeComponentCaption(
                        lblComment,
                        txtCommentValue,
                        0,
                        nLine++,
                        1,
                        1,
                        new Insets(0, 0, 6, 0));
            // Ties the label to the text field so the mnemonic set below moves focus to the
            // comment field.
            lblComment.setLabelFor(txtCommentValue);
            MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("SDPropertyPanel_COMMENT"), 
                        lblComment);
        }

        // Add this content panal into the property page.
        add(
                    vcpContent,
                    new GridBagConstraints(
                                0,
                                0,
                                1,
                                1,
                                1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(10, 10, 10, 10),
                                0,
                                0));
    }

    /**
    * onConfirm - performs additional actions required when OK or Apply buttons pressed
    *
    * In our version, do necessary when change the comment.
    */
    public void onConfirm() {
        // First see if the subdisk comment got changed. If so, do it.
        if (txtCommentValue != null && !(txtCommentValue.getText()).equals(comment)) {
            // Null field means the comment row was hidden, and equal text means no change. Either
            // way no operation is issued.
            VmSubdiskSetcomment setcom = null;
            try {
                // Any XError from creating, setting or running the operation ends onConfirm
                // silently. The field keeps the typed text.
                setcom = new VmSubdiskSetcomment(subdisk);
                setcom.setValue(txtCommentValue.getText());
                setcom.doOperation();
            } catch (XError error) {
                // Errors setting the comment are ignored.
                return;
            }
        }
    }

    /**
    * getTitle - interface method*/
    public String getTitle() {
        return VxVmCommon.resource.getText("SDPropertyPanel_TITLE");
    }

    /**
    * getComponent - interface method
    */
    public JComponent getComponent() {
        // The panel itself is the page component returned to the property dialog.
        return this;
    }
}
