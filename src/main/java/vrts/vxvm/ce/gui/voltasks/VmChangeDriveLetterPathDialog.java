/*
 * Shows a ChangeDriveLetterPathPanel for a disk group's data inside a task dialog and lets the
 * caller read the result afterwards. OK sets a flag that isOKAction reports and then hands the
 * close to the superclass, while Cancel first calls the panel's actOnCancel. constructDLPropset
 * and getDLPropset pass straight through to the panel, so the property set always reflects the
 * panel's current state.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

//--------------------------------------------------------------
// VmChangeDriveLetterPathDialog
//
// WHAT THE CLASS DOES:
//	This class creates the Drive Letter  dialog box.
//--------------------------------------------------------------

public class VmChangeDriveLetterPathDialog
	extends VmTaskDialog {

	private IData object;
	public ChangeDriveLetterPathPanel panelChangeDriveLetterPath;
	/**
	 * Stays false unless OK was pressed; Cancel never sets it.
	 */
	private boolean isOK = false;

	// C'tor
	public VmChangeDriveLetterPathDialog(
							VBaseFrame baseFrame,
							VmDiskGroup diskGroup) {

		super(baseFrame, false, "DriveLetterPathDialog_TITLE", diskGroup);
		this.object = diskGroup.getIData();
		panelChangeDriveLetterPath =
			new ChangeDriveLetterPathPanel(
				this, object, 1 );
		VContentPanel contentPanel = new  VContentPanel();
		contentPanel.add( panelChangeDriveLetterPath );
		setVContentPanel( contentPanel );

	}

	protected void okAction( ActionEvent evt ) {
		isOK = true;
		super.okAction( evt );
	}

	protected void cancelAction(ActionEvent evt) {
		panelChangeDriveLetterPath.actOnCancel();
		super.cancelAction( evt);
	}

	public void helpAction( ActionEvent evt ) {
		showHelpDocument( "DriveLetterPathDialog"  );
	}

	public void constructDLPropset() {
		panelChangeDriveLetterPath.constructDLPropset();
	}

	public PropertySet getDLPropset() {
		return panelChangeDriveLetterPath.getDLPropset();
	}

	public boolean isOKAction() {
		return isOK;
	}
} // end of VmChangeDriveLetterPathDialog class.
