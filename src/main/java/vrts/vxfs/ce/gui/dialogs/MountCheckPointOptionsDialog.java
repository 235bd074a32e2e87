/*
 * Secondary options dialog for a checkpoint mount, with one of two layouts chosen once in the
 * constructor. For a cluster filesystem it shows a table of candidate nodes; otherwise it shows
 * read-only and add-to-fstab checkboxes. The parent dialog adjusts it through enableAddToFstab and
 * setNodes, and reads the result through the getters after OK hides it. Widgets of the layout not
 * chosen stay null, and the getters then return false or null.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.ClusterMountTable;
import vrts.vxfs.ce.gui.widgets.ClusterMountTableModel;
import vrts.vxfs.ce.gui.widgets.SetTableColumnWidthListener;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;

/**
 * Dialog for controlling options of checkpoint mounting.
 */

public class MountCheckPointOptionsDialog extends VSecondLevelDialog {

	private VxFileSystem			filesys;
	private VoCheckBox				chkReadOnly;
	
	// for nodes
	private ClusterMountTable		lstNodes;
	/**
	 * Set true before the table is built, so it stays true even if building the table throws.
	 */
	private boolean					clusterMount;
	
	private VoCheckBox				chkAddToFstab;
	/**
	 * Remembers the requested state; it only affects the checkbox in the non-cluster layout, where
	 * that checkbox exists.
	 */
	private boolean					enableAddToFstab = true;

	private VContentPanel	cp;
		
	/**
	 * Public constructor.
	 * @param frame parent frame
	 */
	public MountCheckPointOptionsDialog(VBaseFrame frame, VxFileSystem src) {
		this(frame, src, null);
	}
	
	/**
	 * Public constructor.
	 * @param frame parent frame
	 */
	public MountCheckPointOptionsDialog(VBaseFrame frame, VxFileSystem src, VxFileSystem checkpoint) {
		super(frame, FSCommon.getLocalizedDialogTitle("MountCheckPointOptionsDialog_TITLE", src.getIData()), true, false);

		filesys = src;

		cp = new VContentPanel();
		GridBagLayout gb = new GridBagLayout();
		cp.setLayout(gb);
		
		int i = 0;
		if (filesys.isCluster()) {
			try {
				clusterMount = true;
				Vector nodes = null;
				try {
					if (null != checkpoint) {
						VxFileSystemListClusterMount vxfslcmChkpt = new VxFileSystemListClusterMount(checkpoint);
						vxfslcmChkpt.doOperation();
						Vector chkptNodes = vxfslcmChkpt.getNode_names();

						VxFileSystemListClusterMount vxfslcm = new VxFileSystemListClusterMount(filesys);
						vxfslcm.doOperation();
						nodes = vxfslcm.getNode_names();
						// Example: the filesystem is on n1, n2 and n3, and the checkpoint on n2,
						// which leaves n1 and n3. If the checkpoint is on as many nodes as the
						// filesystem, no node is removed and all of them stay listed.
						if (nodes.size() > chkptNodes.size()) {
							int chkptMountedNodesCount = chkptNodes.size();
							for (int index = 0; index < chkptMountedNodesCount; index++) {
								nodes.remove(chkptNodes.elementAt(index));
							}
						}
					} else {
						VxFileSystemListClusterMount vxfslcm = new VxFileSystemListClusterMount(filesys);
						vxfslcm.doOperation();
						nodes = vxfslcm.getNode_names();
					}
				} catch (XError xer) {
					Bug.log(xer);
				}
				lstNodes = new ClusterMountTable(nodes);
			
				VScrollPane pane = new VScrollPane(lstNodes);
				VPanel pp = new VPanel(new GridBagLayout());
				pp.add(pane, new GridBagConstraints(0, 0, 1, 1, 10.0, 10.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));
				pp.addComponentListener(new SetTableColumnWidthListener(pane, lstNodes.getColumnModel()));
				cp.add(pp, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
			} catch (Exception e) {
				Bug.log(e);
			}
		} else {
			chkReadOnly = new VoCheckBox(FSCommon.resource.getText("MountCheckPointOptionsDialog_READONLY"));
			// Starts ticked, in line with the parent mounting read-only when this dialog was never
			// opened.
			chkReadOnly.setSelected(true); // by default read only
			cp.add(chkReadOnly, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));	
			chkReadOnly.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MountCheckPointOptionsDialog_READONLY"));
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MountCheckPointOptionsDialog_READONLY"), chkReadOnly);
		
			chkAddToFstab = new VoCheckBox(FSCommon.resource.getText("MountCheckPointOptionsDialog_ADD_TO_FSTAB"));
			cp.add(chkAddToFstab, new GridBagConstraints(0, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));	
			chkAddToFstab.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("MountCheckPointOptionsDialog_ADD_TO_FSTAB"));
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MountCheckPointOptionsDialog_ADD_TO_FSTAB"), chkAddToFstab);
		}

		setVActionPanel(new VActionPanel(true, false, false, true, false, false));
		setVContentPanel(cp);
		
		pack();
		
		// Called again in setNodes after the table data changes, so both points pass the finished
		// content panel to the base class.
		storeData(cp);
	}	

	/**
	 * Enables "update /etc/fstab" control.
	 * @param pState state to set for the control
	 */
	public void enableAddToFstab(boolean pState) {
		enableAddToFstab = pState;
		if (chkAddToFstab != null) {
			chkAddToFstab.setEnabled(enableAddToFstab);
			// Disabling also clears the tick, so getAddToFstab returns false for existing
			// checkpoints.
			if (!enableAddToFstab)
				chkAddToFstab.setSelected(false);
		}
	}
	
	/**
	 * Return udpated list of selected nodes.
	 * @return Vector
	 */
	public Vector getNodes() {
		if (lstNodes != null) {
			return lstNodes.getSelectedNodes();
		}
		return null;
	}
	
	/** 
	 * Return was this cluster mount.
	 * @return boolean
	 */
	public boolean getClusterMount() {
		return clusterMount;
	}
	
	/**
	 * Is the mount read only.
	 * @return <B>true</b> if the checkpoint is to be mounted as readonly
	 */
	public boolean getReadOnly() {
		if (chkReadOnly != null) {
			return chkReadOnly.isSelected();
		} else {
			return false;
		}
	}
	
	/**
	 * Should this entry be updated to fstab.
	 * @return <B>true</b> if the added checkpoint has to be updated to fstab
	 */
	public boolean getAddToFstab() {
		if (chkAddToFstab != null) {
			return chkAddToFstab.isSelected();
		} else {
			return false;
		}
	}
		
	/**
	 * Ok action.
	 */
	protected void okAction(ActionEvent ev) {
		// Only hides the dialog and records OK; the parent's verifyOptions checks the node
		// selection.
		setVisible(false);
		super.setOkPressed();
	}
	/**
	Added to update the node names on current dialog.
	*/
	public void setNodes(Vector nodeNames){
		// Null or empty vectors are ignored, so the table keeps its previous rows.
		if (null != lstNodes && null != nodeNames){
			if(0 < nodeNames.size()){
				ClusterMountTableModel model = (ClusterMountTableModel) lstNodes.getModel();
				model.setData(nodeNames);
				storeData(cp);
			}
		} 
	}
}
