/*
 * Lets the user pick the layout of the snapshot volume in the instant snapshot wizard. buildUI
 * creates one create-volume panel, seeded with the wizard's disks and a name of "SNAP-" plus the
 * source volume's name, and caches it. actOnNext reads every field from that panel, so buildUI
 * must run first. actOnNext checks the name, the numeric fields, and the column and mirror counts
 * against the disk group's disk count, and stays on this page at the first failure. Only when
 * every check passes does it copy the values into the parent wizard and return the next page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class
ISWSelectVolumeLayout
    extends DefaultWizardPage
{
    public static final String	PAGE_ID = "ISWSelectVolumeLayout";

    /**
     * Parent wizard: it supplies the disks and action when the panel is built, and receives the
     * chosen layout values on Next.
     */
    InstantSnapshotWizard	m_parentHandle;
    VmVolume			volume;
    VmDiskGroup			diskGroup;
    /**
     * Disks last passed to setDisks; they reach the panel only if it already exists.
     */
    Vector			selDisks;
    /**
     * Null until buildUI runs; actOnNext dereferences it without a check.
     */
    public VmCreateVolumeDialogPanel	cvp1;
    /**
     * Cached root panel; once set, later buildUI calls return this same instance.
     */
    VPanel			uiPane;

    public
    ISWSelectVolumeLayout(InstantSnapshotWizard wizHandle, String pageId,
			 String pageLabel, VmVolume vol)
    {
	super(wizHandle, pageId, pageLabel);

	volume = vol;
	// vol must be non-null; this disk group is the one the panel is bound to and whose disks every
	// count check in actOnNext compares against.
	diskGroup = volume.getDiskGroup();

	m_parentHandle = wizHandle;
	setTitle(VxVmCommon.resource.getText("ISWSelectVolumeLayout_TITLE"));
	setDescription(VxVmCommon.resource.getText(
			    "ISWSelectVolumeLayout_DESCRIPTION"));
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);

	setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
    }


    public VPanel
    buildUI()
    {
	// Returning the cached pane keeps a single panel instance, so the user's edits survive
	// repeated calls.
	if (uiPane != null)
	{
	    return uiPane;
	}

	uiPane = new VPanel(new BorderLayout());

	// The first build takes its disks from the wizard, not from selDisks.
	Vector selDisk = m_parentHandle.getDisks();

	cvp1 = new VmCreateVolumeDialogPanel(diskGroup.getIData(),
		selDisk, m_parentHandle.getAction(), true);

	// For example, a source volume named "data" gives the proposed name "SNAP-data".
	cvp1.setVolumeName("SNAP-" + volume.getName());
	cvp1.setDiskGroup(diskGroup);
	uiPane.add(cvp1, BorderLayout.CENTER);
	return uiPane;
    }


    public String
    actOnPrevious()
    {
	// With automatic selection, going back leads to the disk selection policy page; otherwise it
	// leads to the manual storage assignment page.
	if (m_parentHandle.getAutoSelect())
	{
	    return "ISWSelectDiskSelectionPolicyPage";
	}
	else
	{
	    return "AssignStoragePage";
	}
    }


    public String
    actOnNext()
    {
	//
	// get volume layout mirror & column info and check against
	// the disks of the disk group
	//
	String  volName = cvp1.getVolumeName().trim();
	JFrame topComponent =
		(JFrame) Environment.getParentFrame();

	// A nonzero ostype rejects a name that already exists or is empty, then runs the object-name
	// check. Zero runs the volume-name and object-name checks only on a non-empty name, so an
	// empty name gets through.
	int ostype = VxVmCommon.getOSType(diskGroup.getIData());
	if (ostype != 0)
	{
	    // volumeExists is called before the length test, so it also sees an empty name before
	    // control falls to the empty-name branch.
	    if (  (VxVmCommon.volumeExists(diskGroup.getIData(), volName) == true)
	       && (volName.length() > 0) )
	    {
		String s = volName
			 + VxVmCommon.resource.getText(
			     "InstantSnapshotWizard_VOLEXISTS_MESSAGE_ERROR");

		VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage(
		"InstantSnapshotWizard_VOLEXISTS_MESSAGE_ERROR", s, VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
	    VOptionPane.WARNING_MESSAGE);
		// Returning this page's own id keeps the wizard here so the user can correct the entry.
		return ISWSelectVolumeLayout.PAGE_ID;
	    }
	    else if (volName.length() < 1)
	    {
		VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage(
		"InstantSnapshotWizard_NOVOLNAME_MESSAGE_ERROR", VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
		return ISWSelectVolumeLayout.PAGE_ID;
	    }
	}
	volName.trim();

	if (ostype != 0)
	{
	    if (
		!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volName.trim(), diskGroup.getIData())
			   )
	    {
			return ISWSelectVolumeLayout.PAGE_ID;
	    }
	}
	else if (volName.length() > 0)
	{
	    if (!VxVmCommon.isVolumeNameValid(
		    VxVmCommon.resource.getText(
		    "InstantSnapshotWizard_TITLE_ERROR"),
		    volName.trim(),
		    diskGroup.getIData()))
	    {
		return ISWSelectVolumeLayout.PAGE_ID;
	    }

	    if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText(
				    "VxGuiUtil_VOLUME"), volName.trim(), diskGroup.getIData()))
	    {
		return ISWSelectVolumeLayout.PAGE_ID;
	    }
	}

	// Validate the logging enabled / disabled
	if (cvp1.getLoggingEnabled() && !VxVmCommon.isLoggingSupportOK(diskGroup.getIData()))
	{
	    return ISWSelectVolumeLayout.PAGE_ID;
	}

	// Stripe size field check
	if (cvp1.getStripedSize() == -1)
	{
	    // The panel reports -1 for a stripe-size entry it could not accept; the mirror and column
	    // checks below use the same value.
	    VOptionPane.showMessageDialog(this,
	    VxVmCommon.resource.getUMIMessage(
	    "InstantSnapshotWizard_INVALID_STRIPE_ERROR", VLocalizedResource.WARNING),
	    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
	    return ISWSelectVolumeLayout.PAGE_ID;
	}

	// Mirror field check
	if (cvp1.getNumberMirrors() == -1)
	{
	    VOptionPane.showMessageDialog(this,
	    VxVmCommon.resource.getUMIMessage(
	    "InstantSnapshotWizard_INVALID_MIRROR_ERROR", VLocalizedResource.WARNING),
	    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
	    return ISWSelectVolumeLayout.PAGE_ID;
	}

	// Column field check
	if (cvp1.getNumberColumns() == -1)
	{
	    VOptionPane.showMessageDialog(this,
	    VxVmCommon.resource.getUMIMessage(
	    "InstantSnapshotWizard_INVALID_COLUMN_ERROR", VLocalizedResource.WARNING),
	    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
	    return ISWSelectVolumeLayout.PAGE_ID;
	}

	// -- the other column checks further below --

	switch(cvp1.getVolumeLayout())
	{
	    // Case 1 falls into case 2, and that block falls into default. Both layouts therefore run
	    // the column checks and then go on to the mirror checks after the switch.
	    case 1: // raid 5
	    case 2: // striped
		{
		    int volNumColumns = cvp1.getNumberColumns();
		    // Striped layout needs at least 2 columns, RAID-5 at least 3. For example, a RAID-5
		    // volume with 2 columns passes this test but fails the next.
		    if ((volNumColumns < 2)&&
			(cvp1.getVolumeLayout() == 2))
		    {
			VOptionPane.showMessageDialog(this,
			    VxVmCommon.resource.getUMIMessage(
			    "InstantSnapshotWizard_NCOLUMN_MESSAGE_ERROR", VLocalizedResource.WARNING),
			    VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);

			return ISWSelectVolumeLayout.PAGE_ID;
		    }

		    if ((volNumColumns < 3)&&
			(cvp1.getVolumeLayout() == 1))
		    {
			VOptionPane.showMessageDialog(this,
			    VxVmCommon.resource.getUMIMessage(
			    "InstantSnapshotWizard_RAID5_NCOLUMN_MESSAGE_ERROR", VLocalizedResource.WARNING),
			    VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);

			return ISWSelectVolumeLayout.PAGE_ID;
		    }

		    // A stripe size of 0 passed the -1 check above but is rejected here, since these
		    // layouts need a size of at least 1.
		    if (cvp1.getStripedSize() < 1)
		    {
			VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage(
			"InstantSnapshotWizard_SUS_MESSAGE_ERROR", VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return ISWSelectVolumeLayout.PAGE_ID;
		    }

		    // Check mirror/column size
		    if (volNumColumns > diskGroup.getDisks().size())
		    {
			// Each column needs its own disk, so 5 columns in a 4-disk group end here; the column
			// count is formatted into the message.
			String cols = Integer.toString(volNumColumns);
			Object[] arguments = { cols };
			String strMsg = MessageFormat.format(
			    VxVmCommon.resource.getText(
			    "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"),
			    arguments);

			VOptionPane.showMessageDialog(this,
			    VxVmCommon.resource.getUMIMessage(
			    "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", strMsg, VLocalizedResource.WARNING),
			    VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return ISWSelectVolumeLayout.PAGE_ID;
		    }

		    //Check striped-mirror
		    if (cvp1.getMirrored() &&
			((volNumColumns * cvp1.getNumberMirrors()) >
			    diskGroup.getDisks().size()))
		    {
			// A mirrored striped volume needs a disk for every column of every mirror. With 3
			// columns and 2 mirrors it needs 6 disks, so a 5-disk group is rejected and 6 appears
			// in the message.
			String cols = Integer.toString(
				    volNumColumns * cvp1.getNumberMirrors());
			Object[] arguments = { cols };
			String strMsg = MessageFormat.format(
			    VxVmCommon.resource.getText(
			    "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"),
			    arguments);
			VOptionPane.showMessageDialog(this,
			    VxVmCommon.resource.getUMIMessage(
			    "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", strMsg, VLocalizedResource.WARNING),
			    VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return ISWSelectVolumeLayout.PAGE_ID;
		    }
		}

	    default:
	}

	// Check mirror size, CONCATENATED layout
	if (cvp1.getMirrored())
	{
	    // This runs for every mirrored layout, not only concatenated: each mirror needs a disk, so
	    // 3 mirrors in a 2-disk group are rejected.
	    if (cvp1.getNumberMirrors() > diskGroup.getDisks().size())
	    {
		String cols = Integer.toString(cvp1.getNumberMirrors());
		Object[] arguments = { cols };
		String strMsg = MessageFormat.format(
		    VxVmCommon.resource.getText(
		    "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"),
		    arguments);

		VOptionPane.showMessageDialog(this,
		    VxVmCommon.resource.getUMIMessage(
		    "InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", strMsg, VLocalizedResource.WARNING),
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);

		return ISWSelectVolumeLayout.PAGE_ID;
	    }

	    //Check Striped-Pro volume
	    if ((cvp1.getNumberMirrors() < 2)&&
		(cvp1.getVolumeLayout() != 2) && (cvp1.getVolumeLayout() != 3))
	    {
		// A mirrored volume with fewer than 2 mirrors is refused unless the layout is 2 or 3.
		VOptionPane.showMessageDialog(this,
		    VxVmCommon.resource.getUMIMessage(
		    "InstantSnapshotWizard_NMIRROR_MESSAGE_ERROR", VLocalizedResource.WARNING),
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
			VOptionPane.WARNING_MESSAGE);
		return ISWSelectVolumeLayout.PAGE_ID;
	    }
	}

	//Check Mirror-Pro volume
	if ((ostype == 0) &&
	    (cvp1.getLoggingEnabled()))
	{
	    // With ostype zero and logging on, layout 1 needs at least 4 disks in the group and any
	    // other layout at least 2.
	    if (cvp1.getVolumeLayout() == 1)
	    {
		//Check Stripe-Pro volume
		int dSize = diskGroup.getDisks().size();
		if (dSize < 4)
		{
		    VOptionPane.showMessageDialog(this,
		    VxVmCommon.resource.getUMIMessage(
		    "InstantSnapshotWizard_RAID5_MESSAGE_ERROR", VLocalizedResource.WARNING),
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);
		    return ISWSelectVolumeLayout.PAGE_ID;
		}
	    }
	    else
	    {
		//Check Stripe-Pro volume
		if (diskGroup.getDisks().size() < 2)
		{
		    VOptionPane.showMessageDialog(this,
		    VxVmCommon.resource.getUMIMessage(
		    "InstantSnapshotWizard_MIRROR_MESSAGE_ERROR", VLocalizedResource.WARNING),
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
			    VOptionPane.WARNING_MESSAGE);
		    return ISWSelectVolumeLayout.PAGE_ID;
		}
	    }
	}

	// set the values into the newly created volume parent
	m_parentHandle.setVolumeLayout(cvp1.getVolumeLayout());
	// Values reach the wizard only after every check has passed, so it never holds a layout that
	// failed validation.
	m_parentHandle.setVolumeComment(cvp1.getVolumeComment());
	m_parentHandle.setName(volName);
	m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
	m_parentHandle.setLog(cvp1.getLoggingEnabled());
	m_parentHandle.setNoLayeredVolumes(cvp1.getNoLayeredVolumes());
	m_parentHandle.setMirrored(cvp1.getMirrored());
	m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
	m_parentHandle.setNumberColumns(cvp1.getNumberColumns());
	m_parentHandle.setStripeUnitSize(cvp1.getStripedSize());

	// m_nextPage comes from the base wizard page.
	return m_nextPage;
    }


    public void
    setDisks(Vector selDisks)
    {

	// Before buildUI the disks are only stored; the panel built later takes its disks from the
	// wizard instead.
	this.selDisks = selDisks;
	if (cvp1 != null)
	{
	    cvp1.setSelectedDisk(this.selDisks);
	}
    }


    public void
    actOnHelp()
    {
	VxVmCommon.showDocument("ISWNewVolumeSelectAttributesScreen");
    }
}
