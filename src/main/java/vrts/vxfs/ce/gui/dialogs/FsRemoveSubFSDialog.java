/*
 * Lets the user pick one subfile system of a file system for removal. The constructor builds a
 * two-row form and centers the dialog: the mount point on the first row, and a combo of the
 * entries from getSubFileSystems on the second. OK and Apply both go through doTask, which runs
 * the injected action. getRemoveVolumeOp turns the combo's current selection into a
 * VxFileSystemRemoveFSVol, so it works only after buildUI has created the combo.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemRemoveFSVol;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class FsRemoveSubFSDialog extends VDialog {

    private VBaseFrame parent;
    private IAction action;
    private VxFileSystem filesystem;

    // widgets
    private VoComboBox cmbSubfses;

    public FsRemoveSubFSDialog(VBaseFrame parent, VxFileSystem filesystem,
			       IAction action) {
	super(parent, FSCommon.getLocalizedDialogTitle("FsRemoveSubFSDialog_TITLE", filesystem.getIData()), false, false);
	this.parent = parent;
	this.filesystem = filesystem;
	this.action = action;
	buildUI();
	center();
    }

    private void buildUI() {
	// the labels
	VLabel lFilesystem = new VLabel(FSCommon.resource.getText("FsRemoveSubFSDialog_FILE_SYSTEM"));
	VLabel lMntpoint = new VLabel(filesystem.getMount_point());
	VLabel lSubfs = new VLabel(FSCommon.resource.getText("FsRemoveSubFSDialog_SUBFS"));
        // The combo lists exactly this Vector's entries, and getRemoveVolumeOp later casts the
        // selected one back to VxSubFileSystem.
        Vector subfses = filesystem.getSubFileSystems();
	cmbSubfses = new VoComboBox(subfses, 10);
	lSubfs.setLabelFor(cmbSubfses);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FsRemoveSubFSDialog_SUBFS"), lSubfs);
	lSubfs.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("FsRemoveSubFSDialog_SUBFS"));

	// Row counter: the file system row uses 0, and the post-increment on the mount-point label
	// moves the subfile system row to 1.
	int y = 0;

	VContentPanel p = new VContentPanel();
	p.add(lFilesystem, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, 
						  GridBagConstraints.NORTHWEST, 
						  GridBagConstraints.NONE,
						  new Insets(0, 0, 8, 0), 0, 0));
	p.add(lMntpoint, new GridBagConstraints(1, y++, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, 
						GridBagConstraints.NONE,
						new Insets(0, 0, 8, 0), 0, 0));
	p.add(lSubfs, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, 
					     GridBagConstraints.NORTHWEST, 
					     GridBagConstraints.NONE,
					     new Insets(0, 0, 8, 0), 0, 0));
	// Only the combo fills horizontally, so it stretches with its column while the labels keep
	// their preferred size.
	p.add(cmbSubfses, new GridBagConstraints(1, y, 1, 1, 1.0, 1.0, 
					   GridBagConstraints.NORTHWEST, 
					   GridBagConstraints.HORIZONTAL,
						 new Insets(0, 0, 8, 0), 0, 0));

	setVContentPanel(p);
	setVActionPanel(new VActionPanel(true, false, false, true, false, true));
    }


    /**
     * The dialog closes only when doTask reports success; on failure it stays open with the
     * selection intact, and the wait cursor is cleared either way.
     */
    protected void okAction(ActionEvent e) {
	setWaitCursor(true);
	if (doTask()) {
	    super.okAction(e);
	}
	setWaitCursor(false);
    }

     /**
      * Runs the same task as OK but ignores its result and keeps the dialog open.
      */
     protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
	doTask();
	setWaitCursor(false);
     }
    
    public void helpAction(ActionEvent e) {
	FSCommon.showDocument("FsRemoveSubFSDialog", this);
     } 
    
    private boolean checkInputs() {
	return true;
    }

    /**
     * An XError from the action is logged and turned into false, which is what keeps okAction from
     * closing the dialog.
     */
    public boolean doTask() {
	try {
	    if (!checkInputs()) {
		return false;
	    }
	    action.doOperation();
	    return true;
	} catch (XError e) {
	    Bug.log(e);
	    return false;
	}
    }

    public VxFileSystemRemoveFSVol getRemoveVolumeOp() {
	VxSubFileSystem tmpVol = (VxSubFileSystem) cmbSubfses.getSelectedItem();
	VxFileSystemRemoveFSVol v = new VxFileSystemRemoveFSVol(tmpVol);
	return v;
    }
}
