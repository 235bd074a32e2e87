/*
 * Lets the user choose which cluster node becomes primary for a file system. Node names are
 * fetched once from VxFileSystemListClusterMount when the dialog is built and fill a combo box. OK
 * and Apply build an asynchronous VxFileSystemSetPrimary for the selected name, kept for
 * getSetPrimaryOp, and then run the supplied IAction. Combo box changes mark the content panel as
 * changed.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemSetPrimary;

public class SetPrimaryDialog extends VDialog implements ActionListener {
	private VxFileSystem filesystem;
	private VoComboBox cmbNodes;
	private IAction action;
	/**
	 * Replaced on every doOperation call; it is null until the first OK or Apply.
	 */
	private VxFileSystemSetPrimary setPrimaryOp;
	private VContentPanel cp;

	//-----------------------------------------------------------
	public SetPrimaryDialog (VBaseFrame frame, VxFileSystem fs, IAction action) {
		super (frame, FSCommon.getLocalizedDialogTitle("SetPrimaryDialog_TITLE", fs.getIData()), false, false);
		this.filesystem=fs;
		this.action=action;
		buildUI();
	}
	
	//-----------------------------------------------------------
	private void buildUI() {
		cp = new VContentPanel();
		VLabel lblFilesystem=new VLabel(FSCommon.resource.getText("SetPrimaryDialog_FILESYSTEM"));
		VLabel lblFSName=new VLabel(filesystem.getName());
		VLabel lblNodes=new VLabel(FSCommon.resource.getText("SetPrimaryDialog_NODES"));

		// combo box for node names
		Vector vNames=new Vector();
		// If the query fails, the error is logged and shown, and vNames stays empty, so the combo
		// box opens with no entries.
		try {
			VxFileSystemListClusterMount cop=new VxFileSystemListClusterMount(filesystem);
			cop.doOperation();
			vNames=cop.getNode_names();
		} catch (XError err) {
			Bug.log(err);
			// Shown over cp, which exists but is not yet placed in the dialog, with a null title.
			JOptionPane.showMessageDialog(cp, err.toString(), null, JOptionPane.ERROR_MESSAGE);
		}
		cmbNodes=new VoComboBox(vNames,20);
		// Every selection fires actionPerformed, which marks the content panel as changed.
		cmbNodes.addActionListener (this);
		
		cp.setLayout(new GridBagLayout() );
		lblNodes.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("SetPrimaryDialog_NODES_DESCR"));
		// Tying the label to the combo box lets its mnemonic key move focus to the combo box.
		lblNodes.setLabelFor(cmbNodes);
		lblNodes.setDisplayedMnemonic(FSCommon.resource.getMnemonic("SetPrimaryDialog_NODES"));
		int iRow=0;
		
		// Add the components
		cp.add(lblFilesystem,new GridBagConstraints(0,iRow,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
		cp.add(lblFSName,new GridBagConstraints(1,iRow,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
		iRow++;
		cp.add(lblNodes,new GridBagConstraints(0,iRow,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,2,0),0,0));
		cp.add(cmbNodes,new GridBagConstraints(1,iRow,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,2,0),0,0));
		
		// Add in the panel buttons
		setVActionPanel(new VActionPanel(true,true,false,true,false,true));
		setVContentPanel(cp);
	}

	//----------------------------------------------------------------
	public  void actionPerformed (ActionEvent ae) {
		setChangedNotify();
	}
	
	//----------------------------------------------------------------
	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		try {
			// Any exception here is logged and shown, and the dialog stays open.
			// super.okAction below runs only when the operation succeeded.
			doOperation();
		} catch (Exception ex) {
			Bug.warn(ex);
			setWaitCursor(false);
			JOptionPane.showMessageDialog(cp, ex.toString(), null, JOptionPane.ERROR_MESSAGE);
			return;
		}

		super.okAction(e);
		setWaitCursor(false);
	}
	
	//----------------------------------------------------------------
	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);
	}

	public IAction getAction () {
		return action;
	}

	public void setChangedNotify() {
		if (cp!=null)
			cp.setChangedNotify();
	}

	//-----------------------------------------------------------
	protected void applyAction(ActionEvent e) {
		setWaitCursor(true);
		try {
			// super.applyAction runs whether or not doOperation threw; a failure is only logged
			// and, unlike in okAction, no message is shown.
			doOperation();
		} catch (Exception ex) {
			Bug.warn(ex);
		}

		super.applyAction(e);
		setWaitCursor(false);
	}

	public VxFileSystemSetPrimary getSetPrimaryOp() {
		return setPrimaryOp;
	}


	//-----------------------------------------------------------
	public void helpAction(ActionEvent e) {
		// turn on help
		FSCommon.showDocument("SetPrimaryDialog", this);
	}

	//----------------------------------------------------------------
	private void doOperation() throws Exception {
		setPrimaryOp=new VxFileSystemSetPrimary(filesystem);
		setPrimaryOp.setAsynchronous(true);
		// With no item selected, getSelectedItem returns null and toString throws; okAction shows
		// that as an error, while applyAction only logs it.
		setPrimaryOp.setNode_name(cmbNodes.getSelectedItem().toString());
		// The operation is prepared before the action runs; this method does not pass it to the
		// action.
		action.doOperation();
	}
	
}
