/*
 * Lets the user pick one of a filesystem's unmounted checkpoints and a mount point, and turns that
 * choice into a VxCheckPointMount operation. The constructor stores its inputs, then buildUI fills
 * the name combo, lays out the rows and calls updateNameSelection to propose a mount point. The
 * details field holds a MountCheckPointOptionsDialog that is created on first use, either by the
 * Details button or, for cluster filesystems, by a change in the combo. After that the same
 * instance is reused and read by verifyOptions and getCheckPointMountOp. OK and Apply validate
 * first, then run the injected action.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointMount;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.util.resource.VLocalizedResource;

/**
 * Dialog for mounting Checkpoints.
 */

public class MountCheckPointDialog extends VDialog implements ActionListener, DocumentListener,ItemListener {

	private IAction			action; // action to invoke when ok/apply is clicked
	private VxFileSystem	filesys; // filesystem which checkpoint is mount from
	/**
	 * Only read in buildUI, to preselect its name in the combo; null preselects the first entry
	 * instead.
	 */
	private VxFileSystem	chkpt; // checkpoint selected when mount dialog is invoked
	private VoComboBox 		cmbName; // name
	private VoTextField		txtMountPoint; // mount point
	private VLabel			lblMountPoint;
	
	private VoCheckBox		chkMountMountPoint;
	private VoCheckBox		chkReadOnly;
	/**
	 * Created only for non-cluster filesystems and null otherwise, which is why
	 * updateNameSelection and getUseFstabMountOptions test it before use.
	 */
	private VoCheckBox		chkUseFstabOptions;
		
	private VButton			cmdDetails; // further details

	/**
	 * Stays null until the user presses Details or, in a cluster, the combo fires an item event.
	 * While it is null, getCheckPointMountOp mounts read-only and verifyOptions skips the node
	 * check.
	 */
	private MountCheckPointOptionsDialog details;

	private VContentPanel cp;
		
	private VBaseFrame		frame;
	
	/**
	 * Public constructor.
	 * @param frame parent frame
	 * @param src source filesystem
	 * @param action action to take on press of ok/apply
	 */
	public MountCheckPointDialog(VBaseFrame frame, VxFileSystem src, IAction action) {
		this(frame, src, null, action);
	}
	
	/**
	 * Public constructor.
	 * @param frame parent frame
	 * @param src source filesystem
	 * @param pPreferedCheckpoint checkpoint to have preselected when the
	 *                            dialog is shown
	 * @param action action to take on press of ok/apply
	 */
	public MountCheckPointDialog(VBaseFrame frame, VxFileSystem src, VxFileSystem pPreferedCheckpoint, IAction action) {
		super(frame, FSCommon.getLocalizedDialogTitle("MountCheckPointDialog_TITLE", src.getIData()), false, false);

		this.action = action;
		filesys = src;
		chkpt = pPreferedCheckpoint;
		this.frame = frame;

		// Must run after the fields are set, because buildUI reads filesys and chkpt.
		buildUI();
	}
	
	/**
	 * Build user interface.
	 */
	private void buildUI() {
		Vector unmountedCheckpointsV;
		// Cluster filesystems ask for the CFS-specific unmounted list; both lists are expected to
		// hold checkpoint names, since later code casts the selected item to String.
		if(filesys.isCluster()){
			unmountedCheckpointsV = filesys.getCFSUnmountedCheckpoints();
		}else{
			unmountedCheckpointsV = filesys.getUnmountedCheckpoints();
		}
			
		cp = new VContentPanel();
		GridBagConstraints g = new GridBagConstraints();
		
		// current mount point
		VLabel lblCurrentMountPointLabel = new VLabel(FSCommon.resource.getText("MountCheckPointDialog_CURRENT_MOUNT_POINT"));
		VLabel lblCurrentMountPointName = new VLabel(filesys.getMount_point());
		
		// name selection
		VLabel lblName = new VLabel(FSCommon.resource.getText("MountCheckPointDialog_NAME"));
		cmbName = new VoComboBox();
		// Listeners are registered before the items are added, so events raised while the list
		// fills can arrive before txtMountPoint exists. updateNameSelection's null checks allow
		// for that.
		cmbName.addActionListener(this);
		cmbName.addItemListener(this);
		lblName.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MountCheckPointDialog_NAME"));
		lblName.setLabelFor(cmbName);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MountCheckPointDialog_NAME"), lblName);
		for (int	i=0;i<unmountedCheckpointsV.size();i++)
			cmbName.addItem(unmountedCheckpointsV.elementAt(i));
		if (chkpt != null)
			cmbName.setSelectedItem(chkpt.getName());
		else
			cmbName.setSelectedItem(cmbName.getItemAt(0)); // preselect first
		
		// mount point
		lblMountPoint = new VLabel(FSCommon.resource.getText("MountCheckPointDialog_MOUNT_POINT"));
		txtMountPoint = new VoTextField(30);
		lblMountPoint.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MountCheckPointDialog_MOUNT_POINT"));
		lblMountPoint.setLabelFor(txtMountPoint);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MountCheckPointDialog_MOUNT_POINT"), lblMountPoint);		
		
		// details button
		cmdDetails = new VButton(FSCommon.resource.getText("MountCheckPointDialog_DETAILS"));
		cmdDetails.addActionListener(this);
		
		// Row counter for cp's grid. Example: rows are 0 for the current mount point and 1 for the
		// name. For a non-cluster filesystem, the fstab box takes pp row 2 and its panel takes cp
		// row 3, then the mount point is row 4 and Details row 5. For a cluster, the mount point
		// is row 2 and Details row 3; the skipped index leaves no empty space in GridBagLayout.
		int	i = 0;
		
		// current mount point
		VPanel mopp = new VPanel(new GridBagLayout());
		mopp.add(lblCurrentMountPointLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mopp.add(lblCurrentMountPointName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		cp.add(mopp, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		// name
		VPanel pp = new VPanel(new GridBagLayout());
		pp.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pp.add(cmbName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		cp.add(pp, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

		// the fstab one only if not cluster mount point
		pp = new VPanel(new GridBagLayout());
		if (filesys != null && !filesys.isCluster()) {
			chkUseFstabOptions = new VoCheckBox(FSCommon.resource.getText("MountFileSystemPanel_USE_FSTAB_OPTIONS"));
			chkUseFstabOptions.addActionListener(this);
			pp.add(chkUseFstabOptions, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
			cp.add(pp, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
			
		// mount point
		pp = new VPanel(new GridBagLayout());
		pp.add(lblMountPoint, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pp.add(txtMountPoint, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		cp.add(pp, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		
		// details etc
		cp.add(cmdDetails, new GridBagConstraints(0, i++, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		
		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(cp);

		// Runs once all widgets exist, so the preselected name gets its mount point text and fstab
		// checkbox state.
		updateNameSelection();

		pack();
	}
	
	// document listener
	public void insertUpdate(DocumentEvent e) {
		// set apply enabled
		if (cp != null) 
			cp.setChangedNotify();
	}

	// list selection listener
	public void valueChanged(ListSelectionEvent e) {
		if (cp != null) 
			cp.setChangedNotify();
	}

	public void changedUpdate(DocumentEvent e) {
	}

	public void removeUpdate(DocumentEvent e) {
	}
	
	/**
	 * Acts only for cluster filesystems and does not check the state change, so one combo change
	 * can do this work for both the deselected and the selected item.
	 */
	public void itemStateChanged(ItemEvent e){
		if((null != cmbName) && (filesys.isCluster())){
			WaitCursorUtility.showWaitCursor(this);	
			if(details == null){
				// This local shadows the chkpt field; it is used only to build the options dialog
				// the first time.
				VxFileSystem chkpt = getCheckpoint(cmbName.getSelectedItem().toString());
				details = new MountCheckPointOptionsDialog(frame, filesys, chkpt);
				details.setLocationRelativeTo(this);
			}
			Vector v = null;
			// an existing checkpoint restricts the nodes to those it is not yet mounted on,
			// otherwise all cluster nodes are offered
			if(null != getCheckpoint(cmbName.getSelectedItem().toString())){
				v = getUnmountedNodes();
			}else{
				v = getAllNodes();
			}
			details.setNodes(v);
			WaitCursorUtility.hideWaitCursor(this);
		}
	}
	// action listener
	public void actionPerformed(ActionEvent e) {
		// chained dialog for further details
		if(e.getSource() == this.cmdDetails) {
			WaitCursorUtility.showWaitCursor(this);
	
			if(details == null){
				VxFileSystem chkpt = getCheckpoint((String)cmbName.getSelectedItem());
				details = new MountCheckPointOptionsDialog(frame, filesys, chkpt);
				details.setLocationRelativeTo(this);
			}

			String cpname = (String) cmbName.getSelectedItem();
			// A name found among filesys.getCheckpoints() is an existing checkpoint, so the
			// add-to-fstab option is switched off and cleared for it.
			VxFileSystem newchkpt = getCheckpoint(cpname);
			boolean newone = false;
			if (newchkpt != null) {
				newone = true;
			}
		
			details.enableAddToFstab(!newone);
			details.enableDoAction(true);
			
			details.setVisible(true);
			details.updateData();
			WaitCursorUtility.hideWaitCursor(this);
		}
		
		// change name
		if(e.getSource() == cmbName) {
			updateNameSelection();
		}
		
		// With fstab options ticked, getCheckPointMountOp ignores the mount point and details, so
		// their controls are disabled to match.
		if (e.getSource() == chkUseFstabOptions) {
			txtMountPoint.setEnabled(!chkUseFstabOptions.isSelected());
			lblMountPoint.setEnabled(!chkUseFstabOptions.isSelected());
			cmdDetails.setEnabled(!chkUseFstabOptions.isSelected());
		}
	}
	
	/**
	 * Runs on every name change. The fstab box is enabled only for names found by getCheckpoint
	 * and is always unticked, which re-enables the controls it disables. The mount point text is
	 * replaced, so earlier edits are lost.
	 */
	private void updateNameSelection() {
		String name = (String) cmbName.getSelectedItem();
		if (chkUseFstabOptions != null) {
			boolean	state = false;
			// find entry for cp name if there is one	
			// this might be a new checkpoint or a checkpoint created by another
			// user
			VxFileSystem	newchkpt = getCheckpoint(name);
			if (newchkpt != null) {
				state = true;
			}
			chkUseFstabOptions.setEnabled(state);
			chkUseFstabOptions.setSelected(false);
			
			txtMountPoint.setEnabled(true);
			lblMountPoint.setEnabled(true);
			cmdDetails.setEnabled(true);
		}
		if (txtMountPoint != null) {
			txtMountPoint.setText(getMountPoint(name));
		}
	}
	
	private String getMountPoint(String pCPName) {
		// Default path for a checkpoint. Example: filesystem at /data and checkpoint ck1 give
		// /vxckpt/data/ck1. A checkpoint found by name uses its own mount point instead.
		String mountPoint = "/vxckpt" + filesys.getMount_point() + "/" + pCPName;
		VxFileSystem	newchkpt = getCheckpoint(pCPName);
		if (newchkpt != null) {
			mountPoint = newchkpt.getMount_point();
		}
		return mountPoint;
	}
		
	/**
	 * Return checkpoint with given name.
	 * @param pCPName name to find for
	 * @return  checkpoint with given name or null if no such found 
	 */
	private VxFileSystem getCheckpoint(String pCPName) {
		// Linear scan by exact name that returns the first match. A null name never matches,
		// because String.equals(null) is false.
		Vector chkpts = filesys.getCheckpoints();
		for (int i=0; i<chkpts.size(); i++) {
			VxFileSystem cpoint = (VxFileSystem) chkpts.elementAt(i);
			if (cpoint.getName().equals(pCPName)) {
				return cpoint;
			}
		}
		return null;
	}
	
	/**
	 * Should the mount be from fstab options.
	 * @return <b>true</b> if the mount should get options from fstab
	 */
	private boolean getUseFstabMountOptions() {
		if (chkUseFstabOptions != null) {
			return chkUseFstabOptions.isSelected();
		} else {
			return false;
		}
	}
		
	/**
	 * Verify input selections
	 * @return <b>true</b> if the user has made valid selections in this dialog
	 */
	private boolean verifyOptions() {
		JFrame jframe =	(JFrame)Environment.getParentFrame();
		// Checks run in order, and the first failure shows a warning and keeps the dialog open.
		// Trimming first means only inner spaces fail the space check: " /mnt/ck 1" becomes
		// "/mnt/ck 1" and is rejected.
		String mountPoint = txtMountPoint.getText().trim();
		
		if (mountPoint == null || mountPoint.length() == 0) {
			VOptionPane.showMessageDialog(jframe, FSCommon.resource.getUMIMessage("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR3",VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (mountPoint.lastIndexOf(' ') >= 0) {
			VOptionPane.showMessageDialog(jframe, FSCommon.resource.getUMIMessage("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR",VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(!mountPoint.startsWith("/")) {
			VOptionPane.showMessageDialog(jframe, FSCommon.resource.getUMIMessage("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR2",VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// cluster mount info
		if (details != null) {
			boolean clusterMount = details.getClusterMount();
			Vector nodes = details.getNodes();
			if (clusterMount && (nodes == null || nodes.size() == 0)) {
				VOptionPane.showMessageDialog(jframe, FSCommon.resource.getUMIMessage("MountFileSystemPanel_NO_NODES",VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Apply action.
	 */
	protected void applyAction(ActionEvent ev) {
		// super.applyAction is reached only when doOperation throws no XError. An XError is
		// logged, and the cursor is reset in both cases.
		if (verifyOptions()) {
			setWaitCursor(true);	
			try {
				action.doOperation();
				super.applyAction(ev);
			} catch(XError e) {
				Bug.log(e);
			}
			setWaitCursor(false);
		}
	}
	
	/**
	 * Ok action.
	 */
	protected void okAction(ActionEvent ev) {
		// Same order as applyAction: the base class's OK handling runs only after the action
		// succeeds.
		if (verifyOptions()) {
			setWaitCursor(true);
			
			try {
				action.doOperation();
				super.okAction(ev);
			} catch(XError e) {
				Bug.log(e);
			}
			setWaitCursor(false);
		}
	}
	
	/**
	 * Cancel action.
	 */
	protected void cancelAction(ActionEvent ev) {
		super.cancelAction(ev);
	}
	
	/**
	 * User selected help control.
	 */
	public void helpAction(ActionEvent ev) {
		FSCommon.showDocument("MountCheckPointDialog", this);
	}

	/**
	 * Return checkpoint mount operation.
	 * @return VxCheckPointMount
	 */
	public VxCheckPointMount getCheckPointMountOp() {
		// Two shapes of operation. Without fstab options it is built on the source filesystem,
		// with the chosen name and typed mount point, and asks for the mount point to be created.
		// With fstab options it is built on the checkpoint object itself, and only the
		// checkpoint-mount flag is set. Returns null after logging an XError.
		try {
			VxCheckPointMount op;
			if (!getUseFstabMountOptions()) {
				op = new VxCheckPointMount(filesys);
				op.setChkpt_name((String) cmbName.getSelectedItem());
				op.setChkpt_mount_or_not(true);
				
				String mountPoint = txtMountPoint.getText().trim();
				op.setMount_point(mountPoint);

				if (details != null) {
					boolean clusterMount = details.getClusterMount();
					Vector nodes = details.getNodes();
					
					if (clusterMount) {
						op.setCluster_mount_or_not(clusterMount);
					
						if (nodes != null) {
							Vector node_names = new Vector();
							Vector node_readonly = new Vector();
							
							for (int i=0; i<nodes.size(); i++) {
								// Each element from details.getNodes() must be an Object[] holding
								// the node name at index 0 and a Boolean read-only flag at index
								// 1.
								node_names.add(((Object [])nodes.elementAt(i))[0].toString());
								node_readonly.add((Boolean) ((Object [])nodes.elementAt(i))[1]);
							}
							op.setNode_names(node_names);
							op.setNode_readonly(node_readonly);
						}
						
						// Only cluster mounts are marked asynchronous; non-cluster mounts take
						// their read-only and fstab choices from the options dialog.
						op.setAsynchronous(true);
					} else {
						op.setRead_only(details.getReadOnly());
						op.setUpdate_fstab(details.getAddToFstab());
					}
				} else { // make checkpoints by default always read-only
					op.setRead_only(true);
				}
				
				op.setCreate_mount_point(true);
			} else {
				op = new VxCheckPointMount(getCheckpoint((String) cmbName.getSelectedItem()));
				op.setChkpt_mount_or_not(true);
			}
			return op;
		} catch(XError e) {
			Bug.log(e);
			return null;
		}
	}
	
	
	 /**
	  * get all nodes to which the checkpoint of selected 
	  * file system can be mounted.
	  * 
	  * @return Vector
	  */
	public Vector getAllNodes(){
	    // Lists the cluster nodes of the source filesystem. Returns null instead of an empty
	    // vector when the listing throws XError.
	    try {
			VxFileSystemListClusterMount vxfslcm = new VxFileSystemListClusterMount(filesys);
			vxfslcm.doOperation();
			Vector nodes = vxfslcm.getNode_names();
			return nodes;
	    }catch(XError e){
	    	return null;
	    }
	}
	
	/**
	 * get unmounted/unmountable nodes of selected filesystem
	 * @return Vector
	 */
	public Vector getUnmountedNodes(){
		// Subtracts the selected checkpoint's mount nodes from the filesystem's nodes, using
		// Vector.remove and equals, but only when the filesystem has more nodes. Otherwise it
		// returns null, as it also does on XError.
		Vector unmountedNodes = new Vector();		
		Vector checkPointList = filesys.getCheckpoints();
		try {
			VxFileSystemListClusterMount vxfslcm = new VxFileSystemListClusterMount(filesys);
			vxfslcm.doOperation();
			Vector nodes = vxfslcm.getNode_names();
			Vector	mountedOrMountableNodesV = new Vector();
				VxFileSystem checkPoint = getCheckpoint(cmbName.getSelectedItem().toString());
				VxFileSystemListClusterMount vxfslcmCP = new VxFileSystemListClusterMount(checkPoint);
				vxfslcmCP.doOperation();
				Vector nodeNameV  = vxfslcmCP.getNode_names();
			int nodesSize = nodes.size();
			int checkPointNodesSize = nodeNameV.size();
			if(nodesSize > checkPointNodesSize){
				int nodeNameVSize = nodeNameV.size(); 
				for(int i = 0; i< nodeNameVSize; i++){
					nodes.remove(nodeNameV.elementAt(i));
				}
				unmountedNodes = nodes;
				return unmountedNodes;
			}
		}catch(XError e){
			return null;
		}
		return null;		
	}


 }
