/*
 * Asks whether to resynchronise when refreshing a snapshot of a volume or volume set, and builds a
 * VmSnapRefresh operation from that choice. Each constructor sets only one of volume and vset, and
 * the remaining methods branch on which one is set. buildUI shows the object's name and a sync
 * checkbox. On OK the supplied action runs, and getSnapRefreshOp reads the checkbox state.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmSnapRefresh;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapRefreshDialog extends VmTaskDialog {

    private VmVolume volume;
    private VmVolumeSet vset;
    private IAction action;
    private VoCheckBox chkDestroy;
    private VoComboBox cmbSnapshot;
    private VoCheckBox chkSync;

    /*
     * constructor for refresh of volume
     */
    public SnapRefreshDialog(VBaseFrame parent, IAction action, VmVolume volume) {
	super (parent, false, "SnapRefreshDialog_Title", volume);
	this.action = action;
	this.volume = volume;
	setVActionPanel (new VActionPanel (true, false, false, true, false, true));
	buildUI ();
	this.pack ();
	this.center ();
    }

    /*
     * constructor for volumeSet
     */
    public SnapRefreshDialog(VBaseFrame parent, IAction action, VmVolumeSet vset) {
	super (parent, false, "SnapRefreshDialog_Title", vset);
	this.action = action;
	this.vset = vset;
	setVActionPanel (new VActionPanel (true, false, false, true, false, true));
	buildUI ();
	this.pack ();
	this.center ();
    }

    private void buildUI () {
	VLabel lblVolume = null;
	VLabel lblVolumeName = null;
	// This flag ends up deciding only whether the sync checkbox is enabled. It turns false when
	// the volume has a cache volume or the set is space optimized.
	boolean isRefresh = true;
	int numSnapObj = 0;
	// sync is not offered for space optimized snapshots
	if (volume != null) {
	    lblVolume = new VLabel(VxVmCommon.resource.getText("SnapRefreshDialog_VOLUME"));
	    lblVolumeName = new VLabel(volume.getName());
	    if (volume.hasCacheVolume ()) {
		isRefresh = false;
	    }
	} else {
	    lblVolume = new VLabel(VxVmCommon.resource.getText("SnapRefreshDialog_VOLUME_SET"));
	    lblVolumeName = new VLabel(vset.getName());
	    if (vset.isSpaceOptimized ()) {
		isRefresh = false;
	    }
	}
	/**
	 * sync check box
	 */
	chkSync = new VoCheckBox (VxVmCommon.resource.getText ("SnapRefreshDialog_SYNC"));
	MnemonicUtil.setMnemonicToControl
	    (VxVmCommon.resource.getMnemonic("SnapRefreshDialog_SYNC"), chkSync);
	chkSync.getAccessibleContext ().setAccessibleDescription(VxVmCommon.resource.getText("SnapRefreshDialog_SYNC")); 
	// The checkbox is still shown in those cases, but the user cannot change it.
	chkSync.setEnabled (isRefresh);

	VContentPanel pnl = new VContentPanel ();
	GridBagConstraints cons = new GridBagConstraints
	    (0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnl.add (lblVolume,cons);
	cons = new GridBagConstraints
	    (1,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnl.add (lblVolumeName,cons);
	// A width of four cells lets the checkbox run across the full row beneath the name.
	cons = new GridBagConstraints 
	    (0,1,4,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnl.add (chkSync,cons);
	this.setVContentPanel (pnl);
    }
	
    protected void okAction(ActionEvent event) {
        setWaitCursor (true);
	// The dialog passes to the base okAction only when the action succeeds. Failures are logged in
	// doTask and leave the dialog open.
	if (doTask ()) {
	    super.okAction(event);
	}
        setWaitCursor (false);
    }

    public void helpAction(ActionEvent event) {
	showHelpDocument ("SnapRefreshDialog");
    }

    public boolean doTask () {
        try {
            action.doOperation();
            return true;
        } catch(XError xError) {
            Bug.log(xError);
            return false;
        }
    }

    /**
     * Targets whichever of volume or vset was given and copies the checkbox state into the
     * operation. It returns null after logging if construction raises XError.
     */
    public VmSnapRefresh getSnapRefreshOp () {
	try {
	    VmSnapRefresh snapRefresh = null;
	    if (volume != null) {
		snapRefresh = new VmSnapRefresh (volume);
	    } else {
		snapRefresh = new VmSnapRefresh (vset);
	    }
	    snapRefresh.setSync (chkSync.isSelected ());
	    return snapRefresh;
	} catch (XError xError) {
	    Bug.log(xError);
	    return null;
	}
    }
}
