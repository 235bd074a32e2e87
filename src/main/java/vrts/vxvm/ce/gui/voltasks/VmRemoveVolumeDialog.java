/*
 * Runs a task dialog that removes chosen volumes from a volume set. A combo box lists every volume
 * set in the disk group, and a two-list panel shows the chosen set's volumes, available on the
 * left and selected for removal on the right. One constructor starts from a non-empty Vector of
 * volumes, taking the disk group and set from the first and preselecting all of them; the other
 * starts from a set with nothing selected. OK and Apply both go through doTask, which checks for a
 * selection and then calls the action's doOperation. getRemoveVolumeOp builds the operation from
 * the combo's current set and the right-hand list.
 */
package vrts.vxvm.ce.gui.voltasks;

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
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRemovevolume;

public class VmRemoveVolumeDialog  extends VmTaskDialog 
				implements ActionListener{

	private VBaseFrame parent;
	private VmIAction action;
	private Vector volumes;
	private VmVolumeSet vset;
	private VmDiskGroup diskgroup;

	private List2ListPanel pnlVolumes;
	private VoComboBox cmbVSets;

	public VmRemoveVolumeDialog( VBaseFrame parent, Vector volumes, 
						VmIAction action ){  
		// The volumes Vector must hold at least one VmVolume: element 0 supplies the title object,
		// the disk group and the volume set.
		super( parent, false, "VmRemoveVolumeDialog_TITLE", 
				(VmVolume)volumes.elementAt(0));
		this.parent = parent;
		this.volumes = volumes;
		this.action = action;
		diskgroup = ((VmVolume)volumes.elementAt(0)).getDiskGroup();
		this.vset = ((VmVolume)volumes.elementAt(0)).getVolumeSet();
		buildUI();
		center();
	}

	public VmRemoveVolumeDialog( VBaseFrame parent, VmVolumeSet vset, 
							VmIAction action ){  
		// The volumes field stays null on this path, so buildUI preselects nothing.
		super( parent, false, "VmRemoveVolumeDialog_TITLE", vset );

		this.parent = parent;
		this.vset = vset;
		this.action = action;
		diskgroup = vset.getDiskGroup();
		buildUI();
		center();
	}
	
	private void buildUI(){
		VLabel vlblvset = new VLabel(
				VxVmCommon.resource.getText("VmRemoveVolumeDialog_VSET"));
		Vector vsets = diskgroup.getVolumeSets();
		// Selected before the listener is added, so setting the initial set does not trigger the
		// reload in actionPerformed.
		cmbVSets = new VoComboBox( vsets, 10);
		cmbVSets.setSelectedItem(vset);
		cmbVSets.addActionListener(this);
		vlblvset.setLabelFor(cmbVSets);

		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("VmRemoveVolumeDialog_VSET"),
				vlblvset);

		vlblvset.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmRemoveVolumeDialog_VSET"));

		Vector vset_vols = vset.getVolumes();
		
		pnlVolumes = new List2ListPanel();
		pnlVolumes.setPreferredSize(new Dimension(400, 200));
		pnlVolumes.setList1Title(VxVmCommon.resource.getText(
		    "VmRemoveVolumeDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setList2Title(VxVmCommon.resource.getText(
		    "VmRemoveVolumeDialog_SELECTED_VOLUMES"));
		pnlVolumes.setLeftPaneName(VxVmCommon.resource.getText(
		    "VmRemoveVolumeDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setLeftPaneDescription(VxVmCommon.resource.getText(
		    "VmRemoveVolumeDialog_AVAILABLE_VOLUMES"));
		pnlVolumes.setRightPaneName(VxVmCommon.resource.getText(
		    "VmRemoveVolumeDialog_SELECTED_VOLUMES"));
		pnlVolumes.setRightPaneDescription(VxVmCommon.resource.getText(
		    "VmRemoveVolumeDialog_SELECTED_VOLUMES"));
		pnlVolumes.removeList1Objects();
		pnlVolumes.removeList2Objects();
		// Every volume of the set goes to the left list first; any preselected volumes are then
		// added to the right list and removed from the left, so no volume appears on both sides.
		pnlVolumes.addList1Objects(vset_vols);
		if(volumes != null){
			pnlVolumes.addList2Objects(volumes);
			pnlVolumes.removeList1Objects(volumes);
		}			


		// the dialog
		VContentPanel cp = new VContentPanel();
   		cp.add( vlblvset, 
            		new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, 
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 0, 8, 0),
                                      0, 0 ) );								
		cp.add( cmbVSets, 
				new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, 
										GridBagConstraints.NORTHWEST,
										GridBagConstraints.HORIZONTAL,
										new Insets( 0, 0, 8, 0 ), 
										0, 0 ) );

		cp.add(pnlVolumes, 
				new GridBagConstraints( 0, 1, 2, 1, 1.0, 1.0, 
										GridBagConstraints.NORTHWEST,
										GridBagConstraints.BOTH,
										new Insets( 0, 0, 8, 0 ), 
										0, 0 ) );

		setVContentPanel(cp);
	}

	// vset combo box action listener
	public void actionPerformed(ActionEvent ae){
		// reload the components
		if(ae.getSource().equals(cmbVSets)){
			// Switching sets clears both lists and refills only the left one, so any selection
			// made under the previous set is dropped.
			vset = (VmVolumeSet)cmbVSets.getSelectedItem();
			pnlVolumes.removeList1Objects();
			pnlVolumes.removeList2Objects();
			pnlVolumes.addList1Objects(vset.getVolumes());
		}

	}

	protected void okAction( ActionEvent ae ){	
		setWaitCursor(true);

		if( doTask()){
			super.okAction(ae);
		}

		setWaitCursor(false);
	}

	/**
	 * On success the dialog stays open, unlike okAction, so the lists are rebuilt for the next
	 * round.
	 */
	protected void applyAction(ActionEvent ae){
		setWaitCursor(true);
		if( doTask()){
			// reload the available volumes, leaving out the ones just removed
			pnlVolumes.removeList1Objects();
			pnlVolumes.addList1Objects(vset.getVolumes());
			// Volumes still in the right list are filtered out of the refreshed left list before
			// the right list is cleared, so the left list leaves out the volumes just removed even
			// if getVolumes still returns them.
			pnlVolumes.removeList1Objects(pnlVolumes.getAllList2Objects());
			pnlVolumes.removeList2Objects();
		}
		setWaitCursor(false);
	}

	// checks to make sure that all the inputs are valid
	private boolean checkInputs(){
		Vector allvols = pnlVolumes.getAllList2Objects();
		// A null or empty right-hand list is rejected with a warning, and doOperation is never
		// called.
		if( allvols == null || allvols.size() == 0 ){
			VOptionPane.showMessageDialog(
					this,
					VxVmCommon.resource
						.getUMIMessage
						("VmRemoveVolumeDialog_NO_VOLUMES_SELECTED_ERROR",
											 1),
					VxVmCommon.resource.getText ("PRODUCT_NAME"),
			        VOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;

	}

	// help button action
	public void helpAction(ActionEvent ae){
		showHelpDocument("VmRemoveVolumeDialog");
	}

	// does the task
	public boolean doTask(){
		// Returns true only when the selection check passes and doOperation completes without an
		// XError; an XError is logged and yields false, so OK leaves the dialog open and Apply
		// leaves the lists untouched.
		try{
			if(!checkInputs()){
				return false;
			}
			action.doOperation();
			return true;
		}catch(XError xe){
			Bug.log(xe);
			return false;
		}
	}

	// returns the operation object that is equivalent to
	// the operation to be performed
	public VmVolumeSetRemovevolume getRemoveVolumeOp(){
		try{
			// The set is read from the combo's current selection rather than from the vset field;
			// this local hides the field. On an XError the method logs it and returns null.
			VmVolumeSet vset = (VmVolumeSet)cmbVSets.getSelectedItem();
			VmVolumeSetRemovevolume removevolumeOP = new VmVolumeSetRemovevolume(vset);

			removevolumeOP.setVolume(pnlVolumes.getAllList2Objects());

			return removevolumeOP;
		}catch(XError xe){
			Bug.log(xe);
		}

		return null;
	}

}//class ends
