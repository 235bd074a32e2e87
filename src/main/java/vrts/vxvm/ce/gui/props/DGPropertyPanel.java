/*
 * Builds a disk group property page: mostly read-only labels and size fields, plus a comment text
 * field that can be written back. The constructor reads the OS type and data object from the
 * group, then calls buildUI, which reads values from the group, runs a getfields query for the
 * comment and activation mode, and calls getDetachPolicy for the two policy values. It then places
 * the rows in a content panel, advancing a row counter. The fields comment, bCommentRead,
 * diskDetPolicy and dgFailPolicy carry state between these steps, and onConfirm later compares the
 * edited text with comment.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetcomment;

/**
 * Acts as its own property page: getComponent returns this panel, getTitle gives the tab caption
 * and onConfirm saves a changed comment.
 */
public class DGPropertyPanel extends JPanel implements IPropertyPage {
    private GridBagConstraints gbc;

    private VLabel lblNameValue;

    private VLabel lblTypeValue;

    private VLabel lblStateValue;

    private VLabel lblDisksValue;

    private VLabel lblVolumesValue;

    private VLabel lblVersionValue;

    private VLabel lblVersionNumberValue;

    private VLabel lblRecoveryValue;

    private VLabel lblIdValue;

    private VLabel lblCDSValue;

    private VLabel lblSharedValue;

    private VLabel lblEnabledValue;

    private VLabel lblActivationModeValue;

    private VLabel lblDiskDetPolicyValue;

    private VLabel lblDgFailPolicyValue;

    private VLabel lblStoragePools;

    private VoTextField txtCommentValue;

    /**
     * Last comment known to be on the group. buildUI fills it, onConfirm compares the edited text
     * with it, and it is updated only after a successful write.
     */
    private String comment = new String();

    /**
     * Filled only when the OS type is nonzero and the group is imported; otherwise it stays empty.
     */
    private String activationmode = "";

    private VDecIntTextCombo cmbSize;

    private VDecIntTextCombo cmbFreeSpace;

    private VmDiskGroup dg;

    /**
     * Overwritten in the constructor. A value of 0 changes the layout: a type row replaces the ID
     * and CDS rows, the shared row is always shown, and the version, activation and policy rows
     * are left out.
     */
    private int OSType = 1;

    private boolean bSupportCVM = false;

    /**
     * Set to false only when the getfields query in buildUI throws; together with the imported
     * state it decides whether the comment field is enabled.
     */
    private boolean bCommentRead = true;

    private IData dataObj;

    /**
     * Raw values filled by getDetachPolicy. They stay empty if the query fails or is never run,
     * and empty then shows as "-".
     */
    private String diskDetPolicy = "";

    private String dgFailPolicy = "";

    public DGPropertyPanel(VmDiskGroup dg) {
        this.dg = dg;
        // Both fields must be set before buildUI runs, because it reads OSType and dataObj
        // directly.
        this.OSType = VxVmCommon.getOSType(this.dg.getIData());
        dataObj = this.dg.getIData();

        buildUI();
    }

    private void buildUI() {
        // Decides whether the shared row is shown when the OS type is nonzero.
        bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);

        new GridBagConstraints();

        VxVmImages images = VxVmCommon.images;
        java.awt.Image iconImage = images.DISK_GROUP_LARGE.getImage();
        Image overlayImage = null;
        // Draws the group's overlay onto the large disk group icon, so the header icon reflects
        // the group's state.
        overlayImage = VxVmCommon.overlayLargeIcon(iconImage, dg.getOverlay());

        ImageIcon iconImageIcon = new ImageIcon(overlayImage);
        VLabel lblIcon = new VLabel(null, iconImageIcon, SwingConstants.LEFT);

        lblNameValue = new VLabel(dg.getName());
        lblTypeValue = new VLabel(dg.getDiskGroupType());
        lblStateValue = new VLabel(dg.getDiskGroupStatus());
        lblIdValue = new VLabel(dg.getDgid());
        Vector storagePools = dg.getStoragePools();
        // Joins the pool names with commas and then drops the trailing comma; for pools p1 and p2
        // the buffer "p1,p2," has length 6, deleteCharAt(5) leaves "p1,p2". With no pools,
        // lblStoragePools stays null and its row is skipped later.
        if (storagePools != null && storagePools.size() > 0) {
            StringBuffer strPools = new StringBuffer();
            for (Iterator p = storagePools.iterator(); p.hasNext();) {
                strPools.append(p.next()).append(",");
            }
            int poolsLen = strPools.length();
            if (poolsLen > 0) {
                strPools = strPools.deleteCharAt(poolsLen - 1);
            }
            lblStoragePools = new VLabel(strPools.toString());
        }

        String cdsState = "";
        if (dg.isCDSDiskGroup()) {
            cdsState = VxVmCommon.resource.getText("YES_ID");
        } else {
            cdsState = VxVmCommon.resource.getText("NO_ID");
        }

        lblCDSValue = new VLabel(cdsState);

        String sharedState = "";
        if (dg.getShared()) {
            sharedState = VxVmCommon.resource.getText("YES_ID");
        } else {
            sharedState = VxVmCommon.resource.getText("NO_ID");
        }

        lblSharedValue = new VLabel(sharedState);

        String enabledState = "";
        // The enabled label is the inverse of getDisabled: a disabled group shows the NO text.
        if (dg.getDisabled()) {
            enabledState = VxVmCommon.resource.getText("NO_ID");
        } else {
            enabledState = VxVmCommon.resource.getText("YES_ID");
        }

        lblEnabledValue = new VLabel(enabledState);

        cmbSize = new VDecIntTextCombo(new Long(dg.getSize()).toString(), 12, 0, 5);
        int blockSize = VxVmCommon.getBlockSize(dg.getIData());

        // Both size fields use the host's block size and are read-only, with conversion turned on
        // so the value can be shown in other units.
        cmbSize.setBlockSize(blockSize);
        cmbSize.enableEdit(false);
        cmbSize.enableConversion(true);

        cmbFreeSpace = new VDecIntTextCombo(new Long(dg.getFreespace()).toString(), 12, 0, 5);
        cmbFreeSpace.setBlockSize(blockSize);
        cmbFreeSpace.enableEdit(false);
        cmbFreeSpace.enableConversion(true);

        lblDisksValue = new VLabel(dg.getDiskNumString());
        lblVolumesValue = new VLabel(dg.getVolumeNumString());
        lblVersionValue = new VLabel(dg.getVersionString());
        lblVersionNumberValue = new VLabel(dg.getVersionNumber());
        lblRecoveryValue = new VLabel(dg.getRecoveryString());
        lblActivationModeValue = new VLabel();

        lblDiskDetPolicyValue = new VLabel();
        lblDgFailPolicyValue = new VLabel();

        txtCommentValue = new VoTextField(20);
        VmDiskGroupGetfields getfields = new VmDiskGroupGetfields(dg);
        // Here we get the comment from Disk Group
        if (OSType != 0 && dg.getImported()) {
            // One getfields call supplies both the comment and the activation mode. If it throws,
            // both keep their empty defaults and the comment field will be disabled.
            try {
                getfields.doOperation();
                comment = getfields.getComment();
                txtCommentValue.setText(comment);
                activationmode = getfields.getActivation_mode();
                lblActivationModeValue.setText(activationmode);
            } catch (XError e) { // the comment could not be read, so it is not editable
                bCommentRead = false;
                Bug.log(e);
            }
        } else if (VxVmCommon.isVRTSObject(dg.getIData()) && dg.getDgversion() >= 40) {
            // Covers OS type 0 and groups that are not imported. The comment is then read straight
            // from the group object, but only for VRTS objects at group version 40 or higher.
            comment = dg.getComment();
            txtCommentValue.setText(comment);
        }

        // This condition matches the one that later adds the two policy rows, so the labels are
        // filled only when they will be shown.
        if (OSType != 0 && dg.getDgversion() >= 120) {
            getDetachPolicy(dg);

            String diskDetPolicyString = "-";
            // Only the raw values local/global and leave/dgdisable map to localized text. Any
            // other value, including the empty string left after a failed query, shows "-".
            if (diskDetPolicy.equals("local")) {
                diskDetPolicyString = VxVmCommon.resource.getText("DGPropertyPanel_LOCAL");
            } else if (diskDetPolicy.equals("global")) {
                diskDetPolicyString = VxVmCommon.resource.getText("DGPropertyPanel_GLOBAL");
            }

            String dgFailPolicyString = "-";
            if (dgFailPolicy.equals("leave")) {
                dgFailPolicyString = VxVmCommon.resource.getText("DGPropertyPanel_LEAVE");
            } else if (dgFailPolicy.equals("dgdisable")) {
                dgFailPolicyString = VxVmCommon.resource.getText("DGPropertyPanel_DGDISABLE");
            }
            lblDiskDetPolicyValue.setText(diskDetPolicyString);
            lblDgFailPolicyValue.setText(dgFailPolicyString);
        }

        // construct layout with info fields
        setLayout(new GridBagLayout());

        // Grid row counter. Each placement post-increments it, so rows that are skipped leave no
        // gaps. The icon uses the counter without incrementing, so the icon and the name share row
        // 0 and the separator goes on row 1.
        int placeHolder = 0;
        VContentPanel contentPanel = new VContentPanel();

        contentPanel.add(lblIcon, new GridBagConstraints(0, placeHolder, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        contentPanel.add(lblNameValue, new GridBagConstraints(1, placeHolder++, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        // The separator spans both columns, caption and value.
        contentPanel.placeComponent(new VoSeparator(), 0, placeHolder++, 2, 1);
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_STATE"), lblStateValue, 0,
                placeHolder++, 1, 1, new Insets(6, 0, 6, 0));

        if (OSType != 0) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ID"), lblIdValue, 0,
                    placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_CDS"), lblCDSValue, 0,
                    placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        } else {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_TYPE"), lblTypeValue, 0,
                    placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DISKS"), lblDisksValue, 0,
                placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VOLUMES"), lblVolumesValue, 0,
                placeHolder++, 1, 1, new Insets(0, 0, 6, 0));

        if (OSType != 0) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VERSION"), lblVersionValue,
                    0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VERSION_NUMBER"),
                lblVersionNumberValue, 0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));

        // The recovery row is added only when the group reports a recovery string.
        if (dg.getRecoveryString() != null) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_RECOVERY"),
                    lblRecoveryValue, 0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        // Shared state is always shown for OS type 0; for other OS types it is shown only when CVM
        // support was detected.
        if (bSupportCVM || OSType == 0) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_SHARED"), lblSharedValue,
                    0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ENABLED"), lblEnabledValue, 0,
                placeHolder++, 1, 1, new Insets(0, 0, 6, 0));

        // Same condition as the activation mode query, so the row appears only when the value
        // could have been read.
        if (OSType != 0 && dg.getImported()) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ACTIVATION_MODE"),
                    lblActivationModeValue, 0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        if (OSType != 0 && dg.getDgversion() >= 120) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DISKDETPOLICY"),
                    lblDiskDetPolicyValue, 0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DGFAILPOLICY"),
                    lblDgFailPolicyValue, 0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        if (lblStoragePools != null) {
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_STORAGE_POOL"),
                    lblStoragePools, 0, placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        }

        contentPanel.placeComponent(new VoSeparator(), 0, placeHolder++, 2, 1);
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_SIZE"), cmbSize, 0,
                placeHolder++, 1, 1, new Insets(4, 0, 2, 0));
        contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_FREE_SPACE"), cmbFreeSpace, 0,
                placeHolder++, 1, 1, new Insets(0, 0, 6, 0));
        // On nonzero OS types the comment is editable only if the group is imported and the
        // earlier read succeeded. On OS type 0, the separate branch adds a captioned field with a
        // mnemonic and does not change its enabled state.
        if (OSType != 0) {
            contentPanel.placeComponent(new VoSeparator(), 0, placeHolder++, 2, 1);
            contentPanel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_COMMENT"), txtCommentValue,
                    0, placeHolder++, 1, 1, new Insets(6, 0, 6, 0));
            // The comment can be edited only on an imported group whose comment was read; otherwise
            // the field stays disabled.
            txtCommentValue.setEnabled(dg.getImported() && bCommentRead);
        } else if (VxVmCommon.isVRTSObject(dg.getIData()) && dg.getDgversion() >= 40) {
            // This local label shadows the comment field inside this block; it is kept so the
            // caption can be linked to the text field and given its mnemonic.
            VLabel comment = new VLabel(VxVmCommon.resource.getText("DGPropertyPanel_COMMENT"));
            contentPanel.placeComponent(new VoSeparator(), 0, placeHolder++, 2, 1);
            contentPanel.placeComponentCaption(comment, txtCommentValue, 0, placeHolder++, 1, 1,
                    new Insets(6, 0, 6, 0));
            comment.setLabelFor(txtCommentValue);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DGPropertyPanel_COMMENT"), comment);
        }

        // The whole content panel sits in row 0 of this panel's grid with a 10-pixel margin on
        // each side.
        this.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    }

    /**
     * Trims the edited text and checks its length against the limit for the host; if the check
     * fails it returns without writing. The set-comment operation runs only when the trimmed text
     * differs from the stored comment. For example, a stored "db" and the typed text " db " trim
     * to equal strings, so nothing is sent.
     */
    public void onConfirm() {
        String txtComment = txtCommentValue.getText().trim();

        if (!VxVmCommon.checkMaxCommentLength(txtComment, dg.getIData())) {
            return;
        }

        if (!txtComment.equals(comment)) {
            try {
                VmDiskGroupSetcomment setcmt = new VmDiskGroupSetcomment(dg);
                setcmt.setValue(txtComment);
                setcmt.doOperation();

                // Updated only after doOperation returns, so a failed write keeps the old value
                // and the next confirm tries again.
                comment = txtComment;
            } catch (XError e) {
                // errors are ignored here
            }
        }
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("DGPropertyPanel_TITLE");
    }

    /**
     * Returns this panel itself, so the property dialog shows the layout built in buildUI.
     */
    public JComponent getComponent() {
        return this;
    }

    /**
     * Asks getfields for only the two named keys. Each request is a property with the same type
     * code and an empty UnicodeString value, and both are added before doOperation. On XError the
     * error is logged and both fields keep their earlier values, which are empty the first time.
     */
    protected void getDetachPolicy(VmDiskGroup dg) {
        try {
            VmDiskGroupGetfields getfields = new VmDiskGroupGetfields(dg);
            Property Par1 = new Property();
            Par1.setKey("diskdetpolicy");
            Par1.setPropertyType((short) 7);
            Par1.setValue(new UnicodeString(""));

            Property Par2 = new Property();
            Par2.setKey("dgfailpolicy");
            Par2.setPropertyType((short) 7);
            Par2.setValue(new UnicodeString(""));

            getfields.setParameter(Par1);
            getfields.setParameter(Par2);
            getfields.doOperation();
            diskDetPolicy = getfields.getDiskdetpolicy();
            dgFailPolicy = getfields.getDgfailpolicy();
        } catch (XError err) {
            Bug.log(err);
        }
    }
}
