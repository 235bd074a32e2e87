/*
 * Builds the content panel of the disk group split dialog. The user names a target disk group,
 * picks a split mode with radio buttons (disks, volumes, volume sets or storage pools), and moves
 * objects into the right-hand list of a List2ListPanel. The constructor loads and filters the
 * source group's objects, then build() lays out the widgets. Each radio click reloads the left
 * list from the matching cached Vector and empties the right one. validateData resolves the
 * selection to disks through getSelecteddisks, runs its checks in order, and then has
 * createSplitOperation hand a VmDiskGroupSplit to the owning dialog.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

/**
 * Serves as the single ActionListener for the radio buttons, the expand box and the dependency
 * button; actionPerformed tells them apart by event source.
 */
class SplitDGCP extends VContentPanel implements ActionListener {
	private VBaseFrame parent;
	private VmSplitDiskGroupDialog dialog;
	private DiskGroupSplitInfoDialog infoDialog;
	/**
	 * At most one dependency view is held: opening another disposes the previous one, and cleanup
	 * disposes the last.
	 */
	private VoldiskView voldiskPanel;
	
	private List2ListPanel list2list;
	private IData dataObj;
	
	private String sdgName;
	/**
	 * Set only in validateData, then read by createSplitOperation and performOperation, so those
	 * two depend on validateData having run first.
	 */
	private String tdgName;
	
	private VmDiskGroup sourceDG;
	
	// Listsof objects to be displayed
	Vector disks;
	/**
	 * Caches filled in the constructor and read by the set*ToList loaders; resetListToList reloads
	 * disks, volumes and storagePools but not vsets.
	 */
	Vector volumes;
	Vector vsets;
	Vector storagePools;
	/**
	 * The disk list behind every mode: rebuilt by getSelecteddisks, merged into by
	 * addToSelectDiskList, and replaceable through setInfoSelectedDisks.
	 */
	Vector selecteddisks;
	
	private VLabel splitDG;
	private VLabel splitDG_l;
	private VLabel targetDG_l;
	private VoCheckBox cbExpand;
	private VButton dependency;
	private VoTextField tfTargetDG;
	private VoRadioButton byDisk;
	private VoRadioButton byVol;
	private VoRadioButton bySp;
	private VoRadioButton byVset;
	private VPanel splitPanel; 
	private VButtonGroup rbGroup;
	
	/**
	 * Read once at construction. When it is zero, the volume set button, the dependency button and
	 * the expand box are left out of the layout, and validateData goes through
	 * DiskGroupSplitInfoDialog.
	 */
	private int OSType;
	/**
	 * Result of the last createSplitOperation call; validateData returns it.
	 */
	private boolean splitOpCreated;

	// Initialize class variables
	public SplitDGCP(VBaseFrame parent, VmSplitDiskGroupDialog dialog, VmDiskGroup sourceDG) {
		this.parent = parent;
		this.dialog = dialog;
		this.sourceDG = sourceDG;
		sdgName = this.sourceDG.getName();
		dataObj = this.sourceDG.getIData();
		// dataObj must be set before this call, and build() relies on OSType being fixed before it
		// runs.
		OSType = VxVmCommon.getOSType(dataObj);
	    disks = new Vector();
		volumes = new Vector();
		vsets = new Vector();
		storagePools = new Vector();
		selecteddisks = new Vector();
		
		// Get array of disks, volumes and voumesets
		disks = this.sourceDG.getDisks();
		// Remove allocator disks from the vector
		filterOutAllocatorDisks(disks);

		// Volumes are built from the group's raw children of the volume code and then filtered
		// below.
		volumes = VmObjectFactory.createVolumes(VxVmCommon.getChildren(dataObj, Codes.vrts_vxvm_volume));
		vsets = this.sourceDG.getVolumeSets();
		// Each volume set is judged by its own getVolumes list, not by the volumes field, so
		// filtering sets before volumes does not change the outcome.
		filterOutAllocatorVsets(vsets);
		filterOutAllocatorVolumes(volumes);
		//get storage pools.
		storagePools = this.sourceDG.getStoragePools();
		// Pools without disks are dropped here, so a list that ends up empty keeps the storage
		// pool button out of build().
		filterOutEmptyStoragePools (storagePools);
		if (storagePools != null) {
			;
		}
			
		// Logs the pool count for diagnosis only.
		if (storagePools != null)
		  Bug.log("Jdoe: size of sp list:" + storagePools.size());
		else
		  Bug.log("Jdoe: No storage pools");

		// Construct a list2list panel and load the disks
		list2list = new List2ListPanel();
		// The panel starts in disk mode, which matches byDisk being created selected in build().
		list2list.addList1Objects(disks);
		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
		
		// Must run after list2list exists, because build() places it in the layout.
		build();
	}
	
	// Builds the split panel
	public void build() {
		// Layout manager used for panel
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		// Label for DataGroup Name, TextField for TargetDG Name,
		// List2List panel to display and manipulate objects
		VPanel pan =  new VPanel(gbl);
		splitDG =  new VLabel(sdgName);
		splitDG_l =  new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DG_FOR_SPLIT"));
		targetDG_l = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME"));
		tfTargetDG = new VoTextField(25);
        // Any insertion into or removal from the target name re-enables the dialog's action;
        // attribute-only changes are ignored.
        tfTargetDG.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                dialog.enableDoAction(true);
            }
            public void changedUpdate(DocumentEvent e) {
            }
            public void removeUpdate(DocumentEvent e) {
                dialog.enableDoAction(true);
            }
        });
		cbExpand = new VoCheckBox(VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL"));
		dependency = new VButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_DEPENDENCY"));
		
		// Positioning components
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight =1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		pan.add(splitDG_l, gbc);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		// A two-pixel left inset separates each value from its label.
		gbc.insets = new Insets(0,2,0,0);
		pan.add(splitDG, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0,0,0,0);
		pan.add(targetDG_l, gbc);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0,2,0,0);
		pan.add(tfTargetDG, gbc);
		// Last used row of the panel
		int row = 1;
		// The expand box is added, preselected and wired only when OSType is non-zero and no
		// storage application is running. createSplitOperation reads it in every case, and reset()
		// selects it only when it was added.
		if (OSType != 0) {
			// Disable expand without moving STORAGE APPS.
			if (!VxVmCommon.isStorAppRunning(dataObj)) {
		                // row counts upward, so with both controls present the expand box sits at
		                // row 2 and the dependency button at row 3; when the box is omitted, the
		                // button takes row 2.
		                row++;
		                gbc.gridy = row;
		                pan.add(cbExpand, gbc);
		                cbExpand.setSelected(true);
		                cbExpand.addActionListener(this);
			}      
		}
		// The dependency button, which opens the disk view, exists in the layout only when OSType
		// is non-zero.
		if (OSType != 0)
		{
			row++;
			gbc.gridy = row;
			gbc.insets = new Insets(0,0,0,0);
			pan.add(dependency,gbc);
			dependency.addActionListener(this);
		}

		// The radio buttons get their own grid panel, which is later placed at row 4 of pan.
		splitPanel = new VPanel( new GridBagLayout()); 
		
		// Allocator disk groups get labels from the NONISP resource keys; the mnemonics and
		// descriptions set below still come from the plain keys.
		if ( sourceDG.isAllocatorDiskGroup() ) {
			byDisk = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BY_NONISP_DISK"),true);
			byVol = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BY_NONISP_VOLUMES"),false);
		} else {
		        byDisk = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK"),true);
		        byVol = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES"),false);
		}
		
		// byVset stays null when OSType is zero, so later code checks it for null before use.
		if (OSType != 0) 
			{
				byVset = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUME_SET"),false);
			}
		
		// bySp is created only when the filtered pool list has at least one pool.
		if (storagePools != null && storagePools.size() > 0) {
			Bug.log("Jdoe:Creating bySp radio button");
			bySp = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYSTORAGEPOOLS"),false);
		}
		rbGroup = new VButtonGroup();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		splitPanel.add(byDisk, gbc);
		// Next free row for the radio buttons
		int rbRow = 1;
		// byVol takes row 1, the volume set button row 2 when present, and the pool button the
		// next free row: 3 with volume sets, 2 without.
		gbc.gridy = rbRow++;
		splitPanel.add(byVol,gbc);
		if (OSType != 0) {
			gbc.gridy = rbRow++;
			splitPanel.add(byVset,gbc);
			rbGroup.add(byVset);
		}
		// Grouping keeps exactly one mode selected; byDisk starts selected.
		rbGroup.add(byDisk);
		rbGroup.add(byVol);
		
		if(bySp != null) {
			Bug.log("Jdoe: Adding sp radio button to the panel and btn group");
			rbGroup.add(bySp);
			bySp.addActionListener(this);
			gbc.gridy = rbRow++;
			splitPanel.add(bySp,gbc);
		}
		
		byDisk.addActionListener(this);
		byVol.addActionListener(this);
		if (OSType != 0){
			byVset.addActionListener(this);
		}
		// gbc.gridx is still 0 from the radio layout, so the radio panel sits in column 0, row 4
		// of pan, below the three rows at most used above.
		gbc.gridy = 4;
		gbc.anchor =  GridBagConstraints.WEST;
		gbc.insets = new Insets(10,0,0,0);
		pan.add(splitPanel, gbc);
		
		// The same constraints object is reused to place pan and list2list directly in this
		// content panel.
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0,0,0,0);
		list2list.setPreferredSize (new Dimension (500,250));

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10,20,10,20);
		// pan fills row 0 horizontally, and list2list takes row 1 with large weights so it absorbs
		// extra space.
		placeComponent(pan, gbc);
		gbc.gridy = 1;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0,0,0,0);
		placeComponent(list2list, gbc);
        /* Accessibility support */
		targetDG_l.setLabelFor(tfTargetDG);
		targetDG_l.setDisplayedMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DGNAME"));
		targetDG_l.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME_DESCR"));

		byDisk.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYDISK"));
		byDisk.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK_DESCR"));
		byVol.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYVOLUMES"));
		byVol.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES_DESCR"));
		if(byVset != null) { 
			byVset.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYVOLUME_SET"));
			byVset.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUME_SET_DESCR"));
		}

		if(bySp != null) { 
			bySp.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYSTORAGEPOOLS"));
			bySp.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("DiskGroupSplitWizard_BYSTORAGEPOOLS_DESCR"));
		}
		dependency.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DEPENDENCY"));
		dependency.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("DiskGroupSplitWizard_DEPENDENCY_DESCR"));
		cbExpand.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_MANUAL"));
		cbExpand.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("DiskGroupSplitWizard_MANUAL_DESCR"));
	}
	// Function to remove allocator disks and volumes from the vector
	private void filterOutAllocatorDisks(Vector objectsIn) {
		// Removes through the iterator, changing the caller's Vector in place; a null Vector is
		// left alone.
		if (objectsIn != null) {
			Iterator iter = objectsIn.iterator();
			while (iter.hasNext()) {
				VmDisk disk = (VmDisk) iter.next();
				if (disk.isAllocatorDisk()) {
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * Works like filterOutAllocatorDisks, for volumes flagged as allocator volumes.
	 */
	private void filterOutAllocatorVolumes(Vector objectsIn) {
		if (objectsIn != null) {
			Iterator iter = objectsIn.iterator();
			while (iter.hasNext()) {
				VmVolume vol = (VmVolume) iter.next();
				if (vol.isAllocatorVolume()) {
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * A set is dropped as soon as any member volume is an allocator volume, and the inner loop
	 * stops at the first match; a set whose getVolumes returns null is kept.
	 */
	private void filterOutAllocatorVsets(Vector objectsIn) {
		if (objectsIn != null) { 
			Iterator vsetIter = objectsIn.iterator();
			while (vsetIter.hasNext()) {
				VmVolumeSet vset = (VmVolumeSet) vsetIter.next();
				boolean allocatorVset = false;
				Vector volListObjs = vset.getVolumes();
				if (volListObjs != null) {
					Iterator objsIter = volListObjs.iterator();
					while(objsIter.hasNext()) {
						VmVolume vol = (VmVolume) objsIter.next();
						if (vol.isAllocatorVolume()) {
							allocatorVset = true;
							break;
						}
					}
				}
				if (allocatorVset) {
					vsetIter.remove();
				}
			}
		}
	}

	/**
	 * A pool is dropped when getDisks returns null or an empty Vector.
	 */
	private void filterOutEmptyStoragePools (Vector objects) {
		Vector disks = null;
		if (objects != null) {
			Iterator sps = objects.iterator();
			VmStoragePool sp = null;
			while(sps.hasNext()) {
				sp = (VmStoragePool) sps.next();
				disks = sp.getDisks();
				if ( disks == null || disks.size() == 0 ) {
					sps.remove();
				}
			}
		}
	}
	
	// type: 1 volumes, 2 disks, 3 volume sets, 4 storage pools
	public void setSource(Vector sourceList,int type) {
		// Each branch selects the mode button, reloads the left list for that mode, then
		// preselects sourceList; an unknown type, or 3 or 4 when that button does not exist,
		// leaves the panel unchanged.
		if (type == 1) {
			byVol.setSelected(true);
			setVolumesToList();
			list2list.setSelectedList(sourceList);
		} else if (type == 2) {
			byDisk.setSelected(true);
			setDisksToList();
			list2list.setSelectedList(sourceList);
		} else if ((type == 3) && (byVset != null)){
			byVset.setSelected(true);
			setVolumeSetsToList();
			list2list.setSelectedList(sourceList);
		} else if (type == 4) {
			if (bySp != null) {
				bySp.setSelected(true);
				setStoragePoolsToList(); 
				list2list.setSelectedList(sourceList);
			}
		}
	}
	
    // Loads the disks into the list panel
	private void setDisksToList() {
		// Each loader swaps the titles and accessible names first, then clears both lists so
		// objects from the previous mode never stay in the selected list.
		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(disks);
	}

    // Loads the volumes into the list panel
	private void setVolumesToList() {
		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_DESCR"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(volumes);
	}

	/**
	 * Same pattern as the disk loader, using the filtered vsets cache.
	 */
	private void setVolumeSetsToList() {
		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_VOLUME_SET_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_VOLUME_SET_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_VOLUME_SET_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_SET_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_VOLUME_SET_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_SET_LIST_DESCR"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(vsets);
	}

	/**
	 * Same pattern, using the pool cache that was filtered for empty pools.
	 */
	private void setStoragePoolsToList() {
		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_SP_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_SP_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_SP_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_SP_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_SP_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_SP_LIST_DESCR"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(storagePools);		

	}

	// Reloads the objects of the disk group and clears the selected list
	private void resetListToList() {
		// Reloads the caches from the disk group, then adds or removes the pool button to match
		// the new pool count.
		disks = sourceDG.getDisks();
		volumes = VmObjectFactory.createVolumes(VxVmCommon.getChildren(sourceDG.getIData(), Codes.vrts_vxvm_volume));
		storagePools = sourceDG.getStoragePools(); 
		filterOutEmptyStoragePools(storagePools);
		// Add the storage pool radio button if storage pools are now available
		if ( bySp == null ) {		
			if(storagePools != null && storagePools.size() > 0) {
				// GridBagLayout.getConstraints returns a copy, so changing gridy for the new
				// button leaves byVol's placement as it is.
				GridBagLayout gb = (GridBagLayout) splitPanel.getLayout();
				GridBagConstraints gbc = gb.getConstraints(byVol); 
				bySp = new VoRadioButton(VxVmCommon.resource.getText("DiskGroupSplitWizard_BYSTORAGEPOOLS"),false);
				rbGroup.add(bySp);
				bySp.addActionListener(this);
				gbc.gridy = 2;
				splitPanel.add(bySp,gbc);		
				bySp.setMnemonic(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_BYSTORAGEPOOLS"));
				bySp.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("DiskGroupSplitWizard_BYSTORAGEPOOLS_DESCR"));
			}				
		} else {
			// If the reload leaves no pools, the existing button is removed and the field is reset
			// to null so later null checks treat pool mode as absent.
			if ( storagePools == null || storagePools.size() == 0 ) {
				// Remove the radio button if there are no storage pools left
				remove (bySp);
				bySp = null;
			}
		}
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		// The left list is refilled for the mode that is still selected; both lists were cleared
		// just above.
		if(byDisk.isSelected()) {
			list2list.addList1Objects(disks);
		} else if (byVol.isSelected()) {
			list2list.addList1Objects(volumes);
		} else if ((bySp != null) && bySp.isSelected()){ 
			list2list.addList1Objects(storagePools);
		}
	}
	
	//Radiobutton actions
	public void actionPerformed(ActionEvent evt) {
		// Every action, including a click on the dependency button, re-enables the dialog's action
		// first.
		dialog.enableDoAction(true);
		if (evt.getSource().equals(byDisk)) {
			setDisksToList();
		} else if (evt.getSource().equals(byVol)) {
			setVolumesToList();
		} else if ( (byVset != null) && evt.getSource().equals(byVset)) {
			setVolumeSetsToList();
		} else if (( bySp != null) && evt.getSource().equals(bySp)) {
			Bug.log("Jdoe: Selected sp for splitting");
			setStoragePoolsToList();
		} else if (evt.getSource().equals(dependency)) {
			//launch voldisk view
			if(voldiskPanel!=null) {
				voldiskPanel.dispose();
			}
			// This local shadows the field but holds the same Vector, since getSelecteddisks
			// rebuilds and returns the field; an empty selection opens the view with null.
			Vector selecteddisks = getSelecteddisks();
			if(selecteddisks.size()>0) { 
				voldiskPanel = new VoldiskView(sourceDG, selecteddisks,parent);
			} else {
				voldiskPanel = new VoldiskView(sourceDG, null, parent);
			}
			voldiskPanel.setVisible(true);
		}
		
	}
	
    /**
     * Method to add the selected disks into a temporary vector.
     * The purpose of doing this is to add a disk to the temporary vector
     * only once even if  it has volumes belonging to different Volume Sets
     */
    public void  addToSelectDiskList (Vector tempDiskList) {
		// Candidates are collected first and appended afterwards, so each one is checked with
		// equals against selecteddisks as it stood on entry. Example: selecteddisks [A] and temp
		// [A, B] give [A, B].
		Vector disks = new Vector();
		for ( int i = 0; i < tempDiskList.size(); i++ ) {
			boolean add = true;
			for ( int j = 0; j < selecteddisks.size(); j++ ) {
				if (tempDiskList.elementAt(i).equals(selecteddisks.elementAt(j)))
				add = false;
			}
			if (add==true)
			disks.addElement(tempDiskList.elementAt(i));
		}
		for ( int i = 0; i < disks.size(); i++ ) 
		selecteddisks.addElement(disks.elementAt(i));
    }
    
	public Vector getSelecteddisks() {
		Vector tdisk = new Vector();
		// Cleared first, so every call rebuilds from the current mode and right-hand list; a
		// caller still holding an earlier result sees it change.
		selecteddisks.removeAllElements();
		// Disk mode copies the right list. Volume mode adds each volume's disks, volume set mode
		// adds the disks of every member volume, and pool mode adds each pool's disks. Example:
		// volumes V1 on D1 and V2 on D1 and D2 give [D1, D2].
		if (byDisk.isSelected()) {
			tdisk = list2list.getAllList2Objects();
			for (int k = 0; k < tdisk.size(); k++) {
				VmDisk tot = (VmDisk) tdisk.elementAt(k);
				selecteddisks.addElement(tot);
			}
		} else if (byVol.isSelected()) {
			Vector selvol = getSelectedVolumes();
			for (int i = 0; i < selvol.size(); i++) {
				VmVolume vol = (VmVolume) selvol.elementAt(i);
				Vector disksOnVol = vol.getDisksForVolume();
				addToSelectDiskList (disksOnVol); 
			}
		} else if (( byVset != null) && byVset.isSelected()) {
			Vector selvset = list2list.getAllList2Objects();
			for (int i = 0; i < selvset.size(); i++ ) {
				VmVolumeSet vset = (VmVolumeSet) selvset.elementAt(i);
				Vector volumeList = vset.getVolumes();
				if(volumeList != null)  {
					for ( int j =0; j < volumeList.size(); j++ ) {
						VmVolume volume = (VmVolume)volumeList.elementAt(j);
						Vector disksOnVset = volume.getDisksForVolume();
						addToSelectDiskList(disksOnVset);
					}
				}
			}
		} else if (( bySp != null ) && bySp.isSelected()) {
			// The selected pools are copied into a new Vector before their disks are gathered.
			Vector selSp = new Vector();
			Vector all = list2list.getAllList2Objects();
			for (int i = 0; i < all.size(); i++) {
				selSp.addElement((VmStoragePool)all.elementAt(i));
			}
			for (int i = 0; i < selSp.size(); i++) {
				VmStoragePool sp = (VmStoragePool) selSp.elementAt(i);
				Vector disksInSp = sp.getDisks();
				addToSelectDiskList (disksInSp);
			}

		}
		return selecteddisks;
	}

   public Vector getSelectedVolumes() {

    	// Always returns a new Vector, which stays empty unless volume mode is selected.
    	Vector tvolume = new Vector();
    	if (byVol.isSelected()) {
    		Vector tvol = list2list.getAllList2Objects();
    		for (int k = 0; k < tvol.size(); k++) {
    			VmVolume tot = (VmVolume) tvol.elementAt(k);
    			tvolume.addElement(tot);
    		}
    		return tvolume;
    	}
    	return tvolume;
    }

		public Vector getSelectedVolumeSets() {
        // Reads byVset without a null check; createSplitOperation calls it only after checking
        // byVset.
        Vector tvsets = new Vector();
        if (byVset.isSelected()) {
                Vector tset = list2list.getAllList2Objects();
                for (int k = 0; k < tset.size(); k++) {
                        VmVolumeSet tot = (VmVolumeSet) tset.elementAt(k);
                        tvsets.addElement(tot);
                }
                return tvsets;
        }
        return tvsets;
	}

    private Vector getSelectedStoragePools() {
        // Returns a new Vector, which stays empty unless the pool button exists and is selected.
        Vector all = new Vector();
    	Vector selSp = new Vector();
        if (( bySp != null ) && bySp.isSelected()) {
        	// get all selected storage pools from list2list widget.
        	all = list2list.getAllList2Objects();
            for (int i = 0; i < all.size(); i++) {
            	selSp.addElement((VmStoragePool)all.elementAt(i));
            }
            return selSp;
        }
        return selSp;
    }


	public boolean validateData() {
		// Checks run in order and stop at the first failure: empty selection, no resolved disks,
		// all disks taken, invalid name, open volumes declined, external operation result,
		// resource group, and the info dialog being cancelled. Only then is the split object
		// built.
		tdgName = tfTargetDG.getText().trim();
		
		// Despite its name, this holds the right-hand objects of whatever mode is selected.
		Vector selectedVols = list2list.getAllList2Objects();
		

		if (( selectedVols == null ) || (selectedVols.size() == 0)) {
			String s = "";
			if (byVol.isSelected())
			s = VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NOVOLS_MESSAGE_ERROR",VLocalizedResource.WARNING);
			else if (byDisk.isSelected())
			s = VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR",VLocalizedResource.WARNING);
			else if (( byVset != null ) && byVset.isSelected())
			s = VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NOVSETS_MESSAGE_ERROR",VLocalizedResource.WARNING);
			else if ( ( bySp != null) && bySp.isSelected())
			s = VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NOSP_MESSAGE_ERROR",VLocalizedResource.WARNING);
			VOptionPane.showMessageDialog(this, 
			s,
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			JOptionPane.WARNING_MESSAGE);
			return false;
		} else {
			Vector leftDisks = list2list.getAllList1Objects();
			Vector disks = sourceDG.getDisks();
			Vector tdisks = getSelecteddisks();
			// A non-empty selection can still resolve to no disks, for example pools or volumes
			// without disks; only pool mode explains this with a message before returning false.
			if (tdisks.size() < 1) {
				if ( ( bySp != null ) && bySp.isSelected()) {
					VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NODISKS_IN_SP_MESSAGE_ERROR",VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					JOptionPane.WARNING_MESSAGE);
				}
				return false;
			}
			// The split must leave disks behind: each mode refuses when the resolved disk count
			// equals the group's disk count. Example: a 3-disk group with selected volumes
			// spanning all 3 disks is refused.
			if (tdisks.size() == disks.size() && byDisk.isSelected()) {
				VOptionPane.showMessageDialog(this, 
				VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if (byVol.isSelected() && sourceDG.getDisks().size() == tdisks.size()) {
				VOptionPane.showMessageDialog(this, 
				VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if ( ( byVset != null ) && byVset.isSelected() && sourceDG.getDisks().size() == tdisks.size()) {
				VOptionPane.showMessageDialog(this, 
                                VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"),
                                JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if ((( bySp != null ) && bySp.isSelected()) && sourceDG.getDisks().size() == tdisks.size()) {
				VOptionPane.showMessageDialog(this, 
                                VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR", VLocalizedResource.WARNING),
                                VxVmCommon.resource.getText("PRODUCT_NAME"),
								JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// The name is validated against the group's data object; on success it is passed to
			// the dialog before the remaining checks run.
			if (VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("ERROR_ID"),  tdgName, dataObj, true)) {
				dialog.setDGName(tdgName);
			} else {
				return false;
			}

			// dco, regenerating and resyncing volumes are skipped. isOpt is reassigned for each
			// volume that is checked, and the first open volume ends both loops through the label.
			boolean isOpt = false;
			// check for opened volumes
            	outerloop:
            	    for (int i = 0; i < tdisks.size(); i++) {
            	    	VmDisk disk = (VmDisk) tdisks.elementAt(i);
			    		Vector disVols = disk.getVolumesOnDisk();
			    		for (int j = 0; j < disVols.size(); j++) {
			    			VmVolume volum = (VmVolume) disVols.elementAt(j);
			    			if ( (volum.isdco() == false) && (volum.isRegenerating() == false)) {
			    				if(volum.isResyncing()) continue;
			    				isOpt = volum.isVolumeOpened();
			    				if (isOpt ) {
			    					break outerloop;
			    				}
			    			}
			    		}
            	    }
            	    
             	if (isOpt) {
			    		int value = VOptionPane.showConfirmDialog(this, VxVmCommon.resource.getText("DiskGroupSplitWizard_FORCE_SPLIT"),
			    		VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.YES_NO_OPTION,
			    		JOptionPane.QUESTION_MESSAGE);
			    		// Only an explicit Yes stores flag 32 on the dialog, and createSplitOperation
			    		// reads it back. No, or closing the prompt, which returns CLOSED_OPTION,
			    		// cancels.
			    		if (value != JOptionPane.YES_OPTION)
			    		return false;
			    		else
			    		dialog.setFlag(32);
             	}
				// When VxVmCommon reports this condition, performOperation builds and runs the
				// split right away, and any nonzero result stops validation.
				boolean emcRunning = VxVmCommon.isEMCRunning(dataObj);
             	if (emcRunning)
             	{
             		if ( performOperation(emcRunning, this.parent) != 0)
             		return false;
             	}
			// Split operation is not allowed on MSCS resources
			if (sourceDG.isMSCSResource())
			{
				VOptionPane.showMessageDialog(this,
						VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_MSCS_WARNING_ID",VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
            	    
			// With OSType zero, DiskGroupSplitInfoDialog is built with the resolved disks, and the
			// dialog's cancel state is read as soon as that constructor returns.
			if (OSType == 0) {			
				infoDialog = new DiskGroupSplitInfoDialog(parent, dialog, tdisks, sourceDG);
				if (dialog.getCancel()) {

					return false;
				}
			}
			
		}
		// Reached only after every check passes, so the return value reports whether the split
		// object was built.
		createSplitOperation();
		return splitOpCreated;
	}
	
	/**
	 * The object list depends on the mode. Disk mode uses selecteddisks as last rebuilt by
	 * getSelecteddisks, which validateData calls just before this. An XError is only logged: the
	 * dialog keeps whatever split operation it held, and validateData returns false.
	 */
	private void createSplitOperation() {
		// Cleared first, so a thrown XError leaves it false.
		splitOpCreated = false;
		try {
			VmDiskGroupSplit tpdgs = new VmDiskGroupSplit(sourceDG);
			tpdgs.setDGname(sdgName);
			tpdgs.setNewname(tdgName);
			// Pool mode is tested first, then volumes, then volume sets; disk mode is the default
			// branch.
			if ( ( bySp != null) && bySp.isSelected()) 
			tpdgs.setDaids(getSelectedStoragePools());
			else if (byVol.isSelected()) 
			tpdgs.setDaids(getSelectedVolumes());
			else if ((byVset != null) && byVset.isSelected())
			tpdgs.setDaids(getSelectedVolumeSets());
			else
			tpdgs.setDaids(selecteddisks);
			// Read whether or not the box was added to the layout.
			tpdgs.setExpand(cbExpand.isSelected());

			// Set the force flag
			int fixedflags = dialog.getFlag();
			// The dialog flag is copied here only when it is exactly 32. For a shared group it is
			// ORed with 2: a flag of 32 gives 34, and a flag of 0 gives 2.
			if (fixedflags == 32) {
				tpdgs.setFlags (32);
			}

			if (sourceDG.getShared()) {
				tpdgs.setFlags (2|fixedflags);
			}

			// The dialog keeps this object and runs it later through its action.
			dialog.setDiskGroupSplitOp(tpdgs);
			splitOpCreated = true;
		} 
        	catch (XError pe) {
			Bug.log(dialog.getID() + pe);
		}
	}
	
	/**
	 * Returns 0 to let validation continue. On XError, the result of isProceedOKwithEMCErrors is
	 * returned instead. The VmDiskGroupSplit built here is handed to the dialog, whose action runs
	 * it.
	 */
	public int performOperation(boolean emcRunning, VBaseFrame parent)
	{

		try {
			VmDiskGroupSplit tpdgs = new VmDiskGroupSplit(sourceDG);
			tpdgs.setDGname(sdgName);
			tpdgs.setNewname(tdgName);
//			 use target disks 
			tpdgs.setDaids(selecteddisks);
			tpdgs.setExpand(cbExpand.isSelected());
			dialog.setDiskGroupSplitOp(tpdgs);
			// Runs the dialog's action immediately, before validateData's remaining checks, using
			// the disks resolved by the getSelecteddisks call in validateData.
			dialog.getAction().doOperation();
		} catch (XError pe) {
			// The error is passed to VxVmCommon, whose result decides whether validation
			// continues; zero lets it continue.
			return VxVmCommon.isProceedOKwithEMCErrors(pe, parent);
		}
		return 0;
	}
	
	public VmDiskGroup getSourceDG() {
		return sourceDG;
	}
	
	public void setInfoSelectedDisks(Vector selDisks) {
		// Replaces the shared Vector, so the next getSelecteddisks call clears and refills the
		// Vector given here.
		selecteddisks = selDisks;
		
	}
	
	public Vector getInfoSelectedDisks() {
		return selecteddisks;
	}   
	
	public void reset() {
		// setSelected followed by doClick makes actionPerformed reload the disk list and re-enable
		// the action; the expand box is reselected only when it has a parent, that is, when
		// build() added it.
		byDisk.setSelected(true);
		byDisk.doClick();
		cbExpand.setSelected(cbExpand.getParent() != null);
	}
	
	public void cleanup(){
		// Drops references to the group and its objects and disposes any open dependency view;
		// later calls that read these fields will find them null.
		sourceDG = null;
		disks = null;
		volumes = null;
		selecteddisks = null;
		dataObj = null;
		if(voldiskPanel!=null) {
			voldiskPanel.dispose();
			voldiskPanel =null;
		}
	}
	
}
