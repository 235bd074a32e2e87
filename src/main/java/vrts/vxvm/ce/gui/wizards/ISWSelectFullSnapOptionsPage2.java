/*
 * Lets the user choose the target of a full instant snapshot, in one of two modes picked by
 * whether the parent wizard supplies a volume or a volume set. In volume mode, radio buttons
 * choose between creating a new snapshot volume and reusing a compatible existing one, and the
 * combo box is enabled only for reuse. In volume-set mode, the combo box receives compatible
 * volume sets only when updateVSets runs, which must happen before Next for a choice to exist.
 * actOnNext writes the sync flag and the chosen target into the wizard, then returns the next
 * page's ID, or this page's own ID to keep the user here after a warning.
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
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

public class ISWSelectFullSnapOptionsPage2 extends DefaultWizardPage implements ActionListener {

    /**
     * Serves as the page ID that actOnNext returns to stay on this page, and as the help key.
     */
    public static final String PAGE_ID = "ISWSelectFullSnapOptionsPage2";
    private InstantSnapshotWizard m_parentHandle;

    /**
     * Read once from the wizard in the constructor; a non-null value selects volume mode in both
     * buildUI and actOnNext.
     */
    private VmVolume volume = null;
    private VmVolumeSet vset = null;

    private VLabel lblVolumes;
    private VLabel lblUseVolume;
    private VoRadioButton btnCreateVolume;
    private VoRadioButton btnUseVolume;
    private VoComboBox cmbVolumes;
    private VoCheckBox chkSync;
    private VInfoArea bottomPanel;

    /**
     * Reads the volume and volume set from the wizard before calling buildUI, because buildUI
     * branches on the volume field and would build the wrong layout if that field were still
     * unset.
     */
    public ISWSelectFullSnapOptionsPage2(InstantSnapshotWizard wiz,
                                         String header, String label) {

        super(wiz, header, label);
        m_parentHandle = wiz;
        volume = m_parentHandle.getVolume();
        vset = m_parentHandle.getVolumeSet();
        setTitle(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
    }

    /**
     * Builds the controls for the mode chosen by the volume field, so fields such as btnUseVolume
     * and lblVolumes are created only in volume mode.
     */
    public VPanel buildUI() {

        VContentPanel panel = new VContentPanel();
        if(volume != null) {
            btnCreateVolume = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_CREATE_VOLUME_RADIO"));
            btnCreateVolume.addActionListener(this);
            btnCreateVolume.setSelected(true);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_CREATE_VOLUME_RADIO"), btnCreateVolume);
            
            btnUseVolume = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_USE_VOLUME_RADIO"));
            btnUseVolume.addActionListener(this);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_USE_VOLUME_RADIO"), btnUseVolume);

            ButtonGroup group = new ButtonGroup();
            group.add(btnCreateVolume);
            group.add(btnUseVolume);

            // The compatible volumes returned by the source volume become the combo box items, so
            // actOnNext can cast the selected item to VmVolume.
            Vector compatSnapVols = volume.getCompatSnapVols();
            cmbVolumes = new VoComboBox(compatSnapVols, 10);

            // With no compatible volumes, reuse cannot be chosen; the same disabled state later
            // adds the info message at the bottom of the page.
            if(compatSnapVols.size() == 0) {
                btnUseVolume.setEnabled(false);
            }

            lblVolumes = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));
            lblVolumes.setLabelFor(cmbVolumes);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_VOLUMES"), lblVolumes);
            lblVolumes.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));

            lblUseVolume = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));
            lblUseVolume.setLabelFor(cmbVolumes);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_VOLUMES"), lblUseVolume);
            lblUseVolume.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));
            // The combo box and its label start disabled to match the default "create" selection;
            // actionPerformed enables them later.
            lblVolumes.setEnabled(false);
            cmbVolumes.setEnabled(false);

            chkSync = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));
            chkSync.setSelected(true);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_SYNC"), chkSync);
            chkSync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));

            VContentPanel subpanel = new VContentPanel();
            subpanel.add(lblVolumes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

            subpanel.add(cmbVolumes, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

            VContentPanel subpanel1 = new VContentPanel();
            subpanel1.add(btnCreateVolume, new GridBagConstraints(0, 0, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

            subpanel1.add(btnUseVolume, new GridBagConstraints(0, 1, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

            // The larger left inset of 28 indents the label and combo box under the radio buttons,
            // showing that they belong to the "use existing" choice.
            subpanel1.add(subpanel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 28, 20, 0), 0, 0));

            subpanel1.add(chkSync, new GridBagConstraints(0, 3, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

            panel.add(subpanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(30, 10, 8, 0), 0, 0));

            if(!btnUseVolume.isEnabled()) {
                bottomPanel = new VInfoArea("");
                bottomPanel.hideSeparator();
                bottomPanel.setInfoMessage(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NO_VOLS"));

                // The large weights and HORIZONTAL fill in row 1 push the message to the bottom
                // and let it stretch across the page width.
                panel.add(bottomPanel, new GridBagConstraints(0, 1, 1, 1, 10.0, 10.0,
                        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }
        }
        else {
            // In volume-set mode, this code adds no items to the combo box until updateVSets fills
            // it.
            cmbVolumes = new VoComboBox(10);

            lblUseVolume = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"));
            lblUseVolume.setLabelFor(cmbVolumes);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"), lblUseVolume);
            lblUseVolume.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"));

            chkSync = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));
            chkSync.setSelected(true);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_SYNC"), chkSync);
            chkSync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));

            VContentPanel subpanel = new VContentPanel();
            subpanel.add(lblUseVolume, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

            subpanel.add(cmbVolumes, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

            panel.add(subpanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 20, 0), 0, 0));

            panel.add(chkSync, new GridBagConstraints(0, 3, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        }
        return panel;
    }

    /**
     * Listeners are registered only in volume mode, so this method relies on lblVolumes, which
     * exists only there. Each radio button sets the enabled state of the volume label and combo
     * box to match the choice.
     */
    public void actionPerformed(ActionEvent ae) {

        if(ae.getSource().equals(btnCreateVolume)) {
            lblVolumes.setEnabled(false);
            cmbVolumes.setEnabled(false);
        }
        if(ae.getSource().equals(btnUseVolume)) {
            lblVolumes.setEnabled(true);
            cmbVolumes.setEnabled(true);
        }
    }

    /**
     * The wait cursor shown here is hidden again on every return path. The sync flag is stored
     * before any check, so it is recorded even when a warning keeps the user on this page.
     */
    public String actOnNext() {

        WaitCursorUtility.showWaitCursor(m_parentHandle);

        m_parentHandle.setSyncing(chkSync.isSelected());
        if(volume != null) {
            // Choosing "create" passes null as the wizard's existing volume and goes on to the
            // disk-selection page, skipping the region-size check.
            if(!btnUseVolume.isSelected()) {
                m_parentHandle.setUseVolume(null);
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return "ISWSelectDiskSelectionPolicyPage";
            }

            VmVolume useVol = (VmVolume)cmbVolumes.getSelectedItem();
            // A null selection shows a warning and keeps the user on this page instead of
            // continuing with no target.
            if(useVol == null) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_VOLUMES_AVAILABLE", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return ISWSelectFullSnapOptionsPage2.PAGE_ID;
            }

            // The initial -1 values are always overwritten below; both branches assign
            // volRegionSize before the comparison.
            long volRegionSize = -1;
            long volUseRegionSize = -1;

            // A prepared source volume already has its own DCO region size; otherwise the check
            // uses the region size held by the wizard.
            if(m_parentHandle.isPrepared())
                volRegionSize = volume.getDCORegionSize();
            else
                volRegionSize = m_parentHandle.getRegionsize();

            volUseRegionSize = useVol.getDCORegionSize();

            // The chosen volume's region size must equal the size found above. For example, 64
            // against 128 shows the incompatibility warning and stays here, while 64 against 64
            // accepts the volume.
            if(volRegionSize != volUseRegionSize) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_INCOMPATIBLE_REGIONSIZE", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return ISWSelectFullSnapOptionsPage2.PAGE_ID;
            }

            // Only a volume that passed both checks is stored in the wizard, and then the flow
            // moves to the finish page.
            m_parentHandle.setUseVolume(useVol);
        }
        else {
            // In the volume-set case an empty selection warns and stays on this page.
            VmVolumeSet useVset = (VmVolumeSet)cmbVolumes.getSelectedItem();
            if(useVset == null) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_OTHER_VSETS", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return ISWSelectFullSnapOptionsPage2.PAGE_ID;
            }
            m_parentHandle.setUseVolumeSet(useVset);
        }
        WaitCursorUtility.hideWaitCursor(m_parentHandle);
        return "ISWFinishPage";
    }

    /**
     * Rebuilds the combo box from the volume sets that the constructor's volume set reports as
     * compatible with the wizard's current region size. Clearing the box first stops repeated
     * calls from adding the same items twice. This depends on the volume set being non-null, as it
     * is in volume-set mode.
     */
    public void updateVSets() {

        Vector compatSnapVsets = vset.getCompatSnapVsets(m_parentHandle.getRegionsize());
        cmbVolumes.removeAllItems();
        for(int i=0; i< compatSnapVsets.size(); i++)
        cmbVolumes.addItem(compatSnapVsets.elementAt(i));
    }

    /**
     * Opens the help document keyed by this page's ID.
     */
    public void actOnHelp() {
        VxVmCommon.showDocument(PAGE_ID);
    }
}
