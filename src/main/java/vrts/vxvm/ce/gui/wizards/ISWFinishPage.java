/*
 * Final page of the instant snapshot wizard. It shows a read-only summary of the chosen settings
 * and, on Finish, turns the choices held by the wizard into volume-manager operations.
 * performOperation reads every option from the wizard and sets up a snapshot-make request in one
 * of three modes: space-optimized, break-off mirrors, or a full snapshot into an existing or newly
 * created volume. When the wizard reports the source as not yet prepared, it prepares it first,
 * then creates any new target volume and makes the snapshot. If the snapshot fails, a volume
 * created in the same run is removed.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class ISWFinishPage
    extends DefaultSFWizardPage
{
    public static final String PAGE_ID = "ISWFinishPage";

    private InstantSnapshotWizard m_parentHandle;
    /**
     * Source of the snapshot. Every branch on this page uses it when it is non-null and falls back
     * to vset otherwise; both are read from the wizard once, in the constructor.
     */
    private VmVolume volume;
    private VmVolumeSet vset;
    private VTable specTable;
    private VLabel spcText = new VLabel();
    private JLabel label = new JLabel("A");
    private TableColumn column;
    private VTextArea specText;

    public ISWFinishPage(InstantSnapshotWizard parentHandle, String id)
    {
        super(parentHandle, id, FINISH_PAGE);

        m_parentHandle = parentHandle;
        volume = m_parentHandle.getVolume();
        vset =  m_parentHandle.getVolumeSet();
        setWelcomeMsg(VxVmCommon.resource.getText("ISWFinishPage_CLOSING"));
        // buildUI must run here because it creates specText, which setSpecifications later writes
        // into.
        setUIPanel(buildUI());
        setWaterMark(VxVmImages.INSTANT_SNAP_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY);
    }

    /**
     * Builds the Finish Page User Interface.
     */
    public VPanel buildUI()
    {
        VPanel pnlSummary = new VContentPanel();

        VLabel lblSpecifications = new VLabel(VxVmCommon.resource.getText(
            "ISWFinishPage_SPECIFICATION_TITLE"));
        Dimension size = lblSpecifications.getPreferredSize();

        specText = new VTextArea("");
        specText.setLineWrap(true);
        specText.setWrapStyleWord(true);

        VScrollPane scrlpnSpecifications = new VScrollPane(
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrlpnSpecifications.getViewport().add(specText);
        scrlpnSpecifications.getViewport().setBackground(
            UIManager.getColor("Table.background"));
        // The 300 by 250 minimum keeps the summary area usable when the dialog is small; both
        // scroll bars appear only as needed.
        scrlpnSpecifications.setMinimumSize(new Dimension(300,250));
        scrlpnSpecifications.setBorder(new VThinBevelBorder());

        lblSpecifications.setLabelFor(specText);

        lblSpecifications.getAccessibleContext().setAccessibleDescription(
                                           VxVmCommon.resource.getText(
                                           "ISWFinishPage_SPECIFICATION_TITLE"));

        VPanel pnlSpecTable = new VContentPanel();
        pnlSpecTable.setBackground(UIManager.getColor("Table.background"));

        pnlSpecTable.add(lblSpecifications,
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                          GridBagConstraints.WEST,
                          GridBagConstraints.HORIZONTAL,
                          new Insets(10,0,10,0), 0, 0));
        // The scroll pane spans three cells with weight 10 on both axes and BOTH fill, so it takes
        // all extra space while the title label above keeps its height (weighty 0).
        pnlSpecTable.add(scrlpnSpecifications,
	    new GridBagConstraints(0, 1, 3, 3, 10.0, 10.0,
                          GridBagConstraints.WEST,
                          GridBagConstraints.BOTH,
                          new Insets(0,0,0,0), 0, 0));


        pnlSummary.setBackground(UIManager.getColor("Table.background"));
        pnlSummary.setMinimumSize(new Dimension(300,300));
        pnlSummary.add(pnlSpecTable,
            new GridBagConstraints(0, 0, 1, 1, 10.0, 10.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0), 0, 0));
        return(pnlSummary);
    }

    /**
     * Sets the tasks operation specifications.
     */
    public void setSpecifications(Vector specifications)
    {
        //display specifications
        StringBuffer sb = new StringBuffer();
		// Each element must be a String, or the cast throws, and each gets its own line; an empty
		// vector leaves the area blank.
		for(int i=0;i<specifications.size();i++)
		{
            String spec = (String)specifications.elementAt(i);
			sb.append(spec);
			sb.append("\n");
		}
		specText.setText(sb.toString());
        // The same text serves as accessible name and description, so assistive tools get the
        // whole summary.
        specText.getAccessibleContext().setAccessibleName(sb.toString());
        specText.getAccessibleContext().setAccessibleDescription(sb.toString());
        //make text area non editable
        specText.setEditable(false);
    }

    /**
     * Sets the specifications on the page before it shows up.
     * Calls superclass.
     **/
    public boolean showing() {
        // The superclass result is returned unchanged; the wizard's specification is refreshed on
        // every showing rather than once at build time.
        boolean result = super.showing();
        m_parentHandle.setSpecification();
        return result;
    }


    /**
     * Perform operation based on user input.
     */
    private void performOperation() throws Exception
    {
        // set task parameters
	VmSnapMake makeSnapVol;
	// The snapshot request is built on the source volume when one is set, otherwise on the volume
	// set.
	if (volume != null) {
	    makeSnapVol = new VmSnapMake(volume);
	} else {
	    makeSnapVol = new VmSnapMake(vset);
	}

	VmDiskGroupVolcreate createVol = null;

        boolean autogrow = m_parentHandle.getAutogrow();
        boolean spaceOptimized = m_parentHandle.getSpaceOptimized();
        boolean createCacheVolume = m_parentHandle.getCreateCacheVolume();
        String cacheSize = m_parentHandle.getCacheSize();
        int cacheMirrors = m_parentHandle.getCacheMirrors();
        VmVolume cacheVolume = m_parentHandle.getCacheVolume();
        VmVolume useVolume = m_parentHandle.getUseVolume();
        VmVolumeSet useVolumeSet = m_parentHandle.getUseVolumeSet();
        boolean breakOff = m_parentHandle.getBreakOff();
        int nmirrors = m_parentHandle.getNumBreakOffMirrors();
        Vector plexlists = m_parentHandle.getBreakOffMirrors();
        boolean syncing = m_parentHandle.getSyncing();
        String name = m_parentHandle.getName();
        String comment = m_parentHandle.getComment();
        // Default region size, kept when the source is a volume set; for a volume it is replaced
        // just below.
        long regionsz = 64;

	if (volume != null) {
	    // An already prepared volume's own DCO region size is used; otherwise the value from the
	    // prepare page, which was stored as the kilobyte size times 1024 divided by the block
	    // size.
	    if (m_parentHandle.isPrepared()) {
		regionsz = volume.getDCORegionSize();
	    } else {
		regionsz = m_parentHandle.getRegionsize();
	    }
	}

        // Exactly one mode is configured, and space-optimized wins over break-off when both flags
        // are set.
        if (spaceOptimized) {
            // An existing cache volume is passed as is; only without one are autogrow, cache size
            // and cache mirror count passed instead.
            if (cacheVolume != null) {
                makeSnapVol.setCache(cacheVolume);
            } else {
                makeSnapVol.setAutogrow(autogrow);
                makeSnapVol.setCacheSize(cacheSize);
                makeSnapVol.setNcachemirror(Integer.toString(cacheMirrors));
            }
            makeSnapVol.setNewvol(name);
        } else if (breakOff) {
            // Explicitly chosen plexes take precedence; the mirror count is used only when that
            // list is null or empty.
            if (plexlists != null && plexlists.size() > 0) {
                makeSnapVol.setPlexlists(plexlists);
            } else {
                makeSnapVol.setNmirror(Integer.toString(nmirrors));
            }
            makeSnapVol.setNewvol(name);
        } else {
            makeSnapVol.setSyncing(syncing);

            // Full snapshot: into an existing volume, an existing volume set, or, when neither was
            // chosen, a new volume built from the layout pages' settings.
            if (useVolume != null) {
                makeSnapVol.setSnapvol(useVolume);
            } else if (useVolumeSet != null) {
                makeSnapVol.setSnapvol(useVolumeSet);
            } else {
                // Create a volume using parms specified in the volume creation wizard

		String size = new String(new StringBuffer().append(volume.getSize()).append("s").toString());

                String volName = m_parentHandle.getName();
                int layout = m_parentHandle.getVolumeLayout();
                String userComment = m_parentHandle.getVolumeComment().trim();
                boolean secondaryObject = m_parentHandle.getNoLayeredVolume();
                boolean dash_m = m_parentHandle.getMirrored();
                int ncopies = m_parentHandle.getNumberMirrors();
                int ncolumns = m_parentHandle.getNumberColumns();
                int stripeSize = m_parentHandle.getStripeUnitSize();
                Vector disks = m_parentHandle.getIncludedStorage();
                Vector exDisks = m_parentHandle.getExcludedStorage();
                Vector includeDisks = m_parentHandle.getDisks();
                boolean ordered = m_parentHandle.getOrdered();
                int mirrorAcross = m_parentHandle.getMirrorAcross();
                int stripeAcross = m_parentHandle.getStripeAcross();
                boolean log = m_parentHandle.getLog();


		createVol = new VmDiskGroupVolcreate(volume.getDiskGroup());

		// The region size is appended only when positive; for example, with log on and regionsz 64
		// the specs become " logtype=dco dcoversion=20 drl=yes init=active regionsz=64 ".
		String tempStr = "";
		if (regionsz > 0) {
		    tempStr = new StringBuffer().append("regionsz=").append(regionsz).append(" ").toString();
		}

		// The log option only switches drl between yes and no; the rest of the DCO specs are the
		// same either way.
		if ( log ){
		    createVol.setExtra_specs(new StringBuffer().append(" logtype=dco dcoversion=20 drl=yes init=active ").append(tempStr).toString());
		} else {
		    createVol.setExtra_specs(new StringBuffer().append(" logtype=dco dcoversion=20 drl=no init=active ").append(tempStr).toString());
		}

                createVol.setNotlayered(secondaryObject);
                createVol.setMirrored(dash_m);
                createVol.setNcolumns(ncolumns);
                createVol.setNmirrors(ncopies);
                createVol.setSize(size);
                createVol.setVerify(false);
                createVol.setLayout(layout);
                createVol.setComment(userComment);
                createVol.setVolname(volName);
                createVol.setStripeunit(stripeSize);
                createVol.setDash_b(false);


                // Included disks come first. With only exclusions, the possibly null or empty
                // include list is passed alongside them. The wizard's disk list becomes the
                // include list only when both are empty, and with no disks at all no storage is
                // assigned.
                if (disks != null && disks.size() > 0) {
                    createVol.setAssignedStorage(disks,exDisks);
                } else if (exDisks != null && exDisks.size() > 0) {
                    createVol.setAssignedStorage(disks,exDisks);
                } else if (includeDisks != null && includeDisks.size() > 0) {
                    createVol.setAssignedStorage(includeDisks,exDisks);
                }

		// Ordered allocation is applied only when there are included disks and no excluded ones.
		if ( (disks.size() > 0) && (exDisks.size() == 0) ) {
		    createVol.setOrdered(ordered);
		}
		// The values 100 and 200 leave stripe-across and mirror-across unset; any other value is
		// passed on.
		if ( stripeAcross != 100 ) {
		    createVol.setStripeAcross(stripeAcross);
		}

		if ( mirrorAcross != 200 ) {
		    createVol.setMirrorAcross(mirrorAcross);
		}
            }
	}

	// Comment and sources are set for every mode, after the mode-specific settings.
	makeSnapVol.setComment(comment);
	if (volume != null) {
	    makeSnapVol.setSources(volume);
	} else {
	    makeSnapVol.setSources(vset);
	}


        // Prepare volume if neccesary

        if (!m_parentHandle.isPrepared()) {

	    // Preparation runs before volume creation and the snapshot. A prepare failure is logged
	    // and rethrown, so at that point nothing has been created yet.
	    VmSnapPrepare prepareVolume;
	    if (volume != null) {
		prepareVolume = new VmSnapPrepare(volume);
	    } else {
		prepareVolume = new VmSnapPrepare(vset);
	    }

	    // Counts and region size are passed as strings; the allocation string is wrapped in a
	    // one-element vector and sent only when non-empty.
	    prepareVolume.setNdcomirs(Integer.toString(m_parentHandle.getDcomirs()));
	    prepareVolume.setRegionsize(Integer.toString(m_parentHandle.getRegionsize()));
	    prepareVolume.setDrl(m_parentHandle.getDrl());
	    String allocString = m_parentHandle.getAlloc();
	    if (allocString != null && allocString.length() > 0) {
		Vector alloc = new Vector();
		alloc.add(allocString);
		prepareVolume.setAlloc(alloc);
	    }

	    try {
		prepareVolume.doOperation();
	    } catch (XError err) {
		Bug.log("Couldn't preparevolume.");
		throw(err);
	    }
        }

	VmVolume createdVolume = null;
        // Create volume if needed
        if (createVol != null) {
	    // A failure creating the volume propagates straight out, before any snapshot is attempted.
	    createVol.doOperation();
            VxObjID volumeId;
            // If the new volume's handle cannot be obtained, the error is only logged and
            // createdVolume stays null, which is why the cleanup below falls back to a lookup by
            // name.
            try {
                volumeId = createVol.getObjectid();
		createdVolume = VmObjectFactory.createVolume(VmObjectFactory.getIDataFromId(volume.getIData(),volumeId));
                makeSnapVol.setSnapvol(createdVolume);
            } catch (XError err) {
                Bug.log("Couldn't get handle to created volume.");
            } catch (InvalidTypeException ex) {
                Bug.log("Couldn't create volume object.");
           }
        }

        // Create snapshot volume

        try {
            makeSnapVol.doOperation();
        } catch (XError err) {
            // If no snapshot, delete the created volume, if any.
            try {
		// The name lookup only runs when a volume was created here. If the destroy fails, that
		// error is thrown instead
		// of the snapshot's.
		if (createVol != null) {
		    if (createdVolume == null) {
		        createdVolume = findCreatedVolume();
		    }
		    if (createdVolume != null) {
		        new VmMiscDestroy(createdVolume).doOperation();
		    }
		}
            } catch (XError error) {
                Bug.log(error);
                throw error;
            }
            // The snapshot error is rethrown after cleanup, so actOnFinish still sees the failure.
            throw err;
        }
    }

    /**
     * Searches the source volume's disk group for the volume created here by its name, returning
     * the first match or null when no volume has that name.
     */
    private VmVolume findCreatedVolume() {
	    Vector volumes = volume.getDiskGroup().getVolumes();
	    String name = m_parentHandle.getName();

	    for (int i=0; i<volumes.size(); i++) {
              VmVolume v = (VmVolume)volumes.elementAt(i);
              if ( v.getName().equals(name) )
                  return v;
	    }
	    return null;
    }

    public String actOnPrevious()
    {
        String retid;
        // With no existing target and neither space-optimized nor break-off, a new volume is being
        // built, so Back goes to the layout page. With an existing target and a full snapshot, it
        // goes to the full-snapshot options page; every other case defers to the superclass.
        if (m_parentHandle.getUseVolume() == null && m_parentHandle.getUseVolumeSet() == null
                && !m_parentHandle.getSpaceOptimized() && !m_parentHandle.getBreakOff()) {
            retid = "ISWSelectVolumeLayout";
        } else if (m_parentHandle.getUseVolume() != null || m_parentHandle.getUseVolumeSet() != null) {
            if (!m_parentHandle.getSpaceOptimized()) {
                retid = "ISWSelectFullSnapOptionsPage2";
            } else {
                retid = super.actOnPrevious();
            }
        } else {
            retid = super.actOnPrevious();
        }
        return retid;
    }


    public void actOnFinish()
    {
        // Previous and Finish are set to flag 2 while the operation runs; only a failure restores
        // them to 0.
        setPreviousButtonFlags(2);
        setFinishButtonFlags(2);

        try
        {
            WaitCursorUtility.showWaitCursor(m_parentHandle);
            performOperation();
            // Reached only when performOperation returns normally; a failure skips it.
            actOnCancel();

        }
        catch (Exception e)
        {
            setPreviousButtonFlags(0);
            setFinishButtonFlags(0);
            // Any exception is reported through Bug.warn rather than rethrown.
            Bug.warn(e);
        }

       // Runs after both the success path and the caught-failure path.
       WaitCursorUtility.hideWaitCursor(m_parentHandle);
    }

    public void actOnHelp()
    {
        VxVmCommon.showDocument("ISWFinishPage");
    }
}
