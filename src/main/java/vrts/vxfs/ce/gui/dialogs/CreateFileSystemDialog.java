package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.ChangeInterface;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDiskFsPanel;

/**
 * Works in two modes: with an action that creates the file system at once, or in delayed mode,
 * where the create operation is handed back to the volume creation panel.
 */
public class CreateFileSystemDialog extends VDialog implements
	ChangeInterface {
    private VISISObject fsdev;
    private IData object;
    private CreateFileSystemPanel panelCreateFS;
    private VmCreateVolumeDiskFsPanel pnlCreateVol;
    private IAction action;
    VBaseFrame parent;
    private boolean delayedCreate = false;
    private VContentPanel cp;

    public CreateFileSystemDialog(VBaseFrame parent, VISISObject fsdev,
	    IAction action) {

	// call the overloaded VDialog constructor
	super(parent, FSCommon.getLocalizedDialogTitle(
		"CreateFileSystemDialog_TITLE", fsdev.getIData()), false,
		false);

	// initialize fields
	this.action = action;
	this.fsdev = fsdev;
	this.parent = parent;

	// construct the UI components
	buildUI();

    }

    /**
     * Delayed mode: the dialog is modal, has no action and hides the Apply button.
     */
    public CreateFileSystemDialog(VBaseFrame parent, IData object,
	    VmCreateVolumeDiskFsPanel pnlCreateVol) {

	// call the overloaded VDialog constructor
	super(parent, FSCommon.getLocalizedDialogTitle(
		"CreateFileSystemDialog_TITLE", object), true, false);

	// initialize fields
	this.pnlCreateVol = pnlCreateVol;
	this.object = object;
	this.parent = parent;

	// construct the UI components
	delayedCreate = true;
	buildUI();
    }

    private void buildUI() {

	// The panel is built from the device object when one was given, otherwise from the IData.
	if (fsdev != null) {
	    panelCreateFS = new CreateFileSystemPanel(parent, this, fsdev);
	} else {
	    panelCreateFS = new CreateFileSystemPanel(parent, this, object);

	}

	cp = new VContentPanel();
	GridBagLayout gb = new GridBagLayout();
	cp.setLayout(gb);
	cp.add(panelCreateFS);

	// Get APG
	VActionPanel actionPanel = new VActionPanel(true, !delayedCreate, false, true,
		false, true);

	// Add the panel to the Dialog
	this.setVActionPanel(actionPanel);
	this.setVContentPanel(cp);

	this.pack();
    }

    protected void okAction(ActionEvent e) {
	if (panelCreateFS.verifyOptions() == true) {

	    setWaitCursor(true);
	    // In delayed mode the action is null and nothing runs here; an XError (which the operation
	    // has shown) is logged and the dialog stays open.
	    if (action != null) {
		try {
		    action.doOperation();
		} catch (XError ignore) {
		    Bug.log(ignore);
		    setWaitCursor(false);
		    return;
		}
	    }
	    // In delayed mode the dialog is only hidden rather than closed through the base class, so
	    // getCreateOp can still be read from its panel.
	    if (delayedCreate == true) {
		this.setVisible(false);
	    } else {
		super.okAction(e);
	    }
	    // clean up
	    panelCreateFS.cleanup();
	    setWaitCursor(false);
	}
    }

    protected void applyAction(ActionEvent e) {
	// verify options
	if (panelCreateFS.verifyOptions() == true) {
	    setWaitCursor(true);
	    if (action != null) {
		try {
		    action.doOperation();
		} catch (XError ignore) {
		    Bug.log(ignore);
		    setWaitCursor(false);
		    return;
		}
	    } else {
		// Create Action is null, which means we have to pass this
		// info back
		// and process after the Volume has been created

		pnlCreateVol.setCreateFSOperation(getCreateOp());

	    }
	    if (delayedCreate == true) {
		this.setVisible(false);
	    } else {
		super.applyAction(e);
	    }
	    setWaitCursor(false);
	}
    }

    public void setChangedNotify() {
	if (null != cp)
	    cp.setChangedNotify();
    }

	protected void cancelAction(ActionEvent e) {
		super.cancelAction(e);

    }

    public void helpAction(ActionEvent e) {
	FSCommon.showDocument("CreateFSDialog", this);

    }

    public VxFileSystemCreate getCreateOp() {
	return panelCreateFS.getCreateOp();
    }
}
