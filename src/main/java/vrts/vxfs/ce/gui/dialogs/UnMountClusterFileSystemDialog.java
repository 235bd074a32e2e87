/*
 * Lets the user pick the cluster nodes from which to unmount a cluster file system or one of its
 * checkpoints, with options to delete its cluster resources and remove the checkpoint. buildUI
 * asks VxFileSystemListClusterMount for the nodes where `filesystem` is mounted and places them in
 * the left list of a List2ListPanel; the user moves the nodes to unmount into the right list. OK
 * and Apply both run verifyOptions and then doOperation, which builds a VxFileSystemUnmount from
 * the right-list nodes, stores it for getUnmountOp and calls action.doOperation(). In
 * checkpoint-submenu mode, choosing an entry in the combo box replaces `filesystem` with that
 * checkpoint and reloads the node lists, while m_parentFSforChkpt keeps the parent for name
 * lookups.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.util.resource.VLocalizedResource;

public class UnMountClusterFileSystemDialog extends VDialog
		implements ListSelectionListener, ItemListener  {
    /**
     * Target of node listing, confirmation text and unmount; starts as the constructor argument
     * and is replaced by the chosen checkpoint in itemStateChanged.
     */
    private VxFileSystem filesystem;
	/**
	 * Assigned only by the four-argument constructor; getCheckpoint reads it, so checkpoint
	 * lookups need that constructor.
	 */
	private VxFileSystem m_parentFSforChkpt;
    private IAction action;
    /**
     * Null until the first successful doOperation; a new instance replaces it on each OK or Apply.
     */
    private VxFileSystemUnmount unmountOp;

    // Gui stuff

    private List2ListPanel lstNodes;
    private VContentPanel cp;
    private VoCheckBox chkRemove;
    /**
     * Created only when the file system is a checkpoint or the submenu flag is set, so every use
     * checks it for null.
     */
    private VoCheckBox chkRemoveChkpt;
	/**
	 * These three checkpoint widgets exist only when buildUI takes the checkpoint branch;
	 * otherwise they stay null.
	 */
	private VoComboBox cmbChkPts;
	private VoTextField txtMountPoint;
	private VLabel lblMountPoint;
/**
 * Stays false when the three-argument constructor is used, which hides the checkpoint rows.
 */
private boolean m_isChkSubMenu;    

    public UnMountClusterFileSystemDialog(VBaseFrame owner, 
                                          VxFileSystem fs, 
                                          IAction action) {
	super(owner, FSCommon.getLocalizedDialogTitle(

		"UnMountClusterFileSystemDialog_TITLE", fs.getIData()), 
	      false,  false);

	filesystem = fs;
	this.action = action;
	buildUI();
    }


 public UnMountClusterFileSystemDialog(VBaseFrame owner, 
                                          VxFileSystem fs, 
                                          IAction action, 
										  boolean m_isChkSubMenu) {
	super(owner, FSCommon.getLocalizedDialogTitle(

		"UnMountClusterFileSystemDialog_CHKPT_TITLE", fs.getIData()), 

	      false,  false);
	filesystem = fs;
	// Saves the parent before itemStateChanged can overwrite `filesystem` with a checkpoint.
	m_parentFSforChkpt = filesystem;
	this.action = action;
this.m_isChkSubMenu  = m_isChkSubMenu;

	// buildUI reads `filesystem` and m_isChkSubMenu, so it must run after both are assigned.
	buildUI();
    }
    
    private void buildUI() {
	cp = new VContentPanel();
	try {
	    Vector all_nodes = new Vector();
	    VxFileSystemListClusterMount op = new VxFileSystemListClusterMount(filesystem);
	    // If this query throws, the catch below logs it and nothing after it in the try is
	    // created, including lstNodes and chkRemove.
	    op.doOperation();
	    all_nodes = op.getNode_names();
	    lstNodes = new List2ListPanel();
	    String title1 = FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNTED_NODES");
	    String title2 = FSCommon.resource.getText("UnMountClusterFileSystemDialog_SELECTED_NODES");
	    lstNodes.setList1Title(title1);
	    lstNodes.setList2Title(title2);
	    lstNodes.addListSelectionListener(this);
	    String left = FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNTED_NODES_LIST");
	    String left_d = FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNTED_NODES_LIST_DESCR");
	    lstNodes.setLeftPaneName(left);
	    lstNodes.setLeftPaneDescription(left_d);
	    String right = FSCommon.resource.getText("UnMountClusterFileSystemDialog_SELECTED_NODES_LIST");
	    String right_d = FSCommon.resource.getText("UnMountClusterFileSystemDialog_SELECTED_NODES_LIST_DESCR");
	    lstNodes.setRightPaneName(right);
	    lstNodes.setRightPaneDescription(right_d);
	    lstNodes.setPreferredSize(new Dimension(400, 170));

	    
	    // Every mounted node starts in the left (unselected) list; only nodes the user moves right
	    // are unmounted.
	    lstNodes.addList1Objects(all_nodes);
	    
	    
	    VLabel lblFsMountPoint = new VLabel(FSCommon.resource.getText("UnMountClusterFileSystemDialog_FILESYSTEM")
										+ filesystem.getMount_point());

	    chkRemove = new VoCheckBox(FSCommon.resource.getText("UnMountClusterFileSystemDialog_REMOVE"));
	    chkRemove.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("UnMountClusterFileSystemDialog_REMOVE"));
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMountClusterFileSystemDialog_REMOVE"), chkRemove);

	    cp.add(lblFsMountPoint, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));

	    // checkpoint selection rows are only shown for the checkpoint submenu of a file system
	    int y_pos = 1;	
// Checkpoint selection rows appear only for the submenu and only when the file system is not
// itself a checkpoint.
if(m_isChkSubMenu && (!filesystem.isCheckpoint())){			 		
	
	VPanel pnlChkPointDetails = new VPanel( new GridBagLayout() );
	VPanel pnlChkPointMountPoints = new VPanel( new GridBagLayout());
	VLabel lblCheckPtName = new VLabel( FSCommon.resource.getText(
											"UnMountClusterFileSystemDialog_CHECKPOINT_NAME") );
	cmbChkPts = new VoComboBox();
	// The listener is registered before items are added, so any selection event raised while
	// filling the box reaches itemStateChanged, where the null check on txtMountPoint applies.
	cmbChkPts.addItemListener(this);

	Vector checkpoint_names = filesystem.getCFSMountedCheckpoints();
	for ( int i = 0; i < checkpoint_names.size(); i++ )
	    cmbChkPts.addItem ( checkpoint_names.elementAt(i) );

	cmbChkPts.setSelectedItem( cmbChkPts.getItemAt(0) );

	lblMountPoint = new VLabel(FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNT_POINT"));
	txtMountPoint = new VoTextField( 30 );
	txtMountPoint.setEditable( false );

	// then set to selected value from combo box

	VxFileSystem selectedCheckpoint = getCheckpoint(cmbChkPts.getSelectedItem().toString());
	txtMountPoint.setText(selectedCheckpoint.getMount_point());

	lblMountPoint.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("UnMountClusterFileSystemDialog_MOUNT_POINT"));
	lblMountPoint.setLabelFor(txtMountPoint);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMountClusterFileSystemDialog_MOUNT_POINT"), lblMountPoint);

	pnlChkPointDetails.add( lblCheckPtName,
						new GridBagConstraints ( 0, 0, 1, 1, 1, 1,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 0,0, 0),
							0, 0 ) );
	pnlChkPointDetails.add( cmbChkPts,
						new GridBagConstraints ( 1, 0, 1, 1, 1, 1,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 0,0, 0),
							0, 0 ) );

	pnlChkPointMountPoints.add( lblMountPoint,
						new GridBagConstraints ( 0, 0, 1, 1, 1, 1,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 0,0, 0),
							0, 0 ) );
	pnlChkPointMountPoints.add( txtMountPoint,
						new GridBagConstraints  ( 1, 0, 1, 1, 1, 1,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(0, 0,0, 0),
							0, 0 ) );

	// Each y_pos++ puts a row below the previous one; the two checkpoint rows take rows 1 and 2.
	cp.add( pnlChkPointDetails,
			new GridBagConstraints  ( 0, y_pos++, 1, 1, 1, 1,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 0,2, 0),
						0, 0 ) );
	cp.add( pnlChkPointMountPoints,
			new GridBagConstraints  ( 0, y_pos++, 1, 1, 1, 1,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 0,2, 0),
						0, 0 ) );
}
	 	
	    // The node list lands on row 1 without checkpoint rows, or row 3 with them.
	    cp.add(lstNodes, new GridBagConstraints(0, y_pos++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	    cp.add(chkRemove, new GridBagConstraints(0, y_pos++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	    // The checkpoint-removal option is shown for a checkpoint file system or in submenu mode,
	    // independent of the combo box.
	    if(filesystem.isCheckpoint() ||  m_isChkSubMenu)
			 {
			 chkRemoveChkpt = new VoCheckBox(FSCommon.resource.getText("UnMountClusterFileSystemDialog_REMOVE_CHKPT"));
			    chkRemoveChkpt.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("UnMountClusterFileSystemDialog_REMOVE_CHKPT"));
			    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMountClusterFileSystemDialog_REMOVE_CHKPT"), chkRemoveChkpt);
			    cp.add(chkRemoveChkpt, new GridBagConstraints(0, y_pos++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			 }
	} catch (Exception e) {
	    Bug.log(e);
	}

	VActionPanel vap = new VActionPanel(true,false,false,true,false,true);
	setVActionPanel(vap);
	setVContentPanel(cp);
    }

    /*
    ** Implementation of the ListSelectionListener interface
    */

    public void valueChanged(ListSelectionEvent e) {
	// Each selection change in either node list is forwarded to the content panel through
	// setChangedNotify.
	setChangedNotify();
    }
    

	public void itemStateChanged( ItemEvent ev )
	{

		// when another checkpoint is selected, show its mount point and
		// reload the nodes it is mounted on

		if ( null != cmbChkPts )
		{
			// Only events from the checkpoint combo box are handled; no other item source is
			// registered here.
			if ( cmbChkPts == ev.getSource() )
			{
				try 
				{

					//update the mount point.
					VxFileSystem selectedCheckpoint = getCheckpoint(cmbChkPts.getSelectedItem().toString());

					if ( null != txtMountPoint )
						txtMountPoint.setText(  selectedCheckpoint.getMount_point() );

				    Vector all_nodes = new Vector();
				    // From here on, unmount, the removal confirmation text and the Apply refresh
				    // all target the selected checkpoint instead of the original file system.
				    filesystem = selectedCheckpoint;
				    setWaitCursor ( true );

				    // Both lists are emptied so nodes chosen for the previous checkpoint do not
				    // carry over to the new one.
				    lstNodes.removeList1Objects();
				    lstNodes.removeList2Objects();
				    VxFileSystemListClusterMount op = new VxFileSystemListClusterMount ( filesystem );
				    op.doOperation();
				    all_nodes = op.getNode_names();

				    lstNodes.addList1Objects(all_nodes);

				} catch ( XError xe ) {
				    // If the node query fails, the failure is only logged and both lists stay
				    // empty.
				    Bug.warn ( xe );
				} finally {
				    // In finally, so the wait cursor is cleared whether or not the query throws.
				    setWaitCursor ( false );
				}
			}//( cmbChkPts == ev.getSource() )
		}//( null != cmbChkPts )
	}//method

    public void setChangedNotify() {
	// cp is assigned first in buildUI; the guard covers calls made before it exists.
	if (cp != null)
	    cp.setChangedNotify();
    }


    /*
    ** Implementation of the menu items
    */

    protected void okAction( ActionEvent e ) 
    {
	setWaitCursor(true);
	try {
	    // When verification fails, nothing runs and the dialog stays open; super.okAction runs
	    // only after doOperation returns normally.
	    if (verifyOptions()) {
		doOperation();
		super.okAction(e);
	    }
	} catch (Exception ex) {
	    Bug.warn(ex);
	}
	setWaitCursor(false);
    }

    protected void cancelAction( ActionEvent e ) 
    {
	super.cancelAction(e);
    }

    public IAction getAction()
    {
	return action;
    }

    public void helpAction(ActionEvent e)
    {
	FSCommon.showDocument( "UnMountClusterFileSystemDialog", this );
    }

    protected void applyAction(ActionEvent e)
    {
	setWaitCursor(true);
	try {
	    if (verifyOptions()) {
		// After unmounting, the lists are rebuilt from a fresh query on the same `filesystem`, and
		// the dialog remains open for more unmounts.
		doOperation();
		
		// Refresh the list....
		
		lstNodes.removeList1Objects();
		lstNodes.removeList2Objects();
		
		Vector all_nodes = new Vector();
		VxFileSystemListClusterMount op = new VxFileSystemListClusterMount(filesystem);
		op.doOperation();
		all_nodes = op.getNode_names();
		lstNodes.addList1Objects(all_nodes);
		
		super.applyAction(e);
	    }
	} catch (Exception ex) {
	    Bug.warn(ex);
	}
	setWaitCursor(false);
	
    }

	/**
	 * Linear search by exact name over the parent's checkpoints; returns null when no name
	 * matches. It is only called from checkpoint-mode code, which exists only after the
	 * four-argument constructor has set m_parentFSforChkpt.
	 */
	private VxFileSystem getCheckpoint(String chkName) {
		Vector vFileSystem = m_parentFSforChkpt.getCheckpoints();
		for (int i = 0; i < vFileSystem.size(); i++) {
			VxFileSystem chk = (VxFileSystem)vFileSystem.elementAt(i);
			if (chk.getName().equals(chkName)) {
				return chk;
			}
		}
		return null;
	}

    public VxFileSystemUnmount getUnmountOp()
    {
	return unmountOp;
    }

    private void doOperation() throws Exception {
	// Built from the current `filesystem`, so in checkpoint mode the chosen checkpoint is
	// unmounted.
	unmountOp = new VxFileSystemUnmount(filesystem);
	unmountOp.setNode_names(getNodes());
	// Always marked as a cluster, asynchronous unmount; the resource and checkpoint removal flags
	// are set only when their boxes are ticked.
	unmountOp.setCluster_unmount_or_not(true);
	if (chkRemove.isSelected())
	    unmountOp.setDelete_vcs_resources(true);
	if (chkRemoveChkpt != null)
	{	    if (chkRemoveChkpt.isSelected())
			{			
		    unmountOp.setRemove_chkpt(true);
			}    
	}
	unmountOp.setAsynchronous(true);
	// unmountOp is assigned before this call, so getUnmountOp returns the new operation during and
	// after it.
	action.doOperation();
    }


    /**
     * Returns the right-list entries converted to strings, an empty vector when none are selected,
     * or null if the list was never built.
     */
    public Vector getNodes()
    {
	if (lstNodes != null) {
	    Vector sel_nodes = lstNodes.getAllList2Objects();
	    Vector return_nodes = new Vector();
	    for (int i = 0; i < sel_nodes.size(); i++) 
		return_nodes.addElement(sel_nodes.elementAt(i).toString());
	    return return_nodes;
	} else {
	    return null;
	}
    }

    public boolean verifyOptions()
    {

	// Rejects a null or empty selection with a warning before any other check.
	if (getNodes() == null || getNodes().size() < 1) {
	    // need to select at least one node
	    JFrame frame = (JFrame) Environment.getParentFrame();
	    VOptionPane.showMessageDialog(frame, FSCommon.resource.getUMIMessage("UnMountClusterFileSystemDialog_NO_NODES_SELECTED", VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"),JOptionPane.WARNING_MESSAGE);
	    return false;
	} else {
	    // Left-list entries are nodes still mounted but not selected. Either removal option
	    // requires every node to be selected: with three mounted nodes and two selected, one is
	    // left over and the request is refused.
	    Vector unselected = lstNodes.getAllList1Objects();
	
	    if (unselected.size() > 0 && chkRemove.isSelected()) {
	    
		// all nodes must be selected

	    
		JFrame frame = (JFrame) Environment.getParentFrame();
		VOptionPane.showMessageDialog(frame, FSCommon.resource.getUMIMessage("UnMountClusterFileSystemDialog_ALL_NODES_MUST_BE_UNMOUNTED", VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"),JOptionPane.WARNING_MESSAGE);
		return false;
	    }
	    if (chkRemoveChkpt != null && unselected.size() > 0 && chkRemoveChkpt.isSelected()) {
	    
		// all nodes must be selected

	    
		JFrame frame = (JFrame) Environment.getParentFrame();
		VOptionPane.showMessageDialog(frame, FSCommon.resource.getUMIMessage("UnMountClusterFileSystemDialog_ALL_NODES_MUST_BE_UNMOUNTED2", VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"),JOptionPane.WARNING_MESSAGE);
		return false;
	    }

	    // Deleting resources needs explicit confirmation; the localized message has the mount
	    // point substituted through MessageFormat, and only a YES reply returns true.
	    if (chkRemove.isSelected()) {
		// are you sure
		
		Object arg1 = filesystem.getMount_point();
		Object messageArguments[] = {arg1};
		
		
		MessageFormat formatter = new MessageFormat("");
		String message;
		
		String title = FSCommon.getLocalizedDialogTitle("Remove_File_System_Title", filesystem.getIData());
		message = FSCommon.resource.getText("DeleteClusterMountAction_MSG_ID");
		formatter.applyPattern(message);
		message = formatter.format(messageArguments);
		
		
		VBaseFrame frame = (VBaseFrame) Environment.getParentFrame();
		int reply = VOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		if (reply == JOptionPane.YES_OPTION) {
		    // fine!
		    return true;
		} else {
		    return false;
		}
		
	    } else {
		return true;
	    }
		
	}
    }
}
