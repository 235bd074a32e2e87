/*
 * Lets the user pick the kind of instant snapshot: full, full by breaking off plexes, or
 * space-optimized. buildUI lays out three grouped radio buttons and disables break-off when the
 * volume, or any volume of the volume set, lacks enough plexes. actOnNext records the choice in
 * the wizard through setSpaceOptimized and setBreakOff, then returns the id of the options page
 * for that kind. It returns this page's id when a volume set has no compatible target sets.
 * actOnPrevious sends the user to the prepare page while the wizard reports it is not prepared.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

public class ISWSelectSnapshotTypePage extends DefaultWizardPage {
    public static final String PAGE_ID = "ISWSelectSnapshotTypePage";
    private InstantSnapshotWizard m_parentHandle;
    // input params
    private VmVolume volume;
    private VmVolumeSet vset;

    /**
     * Grouped in buildUI so that exactly one is selected, starting with rbFull.
     */
    VoRadioButton rbFull;
    VoRadioButton rbFullBreak;
    VoRadioButton rbSO;

    public ISWSelectSnapshotTypePage(InstantSnapshotWizard parentHandle, String id, String title) {
        super(parentHandle, id, title);
        m_parentHandle = parentHandle;
        volume = m_parentHandle.getVolume();
        vset = m_parentHandle.getVolumeSet();
        setTitle(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_DESCRIPTION"));

        setSkipButtonFlags(1);

        setFinishButtonFlags(1);

        // banner
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
    }

    public VPanel buildUI() {
        VContentPanel panel = new VContentPanel();
        ButtonGroup bg = new ButtonGroup();


        VContentPanel f = new VContentPanel();

        f.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);

        rbFull = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL"));
        bg.add(rbFull);
        rbFull.setSelected(true);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_FULL"),
                rbFull);
        rbFull.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL"));

        f.add(rbFull);
        f.setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);

        rbFullBreak = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF"));
        bg.add(rbFullBreak);
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_BREAK_OFF"),
                rbFullBreak);
        rbFullBreak.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF"));

        f.add(rbFullBreak);

        // break-off needs at least two plexes (mirrors or snap plexes) per volume
        if (volume == null) {
            // For a volume set, break-off is disabled as soon as one member volume fails. A member
            // fails if it has fewer than two plexes, counting mirrors and snap plexes, or if it is
            // layered at all. Example: a member with one mirror and one snap plex passes the count
            // but still disables break-off if it is layered.
            Vector v = vset.getVolumes();
            for (int i = 0; i < v.size(); i++) {
                VmVolume vol = (VmVolume) v.elementAt(i);
                Vector sps = vol.getSnapPlexes();
                if (vol.getNummirrors() + sps.size() < 2 || vol.isLayered()) {
                    rbFullBreak.setEnabled(false);
                    break;
                }
            }
        } else {
           Vector snaps  = volume.getSnapPlexes();
            // A single layered volume is rejected only when it has no snap plexes. Example: a
            // layered volume with one mirror and one snap plex totals 2 and keeps break-off
            // enabled.
            if(volume.getNummirrors()+snaps.size() < 2 || (volume.isLayered() && snaps.size() == 0 )){
                rbFullBreak.setEnabled(false);
            }
        }

        f.setConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);

        // rbSO is never disabled, so the full and space-optimized choices always remain available.
        rbSO = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO"));
        bg.add(rbSO);

        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_SO"),
                rbSO);

        rbSO.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO"));

        f.add(rbSO);

        panel.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        panel.add(f);

        return panel;
    }

    public String actOnNext() {
        // Every branch hides the wait cursor before it returns; any new branch must do the same.
        WaitCursorUtility.showWaitCursor(m_parentHandle);
        if (rbFull.isSelected()) {
            // For a volume set, a full snapshot needs another set that is compatible at the
            // wizard's region size. When there is none, the page warns and keeps the user here,
            // and updateCompatVSets runs only after this check passes.
            if (vset != null && (vset.getCompatSnapVsets(m_parentHandle.getRegionsize())).size() == 0) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_OTHER_VSETS",
                        VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                WaitCursorUtility.hideWaitCursor(m_parentHandle);
                return ISWSelectSnapshotTypePage.PAGE_ID;
            }
            m_parentHandle.setSpaceOptimized(false);
            m_parentHandle.setBreakOff(false);
            if (vset != null) {
                m_parentHandle.updateCompatVSets();
            }
            WaitCursorUtility.hideWaitCursor(m_parentHandle);
            return "ISWSelectFullSnapOptionsPage2";
        } else if (rbFullBreak.isSelected()) {
            m_parentHandle.setSpaceOptimized(false);
            m_parentHandle.setBreakOff(true);
            WaitCursorUtility.hideWaitCursor(m_parentHandle);
            return "ISWSelectFullSnapOptionsPage";
        } else {
            m_parentHandle.setSpaceOptimized(true);
            m_parentHandle.setBreakOff(false);
            WaitCursorUtility.hideWaitCursor(m_parentHandle);
            // Routes through the other page's PAGE_ID constant, so the id, trailing space
            // included, matches that page.
            return ISWSelectSOSnapOptionsPage.PAGE_ID;
        }
    }

    public String actOnPrevious() {
        // While the wizard is not prepared, Back goes to the prepare page instead of the default
        // previous page.
        if (!m_parentHandle.isPrepared()) {
            return "ISWPreparePage ";
        }
        return super.actOnPrevious();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("ISWSelectSnapshotTypePage");
    }
}
