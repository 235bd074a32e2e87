/*
 * Collects the cache settings for a space-optimized snapshot in the instant snapshot wizard. The
 * user either creates a new cache volume (size, mirror count, autogrow) or picks an existing cache
 * volume from the disk group. The constructor reads the volume or volume set from the wizard and
 * builds the page through buildUI, which sets the defaults and which controls start enabled.
 * actionPerformed steps the mirror count and, when a radio button is picked, switches which group
 * of controls is enabled. actOnNext runs checkInputs, copies the chosen values into the wizard and
 * returns the id of the next page, or this page's own id to keep the user here.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

public class ISWSelectSOSnapOptionsPage extends DefaultWizardPage implements ActionListener {

    /**
     * Returned by actOnNext when validation fails and used by the snapshot type page to route
     * here; the trailing space is part of the id.
     */
    public static final String PAGE_ID = "ISWSelectSOSnapOptionsPage ";
    private InstantSnapshotWizard m_parentHandle;
    // input params
    private VmVolume volume;
    /**
     * Used in place of volume whenever volume is null; buildUI dereferences one of the two, so the
     * wizard must supply at least one.
     */
    private VmVolumeSet vset;
    private VoRadioButton rbCreateCache;
    private VDecIntTextCombo cmbSize;
    private VoCheckBox chkAutogrow;
    private VIntegerTextField txtMirrors;
    private Spinner spnMirrors;
    private VLabel lblSize;
    private VLabel lblMirrors;
    private VLabel lblCacheVolumes;
    private VoRadioButton rbUseCache;
    private VoComboBox cmbCacheVolumes;
    /**
     * Bounds only the spinner's increment button; typed values are checked in checkInputs against
     * the disk group's disk count, and only for a single volume.
     */
    private static final int MAX_MIRRORS = 32;

    public ISWSelectSOSnapOptionsPage(InstantSnapshotWizard parentHandle, String id, String title) {
        super(parentHandle, id, title);
        m_parentHandle = parentHandle;
        volume = m_parentHandle.getVolume();
        vset = m_parentHandle.getVolumeSet();
        setTitle(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_DESCRIPTION"));

        setSkipButtonFlags(1);

        setFinishButtonFlags(1);

        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        // buildUI runs from the constructor, so volume and vset must already be assigned, as they
        // are above.
        setUIPanel(buildUI());
    }

    public VPanel buildUI() {
        VContentPanel panel = new VContentPanel();
        ButtonGroup bg = new ButtonGroup();
        rbCreateCache = new VoRadioButton(
                VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CREATE_SO"));
        rbCreateCache.addActionListener(this);
        bg.add(rbCreateCache);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_CREATE_SO"),
                rbCreateCache);

        rbCreateCache.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CREATE_SO"));

        lblSize = new VLabel(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_SIZE"));
        cmbSize = new VDecIntTextCombo(10);

        lblSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_SIZE"));
        lblSize.setLabelFor(cmbSize.getTextfield());
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_SIZE"),
                lblSize);

        if (volume != null) {
            cmbSize.setBlockSize(VxVmCommon.getBlockSize(volume.getIData()));
            // default cache size is a tenth of the volume, at least 5 MB
            String val = Long.toString(volume.getSize()/10);
            cmbSize.setText(val, 0, 5);
            // If a tenth of the volume converts to under 5 MB, the text is replaced by 5.
            // checkInputs rejects anything under 5 MB again at Next, so the default never fails
            // validation.
            if (cmbSize.getMBValue() < 5) {
                cmbSize.setText("5", 2, 5);
            }
        } else {
            // blocksize of the VSET
            cmbSize.setBlockSize(VxVmCommon.getBlockSize(vset.getIData()));
        }

        lblMirrors = new VLabel(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_MIRRORS"));
        // Defaults to one mirror, the lowest value that both the decrement button and checkInputs
        // allow.
        txtMirrors = new VIntegerTextField(3);
        txtMirrors.setText("1");
        lblMirrors.setLabelFor(txtMirrors);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_MIRRORS"),
                lblMirrors);

        lblMirrors.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_MIRRORS"));

        // The Spinner holds no value of its own; its buttons route to actionPerformed, which
        // rewrites txtMirrors.
        spnMirrors = new Spinner();
        spnMirrors.getIncrementButton().addActionListener(this);
        spnMirrors.getDecrementButton().addActionListener(this);

        chkAutogrow = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_AUTOGROW"));
        // Autogrow starts on; actOnNext passes it to the wizard only when a new cache volume is
        // created.
        chkAutogrow.setSelected(true);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_AUTOGROW"),
                chkAutogrow);

        chkAutogrow.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_AUTOGROW"));

        rbUseCache = new VoRadioButton(
                VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CHOOSE_SO"));
        rbUseCache.addActionListener(this);
        bg.add(rbUseCache);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_CHOOSE_SO"),
                rbUseCache);

        rbUseCache.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CHOOSE_SO"));

        // Existing cache volumes are listed from the disk group of the volume, or of the volume
        // set when no volume is set.
        VmDiskGroup dg = null;
        if (volume != null) {
            dg = volume.getDiskGroup();
        } else {
            dg = vset.getDiskGroup();
        }

        // The vector may be null or empty; the combo is still built with it, and the check below
        // covers both cases.
        Vector cacheVols = dg.getCacheVolumes();
        lblCacheVolumes = new VLabel(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"));
        cmbCacheVolumes = new VoComboBox(cacheVols, 10);
        lblCacheVolumes.setLabelFor(cmbCacheVolumes);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"),
                lblCacheVolumes);

        lblCacheVolumes.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"));

        // With no cache volumes, the "use existing" choice cannot be picked, which leaves creating
        // a cache volume as the only option.
        if (cacheVols == null || cacheVols.size() == 0) {
            cmbCacheVolumes.setEnabled(false);
            lblCacheVolumes.setEnabled(false);
            rbUseCache.setEnabled(false);
        }

        // setSelected fires no ActionEvent, so actionPerformed does not run here. The combo and
        // its label are therefore disabled by hand to match the create choice, while the size,
        // mirror and autogrow controls keep their default enabled state.
        rbCreateCache.setSelected(true);
        cmbCacheVolumes.setEnabled(false);
        lblCacheVolumes.setEnabled(false);

        panel.add(rbCreateCache, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        panel.add(lblSize, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 8, 0), 0, 0));

        panel.add(cmbSize, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

        panel.add(lblMirrors, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 8, 0), 0, 0));

        // The mirror text field and spinner are nested in their own panel so that both fit into
        // the single grid cell at column 1, row 2.
        VContentPanel specMirrorsPanel = new VContentPanel();

        specMirrorsPanel.add(txtMirrors, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

        specMirrorsPanel.add(spnMirrors, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

        panel.add(specMirrorsPanel, new GridBagConstraints(1, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

        panel.add(chkAutogrow, new GridBagConstraints(0, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 8, 0), 0, 0));

        panel.add(rbUseCache, new GridBagConstraints(0, 4, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        panel.add(lblCacheVolumes, new GridBagConstraints(0, 5, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 8, 0), 0, 0));

        // Only the cache volume combo fills its cell horizontally; every other control keeps its
        // preferred size.
        panel.add(cmbCacheVolumes, new GridBagConstraints(1, 5, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));

        return panel;
    }

    /**
     * Handles the two spinner buttons and the two radio buttons. The spinner and radio checks are
     * separate ifs, but each event has one source, so at most one block acts.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(spnMirrors.getIncrementButton())) {
            long val = txtMirrors.getValue();
            // Example: at 5 the text becomes 6; at 32 the increment leaves the text unchanged.
            if (val < MAX_MIRRORS) {
                txtMirrors.setText(Long.toString(val + 1));
            }
        } else if (ae.getSource().equals(spnMirrors.getDecrementButton())) {
            long val = txtMirrors.getValue();
            // Stops at 1: a decrement from 2 gives 1, and a decrement from 1 does nothing.
            if (val > 1) {
                txtMirrors.setText(Long.toString(val - 1));

            }
        }

        // Picking create enables the size, mirror and autogrow controls and disables the cache
        // volume list, the reverse of the block below.
        if (ae.getSource().equals(rbCreateCache)) {
            lblSize.setEnabled(true);
            cmbSize.setEnabled(true);
            lblMirrors.setEnabled(true);
            txtMirrors.setEnabled(true);
            spnMirrors.setEnabled(true);
            chkAutogrow.setEnabled(true);

            cmbCacheVolumes.setEnabled(false);
            lblCacheVolumes.setEnabled(false);
        }

        if (ae.getSource().equals(rbUseCache)) {
            cmbCacheVolumes.setEnabled(true);
            lblCacheVolumes.setEnabled(true);

            lblSize.setEnabled(false);
            cmbSize.setEnabled(false);
            lblMirrors.setEnabled(false);
            txtMirrors.setEnabled(false);
            spnMirrors.setEnabled(false);
            chkAutogrow.setEnabled(false);
        }
    }

    /**
     * Validates only the create choice; choosing an existing cache volume always passes. A warning
     * dialog is shown and false is returned at the first failing rule.
     */
    private boolean checkInputs() {
        if (rbCreateCache.isSelected()) {
            if (cmbSize.getMBValue() < 5) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ISWSelectSOSnapOptionsPage_NOSIZE_MESSAGE_ERROR",
                        VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            // The mirror range is checked only for a single volume. Example: with 4 disks in the
            // group, 5 mirrors or 0 mirrors are rejected, and 1 to 4 pass. For a volume set, no
            // bound applies beyond the spinner.
            if (volume != null) {
                int mirrors = txtMirrors.getValue();
                if (mirrors < 1 ||
                        mirrors > volume.getDiskGroup().getNumdisks()) {
                    VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage("ISWSelectSOSnapOptionsPage_INVALID_MIRROR_ERROR",
                            VLocalizedResource.WARNING),
                            VxVmCommon.resource.getText("PRODUCT_NAME"),
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }
        return true;
    }

    public String actOnNext() {
        if (checkInputs()) {
            // The wait cursor is shown only after validation, so the warning dialogs from
            // checkInputs appear without it; hideWaitCursor below must stay on this path.
            WaitCursorUtility.showWaitCursor(m_parentHandle);
            if (rbCreateCache.isSelected()) {
                m_parentHandle.setCreateCacheVolume(true);
                // The size goes to the wizard as the rounded sector value, while the display
                // string joins the typed text with the combo's selected item.
                m_parentHandle.setCacheSize(Long.toString(cmbSize.getRoundedSectorValue()));
                m_parentHandle.setCacheSizeDisplay(cmbSize.getText() + " " + cmbSize.getSelectedItem());
                m_parentHandle.setCacheMirrors(txtMirrors.getValue());

                m_parentHandle.setAutogrow(chkAutogrow.isSelected());

            } else {
                m_parentHandle.setCreateCacheVolume(false);
                // The selected item is cast to VmVolume, so the list from getCacheVolumes must
                // hold VmVolume objects.
                m_parentHandle.setCacheVolume((VmVolume) cmbCacheVolumes.getSelectedItem());
            }
            WaitCursorUtility.hideWaitCursor(m_parentHandle);
            // Names the next page; the string is kept exactly as written, trailing space included.
            return "ISWSelectCommonOptionsPage ";
        }
        // Returning this page's own id keeps the user here to correct the input.
        return ISWSelectSOSnapOptionsPage.PAGE_ID;
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("ISWSelectSOSnapOptionsPage");
    }
}
