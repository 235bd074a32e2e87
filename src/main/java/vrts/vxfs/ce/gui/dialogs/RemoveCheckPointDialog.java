/*
 * Lets the user pick checkpoints to remove from a file system. The dialog fills the left list of a
 * two-list panel with the file system's unmounted checkpoints, and the user moves the ones to
 * remove into the right list. OK and Apply first check that the right list is not empty, then run
 * the supplied IAction. The choice is read back through getCheckPointRemoveOps, which turns each
 * chosen name into its own VxCheckPointRemove for the same file system. buildUI runs in the
 * constructor, so lstCheckpoints exists before verifyOptions or getCheckPointRemoveOps read it.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointRemove;
import vrts.vxfs.util.objects.VxFileSystem;

public class RemoveCheckPointDialog extends VDialog implements ListSelectionListener {
	/**
	 * Every VxCheckPointRemove built by getCheckPointRemoveOps targets this file system, and its
	 * unmounted checkpoints fill the left list.
	 */
	private VxFileSystem filesys;
	/**
	 * Runs on OK and Apply once verifyOptions passes; the dialog does not hand it the selection
	 * itself.
	 */
	private IAction action;
	private VBaseFrame frame;
	private VContentPanel cp;
	/**
	 * The left list holds candidate checkpoints and the right list holds those chosen for removal;
	 * only the right list is ever read back.
	 */
	private List2ListPanel lstCheckpoints;
	
	//-----------------------------------------------------------
	public RemoveCheckPointDialog (VBaseFrame frame, VxFileSystem fs, IAction action) {
		super (frame, FSCommon.getLocalizedDialogTitle("RemoveCheckPointDialog_TITLE", fs.getIData()), false, false);
		this.action=action;
		this.filesys=fs;
		this.frame=this.frame;
		// Built here so cp and lstCheckpoints exist before any list event or button handler can
		// touch them.
		buildUI();
	}
	
	//-----------------------------------------------------------
	private void buildUI() {
		VLabel lblcurmntpoint;
		VLabel lblcurmntpoint1;
		// Only unmounted checkpoints are offered, and this vector goes into the left list
		// unchanged.
		Vector chkpoints=filesys.getUnmountedCheckpoints();
		String sA;
		String sB;
		
		//--------------------------------------------------------
		// Now create the GUI
		//--------------------------------------------------------
		cp = new VContentPanel();
		lblcurmntpoint=new VLabel(FSCommon.resource.getText("RemoveCheckPointDialog_CURRENT_MOUNT_POINT"));
		lblcurmntpoint1=new VLabel(filesys.getMount_point());  
		
		// List to show the checkpoints
		lstCheckpoints = new List2ListPanel();
		sA=FSCommon.resource.getText("RemoveCheckPointDialog_ALL_CHECKPOINTS");
		sB=FSCommon.resource.getText("RemoveCheckPointDialog_SELECTED_CHECKPOINTS");
		lstCheckpoints.setList1Title(sA);
		lstCheckpoints.setList2Title(sB);
		// Each selection change comes back to valueChanged, which marks the content panel as
		// changed.
		lstCheckpoints.addListSelectionListener(this);
		lstCheckpoints.setLeftPaneName(FSCommon.resource.getText("RemoveCheckPointDialog_ALL_CHECKPOINTS"));
		lstCheckpoints.setLeftPaneDescription(FSCommon.resource.getText("RemoveCheckPointDialog_ALL_CHECKPOINTS"));
		lstCheckpoints.setRightPaneName(FSCommon.resource.getText("RemoveCheckPointDialog_SELECTED_CHECKPOINTS"));
		lstCheckpoints.setRightPaneDescription(FSCommon.resource.getText("RemoveCheckPointDialog_SELECTED_CHECKPOINTS"));
		lstCheckpoints.setPreferredSize(new Dimension(400,170));
		lstCheckpoints.addList1Objects(chkpoints);
		
		// Add the components
		int iRow=0;
		// Row 0 pairs the mount-point caption with the mount point; the 6-pixel bottom inset
		// separates it from the list below.
		cp.add(lblcurmntpoint,new GridBagConstraints(0,iRow,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
		cp.add(lblcurmntpoint1,new GridBagConstraints(1,iRow,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
		iRow++;
		
		
		// The list spans three columns and five rows and takes all extra weight, stretching only
		// horizontally.
		cp.add(lstCheckpoints,new GridBagConstraints(0,iRow,3,5,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,5,0),0,0));
		
		// Add in the panel buttons
		setVActionPanel(new VActionPanel(true,true,false,true,false,true));
		setVContentPanel(cp);
		// pack sizes the dialog around the label row and the list's 400x170 preferred size.
		pack();
		
	}
	
	//----------------------------------------------------------------
	public void valueChanged(ListSelectionEvent e) {
		setChangedNotify();
	}   
	
	//----------------------------------------------------------------
	public void setChangedNotify() {
		// Guards against a notification arriving before cp has been created.
		if (cp!=null)
			cp.setChangedNotify();
	}
	
	//----------------------------------------------------------------
	protected void applyAction(ActionEvent e) {
		// When nothing is selected, verifyOptions has already shown its warning and the dialog
		// stays as it is.
		if (verifyOptions()) {
			setWaitCursor(true);
			try {
				action.doOperation();
				// Reached only when the action did not throw XError; on XError the failure is only
				// logged and the dialog stays open.
				super.applyAction(e);
			} catch (XError err) {
				Bug.log(err);
			}
			setWaitCursor(false);
		}
	}
	
	//----------------------------------------------------------------
	protected void okAction(ActionEvent e) {
		if (verifyOptions()) {
			setWaitCursor(true);
			try {
				action.doOperation();
				// As in applyAction, the base OK handling runs only after the action finished
				// without XError.
				super.okAction(e);
			} catch (XError err) {
				Bug.log(err);
			}
			setWaitCursor(false);
		}
	}
	
	//----------------------------------------------------------------
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}
	
	//----------------------------------------------------------------
	public void helpAction(ActionEvent e) {
		// turn on help
		FSCommon.showDocument("RemoveCheckPointDialog", this);
	}
	
	//----------------------------------------------------------------
	public boolean verifyOptions() {
		Vector v=lstCheckpoints.getAllList2Objects();
		
		// make sure we have at least one checkpoint to remove
		if ((v==null)||((v.size()<1))) {
			JFrame f=(JFrame)Environment.getParentFrame();
			String sMSG;
			int id=1;
			sMSG=FSCommon.resource.getUMIMessage("RemoveCheckPointDialog_NO_CHECKPOINTS_SELECTED", id);
			String sT=FSCommon.resource.getText("PRODUCT_NAME");
			VOptionPane.showMessageDialog (f, sMSG,
										   sT,VOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
	
	//-----------------------------------------------------------
	public Vector getCheckPointRemoveOps() {
		// Each selected name becomes one operation, in the right list's order; two names give two
		// VxCheckPointRemove objects.
		Vector vRet=new Vector();
		Vector v=lstCheckpoints.getAllList2Objects();
		try {
			for (int m=0;m<v.size();m++) {
				// The cast assumes every item in the right list is a String name.
				String s=(String)v.elementAt(m);
				VxCheckPointRemove op=new VxCheckPointRemove(filesys);
				op.setChkpt_name(s);
				vRet.add(op);
			}
		} catch (XError err) {
			Bug.log(err);
		}
		
		return vRet;
	}
	
}
