/*
 * Shows the body of a dialog for moving part of one disk group into another. The user picks a
 * source and a target group, then picks what to move: disks, volumes, or storage pools when the
 * source has them. The constructor loads the source group's disks and volumes without allocator
 * items, and build() lays out the group combos, expand check box, dependency button, mode radios
 * and a two-list picker whose left list holds candidates. actionPerformed swaps the list contents
 * when the mode changes, reloads everything when the source changes and tracks the target.
 * validateData turns the right list into a set of disks, checks it, and createMoveOperation hands
 * a VmDiskGroupMove to the dialog.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

/**
 * One listener serves every control; actionPerformed tells the event sources apart by identity.
 */
class MoveDGCP extends VContentPanel
		implements ActionListener
{

	private VBaseFrame			parent;
	/**
	 * Receives enableOkApply on every event, setCancel when no target exists, and the finished
	 * move operation.
	 */
	private VmMoveDiskGroupDialog		dialog;
	/**
	 * At most one dependency view is kept; it is disposed before a new one opens and again in
	 * cleanup.
	 */
	private VoldiskView			voldiskPanel;
	private List2ListPanel			list2list;
	private IData				dataObj;
	private String				sdgName;
	private String				tdgName;
	/**
	 * The group the panel was opened with, restored by reset.
	 */
	private VmDiskGroup			origDG;
	/**
	 * Follows the source combo; every list reload and both validation checks read from it.
	 */
	private VmDiskGroup			sourceDG;
	private VmDiskGroup			targetDG;
	/**
	 * Replaced, not refilled, on each source change, so other holders of an old vector keep seeing
	 * the old group's items.
	 */
	Vector					disks;
	Vector					volumes;
	Vector					storagePools;
	/**
	 * Rebuilt from the right list on each getSelecteddisks call; its contents are only current
	 * right after that call.
	 */
	Vector					selecteddisks;
	/**
	 * Imported groups shown in the source combo; the target combo is always refilled from this
	 * vector.
	 */
	Vector					onlineDG;
	private VLabel				source_l;
	private VLabel				target_l;
	private VoComboBox			sourceDGCombo;
	private VoComboBox			targetDGCombo;
	private VoCheckBox			cbExpand;
	private VButton				dependency;
	private VoRadioButton			byDisk;
	private VoRadioButton			byVol;
	private VoRadioButton			bySp;
	/**
	 * Makes the two or three mode radios mutually exclusive.
	 */
	private VButtonGroup			rbGroup = new VButtonGroup();

	private VPanel				movePanel;
	/**
	 * Set by createMoveOperation and returned by validateData.
	 */
	private boolean				moveOpCreated;


	public MoveDGCP(VBaseFrame parent, VmMoveDiskGroupDialog dialog,
		VmDiskGroup sDG)
	{
		this.parent = parent;
		this.dialog = dialog;
		this.origDG = sDG;
		sourceDG = sDG;
		dataObj = sourceDG.getIData();

		// These empty vectors are placeholders; disks, volumes and storagePools are reassigned
		// right below.
		disks = new Vector();
		volumes = new Vector();
		storagePools = new Vector();
		selecteddisks = new Vector();
		onlineDG = new Vector();

		// get the disks for the DG
		disks = sourceDG.getDisks();
		// Removes allocator disks in place from the vector getDisks returned.
		filterOutAllocatorDisks(disks);

		// get the volumes for the DG
		volumes = VmObjectFactory.createVolumes(
			VxVmCommon.getChildren(
				dataObj, Codes.vrts_vxvm_volume));
		filterOutAllocatorVolumes(volumes);

		//get the storage pools for the dg
		storagePools = sourceDG.getStoragePools();

		if( storagePools != null )
		{

		}

		// The picker must exist before build(), which places it in the panel; it starts in disk
		// mode with the disk list on the left.
		list2list = new List2ListPanel();
		list2list.addList1Objects( disks);
		list2list.setList1Title( VxVmCommon.resource.getText(
					"AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title( VxVmCommon.resource.getText(
					"SELECTED_DISK_LIST_BORDER_TITLE"));
		setDiskPaneNames();
		build();
	}


	/**
	 * Must run once, from the constructor, after the picker and item vectors are set up.
	 */
	public void build()
	{
		GridBagLayout	gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		VPanel		cpMisc = new VPanel(gbl);

		// source disk group
		source_l = new VLabel(
			VxVmCommon.resource.getText("MoveDiskGroupDialog_DG_SOURCE"));
		sourceDGCombo = new VoComboBox(20);
		targetDGCombo = new VoComboBox(20);

		// All disk groups reachable from the source group's data object, used to fill both combos.
		Vector diskGroups = VmObjectFactory.getDiskGroups(sourceDG.getIData());

		if (diskGroups != null)
		{
			for (int i = 0; i < diskGroups.size(); i++)
			{
				VmDiskGroup dg = (VmDiskGroup)diskGroups.elementAt(i);
				// Primary and LDM groups are left out of both combos.
				if (!(dg.isPrimaryGroup()) && !(dg.isLDMDiskGroup()))
				{
					sourceDGCombo.addItem(dg);

					// Only imported groups can be targets. For example, with A imported as the
					// source, B imported and C deported, the source combo lists A, B, C and the
					// target combo ends as just B.
					if(dg.getImported())
					{
						targetDGCombo.addItem(dg);
						onlineDG.addElement(dg);
					}

					if(sourceDG != null &&
						(dg.getName().compareTo(sourceDG.getName()) == 0))
					{
						sourceDGCombo.setSelectedItem(dg);
					}
				}

			}
		}

		// Listeners are attached only after both combos are filled, so the fill's own selection
		// changes never reach actionPerformed.
		sourceDGCombo.addActionListener(this);
		targetDGCombo.addActionListener(this);
		excludeSelectedDG();
		// With no possible target a warning is shown, the dialog is cancelled, and the return
		// skips creating the remaining controls.
		if ( targetDGCombo.getItemCount() == 0 )
		{
			Object[] messageArguments = { sourceDG.getName() };
			MessageFormat formatter = new MessageFormat("");
			String dgname = VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_NO_DG_MOVE_TO");
			formatter.applyPattern(dgname);
			dgname = formatter.format(messageArguments);
			VOptionPane.showMessageDialog( this,
				VxVmCommon.resource.getUMIMessage(
					"MoveDiskGroupDialog_NO_DG_MOVE_TO",
					dgname, VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			dialog.setCancel(true);
			return;
		}

		// Caches the first target so createMoveOperation has one even if the user never touches
		// the target combo.
		targetDGCombo.setSelectedIndex(0);
		targetDG = (VmDiskGroup)targetDGCombo.getSelectedItem();

		target_l = new VLabel(
			VxVmCommon.resource.getText("MoveDiskGroupDialog_DG_TARGET"));
		cbExpand = new VoCheckBox(
			VxVmCommon.resource.getText("MoveDiskGroupDialog_EXPAND"));
		dependency = new VButton(
			VxVmCommon.resource.getText("MoveDiskGroupDialog_DEPENDENCY"));

		// Two-column grid: labels sit right-aligned in column 0 and controls left-aligned in
		// column 1.
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.weightx = 1.0; gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		cpMisc.add(source_l, gbc);
		gbc.gridx = 1; gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 2, 0, 0);
		cpMisc.add(sourceDGCombo, gbc);

		gbc.gridx = 0; gbc.gridy++;
                gbc.anchor = GridBagConstraints.EAST;
                gbc.insets = new Insets(0, 0, 0, 0);
                cpMisc.add(target_l, gbc);
		gbc.gridx = 1; gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 2, 0, 0);
                cpMisc.add(targetDGCombo, gbc);

		// gridx is still 1, so the check box and then the dependency button stack under the target
		// combo.
		gbc.gridy++;
		cpMisc.add(cbExpand, gbc);
		cbExpand.setSelected(true);

		cbExpand.setSelected(true);
		cbExpand.addActionListener(this);

		gbc.gridy++;
		gbc.insets = new Insets(0, 0, 0, 0);
		cpMisc.add(dependency, gbc);

		dependency.addActionListener(this);

		// The radios get their own grid so a storage pool radio can be added or removed later
		// without touching cpMisc.
		movePanel = new VPanel (new GridBagLayout());

		// radio buttons; allocator disk groups get the non-ISP labels
		if(sourceDG.isAllocatorDiskGroup())
		{

			byDisk = new VoRadioButton(
				VxVmCommon.resource.getText(
					"MoveDiskGroupDialog_MOVE_DG_BY_NONISP_DISKS"),
				true);
			byVol = new VoRadioButton(
				VxVmCommon.resource.getText(
					"MoveDiskGroupDialog_MOVE_DG_BY_NONISP_VOLUMES"),
				false);

		}
		else
		{
			byDisk = new VoRadioButton(
				VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYDISKS"), true);
			byVol = new VoRadioButton(
				VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYVOLUMES"), false);
		}

		// The storage pool radio exists only when the source has pools; otherwise bySp stays null
		// and every later use checks for null first.
		if( storagePools!=null && storagePools.size()>0 )
		{
			Bug.log("Jdoe:Creating bySp radio button");

			bySp = new VoRadioButton(
				VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYSTORAGEPOOLS"), false);
		}

		// add controls to the panels

		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		movePanel.add(byDisk, gbc);
		gbc.gridy++;
		movePanel.add(byVol, gbc);

		rbGroup.add(byDisk);
		rbGroup.add(byVol);

		byDisk.addActionListener(this);
		byVol.addActionListener(this);

		if( bySp != null )
		{
			Bug.log("Jdoe: Adding sp radio button to the panel and btn group");
			rbGroup.add(bySp);
			bySp.addActionListener(this);
			gbc.gridy++;
			movePanel.add(bySp, gbc);
		}

		// Row 4 is the first row below the dependency button, which took row 3.
		gbc.gridx = 0; gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 0);
		cpMisc.add(movePanel, gbc);

		if( VxVmCommon.isStorAppRunning(dataObj))
		{
			// Only hidden: the box stays selected, so createMoveOperation still passes expand as
			// true.
			cbExpand.setVisible(false);
		}

		//gridbag bottom constraints
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0, 0, 0, 0);
		list2list.setPreferredSize(new Dimension(500, 250));
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 20, 10, 20);
		placeComponent(cpMisc, gbc);

		gbc.gridy++;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		placeComponent(list2list, gbc);

		//set the mnemonics
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "MoveDiskGroupDialog_DEPENDENCY"), dependency);
		dependency.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_DEPENDENCY_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
			"MoveDiskGroupDialog_EXPAND"), cbExpand);
		cbExpand.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_EXPAND_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
			"MoveDiskGroupDialog_MOVE_DG_BYDISKS"), byDisk);
		byDisk.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYDISKS_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
			"MoveDiskGroupDialog_MOVE_DG_BYVOLUMES"), byVol);
		byVol.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYVOLUMES_DESCR"));

		if( bySp != null )
		{
			MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic(
					"MoveDiskGroupDialog_MOVE_DG_BYSTORAGEPOOLS"),
				bySp);
			bySp.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"MoveDiskGroupDialog_MOVE_DG_BYSTORAGEPOOLS_DESCR"));
		}

		// Tying each label to its combo lets the label's mnemonic move focus to the combo.
		source_l.setLabelFor(sourceDGCombo);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "MoveDiskGroupDialog_DG_SOURCE"), source_l);
		source_l.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
			"MoveDiskGroupDialog_DG_SOURCE_DESCR"));

		target_l.setLabelFor(targetDGCombo);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "MoveDiskGroupDialog_DG_TARGET"), target_l);
		target_l.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
			"MoveDiskGroupDialog_DG_TARGET_DESCR"));

	}


	/**
	 * Runs after a source change, because the new source may differ from the old one in allocator
	 * status; it mirrors the label choice in build().
	 */
	private void resetLabels()
	{
		if( sourceDG.isAllocatorDiskGroup() )
		{
			byDisk.setText(VxVmCommon.resource.getText(
					"MoveDiskGroupDialog_MOVE_DG_BY_NONISP_DISKS"));
			byVol.setText(VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BY_NONISP_VOLUMES"));
		}
		else
		{
			byDisk.setText(VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYDISKS"));
			byVol.setText(VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_MOVE_DG_BYVOLUMES"));
		}
	}


	/**
	 * Iterator.remove is the only way to delete while walking the vector without a
	 * ConcurrentModificationException; a null vector is left as is.
	 */
	private void filterOutAllocatorDisks(Vector disks)
	{
		//remove ISP disks
		if(disks != null)
		{
			Iterator it = disks.iterator();
			while(it.hasNext())
			{
				VmDisk disk = (VmDisk)it.next();
				if(disk.isAllocatorDisk())
				{
					it.remove();
				}
			}
		}
	}


	/**
	 * Same in-place removal as for disks, applied to allocator volumes.
	 */
	private void filterOutAllocatorVolumes(Vector volumes)
	{
		//remove ISP volumes
		if(volumes != null)
		{
			Iterator it = volumes.iterator();
			while(it.hasNext())
			{
				VmVolume vol = (VmVolume)it.next();
				if(vol.isAllocatorVolume())
				{
					it.remove();
				}
			}
		}
	}


	/**
	 * Needs a selected source item. Group names are compared by toString, ignoring case. Since the
	 * target list is rebuilt from onlineDG each time, a group left out earlier returns: with
	 * onlineDG A and B, source A gives target B, and switching the source to B gives target A.
	 */
	private void excludeSelectedDG()
	{
		String selecteddg = sourceDGCombo.getSelectedItem().toString();
		targetDGCombo.removeAllItems();

		for(int i = 0; i < onlineDG.size(); i++)
		{
			if(!(onlineDG.elementAt(i).toString().equalsIgnoreCase(selecteddg)))
			{
				targetDGCombo.addItem(onlineDG.elementAt(i));
			}
		}
	}


	/**
	 * Clears both lists, so anything already moved to the right list is lost on a mode switch.
	 */
	private void setDisksToList()
	{
		setDiskPaneNames();
		list2list.setList1Title( VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title( VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST_BORDER_TITLE"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects( disks);
	}


	private void setDiskPaneNames()
	{
		list2list.setLeftPaneName( VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription( VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName( VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription( VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST_DESCR"));
	}


	/**
	 * Same reload pattern as disk mode, using the volume titles and names.
	 */
	private void setVolumesToList()
	{
		list2list.setLeftPaneName( VxVmCommon.resource.getText(
			"AVAILABLE_VOLUME_LIST"));
		list2list.setLeftPaneDescription( VxVmCommon.resource.getText(
			"AVAILABLE_VOLUME_LIST_DESCR"));
		list2list.setRightPaneName( VxVmCommon.resource.getText(
			"SELECTED_VOLUME_LIST"));
		list2list.setRightPaneDescription( VxVmCommon.resource.getText(
			"SELECTED_VOLUME_LIST_DESCR"));
		list2list.setList1Title( VxVmCommon.resource.getText(
			"AVAILABLE_VOLUME_LIST_BORDER_TITLE"));
		list2list.setList2Title( VxVmCommon.resource.getText(
			"SELECTED_VOLUME_LIST_BORDER_TITLE"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects( volumes);
	}


	/**
	 * Fills the left list from the current source's pools; it is only reached while bySp exists.
	 */
	private void setStoragePoolsToList()
	{
		list2list.setList1Title( VxVmCommon.resource.getText(
			"AVAILABLE_SP_LIST_BORDER_TITLE"));
		list2list.setList2Title( VxVmCommon.resource.getText(
			"SELECTED_SP_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName( VxVmCommon.resource.getText(
			"AVAILABLE_SP_LIST"));
		list2list.setLeftPaneDescription( VxVmCommon.resource.getText(
			"AVAILABLE_SP_LIST_DESCR"));
		list2list.setRightPaneName( VxVmCommon.resource.getText(
			"SELECTED_SP_LIST"));
		list2list.setRightPaneDescription( VxVmCommon.resource.getText(
			"SELECTED_SP_LIST_DESCR"));
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects( storagePools);
	}


	/**
	 * Reloads all three item vectors for the newly chosen source and then adds or drops the
	 * storage pool radio to match.
	 */
	private void resetListToList()
	{
		// get the disks for the DG
		disks = sourceDG.getDisks();
		filterOutAllocatorDisks(disks);

		// get the volumes for the DG
		volumes = VmObjectFactory.createVolumes(
			VxVmCommon.getChildren(sourceDG.getIData(),
			Codes.vrts_vxvm_volume));
		filterOutAllocatorVolumes(volumes);

		storagePools = sourceDG.getStoragePools();
		if(bySp == null)
		{
			if(storagePools != null && storagePools.size() > 0)
			{
				// add the sp radio button because the
				// new dg has sp
				GridBagLayout gbl =
					(GridBagLayout)movePanel.getLayout();
				GridBagConstraints gbc =
					gbl.getConstraints(byVol);

				bySp = new VoRadioButton(
					VxVmCommon.resource.getText(
					"MoveDiskGroupDialog_MOVE_DG_BYSTORAGEPOOLS"), false);
				rbGroup.add(bySp);
				bySp.addActionListener( this );
				gbc.gridy++;
				movePanel.add(bySp, gbc);
				MnemonicUtil.setMnemonicToControl(
					VxVmCommon.resource.getMnemonic(
						"MoveDiskGroupDialog_MOVE_DG_BYSTORAGEPOOLS"),
					bySp);
				bySp.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText(
						"MoveDiskGroupDialog_MOVE_DG_BYSTORAGEPOOLS_DESCR"));
			}
		}
		else
		{
			// If the pool radio was the selected mode, disk mode is selected and loaded before the
			// radio is removed, so some mode stays selected.
			if(storagePools == null || storagePools.size() == 0)
			{
				//remove the sp radio button because the new dg
				// had no sp
				if(bySp.isSelected())
				{
					byDisk.setSelected(true);
					setDisksToList();
				}
				movePanel.remove(bySp);
				bySp = null;
			}
		}
		// The right list always starts empty for the new source; the left list follows whichever
		// mode is selected now.
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		if(byDisk.isSelected())
		{
			list2list.addList1Objects( disks);
		}
		else if(byVol.isSelected())
		{
			list2list.addList1Objects( volumes);
		}
		else if((bySp != null) && bySp.isSelected())
		{
			list2list.addList1Objects( storagePools);
		}
	}


	public void actionPerformed( ActionEvent ae )
	{
		// Any event at all, including a combo or check box change, re-enables OK and Apply.
		dialog.enableOkApply( true );

		if( ae.getSource().equals( byDisk ) )
		{
			setDisksToList();
		}
		else if( ae.getSource().equals( byVol ) )
		{
			setVolumesToList();
		}
		else if( (bySp != null) && ae.getSource().equals(bySp) )
		{
			Bug.log("Jdoe: Selected sp for splitting");
			setStoragePoolsToList();
		}
		else if( ae.getSource().equals( sourceDGCombo ) )
		{
			// Order matters: sourceDG must be updated first because the target rebuild, list
			// reload and labels all read it.
			sourceDG = (VmDiskGroup)sourceDGCombo.getSelectedItem();
			excludeSelectedDG();
			resetListToList();
			resetLabels();
		}
		else if( ae.getSource().equals( targetDGCombo ) )
		{
			targetDG = (VmDiskGroup)targetDGCombo.getSelectedItem();
		}
		else if( ae.getSource().equals( dependency ))
		{
			// Dispose voldiskPanel if exists
			if(voldiskPanel != null)
			{
				voldiskPanel.dispose();
			}
			// The dependency view is opened for the current selection, or with null when nothing
			// is selected.
			Vector selDisks = getSelecteddisks();
			if(selDisks.size() > 0)
			{
				voldiskPanel = new VoldiskView(sourceDG,
							selDisks, parent);
			}
			else
			{
				voldiskPanel = new VoldiskView(sourceDG, null, parent);
			}
			voldiskPanel.setVisible(true);
		}
	}


	/**
	 * Appends only disks not already present in selecteddisks, using equals. For example, with d1
	 * selected and vdisks d1 and d2, only d2 is appended.
	 */
	public void addToSelectDiskList(Vector vdisks)
	{
		Vector diskstoadd = new Vector();
		int check = 1;

		for(int i = 0; i < vdisks.size(); i++)
		{
			check = 1;
			for(int j = 0; j < selecteddisks.size(); j++)
			{
				if(vdisks.elementAt(i).equals(selecteddisks.elementAt(j)))
				{
					check = 0;
				}
			}
			if(check == 1)
			{
				diskstoadd.addElement(vdisks.elementAt(i));
			}
		}
		for(int i = 0; i < diskstoadd.size(); i++)
		{
			selecteddisks.addElement(diskstoadd.elementAt(i));
		}
	}


	/**
	 * Returns the shared field itself, not a copy. In volume mode the result is the union of each
	 * chosen volume's disks: v1 on d1 and d2 plus v2 on d2 and d3 gives d1, d2, d3. Pool mode
	 * works the same way using each pool's disks.
	 */
	public Vector getSelecteddisks()
	{
		Vector seldiskobjs = new Vector();
		selecteddisks.removeAllElements();

		if(byDisk.isSelected())
		{
			Vector objs = list2list.getAllList2Objects();
			for(int i = 0; i < objs.size(); i++)
			{
				selecteddisks.addElement((VmDisk)objs.elementAt(i));
			}
		}
		else if(byVol.isSelected())
		{
			Vector selvols = new Vector();
			Vector objs = list2list.getAllList2Objects();
			for(int i = 0; i < objs.size(); i++)
			{
				selvols.addElement((VmVolume)objs.elementAt(i));
			}

			for(int i = 0; i < selvols.size(); i++)
			{
				VmVolume thisVol = (VmVolume)selvols.elementAt(i);
				Vector voldisks = thisVol.getDisksForVolume();
				addToSelectDiskList(voldisks);
			}
		}
		else if( (bySp!=null) && bySp.isSelected() )
		{
			Vector selpools = new Vector();
			Vector objs = list2list.getAllList2Objects();
			for(int i = 0; i < objs.size(); i++)
			{
				selpools.addElement( (VmStoragePool)objs.elementAt(i) );
			}

			for(int i = 0; i < selpools.size(); i++)
			{
				VmStoragePool thisPool =
					(VmStoragePool)selpools.elementAt(i);
				Vector voldisks = thisPool.getDisks();
				addToSelectDiskList(voldisks);
			}
		}
		return selecteddisks;
	}

	/**
	 * Returns an empty vector unless pool mode is active; otherwise the pools in the right list.
	 */
	private Vector getSelectedStoragePools()
	{
		Vector selecteddisks = new Vector();
		Vector selpools = new Vector();
		Vector objs;

		//get the selected storage pools from the right panel
		if( (bySp != null) && bySp.isSelected() )
		{
			objs = list2list.getAllList2Objects();
			for(int i = 0; i < objs.size(); i++)
			{
				selpools.addElement((VmStoragePool)objs.elementAt(i) );
			}
		}
		return selpools;
	}


	/**
	 * Checks run in order and stop at the first failure, each with its own warning: a target
	 * exists, the selection is non-empty, the selection does not cover the whole source, and both
	 * groups exist by name. Only then is the operation built.
	 */
	public boolean validateData()
	{
		sdgName = sourceDGCombo.getSelectedItem().toString();
		if(targetDGCombo.getSelectedItem() == null)
		{
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"MoveDiskGroupDialog_NO_DG_MOVE_TO",
					MessageFormat.format(VxVmCommon.resource.getText(
						"MoveDiskGroupDialog_NO_DG_MOVE_TO"),
						new Object[] { sdgName }), VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return false;
		}
		tdgName = targetDGCombo.getSelectedItem().toString();

		// Also refreshes the shared field that createMoveOperation later passes as daids.
		selecteddisks = getSelecteddisks();

		// An empty disk selection is allowed only in storage pool mode with at least one pool
		// selected, where the pools themselves are what gets moved.
		if(selecteddisks.size() < 1 &&
		      !(bySp != null && bySp.isSelected() &&
			getSelectedStoragePools().size() > 0))
		{
			String message = "";
			if( byVol.isSelected() )
			{
				message = VxVmCommon.resource.getUMIMessage(
					"DiskGroupSplitWizard_NOVOLS_MESSAGE_ERROR",
					VLocalizedResource.WARNING);
			}
			else
			{
				message = VxVmCommon.resource.getUMIMessage(
					"CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR",
					VLocalizedResource.WARNING);
			}
			VOptionPane.showMessageDialog(this, message,
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return false;
		}

		Vector availdisks = new Vector();
		availdisks = list2list.getAllList1Objects();

		Vector disks = sourceDG.getDisks( );
		// The count is compared with the source's full getDisks list. For example, with 3 disks in
		// the source, selecting all 3 in disk mode is refused because the source would be left
		// without disks.
		if(selecteddisks.size() == disks.size() && byDisk.isSelected())
		{
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"MoveDiskGroupDialog_NO_DISK_AFTER_MOVE",
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}
		else if(byVol.isSelected() &&
				sourceDG.getDisks().size() == selecteddisks.size())
		{
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"MoveDiskGroupDialog_NO_DISK_AFTER_MOVE",
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}
		else if ( (bySp!=null) && bySp.isSelected() &&
			sourceDG.getDisks().size() == selecteddisks.size())
		{
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Both groups are looked up again by name right before the move is built.
		if(!VxVmCommon.diskGroupExists(sourceDG.getIData(),
			sdgName))
		{
			String message = VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_INVALID_DISKGROUP") + sdgName;
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"MoveDiskGroupDialog_INVALID_DISKGROUP",
					message, VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}

		if(!VxVmCommon.diskGroupExists(targetDG.getIData(),
			tdgName))
		{
			String message = VxVmCommon.resource.getText(
				"MoveDiskGroupDialog_INVALID_DISKGROUP") + tdgName;
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"MoveDiskGroupDialog_INVALID_DISKGROUP",
					message, VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
			return false;
		}

		//form a move op here
		createMoveOperation();

		// False here means building the move threw, not that the user's input failed a check.
		return moveOpCreated;
	}


	/**
	 * In storage pool mode the selected pools are passed as daids, otherwise the selected disks
	 * are. If VmDiskGroupMove throws XError, it is logged, the dialog receives no
	 * operation, and validateData returns false.
	 */
	private void createMoveOperation()
	{
		VmDiskGroupMove dgMove = null;
		// Cleared first so a success from an earlier call cannot carry over.
		moveOpCreated = false;

		try
		{
			dgMove = new VmDiskGroupMove(sourceDG);
			dgMove.setDGname(sourceDG.getName());
			dgMove.setDestdg(targetDG);
			if( (bySp != null) && bySp.isSelected() )
			{
				dgMove.setDaids(getSelectedStoragePools());
			}
			else
			{
				dgMove.setDaids(selecteddisks);
			}
			dgMove.setExpand(cbExpand.isSelected());

			// The dialog gets the operation only after every setter has succeeded.
			dialog.setDiskGroupMoveOp(dgMove);
			moveOpCreated = true;
		}
		catch(XError xe)
		{
			Bug.log(new StringBuffer().append(dialog.getID()).append(xe).toString());
		}
	}


	public VmDiskGroup getSourceDG()
	{
		return sourceDG;
	}


	/**
	 * Restores the opening state: original source, first target, disk mode and expand on.
	 */
	public void reset()
	{
		sourceDGCombo.setSelectedItem(origDG);
		sourceDG = origDG;
		targetDGCombo.setSelectedIndex(0);
		targetDG = (VmDiskGroup)targetDGCombo.getSelectedItem();
		byDisk.setSelected( true );
		// setSelected alone fires no action event; doClick routes through actionPerformed so the
		// lists reload in disk mode.
		byDisk.doClick();
		cbExpand.setSelected( true );
	}


	/**
	 * Only the combo listeners are detached; the radios, check box and button still point at this
	 * panel.
	 */
	public void cleanup()
	{
		sourceDGCombo.removeActionListener(this);
		targetDGCombo.removeActionListener(this);
		sourceDG = null;
		targetDG = null;
		disks = null;
		volumes = null;
		selecteddisks = null;
		dataObj = null;
		// Closes any open dependency view so it does not outlive the dialog.
		if(voldiskPanel != null)
		{
			voldiskPanel.dispose();
			voldiskPanel = null;
		}
	}

}
