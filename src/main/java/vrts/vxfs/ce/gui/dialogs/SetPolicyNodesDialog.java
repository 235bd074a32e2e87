/*
 * Edits which cluster nodes belong to a file system's policy. At build time the dialog queries the
 * node names from VxFileSystemListClusterMount and the current policy nodes from
 * VxFileSystemGetPolicy. It then shows the policy nodes on the right of a two-list panel and the
 * remaining nodes on the left. OK and Apply read the right list through getNodes and build an
 * asynchronous VxFileSystemSetPolicy, kept for getSetPolicyOp, before running the supplied
 * IAction. An empty policy needs the user's confirmation, and Apply also refreshes both lists so
 * the dialog stays open showing the new state.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetPolicy;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;

public class SetPolicyNodesDialog extends VDialog implements ListSelectionListener {
	private VxFileSystem filesystem;
	private IAction action;
	/**
	 * Replaced on every doOperation call; it is null until the first OK or Apply.
	 */
	private VxFileSystemSetPolicy setPolicyOp;
	/**
	 * Stays null if buildUI fails before creating it, a case getNodes allows for.
	 */
	private List2ListPanel lstNodes;
	private VContentPanel cp;

	//-----------------------------------------------------------
	public SetPolicyNodesDialog (VBaseFrame frame, VxFileSystem fs, IAction action) {
		super (frame, FSCommon.getLocalizedDialogTitle("SetPolicyNodesDialog_TITLE", fs.getIData()), false, false);
		this.filesystem=fs;
		this.action=action;
		buildUI();
	}
	
	//-----------------------------------------------------------
	private void buildUI() {
		cp = new VContentPanel();

		// Any failure while querying nodes or building the list is logged, and the dialog opens
		// with whatever the content panel holds by then.
		try {
			// get list of all node names
			VxFileSystemListClusterMount lsop=new VxFileSystemListClusterMount(filesystem);
			// Both queries run during construction, before the dialog can be shown.
			lsop.doOperation();
			Vector vAllNodes=lsop.getNode_names();
			
			// get list of nodes that are in the policy
			VxFileSystemGetPolicy gpop=new VxFileSystemGetPolicy(filesystem);
			gpop.doOperation();
			Vector vcurrentNodes=gpop.getNode_names();

			// now remove the members of vcurrentNodes from vAllNodes
			for (int m=0;m<vAllNodes.size();m++) {
				String sN1=(vAllNodes.elementAt(m)).toString();
				for (int k=0;k<vcurrentNodes.size();k++) {
					String sN2=(vcurrentNodes.elementAt(k)).toString();
					if (sN1.equals(sN2)) {
						// this object matches
						vAllNodes.remove(m);
						m--;
					}
				}
			}
			
			// List to show the nodes
			lstNodes=new List2ListPanel();
			// Sorting is off, so both lists keep the order the queries returned.
			lstNodes.setSortEnabled(false);
			String sA,sB;
			sA=FSCommon.resource.getText("SetPolicyNodesDialog_ALL_NODES");
			sB=FSCommon.resource.getText("SetPolicyNodesDialog_POLICY_NODES");
			lstNodes.setList1Title(sA);
			lstNodes.setList2Title(sB);
			lstNodes.addListSelectionListener(this);
			lstNodes.setLeftPaneName(FSCommon.resource.getText("SetPolicyNodesDialog_ALL_NODES_LIST"));
			lstNodes.setLeftPaneDescription(FSCommon.resource.getText("SetPolicyNodesDialog_ALL_NODES_LIST_DESCR"));
			lstNodes.setRightPaneName(FSCommon.resource.getText("SetPolicyNodesDialog_POLICY_NODES_LIST"));
			lstNodes.setRightPaneDescription(FSCommon.resource.getText("SetPolicyNodesDialog_POLICY_NODES_LIST_DESCR"));
			lstNodes.setPreferredSize(new Dimension(400,170));
			lstNodes.addList1Objects(vAllNodes);
			// The left list received the pruned vAllNodes, so at the start no node appears on both
			// sides.
			lstNodes.addList2Objects(vcurrentNodes);
			
			// The caption text is joined directly to the file system name, and no separator is
			// added here.
			VLabel lblPolicyMessage=new VLabel(FSCommon.resource.getText("SetPolicyNodeDialog_FILESYSTEM")+filesystem.getName());
			
			cp.add(lblPolicyMessage,new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,16,0),0,0));
			// Row 0 holds the caption; the list sits on row 1, spans four columns and stretches
			// only horizontally.
			cp.add(lstNodes,new GridBagConstraints(0,1,4,3,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(10,0,0,0),0,0));

		} catch (Exception e) {
			Bug.log(e);
		}
		

		// Add in the panel buttons
		setVActionPanel(new VActionPanel(true,true,false,true,false,true));
		setVContentPanel(cp);
	}

	//----------------------------------------------------------------
	public void valueChanged(ListSelectionEvent e) {
		setChangedNotify();
	}   

	//----------------------------------------------------------------
	public void setChangedNotify() {
		if (cp!=null)
			cp.setChangedNotify();
	}

	//----------------------------------------------------------------
	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		try {
			// verifyOptions runs with the wait cursor shown; a false result leaves the dialog open
			// and runs nothing.
			if (verifyOptions()) {
				doOperation();
				super.okAction(e);
			}
		} catch (Exception ex) {
			// Any exception from the operation is only logged as a warning, and the dialog stays
			// open.
			Bug.warn(ex);
		}
		setWaitCursor(false);
	}
	
	//----------------------------------------------------------------
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	public IAction getAction () {
		return action;
	}
	
	//-----------------------------------------------------------
	protected void applyAction(ActionEvent e) {
		setWaitCursor(true);
		try {
			if (verifyOptions()) {
				doOperation();
				// After a successful apply, both lists are cleared. The right list is then refilled
				// with the applied nodes, and the left list with every other node VxClusterInfo reports.
				Vector vCur=getNodes();
				lstNodes.removeList1Objects();
				lstNodes.removeList2Objects();
				// The left list is rebuilt from VxClusterInfo, a different source from the query
				// buildUI used.
				VxClusterInfo cop=new VxClusterInfo(filesystem);
				cop.doOperation();
				Vector v=cop.getNode_names();
				// Walking backwards lets remove(m) drop items without shifting any not yet
				// checked.
				for (int m=v.size()-1;m>=0;m--) {
					if (vCur.contains(v.elementAt(m).toString()))
						v.remove(m);
				}
				lstNodes.addList1Objects (v);
				lstNodes.addList2Objects (vCur);
				// The base apply runs only after the operation and the list refresh both
				// succeeded.
				super.applyAction(e);
			}
		} catch (Exception ex) {
			Bug.warn(ex);
		}
		setWaitCursor(false);
	}

	/**
	 * Returns the operation built by the latest doOperation, or null if none has run.
	 */
	public VxFileSystemSetPolicy getSetPolicyOp() {
		return setPolicyOp;
	}
	
	//----------------------------------------------------------------
	private void doOperation() throws Exception {
		// A fresh operation is built each time so it carries the current right-list names, and it
		// is fully set up before action.doOperation runs.
		setPolicyOp=new VxFileSystemSetPolicy(filesystem);
		setPolicyOp.setAsynchronous(true);
		setPolicyOp.setPolicy_node_names(getNodes());
		action.doOperation();
	}
	
	//----------------------------------------------------------------
	public Vector getNodes() {
		// Returns null only when lstNodes was never created; otherwise a new vector, which may be
		// empty.
		Vector vRet=null;
		if (lstNodes!=null) {
			// return an array of strings (ie node names)
			Vector v=lstNodes.getAllList2Objects();
			vRet=new Vector();
			for (int m=0;m<v.size();m++) {
				// Each entry is converted with toString, so callers get plain strings whatever
				// objects the list holds.
				vRet.addElement(v.elementAt(m).toString());
			}
		}
		return vRet;
	}

	//-----------------------------------------------------------
	public boolean verifyOptions() {
		Vector vNodes=getNodes();
		// An empty policy is allowed only after the user confirms it; the mount point fills the
		// message's single MessageFormat argument.
		if ((vNodes==null)||(vNodes.size()==0)) {
			String sMsgTitle=FSCommon.getLocalizedDialogTitle("SetPolicyNodesDialog_TITLE", filesystem.getIData());
			Object[] oa=new Object[1];
			oa[0]=filesystem.getMount_point();
			// yes/no question; 0 means yes
			int ret=VOptionPane.showConfirmDialog(this,
												  MessageFormat.format(FSCommon.resource.getText("SetPolicyNodesDialog_MESSAGE_ID"),oa),
												  sMsgTitle,
												  VOptionPane.YES_NO_OPTION,
												  VOptionPane.QUESTION_MESSAGE);
			// Any answer other than YES_OPTION rejects the request.
			if (ret==VOptionPane.YES_OPTION) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
	
	//-----------------------------------------------------------
	public void helpAction(ActionEvent e) {
		// turn on help
		FSCommon.showDocument("SetPolicyNodesDialog", this);
	}
	
}
