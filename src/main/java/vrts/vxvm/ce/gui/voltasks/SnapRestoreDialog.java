/*
 * Builds a non-modal dialog that restores either a single volume or a volume set from one of its
 * snapshots. Each constructor sets only one of volume and vset, and buildUI, updateDestroy and
 * getSnapRestoreOp all choose their branch by testing volume for null. The snapshot combo box
 * fires actionPerformed, which re-runs updateDestroy so the destroy checkbox is allowed only for
 * suitable snapshots. OK runs doTask through the supplied action and closes on success.
 * getSnapRestoreOp packs the chosen snapshot and the sync and destroy flags into a VmSnapRestore.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapRestore;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapRestoreDialog extends VmTaskDialog implements ActionListener{
	
	/**
	 * Exactly one of volume and vset is non-null, depending on which constructor ran.
	 */
	private VmVolume volume;
	private VmVolumeSet vset;
	private IAction action;
	private VoCheckBox chkDestroy;
	private VoComboBox cmbSnapshot;
	private VoCheckBox chkSync;
	
	public SnapRestoreDialog( VBaseFrame frame,IAction action,VmVolume volume) {
		super(frame, false, "SnapRestoreDialog_Title", volume);
		this.action = action;
		this.volume = volume;
		// The action panel is installed before buildUI. pack and center come after it, so the
		// dialog is sized and placed to fit the finished content.
		setVActionPanel( new VActionPanel(true, false, false, true, false, true) );
		buildUI();
		pack();
		center();
	
	}
	
	public SnapRestoreDialog(VBaseFrame parent,IAction action, VmVolumeSet volumes){
		super(parent,false,"SnapRestoreDialog_Title",volumes);
		this.action = action;
		this.vset = volumes;
		setVActionPanel( new VActionPanel(true, false, false, true, false, true) );
		buildUI();
		pack();
		center();			
	}
	private void buildUI(){
		
		VLabel lblType  = null;
		VLabel lblName = null;
		//volume or volume set name
		if( volume != null ){
			lblType = new VLabel(VxVmCommon.resource.getText("SnapRestoreDialog_VOLUME"));
			lblName = new VLabel(volume.getName());
		}else{
			lblType = new VLabel(VxVmCommon.resource.getText("SnapRestoreDialog_VOLUME_SET"));
			lblName = new VLabel(vset.getName());		
		}
		
		//top snapshot selection panel	
		 VLabel lblSnapshot = new VLabel( VxVmCommon.resource.getText("SnapRestoreDialog_SNAPSHOT"));
		//snapshots of the volume or volume set
		 Vector objs = null;
		 // Snapshot list entries are VmVolume objects for a volume and VmVolumeSet objects for a
		 // set; updateDestroy casts the selected item to match.
		 if( volume != null )
			 objs = VmObjectFactory.createVolumes(volume.getSnapShots());
		 else
			 objs = VmObjectFactory.createVolumeSets(vset.getSnapShots());

		 cmbSnapshot = new VoComboBox(objs,10);
		 // Later selections call back into actionPerformed; the initial selection fires no event,
		 // so updateDestroy is also called directly below.
		 cmbSnapshot.addActionListener(this);
		 lblSnapshot.setLabelFor(cmbSnapshot);
		 MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRestoreDialog_SNAPSHOT"),
						  lblSnapshot);
		 lblSnapshot.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRestoreDialog_SNAPSHOT"));
			 	 
		 // chkDestroy must exist before the direct updateDestroy call, which enables or disables
		 // it.
		 chkDestroy = new VoCheckBox( VxVmCommon.resource.getText("SnapRestoreDialog_DESTROY"));
		 chkDestroy.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRestoreDialog_DESTROY"));
		 MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRestoreDialog_DESTROY"),
				 		chkDestroy);
		 
		 //update destroy checkbox status based on selected snapshot
		 updateDestroy();
		 
		 chkSync = new VoCheckBox(VxVmCommon.resource.getText("SnapRestoreDialog_SYNC"));
		 // Sync starts checked, so a restore is synchronous unless the user clears it.
		 chkSync.setSelected(true);
		 MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRestoreDialog_SYNC"), chkSync);
	 	 chkSync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRestoreDialog_SYNC"));
	 		 	
		 VContentPanel contentPanel = new VContentPanel();
		 
		 contentPanel.add(lblType, new GridBagConstraints(0,0,1,1,0.0,0.0,
				 GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,8,0),0,0));
		 
		 contentPanel.add(lblName, new GridBagConstraints(1,0,1,1,0.0,0.0,
				 GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,8,0),0,0));
		 
		
		 contentPanel.add(lblSnapshot, new GridBagConstraints(0,1,1,1,0.0,0.0,
					GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,8,0),0,0));
			
		 contentPanel.add(cmbSnapshot, new GridBagConstraints(1,1,1,1,0.0,0.0,
					GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,8,0),0,0));
				
		 // Both checkboxes span four columns, so their labels are not squeezed into the label
		 // column.
		 contentPanel.add(chkSync, new GridBagConstraints(0,2,4,1,1.0,1.0,
					GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
						
		 contentPanel.add(chkDestroy, new GridBagConstraints(0,3,4,1,1.0,1.0,
					GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,8,0),0,0));					 
		 	 
		
		 this.setVContentPanel(contentPanel);
		
	}
	
	/**
	 * Only events from the snapshot combo box lead to a recheck of the destroy option.
	 */
	public void actionPerformed(ActionEvent evt) {
		if( evt.getSource().equals(cmbSnapshot))
			updateDestroy();
		
	}
	
	/**
	 * For a volume, the test is whether the selected snapshot has a cache volume; for a set, it is
	 * whether the set is space-optimized. If the test passes, destroy is disabled and cleared.
	 * Otherwise it is only re-enabled, and any earlier check state stays as it was.
	 */
	private void updateDestroy(){
		boolean result = false;
		if( this.volume != null ){
			result = ((VmVolume)cmbSnapshot.getSelectedItem()).hasCacheVolume();
		} else {
			result = ((VmVolumeSet)cmbSnapshot.getSelectedItem()).isSpaceOptimized();
		}	
		
		if( result == true ){
		 	chkDestroy.setEnabled(false);
		 	chkDestroy.setSelected(false);
		}else{
			chkDestroy.setEnabled(true);
		}	
		
	}

	/**
	 * Clears the wait cursor whether or not the task succeeded, and closes the dialog only when
	 * doTask returns true.
	 */
	protected void okAction(ActionEvent keveSrc) {

		setWaitCursor(true);
		boolean doExit = doTask();
		if (doExit)
			super.okAction(keveSrc);

		setWaitCursor(false);
		return;
	}
	public void helpAction( ActionEvent keveSrc){
		showHelpDocument("SnapRestoreDialog");
	}

	// doTask--------------------------------------------------------
	public boolean doTask() {

		// An XError from the action is logged and returned as false, so the dialog stays open.
		try {
			action.doOperation();
		} catch (XError e) {
			Bug.log(e);
			return false;
		}
		return true;
	} // doTask()
	
	/**
	 * Returns null if building the operation throws XError. The sources vector always holds just
	 * the one snapshot currently selected.
	 */
	public VmSnapRestore getSnapRestoreOp(){
		try{
		VmSnapRestore restore = null;
		if( volume != null ){
			restore = new VmSnapRestore( volume);
	
		} else {
			restore = new VmSnapRestore(vset);
		}
		Vector objs = new Vector();
		objs.add(cmbSnapshot.getSelectedItem());
		restore.setSources(objs);
		restore.setSync( chkSync.isSelected() );
		restore.setDestroy( chkDestroy.isSelected() );
		
		return restore;
		}catch(XError e){
			Bug.log(e);
		}
		return null;						
	}
}
