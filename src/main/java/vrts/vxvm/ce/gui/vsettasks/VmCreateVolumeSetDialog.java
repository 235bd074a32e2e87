/*
 * Lets the user pick a disk group, enter a name and move volumes from an available list to a
 * selected list to form a volume set. Both constructors set the disk group before calling buildUI,
 * because getVolumes reads it to fill the available list without instant-snapshot parents or
 * components and without exported volumes. Picking another disk group in the combo box rebuilds
 * the lists. OK and Apply go through doTask, which checks the inputs and then runs the injected
 * action. getCreateVolumeSetOp turns the current combo selection, name and selected list into a
 * VmVolumeSetMake.
 */
package vrts.vxvm.ce.gui.vsettasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetMake;
import vrts.util.resource.VLocalizedResource;

public class VmCreateVolumeSetDialog extends VmTaskDialog implements ActionListener{
	private VBaseFrame parent;
	private VmIAction action;
	/**
	 * Volumes passed in by the caller to start out in the selected list; null when the disk-group
	 * constructor is used.
	 */
	private Vector volumes;
	private VmDiskGroup diskgroup;
	private List2ListPanel pnlVolumes;
	private VoComboBox cmbDiskGroups;
	private VoTextField txtName;
	
	public VmCreateVolumeSetDialog(VBaseFrame parent, Vector volumes, VmIAction action){
		// The first volume supplies the dialog's context object, so the Vector must not be empty:
		// elementAt(0) on an empty Vector throws ArrayIndexOutOfBoundsException.
		super(parent, false, "VmCreateVolumeSetDialog_TITLE", (VmVolume)volumes.elementAt(0));
		this.parent = parent;
		this.volumes = volumes;
		this.action = action;
		diskgroup = ((VmVolume)volumes.elementAt(0)).getDiskGroup();
		// diskgroup must be assigned before this call, since buildUI and getVolumes dereference
		// it.
		buildUI();
		center();
	}
	
	public VmCreateVolumeSetDialog(VBaseFrame parent, VmDiskGroup diskgroup, VmIAction action){
		super(parent, false, "VmCreateVolumeSetDialog_TITLE", diskgroup);
		this.parent = parent;
		this.action = action;
		this.diskgroup = diskgroup;
		buildUI();
		center();
	}
	
	private void buildUI(){

		VLabel lblDiskGroup = new VLabel(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DISK_GROUP"));
		// The combo box offers every disk group reachable through the current disk group's IData,
		// not only the current one.
		Vector diskGroups = VmObjectFactory.getDiskGroups(diskgroup.getIData());
		cmbDiskGroups = new VoComboBox(diskGroups, 10);
		cmbDiskGroups.addActionListener(this);
		lblDiskGroup.setLabelFor(cmbDiskGroups);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmCreateVolumeSetDialog_DISK_GROUP"), lblDiskGroup);
		lblDiskGroup.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DISK_GROUP"));

		VLabel lblName = new VLabel(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SET_NAME"));
		txtName = new VoTextField(18);
		lblName.setLabelFor(txtName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmCreateVolumeSetDialog_SET_NAME"), lblName);
		lblName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SET_NAME"));

		// This local shadows the field: it holds the eligible volumes of the disk group, while
		// this.volumes holds the caller's preselected ones.
		Vector volumes = getVolumes();
		pnlVolumes = new List2ListPanel();
		pnlVolumes.setPreferredSize(new Dimension(400,200));
		pnlVolumes.setList1Title(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setList2Title(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));
		pnlVolumes.setLeftPaneName(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setLeftPaneDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setRightPaneName(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));
		pnlVolumes.setRightPaneDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));
		pnlVolumes.removeList1Objects();
		pnlVolumes.removeList2Objects();
		// When volumes were passed in, the first one's disk group decides the initial combo
		// selection.
		if (this.volumes != null) {
			diskgroup = ((VmVolume)this.volumes.elementAt(0)).getDiskGroup();
		}
		if (diskgroup != null) {
			cmbDiskGroups.setSelectedItem(diskgroup);
		}

		// All eligible volumes go into the available list first. Any passed-in volumes are then
		// moved to the selected list and taken out of the available one, so no volume is listed
		// twice.
		pnlVolumes.addList1Objects(volumes);
		if (this.volumes != null) {
			pnlVolumes.addList2Objects(this.volumes);
			pnlVolumes.removeList1Objects(this.volumes);
		}

		VContentPanel contentPanel = new VContentPanel();

		// Labels sit in column 0 and their fields in column 1 on rows 0 and 1. The volume panel
		// fills row 2 across both columns.
		contentPanel.add(
				lblDiskGroup, 
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
						new Insets(0, 0, 8, 0), 0, 0));
		contentPanel.add(
				cmbDiskGroups, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
						new Insets(0, 0, 8, 0), 0, 0));
		contentPanel.add(
						lblName, 
						new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
								GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
								new Insets(0, 0, 8, 0), 0, 0));
		contentPanel.add(
				txtName, 
				new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
						new Insets(0, 0, 8, 0), 0, 0));
		contentPanel.add(
				pnlVolumes, 
				new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
						new Insets(0, 0, 8, 0), 0, 0));


		setVContentPanel(contentPanel);
	}
	
	private Vector getVolumes(){
		Vector volumes;//all volumes 
		// The Vector returned here is pruned in place by removeAll and then returned.
		volumes = diskgroup.getVolumes();
		Vector volumes2Rem = new Vector();
		//collect volumes that cannot be used in a volume set
		VmSnapDatabase snapDB = VxVmLibCommon.getSnapDatabase(diskgroup.getIData());
		for (int i = 0; i < volumes.size(); i++) {
			VmVolume vol = (VmVolume) volumes.elementAt(i);
			// A volume can be added to volumes2Rem twice, for example an exported snapshot parent.
			// That is harmless, because removeAll drops every matching element either way.
			if (snapDB.isFMR3Snap(vol) || //Instant snapshot components
					snapDB.isFMR3Parent(vol)) //Instant snap parents
				volumes2Rem.add(vol);

			if (vol.getExported()) //exported volumes
				volumes2Rem.add(vol);
		}
		volumes.removeAll(volumes2Rem);
		return volumes;
	}
	public void actionPerformed(ActionEvent ae){
		// Only events from the disk-group combo box are handled here.
		if (ae.getSource().equals(cmbDiskGroups)){
			diskgroup = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
			// Both lists are emptied because any volumes already chosen belong to the previous
			// disk group. Only the available list is refilled, from the newly selected group.
			pnlVolumes.removeList1Objects();
			pnlVolumes.removeList2Objects();
			pnlVolumes.addList1Objects(getVolumes());
		}
	}
	
	private boolean checkInputs(){
		// Trimming makes a name made only of spaces count as empty.
		String name = txtName.getText().trim();
		VmDiskGroup dg = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
		//volume name cannot be empty
		if (name.length()<1){
			VOptionPane.showMessageDialog(this, 
						VxVmCommon.resource.getUMIMessage("VmCreateVolumeSetDialog_NOVOLNAME_MESSAGE_ERROR", VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"), 
						VOptionPane.WARNING_MESSAGE);
			return false;
			
		}
		else{
			// The name is checked against the disk group selected in the combo box, not the one
			// the dialog opened with.
			if(!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), name, dg.getIData())) {
				return false;
			}
		}
		Vector vols = pnlVolumes.getAllList2Objects();
		//no volumes selected
		if ((vols == null) || (vols.size() == 0)){
			VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("VmCreateVolumeSetDialog_NO_VOLUMES_SELECTED_ERROR", VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"), 
					VOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Action for OK button
	 */
	protected void okAction(ActionEvent ae){
		// The wait cursor is cleared on both outcomes. The base OK handling runs only after doTask
		// succeeds.
		setWaitCursor(true);
		if(doTask())
			super.okAction(ae);
		setWaitCursor(false);
	}

	/**
	 * Action for Apply button
	 */
	protected void applyAction(ActionEvent ae){
		setWaitCursor(true);
		if(doTask()){
			// After a successful apply, the available list is reloaded from the disk group.
			// Volumes still in the selected list are taken out of it, and only then is the
			// selected list cleared, so the volumes just used are not offered again.
			pnlVolumes.removeList1Objects();
			pnlVolumes.addList1Objects(getVolumes());
			pnlVolumes.removeList1Objects(pnlVolumes.getAllList2Objects());
			pnlVolumes.removeList2Objects();
		}
		setWaitCursor(false);
	}
	
	public void helpAction(java.awt.event.ActionEvent evt) {
		showHelpDocument("VmCreateVolumeSetDialog");
	}

	/**
	 * Returns false when validation fails or when the action throws XError, which is logged. Other
	 * exceptions pass through to the caller.
	 */
	public boolean doTask() {
		try {
			if (!checkInputs()) 
				return false;
			
			action.doOperation();
		} catch (XError err) {
			Bug.log(err);
			return false;
		}
		return true;
	}

	public VmVolumeSetMake getCreateVolumeSetOp(){
		try {
			// Reads the current widget state, trimming the name the same way checkInputs does.
			// Returns null if building the operation throws XError.
			VmDiskGroup selectedDiskGroup = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
			VmVolumeSetMake volSetMakeOp = new VmVolumeSetMake(selectedDiskGroup);
			volSetMakeOp.setName(txtName.getText().trim());

			volSetMakeOp.setVolume(pnlVolumes.getAllList2Objects());
			return volSetMakeOp;
		} catch (XError err) {
			Bug.log(err);
		}
		return null;
	}
	
}
