/*
 * Wizard page that asks whether storage for the instant snapshot is chosen automatically or by
 * hand, using two mutually exclusive radio buttons. The prepare flag, fixed at construction, picks
 * which resource keys supply the title, description, labels and mnemonics, which help topic opens,
 * and where Next leads. The initial choice is read from the owning wizard's auto-select setting.
 * actOnNext builds the page that follows the chosen option on the wizard and returns that page's
 * id.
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
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ISWSelectDiskSelectionPolicyPage extends DefaultWizardPage
{

    /**
     * Two page ids are exposed, but the page's own id comes from the constructor argument, so
     * neither is read inside this class.
     */
    public static final String PAGE_ID = "ISWSelectDiskSelectionPolicyPage"; // NO18N
    public static final String PAGE_ID2 = "ISWSelectDiskSelectionPolicyPage2"; // NO18N
    /**
     * Owning wizard: it supplies the initial auto-select value, receives the user's choice and
     * builds the next page.
     */
    private InstantSnapshotWizard m_parentHandle;
    private VmDiskGroup          diskgroup  = null;

    /**
     * These buttons are created in buildUI, which the constructor calls, so actOnNext can rely on
     * them being non-null.
     */
    VoRadioButton rbAutoStorage;
    VoRadioButton rbManualStorage;
    /**
     * When true, every text key switches to its "2" variant, and Next routes to the prepare pages
     * instead of the volume layout or assign-storage pages.
     */
    private boolean prepare;

    /**
     * The fields are assigned before buildUI runs because buildUI reads both prepare and
     * m_parentHandle.
     */
    public ISWSelectDiskSelectionPolicyPage(InstantSnapshotWizard parent,
                                            String name, String id, VmDiskGroup diskgroup,
                                            boolean prepare)
    {
        super(parent, name, id);

        this.m_parentHandle = parent;
        this.diskgroup = diskgroup;
	this.prepare = prepare;

        // The title and description keys differ only by the "2" suffix used in prepare mode.
        if (this.prepare) {
            setTitle(VxVmCommon.resource.getText(
                            "ISWSelectDiskSelectionPolicyPage2_TITLE")); // NO18N

            setDescription(VxVmCommon.resource.getText(
                            "ISWSelectDiskSelectionPolicyPage2_DESCRIPTION")); // NO18N
	}else {
            setTitle(VxVmCommon.resource.getText(
                            "ISWSelectDiskSelectionPolicyPage_TITLE")); // NO18N

            setDescription(VxVmCommon.resource.getText(
                            "ISWSelectDiskSelectionPolicyPage_DESCRIPTION")); // NO18N
	}
        // Indiates atleast one field in this page is important.
        setSkipButtonFlags(1);

        // Disable finish button until user fills in mandatory details
        setFinishButtonFlags(1);

        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);

        // buildUI runs last, after the fields and page flags are set.
        setUIPanel(buildUI());
    }

    /**
     * Builds an inner panel holding the automatic button in row 0 and the manual button in row 1,
     * then puts it top-left in an outer panel without stretching.
     */
    public VPanel buildUI()
    {
        VContentPanel panel = new VContentPanel();

        // The group makes the two buttons mutually exclusive, so at most one option can be
        // selected.
        ButtonGroup group_0 = new ButtonGroup();
        VContentPanel panel_1 = new VContentPanel();
        group_0.add(rbAutoStorage);
	String automatic;
	String automatic_descr;
	String manual;
	String manual_descr;
	// Labels and accessible descriptions are read once here so that both button blocks below share
	// the same mode choice.
	if (prepare) {
            automatic = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_AUTOMATIC2"); // NO18N
            automatic_descr = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_AUTOMATIC2_DESCR"); // NO18N
            manual   = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_MANUAL2"); // NO18N
            manual_descr   = VxVmCommon.resource.getText(
                    "ISWSelectDiskSelectionPolicyPage_MANUAL2_DESCR"); // NO18N
	}else{
            automatic = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_AUTOMATIC"); // NO18N
            automatic_descr = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_AUTOMATIC_DESCR"); // NO18N
            manual   = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_MANUAL"); // NO18N
            manual_descr   = VxVmCommon.resource.getText(
                                  "ISWSelectDiskSelectionPolicyPage_MANUAL_DESCR"); // NO18N
	}

        {
            // Row 0 of the inner panel, anchored top-left with no fill, so the button keeps its
            // natural size.
            panel_1.setConstraints(0, // x
                                   0, // y
                                   1, // w
                                   1, // h
                                   0d, // wx
                                   0d, // wy
                                   GridBagConstraints.NORTHWEST, // anchor
                                   GridBagConstraints.NONE, // fill
                                   VGuiGlobals.emptyInsets, // insets
                                   0, // padx
                                   0 // pady
                                   );

            rbAutoStorage = new VoRadioButton(automatic);
            group_0.add(rbAutoStorage);
            // The wizard's stored choice sets the default, so a user who comes back to this page
            // sees the option picked earlier.
            rbAutoStorage.setSelected(m_parentHandle.getAutoSelect());

	    if (prepare) {
                MnemonicUtil.setMnemonicToControl(
                                      VxVmCommon.resource.getMnemonic(
                                                 "ISWSelectDiskSelectionPolicyPage_AUTOMATIC2"), // NO18N
                                      rbAutoStorage);
	    }else {
                MnemonicUtil.setMnemonicToControl(
                                      VxVmCommon.resource.getMnemonic(
                                         "ISWSelectDiskSelectionPolicyPage_AUTOMATIC"), // NO18N
                                         rbAutoStorage);
	    }
            // The description text reaches only assistive technology; the visible label is the
            // shorter button text.
            rbAutoStorage.getAccessibleContext().setAccessibleDescription(
                                                 automatic_descr);
            panel_1.add(rbAutoStorage);
        }

        {
            // Row 1 places the manual button directly below the automatic one.
            panel_1.setConstraints(0, // x
                                   1, // y
                                   1, // w
                                   1, // h
                                   0d, // wx
                                   0d, // wy
                                   GridBagConstraints.NORTHWEST, // anchor
                                   GridBagConstraints.NONE, // fill
                                   VGuiGlobals.emptyInsets, // insets
                                   0, // padx
                                   0 // pady
                                   );

            rbManualStorage = new VoRadioButton(manual);
            group_0.add(rbManualStorage);
            // The negation of the same flag keeps exactly one of the two buttons selected at
            // start.
            rbManualStorage.setSelected(!m_parentHandle.getAutoSelect());
	    if (prepare) {
            MnemonicUtil.setMnemonicToControl(
                                   VxVmCommon.resource.getMnemonic(
                                         "ISWSelectDiskSelectionPolicyPage_MANUAL2"), // NO18N
                                      rbManualStorage);
	    }else{
            MnemonicUtil.setMnemonicToControl(
                                   VxVmCommon.resource.getMnemonic(
                                         "ISWSelectDiskSelectionPolicyPage_MANUAL"), // NO18N
                                      rbManualStorage);
	    }

            rbManualStorage.getAccessibleContext().
            setAccessibleDescription(manual_descr);
            panel_1.add(rbManualStorage);
        }

        {
            // The outer panel holds only the inner panel, anchored top-left at its natural size.
            panel.setConstraints(0, // x
                                 0, // y
                                 1, // w
                                 1, // h
                                 0d, // wx
                                 0d, // wy
                                 GridBagConstraints.NORTHWEST, // anchor
                                 GridBagConstraints.NONE, // fill
                                 VGuiGlobals.emptyInsets, // insets
                                 0, // padx
                                 0 // pady
                                 );

            panel.add(panel_1);
        }

        return panel;
    }

    /**
     * Returns the id of the next page. The wait cursor goes up first and is hidden on every path
     * before returning.
     */
    public String actOnNext()
    {
        WaitCursorUtility.showWaitCursor(m_parentHandle);
	if(prepare){

            if (rbAutoStorage.isSelected()) {
                WaitCursorUtility.hideWaitCursor(m_parentHandle);

                // In prepare mode, automatic selection only clears the wizard's allocation and
                // does not touch the auto-select flag.
                m_parentHandle.setAlloc(null);

                return "ISWPreparePage "; // NO18N
            }

            WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    // The manual prepare page is built before its id is returned, so it exists when the wizard
	    // moves to it.
	    m_parentHandle.createPrepAssignStoragePage();
            return "AssignStoragePage2"; // NO18N

	}
        if (rbAutoStorage.isSelected()) {
            // Outside prepare mode the choice is stored on the wizard, which is where the initial
            // selection is read from on the next visit.
            m_parentHandle.setAutoSelect(true);
            //if the user previous navigated the wizard and had selected disks manually reset any previous selected disks for allocation.
            m_parentHandle.resetStorageSelection();
            // The layout page is created here, after the reset, so it is built against the cleared
            // storage selection.
            m_parentHandle.createVolumeLayoutPage();
            WaitCursorUtility.hideWaitCursor(m_parentHandle);
            return "ISWSelectVolumeLayout"; // NO18N
        }

        // For manual selection the assign-storage page is built before its id is returned.
        m_parentHandle.setAutoSelect(false);
        m_parentHandle.createAssignStoragePage();
        WaitCursorUtility.hideWaitCursor(m_parentHandle);
        return "AssignStoragePage"; // NO18N
    }

    /**
     * The help topic follows the same prepare or normal split as the page text.
     */
    public void actOnHelp()
    {
	if(prepare)
            VxVmCommon.showDocument("ISWPrepareSelectDiskSelectionPolicyPage");
	else
            VxVmCommon.showDocument("ISWSelectDiskSelectionPolicyPage");
    }

}
