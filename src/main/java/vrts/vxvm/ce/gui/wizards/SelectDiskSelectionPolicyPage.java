/*
 * Wizard page that lets the user choose between automatic and manual storage selection for a new
 * volume. The constructor sets the title, description and banner, then installs the panel built by
 * buildUI, whose two radio buttons share one ButtonGroup and start from the parent wizard's
 * auto-select flag. When Next is pressed, actOnNext writes the choice back to the parent wizard,
 * prepares the page that follows and returns its id. Which page follows depends on both the choice
 * and the disk group's OS type.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class SelectDiskSelectionPolicyPage extends DefaultWizardPage {
    /**
     * Identifier for the this page.
     */
    public static final String PAGE_ID = "SelectDiskSelectionPolicyPage";

    /**
     * Reference to the CreateVolumeWizard.
     */
    private CreateVolumeWizard m_parentHandle;

    /**
     * Disk group passed in by the creator; it is read only in actOnNext, to pick the
     * manual-selection page by its OS type.
     */
    private VmDiskGroup diskgroup = null;

    /**
     * Auto radio button.
     */
    VoRadioButton rbAutoStorage;

    /**
     * Manual Radio button.
     */
    VoRadioButton rbManualStorage;

    /**
     * Constructor.
     */
    public SelectDiskSelectionPolicyPage(CreateVolumeWizard cvw,
            String prevPageId, String nextPageId, VmDiskGroup dg) {
        super(cvw, prevPageId, nextPageId);

        m_parentHandle = cvw;
        diskgroup = dg;
        setTitle(VxVmCommon.resource
                .getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_TITLE"));

        setDescription(VxVmCommon.resource
                .getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_DESCRIPTION"));

        setSkipButtonFlags(1);

        setFinishButtonFlags(1);

        setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);

        // The panel is built once here, so later runs of actOnNext read these same radio button
        // instances.
        setUIPanel(buildUI());
    }

    public VPanel buildUI() {
        VContentPanel panel = new VContentPanel();

        ButtonGroup sameOrderSubgroup = new ButtonGroup();

        VContentPanel officeStationPanel = new VContentPanel();

        /*
         * Automatic disk/Storage selection
         */

        sameOrderSubgroup.add(rbAutoStorage);
        officeStationPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        rbAutoStorage = new VoRadioButton(
                VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC"));
        sameOrderSubgroup.add(rbAutoStorage);
        // Both buttons take their initial state from the same getAutoSelect flag, one of them
        // negated, so exactly one starts selected.
        rbAutoStorage.setSelected(m_parentHandle.getAutoSelect());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("SelectDiskSelectionPolicyPage_AUTOMATIC"), rbAutoStorage);
        rbAutoStorage.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC_DESCR"));
        officeStationPanel.add(rbAutoStorage);

        /*
         * Manual disk/Storage selection
         */

        officeStationPanel.setConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        rbManualStorage = new VoRadioButton(
                VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL"));
        sameOrderSubgroup.add(rbManualStorage);
        rbManualStorage.setSelected(!m_parentHandle.getAutoSelect());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("SelectDiskSelectionPolicyPage_MANUAL"), rbManualStorage);
        rbManualStorage.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL_DESCR"));
        officeStationPanel.add(rbManualStorage);

        /*
         * position Office Station top-left
         */
        panel.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        panel.add(officeStationPanel);
        return panel;
    }

    /**
     * Returns the id of the next page, and every return path hides the wait cursor shown at the
     * start. The auto branch resets the parent's storage selection and rebuilds the sp page's UI
     * before going to CreateVolumePage2.
     */
    public String actOnNext() {
        WaitCursorUtility.showWaitCursor(m_parentHandle);
        if (rbAutoStorage.isSelected()) {
            m_parentHandle.setAutoSelect(true);
            m_parentHandle.resetStorageSelection();

            m_parentHandle.sp.setUIPanel(m_parentHandle.sp.buildUI());

            WaitCursorUtility.hideWaitCursor(m_parentHandle);

            return "CreateVolumePage2";
        } else {
            // Manual Volume layout selected
            m_parentHandle.setAutoSelect(false);

            // OS type 0 refreshes the disk list of assignPage from the wizard's disk group and
            // goes to AssignDiskPage; any other value rebuilds the assignStoragePage UI and goes
            // to AssignStoragePage.
            if (VxVmCommon.getOSType(diskgroup.getIData()) == 0) {
                m_parentHandle.assignPage.updateDisksPanel(m_parentHandle.getDiskGroup());
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return "AssignDiskPage";
            } else {
                m_parentHandle.assignStoragePage
                        .setUIPanel(m_parentHandle.assignStoragePage.buildUI());
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return "AssignStoragePage";
            }
        }
    }

    public void actOnHelp() {

        // Opens the help document keyed by this page's PAGE_ID.
        VxVmCommon.showDocument(PAGE_ID);
    }
}
