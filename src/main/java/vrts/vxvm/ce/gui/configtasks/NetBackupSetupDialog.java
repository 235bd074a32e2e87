/*
 * Shows a dialog of three captioned text fields for a NetBackup server name, user name and
 * password, each filled in with a default. OK and Apply both call doTask while a wait cursor is
 * shown. OK hands control to the superclass only if doTask returns true, but Apply hands it on
 * without checking the result.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;

public class NetBackupSetupDialog
extends VmTaskDialog
{
	private VLabel lbBackupServerName;
	private VLabel lbBackupUserName;
	private VLabel lbBackupPassword;
	private VoTextField mBackupServerName;
	private VoTextField mBackupUserName;
	private VoTextField mBackupPassword;

	/**
	 * The three fields go into rows 0 to 2 of the content panel in server, user, password order.
	 * Each field is the one placeCaption returns for its label, and it is given its default text
	 * at once.
	 */
	public NetBackupSetupDialog(VBaseFrame parent, VmObject target) {
		super(parent, false, "Configlet_NETBACKUP_ID", target);

		lbBackupServerName 	= new VLabel("NetBackup Server: ");
		lbBackupUserName 	= new VLabel("User Name: ");
		lbBackupPassword 	= new VLabel("Password: ");

		VContentPanel cp = new VContentPanel();

		// modify the dialog
		mBackupServerName 	=
				cp.placeCaption(lbBackupServerName, 0, 0, 1, 0, 25, 
						null, VGuiGlobals.insets_5_0_0_0);
		mBackupServerName.setText("backupserver.example");
		
		mBackupUserName 	=
				cp.placeCaption(lbBackupUserName, 0, 1, 1, 0, 25, 
						null, VGuiGlobals.insets_5_0_0_0);
		mBackupUserName.setText("backupserver.example/administrator");
		
		mBackupPassword 	=
				cp.placeCaption(lbBackupPassword, 0, 2, 1, 0, 25, 
						null, VGuiGlobals.insets_5_0_0_0);
		mBackupPassword.setText("*");

		setVContentPanel(cp);
		// Sizing with pack happens only after the content panel is set, so the window fits its
		// fields.
		pack();
	}

	public void helpAction(ActionEvent ae) {}
	
	protected void okAction(ActionEvent ae) {
		setWaitCursor(true);
		if (doTask()) 
			super.okAction(ae);
		setWaitCursor(false);

	}

	protected void applyAction(ActionEvent ae) {
		setWaitCursor(true);
		doTask();
		super.applyAction(ae);
		setWaitCursor(false);	
	}

	/**
	 * Always returns true, so okAction always reaches the superclass.
	 */
	public boolean doTask() 
	{
		
		return true;
	}
}
