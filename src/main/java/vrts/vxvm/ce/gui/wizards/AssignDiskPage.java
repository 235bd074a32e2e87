/*
 * Shows a disk-selection panel for one disk group as a wizard step and passes the chosen disks
 * back to the CreateVolumeWizard. The panel is built on the first buildUI call and is preloaded
 * with any disks the wizard already holds. Each list change from the panel decides whether Next is
 * enabled. On Next the page stores the override flag and selected disks in the wizard, rebuilds
 * the UI of the wizard's sp page, and resets layout parameters from the disk count, or resets disk
 * group info when no disks are chosen.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.event.Tree2ListEvent;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAssignDiskPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class AssignDiskPage extends DefaultWizardPage implements Tree2ListListener {

    private CreateVolumeWizard m_parentHandle;
    /**
     * Set from the disk group passed to the constructor; updateDisksPanel changes diskgroup but
     * not this field.
     */
    private IData object;
    private VmDiskGroup diskgroup = null;

    // Controls
    public VmAssignDiskPanel panelAssignDisk;
    public static final String PAGE_ID = "AssignDiskPage";
    VPanel uiPane;

    public AssignDiskPage(CreateVolumeWizard parentHandle,
                            String pageTitle,
                            String pageID,
                            VmDiskGroup dg
                            ) {
        super(parentHandle, pageTitle, pageID);
        object = dg.getIData();
        m_parentHandle = parentHandle;
        this.diskgroup = dg;
        setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_DISK_TITLE"));
        setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_ASSIGN_DISK_WELCOME"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
    }

    /**
     * The pane is cached, so later calls return the same pane and do not recreate panelAssignDisk
     * or reapply earlier disk selections.
     */
    public VPanel buildUI() {
        if (uiPane != null)
            return uiPane;

        GridBagLayout gbL = new GridBagLayout();
        GridBagConstraints gbC = new GridBagConstraints();
        uiPane = new VPanel();
        uiPane.setLayout( gbL );

            panelAssignDisk = new VmAssignDiskPanel(
            diskgroup, null, false, false, false);

            // Registering this page makes the panel report list changes to listChanged, which
            // drives the Next button state.
            panelAssignDisk.addTree2ListListener(this);

            //if disks have been previously selected.
            if (m_parentHandle.getDisks().size() > 0) {
                panelAssignDisk.setSelDisks(m_parentHandle.getDisks());
            }

        int xc = 0;
        int yc = 0;
        gbC.gridx = 0;                      gbC.gridy = yc;
        gbC.gridwidth = 1;                  gbC.gridheight = 1;
        gbC.weightx = 0;                    gbC.weighty = 0;
        gbC.fill = GridBagConstraints.NONE; gbC.anchor = GridBagConstraints.WEST;
        gbC.insets = VGuiGlobals.emptyInsets;

        // Row 0 gets constraints but no component, so the panel goes in row 1; its weights of 1
        // and BOTH fill let it take all spare space.
        yc++;
        gbC.gridy = yc;
        gbC.weightx = 1; gbC.weighty = 1;
        gbC.fill = GridBagConstraints.BOTH; gbC.anchor = GridBagConstraints.WEST;
        uiPane.add(panelAssignDisk, gbC);

        return uiPane;
    }

    /**
     * Before buildUI has run, only the field is updated; the new group then reaches the panel when
     * buildUI creates it.
     */
    public void updateDisksPanel(VmDiskGroup diskgroup) {
        this.diskgroup = diskgroup;

        if (panelAssignDisk != null) {
            panelAssignDisk.resetSelectionObject(this.diskgroup.getIData());
            panelAssignDisk.changeTree();
        }
    }

    /**
     * Needs buildUI to have run first, because panelAssignDisk is only created there and is not
     * null-checked here.
     */
    public void resetSelectionObject(IData dgnode) {
        panelAssignDisk.resetSelectionObject(dgnode);
    }

    /**
     * With auto-select on, Next is enabled for every event type; otherwise it is disabled only for
     * LIST_EMPTY and enabled for any other type.
     */
    public void listChanged(Tree2ListEvent ev) {
        int i = ev.getType();

        if (panelAssignDisk.getAutoSelect()) {
            // Enable the Next button
            setNextButtonFlags(0);
        }
        else {

            if( i == Tree2ListEvent.LIST_EMPTY ) {
                // Disable the Next button
                setNextButtonFlags(2);
                return;
            }


            // Enable the Next button
            setNextButtonFlags(0);
        }
    }

    /**
     * Does nothing until buildUI has created the panel.
     */
    public void setAutoSelect(boolean b) {
        if (panelAssignDisk != null) {
            panelAssignDisk.doAutoSelect(b);
        }
    }

    public String actOnNext() {
        WaitCursorUtility.showWaitCursor(m_parentHandle);
        m_parentHandle.setOverride(panelAssignDisk.getOverride());

        // Set the disks
        Vector disks = panelAssignDisk.getSelectedDisks();
        // The disks are stored in the wizard before sp's UI is rebuilt and the layout parameters
        // are reset.
        m_parentHandle.setDisks(disks);

        /*
        Modify the UI of the SelectStoragePanel
        */
        m_parentHandle.sp.setUIPanel(m_parentHandle.sp.buildUI());
        /*
        Reset the page specific variables like layouttype, numcol, etc
        */
        if (disks != null && disks.size() > 0) {
            // For example, three selected disks pass 3; a null or empty selection instead clears
            // the disk group info.
            m_parentHandle.resetLayoutParams(disks.size());
        } else {
            m_parentHandle.resetDiskgroupInfo();
        }

        m_parentHandle.setSpecification("AssignDiskPage");
        WaitCursorUtility.hideWaitCursor(m_parentHandle);

        // Returns the next page id held by the base page.
        return m_nextPage;

    }

    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeAssignDisksScreen");
    }
}
