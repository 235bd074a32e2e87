/*
 * Collects storage choices for adding a snapshot mirror to a volume or volume set and runs the
 * supplied action on OK or Apply. The constructor sorts the target object into volume or vset, and
 * buildUI shows its name beside an assign-storage panel. doTask runs the action and reports
 * success, which okAction uses to decide whether to close. getSnapAddMirror builds a
 * VmSnapAddmirror from the object and the panel's included and excluded storage.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSnapAddmirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapAddMirrorDialog extends VmTaskDialog {
	private VmVolume volume;
	private VmVolumeSet vset;
	private VmObject object;
	private VmIAction action;
	
	private VmAssignStoragePanel pnlAssignStorage;

	public SnapAddMirrorDialog(VBaseFrame frame, VmObject object, 
			VmIAction action) {
		super(frame, false, "SnapAddMirrorDialog_TITLE", object);
		this.object = object;
		// Any object that is not a VmVolume is cast to VmVolumeSet, so callers must pass one of
		// these two types or the cast throws ClassCastException.
		if (object instanceof VmVolume) {
			volume = (VmVolume)object;
		} else {
			vset = (VmVolumeSet)object;
		}
		this.action = action;
		buildUI();
	}
	
	private void buildUI() {
		VLabel lbl;
		VLabel nameLabel;
		VmDiskGroup diskGroup;
		String name;
		
		VContentPanel dlgPane = new VContentPanel();
		
		// volume is non-null only for a volume target, so this test picks the label text and the
		// source of the disk group and name.
		if (volume != null) {
			lbl = new VLabel(VxVmCommon.resource.getText("SnapAddMirrorDialog_VOL_NAME"));
			diskGroup = volume.getDiskGroup();
			name = volume.getName();
			pnlAssignStorage = new VmAssignStoragePanel(diskGroup, volume, 
					false, false, false, false, true, true);
		} else {
			lbl = new VLabel(VxVmCommon.resource.getText("SnapAddMirrorDialog_VSET_NAME"));
			diskGroup = vset.getDiskGroup();
			name = vset.getName();
			pnlAssignStorage = new VmAssignStoragePanel(diskGroup, volume, 
					false, false, false, false, true, true);
		} 
		
		pnlAssignStorage.setPreferredSize(new Dimension(450, 250));
		nameLabel = new VLabel(name);

		VContentPanel topPane = new VContentPanel();
		topPane.add(lbl, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		
		topPane.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		
		VContentPanel innerPane = new VContentPanel();
		
		innerPane.add(topPane, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 8, 0), 0, 0));
		
		// The storage panel sits in row 1 below the name row, spanning four columns and filling
		// both directions.
		innerPane.add(pnlAssignStorage, new GridBagConstraints(0, 1, 4, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 8, 0), 0, 0));
		
		setVContentPanel(innerPane);
	}

	
	protected void okAction(ActionEvent e) {
	    setWaitCursor(true);
	    // The dialog closes only when doTask reports success; the wait cursor is reset either way.
	    if (doTask()) {
	    	super.okAction(e);
	    } 
		setWaitCursor(false);
	} 			

	protected void applyAction(ActionEvent e) {
	    setWaitCursor(true);
	    if (doTask()) {
	    } 
		setWaitCursor(false);
	}
	
	public void helpAction(ActionEvent e) {
		showHelpDocument("SnapAddMirrorDialog");
	}	
	
    private boolean checkInputs() {
		return true;
    }
    
    public boolean doTask() {
    	try {
    		// checkInputs returns true, so the outcome depends only on whether the action throws
    		// XError, which is logged and reported as false.
    		if (checkInputs()) {
    			action.doOperation();
    			return (true);
    		} else {
    			return (false);
    		}
    	} catch (XError e) {
    		Bug.log(e);
    		return (false);
    	}
	}
	
	public VmSnapAddmirror getSnapAddMirror() {
		try {
			VmSnapAddmirror addmirror = new VmSnapAddmirror(object);
			
			addmirror.setAssignedStorage(pnlAssignStorage.getIncludedStorage(),
                    pnlAssignStorage.getExcludedStorage());
			return (addmirror);
		} catch (XError e) {
			Bug.log(e);
			return (null);
		}
	}

}
