/*
 * Shows a dialog where the user picks a volume to attach a plex to. The list holds the volumes of
 * the disk group that owns the plex's first subdisk. OK and Apply both run the supplied action
 * through performOperation before the base dialog handles the button. getPlexAttachmirrorOp
 * packages the plex and the chosen volume as an attach operation. Changing the combo box selection
 * marks the content panel as changed.
 */
package vrts.vxvm.ce.gui.plextasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexAttachmirror;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmAttachPlexDialog extends VmTaskDialog implements ActionListener {

	private VBaseFrame parent;
	private VmIAction action;
	private VmPlex plex;
	private VContentPanel cp;
	private VoComboBox cmbVolume;

	public VmAttachPlexDialog(VBaseFrame parent, VmPlex plex, VmIAction action) {
		super(parent, false, "VmAttachPlexDialog_TITLE", plex, false);
		// The arguments are stored before buildUI runs, because buildUI reads the plex field to
		// fill in the name and the volume list.
		this.parent = parent;
		this.plex = plex;
		this.action = action;
		buildUI();
	}
 
	private void buildUI() {		

		// build Volume combo box.
		cp = new VContentPanel();
		GridBagLayout gb 		= new GridBagLayout();
		cp.setLayout(gb);

		// volumes of the disk group that holds the plex's first subdisk
		VmSubdisk vmsub 		= (VmSubdisk)plex.getSubdisks().elementAt(0);
		Vector volumes			= vmsub.getDisk().getDiskGroup().getVolumes();
		cmbVolume				= new VoComboBox(volumes, 20);
		// Registering the dialog as listener routes every selection change to actionPerformed.
		cmbVolume.addActionListener(this);
		VLabel lblVolume		= new VLabel(VxVmCommon.resource.getText("VmAttachPlexDialog_VOLUME"));
		VLabel lblPlexname		=  new VLabel(plex.getName());
		VLabel lblPlex          = new VLabel(VxVmCommon.resource.getText("VmAttachPlexDialog_PLEX"));
		// Two-column grid: row 0 holds the plex label and its name, row 1 the volume label and
		// combo box; the 8-pixel bottom inset on row 0 separates the two rows.
		cp.add(lblPlex, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 8, 0), 0, 0));
		cp.add(lblPlexname, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 8, 0), 0, 0));
		cp.add(lblVolume, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			new Insets(0, 0, 0, 0), 0, 0));
		cp.add(cmbVolume, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			new Insets(0, 0, 0, 0), 0, 0));

		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(cp);
		pack();
	}

	/**
	 * Called when user presses OK button. Call action.
	 */
	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		// The action is started before super.okAction, so it runs before the base class carries
		// out its own OK handling.
		performOperation();
		super.okAction(e);
		setWaitCursor(false);
	}

	/**
	 * Called when user presses Apply button. Call action.
	 */
	protected void applyAction(ActionEvent e) {
		setWaitCursor(true);
		performOperation();
		super.applyAction(e);
		setWaitCursor(false);
	}

	/**
	 * Called when user presses HELP button. 
	 */
	protected void helpAction(ActionEvent e) {
		showHelpDocument("AttachPlexDialog");
	}

	/**
	 * Returns null if the VmPlexAttachmirror constructor throws XError, or an operation with no
	 * volume set if setVolumeid throws; in both cases the error is only logged. The volume is
	 * whatever is selected in the combo box at the time of the call.
	 */
	public VmPlexAttachmirror getPlexAttachmirrorOp()
	{
		VmPlexAttachmirror vmplexattachmirror = null;
		try {
			vmplexattachmirror = new VmPlexAttachmirror(plex);
			vmplexattachmirror.setVolumeid((VmVolume)cmbVolume.getSelectedItem());
		} catch(XError er) { Bug.log(er); }
		return vmplexattachmirror;	
	}

	public void performOperation()   {
		try {
			// XError from the action is logged and not rethrown, so OK and Apply go on to the
			// base-class handling even when the operation fails.
			action.doOperation();
		} catch (XError er) { Bug.log(er); }
	}

	/**
	 * Changes the state of apply button whenever there is
 	 * a change in the combo box.	
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (cp != null)
			cp.setChangedNotify();

	}
}
