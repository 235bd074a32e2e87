/*
 * Wizard page that collects the settings for preparing the snapshot source: the number of DCO
 * mirrors, the region size and the DRL choice. These are all entered through a VolPreparePanel
 * built for the source volume or, when there is none, the volume set. actOnNext validates the
 * input with checkInputs and, only if it passes, stores the values in the wizard, converting the
 * region size from kilobytes to blocks, then moves to the snapshot-type page. Otherwise the user
 * stays on this page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VolPreparePanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class ISWPreparePage
    extends DefaultWizardPage
{
    public static final String PAGE_ID = "ISWPreparePage ";

    private InstantSnapshotWizard m_parentHandle;
    private VmVolume volume;
    private VmVolumeSet vset;
    /**
     * IData of the source, set in buildUI and used by actOnNext to look up the block size.
     */
    private IData obj;

    private VolPreparePanel pnlPrepare;

    public ISWPreparePage(InstantSnapshotWizard parentHandle,
        String id, String title)
    {
        super(parentHandle, id, title);

        m_parentHandle = parentHandle;
        volume = m_parentHandle.getVolume();
        vset = m_parentHandle.getVolumeSet();

        // set up title, description
        setTitle(VxVmCommon.resource.getText("ISWPreparePage_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWPreparePage_DESCRIPTION"));

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

        // Set display components

        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
    }

    /**
     * Builds the Preparing Information page User Interface.
     */
    public VPanel buildUI()
    {
        VContentPanel pnlMain = new VContentPanel();

        // Only one branch runs: the panel gets a one-element list holding the volume if set,
        // otherwise the volume set.
        if (volume != null) {
            obj = volume.getIData();

            Vector objs = new Vector();
            objs.add(volume);
            pnlPrepare = new VolPreparePanel(objs, false);
            pnlMain.add(pnlPrepare,
                    new GridBagConstraints(0, 0, 1, 1, 10.0, 10.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
        } else {
            obj = vset.getIData();
            Vector objs = new Vector();
            objs.add(vset);
            pnlPrepare = new VolPreparePanel(objs, false);
            pnlMain.add(pnlPrepare,
                    new GridBagConstraints(0, 0, 1, 1, 10.0, 10.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
        }

        return (pnlMain);
    }

    private boolean checkInputs() {
        int ndcomirs = pnlPrepare.getMirrors();

        VmDiskGroup group;
	if (volume != null) {
	    group = volume.getDiskGroup();
	} else {
	    group = vset.getDiskGroup();
	}
        // The DCO mirror count must not be zero or exceed the number of disks in the source's disk
        // group; either case shows a warning and fails the check.
        if (ndcomirs > group.getDisks().size() || ndcomirs == 0) {
          VLocalizedResource vlrobj = VxVmCommon.resource;

          VOptionPane.showMessageDialog(
                                      this,
                                      vlrobj.getUMIMessage("ISWPreparePage_INVALID_NUMMIRORS",VLocalizedResource.WARNING),
                                      VxVmCommon.resource.getText("PRODUCT_NAME"),
                                      JOptionPane.WARNING_MESSAGE);
          return false;
      }

        int regionsize = pnlPrepare.getRegionSize(); // in kbytes
        // The region size in kilobytes must be at least 16 and even: 16 and 64 pass, 15 fails the
        // minimum, and 17 fails the evenness test.
        if (regionsize < 16 || regionsize %2 != 0) {
	    VLocalizedResource vlrobj = VxVmCommon.resource;

          VOptionPane.showMessageDialog(
                                      this,
                                      vlrobj.getUMIMessage("ISWPreparePage_INVALID_REGION_SIZE",VLocalizedResource.WARNING),
                                      VxVmCommon.resource.getText("PRODUCT_NAME"),
                                      JOptionPane.WARNING_MESSAGE);

          return false;
      }

        return true;
    }

    // ======================================================================
    // Support for Page Navigation
    // ======================================================================

    public String actOnPrevious()
    {

        String retId;
        // A null allocation string sends Back to the disk selection policy page; any other value,
        // including an empty string, sends it to the storage assignment page.
        if (m_parentHandle.getAlloc() == null) {
            retId = "ISWSelectDiskSelectionPolicyPage2";
        } else {
            retId = "AssignStoragePage2";
        }
        return retId;
    }

    public String actOnNext()
    {
        String retId;

        if (checkInputs()) {
	    WaitCursorUtility.showWaitCursor(m_parentHandle);

	    m_parentHandle.setDcomirs(pnlPrepare.getMirrors());
	    int blocks = VxVmCommon.getBlockSize(obj);
	    // Converted from kilobytes to blocks with integer division; if the block size were 512, a
	    // region of 64 would give 64*1024/512 = 128.
	    m_parentHandle.setRegionsize(pnlPrepare.getRegionSize()*1024/blocks);
	    m_parentHandle.setDrl(pnlPrepare.getDRL());
            retId = "ISWSelectSnapshotTypePage";
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);
        } else {
            // Returns this page's own id, so a failed check keeps the user here.
            retId = "ISWPreparePage ";
        }

        return retId;
    }

    public void actOnHelp()
    {
        VxVmCommon.showDocument("ISWPreparePage");
    }
}
