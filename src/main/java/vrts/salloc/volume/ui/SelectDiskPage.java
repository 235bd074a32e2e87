/*
 * Wizard page for choosing which disks of the selected disk group the new volume may use and which
 * it must avoid. buildUI picks a storage pool from the disk group, asks the allocator request
 * handler for disks meeting that pool's policy, keeps those with free space and shows them in an
 * SpAssignDiskPanel. It preselects disks already chosen in the wizard, minus those carrying
 * non-allocator volumes, and the panel is cached per disk group name and rebuilt when the group
 * changes. Next stores the included and excluded disk names in the wizard's VolumeCreationData,
 * and Previous picks its target from the skip flag, the attribute model and whether capabilities
 * are installed.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SpAssignDiskPanel;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;

public class SelectDiskPage extends DefaultWizardPage {
	private  AllocatorResource bundle =
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	public static final String PAGE_ID = "selectdiskpage"; // NO I18N

	/**
	 * Typed as CreateVolumeWizard so wizard state such as the disk group, the selected disks and
	 * the volume data can be read without casts.
	 */
	private CreateVolumeWizard m_parentHandle;
	public SpAssignDiskPanel panelAssignDisk;
	VPanel uiPane;
	private CapabilityModel capabilityModel = null;
	/**
	 * Disk group name recorded at the last build, used by buildUI to decide whether the cached
	 * panel can be reused.
	 */
	private String dgName = null;

	public SelectDiskPage(CreateVolumeWizard parentHandle,
			      String title, String desc, CapabilityModel model) {
		super(parentHandle, title, desc);
		m_parentHandle = parentHandle;
		capabilityModel = model;
		setTitle(bundle.getString("SELECT_DISK_TITLE")); 
		setDescription(bundle.getString("SELECT_DISK_DESCRIPTION"));
		AccessibleContext wizPageAccContext = getAccessibleContext();
		wizPageAccContext.setAccessibleName(bundle.getString("SELECT_DISK_TITLE"));
		wizPageAccContext.setAccessibleDescription(bundle.getString("SELECT_DISK_DESCRIPTION"));	
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);

		setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
	}

	public VPanel buildUI() {

		VmDiskGroup dg = m_parentHandle.getDiskGroup();
		// Reuses the panel when one exists and the wizard's disk group name matches the name
		// recorded at the last build; otherwise the whole panel is rebuilt.
		if (uiPane != null && dg.getName().equals(dgName))
			return uiPane;

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		uiPane = null;
		uiPane = new VPanel();
		uiPane.setLayout(new BorderLayout());


		// find the first storage pool of type 1
		Vector sps = dg.getStoragePools();
		VmStoragePool storagePool = null;
		if (sps != null && sps.size() > 0) {
			Iterator it = sps.iterator();
		    	while(it.hasNext()) {
				VmStoragePool sp = (VmStoragePool)it.next();
		    		int type = sp.getType();
		    		if (type == 1) {
					storagePool = sp;
					break;
				}
			}
		}
		Bug.log("jdoe: SP:"+storagePool.getName()); // NO I18N

		// Get all the disks of the disk group
		AllocatorRequestHandler reqHandler = 
				capabilityModel.getAllocatorReqHandler();
		VolumeCreationData volCreationData = 
			m_parentHandle.getNewVolumeCreationDetail();
		// Recorded here so the next buildUI call can compare against it.
		dgName = volCreationData.getDiskGroupName();
		Bug.log("jdoe: DG:"+ volCreationData.getDiskGroupName()); // NO I18N
		ArrayList diskDetails  = null;
		try {
			// consider only those disks which satisfy the storage pool
			// redundancy considerations.
			diskDetails = 
				reqHandler.getDiskDetails(
						volCreationData.getDiskGroupName(),
						storagePool.getName(),
						true);
			Bug.log("Disks considering policy: " + diskDetails); // NO I18N
		} catch (XError ee) {
			// report the failure to the user
			VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(ee),
					AllocatorRequestHandler.getProductName(ee), JOptionPane.ERROR_MESSAGE);
		}

		// Example: LUNs A with free space 10, B with 0 and C with 5 yield the string A C followed
		// by a trailing space; when the request failed, diskDetails is null and the string is
		// empty.
		StringBuffer disks = new StringBuffer();
		if (diskDetails != null) {
			Iterator iter = diskDetails.iterator();
			while (iter.hasNext()) {
				LUNObject lun = (LUNObject) iter.next();
				if (lun.getFreeSpace() > 0) {
					disks.append(lun.getDmName() + " "); // NO I18N
				}
			}
		}
		Bug.log("Disks string: " + disks); // NO I18N
		// The space-separated names are turned into disk objects using the storage pool's IData.
		Vector spDisks = VmObjectFactory.createDisks(storagePool.getIData(),
							disks.toString());
		Bug.log("spDisks objects: " + spDisks); // NO I18N

		panelAssignDisk = new SpAssignDiskPanel(
				storagePool,
				spDisks,
				null,
				false,
				false,
				false,
				false,
				false,
				true);


		// Initialize with <dm> objects
		if (m_parentHandle.getDisks().size() > 0) {
			Vector selDiskNames = m_parentHandle.getDisks();
			// Disks already chosen in the wizard are preselected only after those carrying foreign
			// volumes are dropped; the filter removes entries from this vector in place.
			filterNonAllocatorDisks(selDiskNames);
			panelAssignDisk.setSelDisks(selDiskNames);
		}

		int curGrid = 0;
		int defaultFill = GridBagConstraints.NONE;
		int defaultAnchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = defaultFill;
		c.anchor = defaultAnchor;
		c.insets = VGuiGlobals.emptyInsets;

		// add the selection panel
		curGrid++;
		c.gridy++;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.WEST;

		// The assign panel goes in the center region of the BorderLayout so it takes the page's
		// free space.
		uiPane.add(panelAssignDisk, "Center"); // NO I18N
		Bug.log("jdoe: Added SpAssignDiskPanel to page"); // NO I18N
		return uiPane;
	}

	// Remove all those disks which are not created by the allocator.
	private void filterNonAllocatorDisks(Vector dms) {
		// A disk is dropped when any volume on it has bit 0 of getBits clear; disks with no
		// volumes, or whose volumes all have that bit set, are kept.
		if (dms != null) {
			Iterator itr = dms.iterator();
			while (itr.hasNext()) {
				VmDisk aDisk = (VmDisk) itr.next();
				Vector volsOnDisk = aDisk.getVolumesOnDisk();
				if (volsOnDisk != null && volsOnDisk.size() > 0) {
					Iterator vItr = volsOnDisk.iterator();
					boolean found = false;
					while (vItr.hasNext()) {
						VmVolume vol = (VmVolume) vItr.next();
						long volbits = vol.getBits();
						// Example: for volumes with bits 3 and 2, 2 & 1 is 0, so that disk is
						// removed.
						if ((volbits & 1L) != 1L) {
							// volume without the allocator bit
							found = true;
							break;
						}
					}
					if (found) {
						// Removal goes through the iterator so the vector can be changed while it
						// is being walked.
						itr.remove();
					}
				}
			}
		}
	}

	public boolean showing() {
		Bug.log("jdoe: in showing of selectdiskpage"); // NO I18N
		// buildUI must run first because it may replace uiPane, which is then given its border and
		// installed as the page's panel.
		buildUI();
                uiPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		Bug.log(uiPane.toString());
		setUIPanel(uiPane);
		boolean isShowing = super.showing();
		Bug.log("jdoe: returning from showing of selectdiskpage:" + isShowing); // NO I18N
		return isShowing;

	}

	public String actOnNext() {
		// Relies on panelAssignDisk having been built by showing; the wait cursor stays up while
		// the disk lists are converted.
		WaitCursorUtility.showWaitCursor(m_parentHandle);
		Vector inDisks = panelAssignDisk.getIncludedStorage();
		Vector exDisks = panelAssignDisk.getExcludedStorage();

		ArrayList includedDisksList = new ArrayList();
		VolumeCreationData data =
				m_parentHandle.getNewVolumeCreationDetail();
		if (inDisks != null) {
			Iterator itr = inDisks.iterator();
			while (itr.hasNext()) {
				VmDisk obj = (VmDisk) itr.next();
				includedDisksList.add(obj.getDmname());
			}
		}
		Bug.log("jdoe: included disks:" + includedDisksList); // NO I18N
		// Only dm names are stored, not VmDisk objects, and the included list replaces the volume
		// data's storage list.
		data.setStorageList(includedDisksList);

		ArrayList excludedDisksList = new ArrayList();
		if (exDisks != null) {
			Iterator itr = exDisks.iterator();
			while (itr.hasNext()) {
				VmDisk obj = (VmDisk) itr.next();
				excludedDisksList.add(obj.getDmname());
			}
		}
		Bug.log("jdoe: excluded disks:" + excludedDisksList); // NO I18N
		data.setExcludedStorageList(excludedDisksList);
		m_parentHandle.setNewVolumeCreationDetail(data);
		WaitCursorUtility.hideWaitCursor(m_parentHandle);
		return super.actOnNext();
	}

	public String actOnPrevious() {
		// Back targets: a skipped wizard goes to TemplateSelectionPage; with no attribute model,
		// it goes to TemplateSelectionPage when capabilities are not installed and to
		// CapabilityParameterPage otherwise; with an attribute model, it goes to the default
		// previous page.
		if (m_parentHandle.isIsSkipped()) 
			return TemplateSelectionPage.PAGE_ID;
		if (capabilityModel.getAttributeModel() == null) {
			if (m_parentHandle.isIsCapNotInstalled())
				return TemplateSelectionPage.PAGE_ID;
			else 
				return CapabilityParameterPage.PAGE_ID;
		} else
			return super.actOnPrevious();
	}

	/**
	*  shows the selectdiskpage help
	*/
    	public void actOnHelp() 
    	{
      		VxVmCommon.showDocument("SA_SelectDiskPage", m_parentHandle);
    	}
}
