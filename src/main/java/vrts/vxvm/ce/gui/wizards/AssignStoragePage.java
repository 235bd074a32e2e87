/*
 * Shows a storage-assignment panel as a create-volume wizard step and copies its include/exclude,
 * ordering, mirror and stripe settings back into the CreateVolumeWizard. The panel is built on the
 * first buildUI call from the wizard's current disk group and preloaded with disks the wizard
 * already holds. On Next the page rebuilds the UI of the wizard's sp page, resets layout
 * parameters from the number of disks in effect, then stores all panel settings through setStorage
 * and records this page as the specification.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class AssignStoragePage extends DefaultWizardPage {

    private CreateVolumeWizard m_parentHandle;
    private IData object;
    private VmDiskGroup diskgroup = null;

    // Controls
    private VmAssignStoragePanel panelAssignStorage;
    public static final String PAGE_ID = "AssignStoragePage";
    VPanel uiPane;

    public AssignStoragePage(CreateVolumeWizard parentHandle,
                            String pageTitle,
                            String pageID,
                            VmDiskGroup dg
                            ) {
        super(parentHandle, pageTitle, pageID);
        object = dg.getIData();
        m_parentHandle = parentHandle;
        this.diskgroup = dg;
        setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_TITLE"));
        setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
    }

    public VPanel buildUI() {
        if (uiPane != null) {
            return uiPane;
        }

        GridBagLayout gbL = new GridBagLayout();
        GridBagConstraints gbC = new GridBagConstraints();
        uiPane = new VPanel();
        uiPane.setLayout(gbL);

            // Uses the wizard's disk group at build time, not the diskgroup field passed to the
            // constructor.
            panelAssignStorage = new VmAssignStoragePanel(m_parentHandle.getDiskGroup(),
                            null,
                            true,
                            true,
                            true,
                            true,
                            false,
                            false);

            // If disks have been previously selected.
            if (m_parentHandle.getDisks().size() > 0) {
                panelAssignStorage.setSelDisks(m_parentHandle.getDisks());
            }

        int yc = 0;
        gbC.gridx = 0; gbC.gridy = yc++;
        gbC.gridwidth = 1; gbC.gridheight = 1;
        gbC.weightx = 0; gbC.weighty = 0;
        gbC.fill = GridBagConstraints.NONE; gbC.anchor = GridBagConstraints.WEST;
        gbC.insets = VGuiGlobals.emptyInsets;

        gbC.gridy = yc++;
        gbC.weightx = 1; gbC.weighty = 1;
        gbC.fill = GridBagConstraints.BOTH; gbC.anchor = GridBagConstraints.WEST;
        uiPane.add(panelAssignStorage, gbC);
        return uiPane;
    }

    public String actOnNext() {

        WaitCursorUtility.showWaitCursor(m_parentHandle);
        // Modify disks in m_parentHandle
        Vector disks = panelAssignStorage.getSelectedDisks();

        // Modify the UI of the SelectStoragePanel
        m_parentHandle.sp.setUIPanel(m_parentHandle.sp.buildUI());
        // Reset the page specific variables like layouttype, numcol, etc
        if (disks != null && disks.size() > 0) {
            m_parentHandle.resetLayoutParams(disks.size());
        }
        else {
            // With no explicit selection, the disk count is taken from the wizard's existing disks
            // minus those now excluded.
            Vector excludedDisks = panelAssignStorage.getExcludedStorage();

            // This reads the wizard's disk list before setStorage replaces it with the panel's
            // selection, so this order must stay.
            int effectiveSelected = removeExcluded(m_parentHandle.getDisks(), excludedDisks);
            m_parentHandle.resetLayoutParams(effectiveSelected);
        }
        setStorage();

        WaitCursorUtility.hideWaitCursor(m_parentHandle);

        m_parentHandle.setSpecification("AssignStoragePage");

        // Unlike AssignDiskPage, the next page comes from the base class's actOnNext.
        return super.actOnNext();
    }

    private void setStorage() {
        // Copies every storage option from the panel into the wizard; the selected disks are
        // written last and can be an empty or null vector.
        m_parentHandle.setIncludedStorage(panelAssignStorage.getIncludedStorage());
        m_parentHandle.setExcludedStorage(panelAssignStorage.getExcludedStorage());

        m_parentHandle.setOrdered(panelAssignStorage.getOrdered());
        m_parentHandle.setMirrorAcross(panelAssignStorage.getMirrorAcross());
        m_parentHandle.setStripeAcross(panelAssignStorage.getStripeAcross());
        m_parentHandle.setDisks(panelAssignStorage.getSelectedDisks());

    }

    /**
     * Does nothing until buildUI has created the panel.
     */
    public void setAutoSelect(boolean b) {
        if (panelAssignStorage != null) {
            panelAssignStorage.doAutoSelect(b);
        }
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeAssignStorageScreen");
    }

    /**
     * Counts excluded entries whose dm name matches a disk in the list, and subtracts that count
     * from the list size. For example, disks d1, d2, d3 with excluded d2, d4 match once, so the
     * result is 2. Both vectors must hold VmDisk objects. The break counts each excluded entry at
     * most once, but an excluded name listed twice is counted twice.
     */
    public int removeExcluded(Vector disks, Vector excludedDisks) {
        // A null or empty disk list yields 0 whatever is excluded.
        if( disks == null || disks.size() == 0 )
            return 0;

        // Nothing excluded means every disk counts.
        if( excludedDisks == null || excludedDisks.size() == 0 )
            return disks.size();

        int count = 0;

        for (int i = 0; i < excludedDisks.size(); i++) {

            VmDisk vxVmEx = (VmDisk)excludedDisks.elementAt(i);
            String exDmName = vxVmEx.getDmname();

            for (int j = 0; j < disks.size(); j++) {

                VmDisk vxVmD = (VmDisk)disks.elementAt(j);
                String dName = vxVmD.getDmname();

                if (dName.equals(exDmName)) {
                    count++;

                    break;
                }
            }
        }

        return disks.size() - count;
    }

}
