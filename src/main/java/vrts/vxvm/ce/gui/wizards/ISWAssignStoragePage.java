/*
 * Hosts a VmAssignStoragePanel for one disk group as a page of InstantSnapshotWizard. The prepare
 * flag decides the title and description, the panel's constructor flags, the help document and
 * what Next does. In prepare mode, Next turns the included and excluded storage into an alloc
 * string on the wizard. Otherwise it copies all storage choices into the wizard and asks it to
 * create the volume layout page. buildUI builds the panel once and caches it.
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
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ISWAssignStoragePage extends DefaultWizardPage {

    public static final String PAGE_ID = "AssignStoragePage";
    public static final String PAGE_ID2 = "AssignStoragePage2";
    private InstantSnapshotWizard m_parentHandle;
    private IData object;
    private VmDiskGroup diskgroup = null;
    private VmAssignStoragePanel panelAssignStorage;
    VPanel uiPane;
    /**
     * Set once in the constructor; each branch on it picks between the two modes of this page.
     */
    private boolean prepare;

    public ISWAssignStoragePage(InstantSnapshotWizard parent,
            String prevPage, String nextPage, VmDiskGroup dg, boolean prepare) {
        super(parent, prevPage, nextPage);
        // dg must not be null here, since getIData is called on it.
        object = dg.getIData();
        this.m_parentHandle = parent;
        this.diskgroup = dg;
        this.prepare = prepare;
        if (this.prepare) {
            setTitle(VxVmCommon.resource.getText("ISWAssignStoragePage2_TITLE"));
            setDescription(VxVmCommon.resource.getText("ISWAssignStoragePage2_DESCRIPTION"));
        }
        else {
            setTitle(VxVmCommon.resource.getText("ISWAssignStoragePage_TITLE"));
            setDescription(VxVmCommon.resource.getText("ISWAssignStoragePage_DESCRIPTION"));
        }
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
    }

    /**
     * method to return Panel to this page
     * @return VPanl, UI panel for this page
     */
    public VPanel buildUI() {
        // Later calls return the cached pane, so the panel and the user's selections in it are
        // kept across visits. panelAssignStorage is set only here, so actOnNext expects buildUI to
        // have run first.
        if (uiPane != null) {
            return uiPane;
        }
        GridBagLayout gBag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        uiPane = new VPanel();
        uiPane.setLayout(gBag);
        //if prepare
        if (prepare) {
            // The two panel configurations differ only in the fifth and sixth boolean flags, which
            // are false in prepare mode and true otherwise.
            panelAssignStorage = new VmAssignStoragePanel(this.diskgroup, null, true, true, false, false, false, false);
        }
        else {
            panelAssignStorage = new VmAssignStoragePanel(this.diskgroup, null, true, true, true, true, false, false);
        }
        // Then we gridbag the panel onto the render panel
        int y = 0;
        gbc.gridx = 0;
        gbc.gridy = y++;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = VGuiGlobals.emptyInsets;
        // The panel is added at gridy 1 with both weights 1.0 and fill BOTH, so it takes all spare
        // space; nothing is placed in row 0.
        gbc.gridy = y++;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        uiPane.add(panelAssignStorage, gbc);
        return uiPane;

    }

    /**
     * @override actOnNext
     * store the storage selection in to parent, in this case InstantSnapshotWizard 
     */
    public String actOnNext() {

        WaitCursorUtility.showWaitCursor(m_parentHandle);
        if (prepare) {
            Vector includedStorageAttributes = panelAssignStorage.getIncludedStorage();
            Vector excludedStorageAttributes = panelAssignStorage.getExcludedStorage();
            m_parentHandle.setAlloc(VxVmLibCommon.createAllocString(includedStorageAttributes, excludedStorageAttributes));
        }
        else {
            // add the volume layout page for the instant snapshot operation
            panelAssignStorage.getSelectedDisks();
            setStorage();
            // This runs after setStorage, so the wizard already holds this page's storage choices
            // when the layout page is created.
            m_parentHandle.createVolumeLayoutPage();
        }
        WaitCursorUtility.hideWaitCursor(m_parentHandle);
        // Returns the next page id given to the constructor, through the base class.
        return super.actOnNext();
    }


    /**
     * Copies six values from the panel into the wizard: included and excluded storage, ordered,
     * mirror-across, stripe-across and the selected disks.
     */
    private void setStorage() {
        m_parentHandle.setIncludedStorage(panelAssignStorage.getIncludedStorage());
        m_parentHandle.setExcludedStorage(panelAssignStorage.getExcludedStorage());
        m_parentHandle.setOrdered(panelAssignStorage.getOrdered());
        m_parentHandle.setMirrorAcross(panelAssignStorage.getMirrorAcross());
        m_parentHandle.setStripeAcross(panelAssignStorage.getStripeAcross());
        m_parentHandle.setDisks(panelAssignStorage.getSelectedDisks());
    }

    // HELP CONTEXT

    public void actOnHelp() {
        if (prepare) {
            VxVmCommon.showDocument("ISWPrepareAssignStorageScreen");
        }
        else {
            VxVmCommon.showDocument("ISWNewVolumeAssignStorageScreen");
        }
    }
    
} //************ end of ISWAssignStoragePage class***********************************************************
