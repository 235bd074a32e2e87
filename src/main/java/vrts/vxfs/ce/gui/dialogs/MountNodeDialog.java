/*
 * Mounts a file system on chosen cluster nodes. A ClusterMountTable lists the nodes where the file
 * system is not yet mounted, and a cluster mount operation is built from the selected rows. The
 * candidate nodes are the cluster's nodes, or for a checkpoint the nodes where its parent is
 * mounted, minus the nodes already reporting this file system as mounted. OK requires at least one
 * selected node, then runs the IAction and disposes the dialog. getMountOp overrides the parent's
 * version and reads the table instead of the mount panel.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.ClusterMountTable;
import vrts.vxfs.ce.gui.widgets.SetTableColumnWidthListener;
import vrts.vxfs.util.objects.VxCheckPointMount;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.util.resource.VLocalizedResource;

public class MountNodeDialog extends MountFileSystemDialog {

	private ClusterMountTable lstNodes;

	public MountNodeDialog(VBaseFrame parent, VISISObject fsdev, VxFileSystem filesys, IAction action) {
		// The parent constructor first runs its own private buildUI, which creates a
		// MountFileSystemPanel. The buildUI call below then replaces the content panel and action
		// panel with the node table.
		super(parent, fsdev, filesys, action);
		buildUI();
	}

	private void buildUI(){
		this.cp = new VContentPanel();
		GridBagLayout gbl= new GridBagLayout();
		cp.setLayout(gbl);
		// The parent constructor has already set filesys, so the node query can run here.
		lstNodes = new ClusterMountTable(getUnMountedNodes());

		VScrollPane nodePanel = new VScrollPane(lstNodes);
		// The scroll pane spans 3x3 cells, has weight 10 on both axes and fills both directions,
		// so it takes up all extra space when the dialog is resized.
		gbl.setConstraints(nodePanel, new GridBagConstraints(0, 0, 3, 3, 10.0, 10.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0,0), 0,0));
		cp.add(nodePanel);
	    // This listener adjusts the table's column widths whenever the content panel changes size.
	    this.cp.addComponentListener(new SetTableColumnWidthListener(nodePanel, lstNodes.getColumnModel()));

		setVActionPanel(new VActionPanel( true, false, false, true, false, true));
		setVContentPanel( cp );
		pack();
	}

	public Vector getUnMountedNodes(){
		Vector unmountedNodes = null;
		try{
			// For a checkpoint, the candidates are the nodes where the parent file system is
			// mounted; otherwise every node of the cluster is a candidate.
			if (filesys.isCheckpoint()){
				VxFileSystemListClusterMount lstObj = new
					VxFileSystemListClusterMount (filesys.getParentFS());
				lstObj.doOperation();
				unmountedNodes = lstObj.getNode_names();
			}
			else
			{
 				VxClusterInfo clusterObj = new VxClusterInfo (filesys.getFileSystemTypeObject());
				clusterObj.doOperation();
     	       	unmountedNodes = clusterObj.getNode_names();
     	       	if (filesys == null)
     	       		return unmountedNodes;
            }

			// Example: cluster nodes [a, b, c] with this file system mounted on [b] leaves [a, c].
			// Vector.remove(Object) drops the first equal element and ignores names that are not
			// present.
			VxFileSystemListClusterMount lstObj = new VxFileSystemListClusterMount (filesys);
			lstObj.doOperation();
			Vector mountedNodes = lstObj.getNode_names();
			//To filter out mounted nodes from cluster nodes
     	    for (int count = 0; count <  mountedNodes.size() ; count++)
    	    	unmountedNodes.remove(mountedNodes.elementAt(count));

		} catch(XError e){
			Bug.log(e);
		}
		return unmountedNodes;
	}


	/**
	 * Unlike the parent, this does not call super.okAction. It disposes the dialog directly after
	 * doOperation succeeds, and on XError it logs the error and stays open.
	 */
	protected void okAction(ActionEvent oActionEvent) {
		try{
			if (!verifyOptions())
				return;
			setWaitCursor(true);
			action.doOperation();
			setWaitCursor(false);
			dispose();
		}catch (XError e){
			setWaitCursor(false);
			Bug.log(e);
		}
		setWaitCursor(false);
	}

    protected void cancelAction(java.awt.event.ActionEvent actionEvent){
        super.cancelAction(actionEvent);
	}

	/* Makes sure that at least one node is selected */
    public boolean verifyOptions(){
    	if (((lstNodes.getSelectedNodes() == null) || (lstNodes.getSelectedNodes().size() == 0))) {
			JFrame parent =(JFrame) (Environment.getParentFrame());
			VOptionPane.showMessageDialog( parent,
					 FSCommon.resource.getUMIMessage( "MountFileSystemPanel_NO_NODES", VLocalizedResource.WARNING ),
					 FSCommon.resource.getText( "PRODUCT_NAME" ),
					 VOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
	public VxFileSystemMount getMountOp(){
		try	{
			VxFileSystemMount  mountOp;
			if (filesys.isCheckpoint()){
				mountOp = new VxCheckPointMount(filesys);
				((VxCheckPointMount)mountOp).setChkpt_mount_or_not(true);
			} else {
				mountOp = new VxFileSystemMount(filesys);
				mountOp.setCreate_mount_point(true);
			}
			Vector selected_nodes = lstNodes.getSelectedNodes();
			Vector nodeNames = new Vector();
			Vector nodeReadonly = new Vector();
			for (int count = 0; count < selected_nodes.size(); count ++ ){
				// Each selected row is an Object array with the node name at index 0 and a Boolean
				// read-only flag at index 1. Both vectors are filled in the same order, so index i
				// in each refers to the same node.
				nodeNames.add (((Object[])(selected_nodes.elementAt(count)))[0].toString());
				nodeReadonly.add ((Boolean)(((Object[])(selected_nodes.elementAt(count)))[1]));
			}
			mountOp.setNode_names (nodeNames);
			mountOp.setNode_readonly (nodeReadonly);
			// The operation is marked as a cluster, asynchronous mount that uses the file system's
			// own type and mount point.
			mountOp.setCluster_mount_or_not (true);
			mountOp.setType (filesys.getType());
			mountOp.setMount_point(filesys.getMount_point());
			mountOp.setAsynchronous (true);
			return mountOp;
		} catch (XError e){
			Bug.log(e);
		}
   		// null is returned only when building the operation throws XError.
   		return null;
	}

	public void helpAction( ActionEvent oActionEvent ) {
		FSCommon.showDocument( "MountNodeDialog", this);
	}

}
