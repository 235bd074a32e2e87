/*
 * Collects the choices for reattaching a snapshot to a source, for either a single volume or a
 * volume set, and builds a VmSnapReattach operation from them. Each constructor fills only one of
 * volume and vset, and every method branches on volume being non-null. buildUI fills a source
 * combo box from the parent hierarchy. It adds a mirror-count row with a spinner only when the
 * minimum mirror count exceeds one. On OK the supplied action runs, and getSnapReattachOp reads
 * the chosen source and optional count.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmSnapReattach;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapReattachDialog extends VmTaskDialog implements ActionListener {
    /**
     * Exactly one of volume and vset is non-null, set by whichever constructor was used.
     */
    private VmVolume volume;
    private VmVolumeSet vset;
    private IAction action;
    private VoComboBox cmbSource;
    private VIntegerTextField txtMirrors;
    private VLabel lblMirrors;
    private Spinner spnMirrors;

    public SnapReattachDialog (VBaseFrame parent, IAction action, VmVolume volume) {
	super (parent, false, "SnapReattachDialog_Title", volume);
	this.action = action;
	this.volume = volume;
	// The action panel is replaced before buildUI, and pack runs after it so the size fits the
	// finished content.
	setVActionPanel(new VActionPanel (true, false, false, true, false, true));
	buildUI ();
	this.pack ();
	this.center ();
    }

    public SnapReattachDialog (VBaseFrame parent, IAction action, VmVolumeSet vset) {
	super (parent, false, "SnapReattachDialog_Title", vset);
	this.action = action;
	this.vset = vset;
	setVActionPanel(new VActionPanel (true, false, false, true, false, true));
	buildUI ();
	this.pack ();
	this.center ();
    }

    private void buildUI () {
	VLabel lblVolume = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_VOLUME"));
	VLabel lblVolumeName;
	if (volume != null) {
	    lblVolumeName = new VLabel(volume.getName());
	} else {
	    lblVolumeName = new VLabel(vset.getName());
	}

	Vector hierVsets = new Vector ();
	VLabel lblSource;
	if (volume != null) {
	    lblSource = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_SOURCE"));
	    // Candidate sources come from the parent hierarchy, meaning parent volumes for a volume or
	    // parent volume sets for a set.
	    hierVsets = volume.getParentHierVols();
	} else {
	    lblSource = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_SOURCE_VSET"));
	    hierVsets = vset.getParentHierVsets ();
	}

	cmbSource = new VoComboBox (hierVsets, 10);
	lblSource.setLabelFor (cmbSource);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapReattachDialog_SOURCE"),lblSource);
	lblSource.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapReattachDialog_SOURCE"));
	
	// For a volume set this is the smallest mirror count among its member volumes.
	int minMirrors = 0;
	if (volume != null) {
	    minMirrors = volume.getNummirrors ();
	} else {
	    minMirrors = getMinCommonMirrors (vset);
	}

	// With one mirror or fewer, lblMirrors, txtMirrors and spnMirrors stay null. Both the layout
	// and getSnapReattachOp check for that.
	if (minMirrors > 1) {
	    lblMirrors = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_MIRRORS"));
	    txtMirrors = new VIntegerTextField ();
	    // The count starts at its maximum, and the spinner can only go down from there.
	    txtMirrors.setText (Integer.toString(minMirrors));
	    lblMirrors.setLabelFor (txtMirrors);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapReattachDialog_MIRRORS"),lblMirrors);
	    lblMirrors.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapReattachDialog_MIRRORS"));
	    spnMirrors = new Spinner ();
	    spnMirrors.getIncrementButton ().addActionListener (this);
	    spnMirrors.getDecrementButton ().addActionListener (this);
	}
	VContentPanel pnl = new VContentPanel ();
	GridBagConstraints cons = new GridBagConstraints
	    (0,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnl.add (lblVolume,cons);
	cons = new GridBagConstraints
	    (1,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
	     new Insets (0,0,8,0),0,0);
	pnl.add (lblVolumeName,cons);
	cons = new GridBagConstraints
	    (0,1,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnl.add (lblSource,cons);
	cons = new GridBagConstraints
	    (1,1,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
	     new Insets (0,0,8,0),0,0);
	pnl.add (cmbSource,cons);	

	if (lblMirrors != null) {
	    cons = new GridBagConstraints 
		(0,2,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnl.add (lblMirrors,cons);
	    cons = new GridBagConstraints
		(1,2,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
		 new Insets (0,0,8,0),0,0);
	    pnl.add (txtMirrors,cons);
	    cons = new GridBagConstraints 
		(2,2,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnl.add (spnMirrors,cons);
	}
	this.setVContentPanel (pnl);
    }

    /**
     * Scans every member volume, using 0 as the "no value yet" marker. For counts 3, 2 and 4 the
     * result is 2. An empty set returns 0.
     */
    private int getMinCommonMirrors (VmVolumeSet vset) {
	int minSnapMirror = 0;
	Vector volumes = vset.getVolumes ();
	for (int i = 0; i < volumes.size (); i++) {
	    VmVolume volume = (VmVolume) volumes.elementAt (i);
	    int snapmirror = volume.getNummirrors ();
	    if (minSnapMirror == 0) {
		minSnapMirror = snapmirror;
	    } else {
		if (snapmirror < minSnapMirror) {
		    minSnapMirror = snapmirror;
		}
	    }
	}
	return minSnapMirror;
    }

    public void actionPerformed (ActionEvent evt) {
	// Reached only when the spinner exists, because its buttons are the only listeners registered
	// on this dialog.
	if (evt.getSource ().equals ( spnMirrors.getIncrementButton ())) {
	    long value = (long) txtMirrors.getValue ();
	    /**
	     * USING MIN COMMON MIRROR NUMBER FOR VOLUME SET AND 
	     * MIRROR NUMBER FOR VOLUME
	     */
	    int min = 0;
	    if (volume != null) {
		min = volume.getNummirrors ();
	    } else {
		min = getMinCommonMirrors (vset);
	    }
	    // The upper cap equals the mirror count. For a minimum of 3, a value of 2 becomes 3 and
	    // then stops.
	    if (value < min) {
		txtMirrors.setText (Long.toString(value + 1));
	    }
	    return;
	} 

	if (evt.getSource ().equals ( spnMirrors.getDecrementButton ())) {
	    long  value = (long) txtMirrors.getValue ();
	    // The count never goes below 1.
	    if (value > 1) {
		txtMirrors.setText (Long.toString(value - 1));
	    }
	    return;
	}
    }
	
    protected void okAction(ActionEvent event) {
        setWaitCursor (true);
	// The base okAction runs only on success, so a failure leaves the dialog open with the XError
	// logged.
	if (doTask ()) {
	    super.okAction(event);
	}
        setWaitCursor (false);
    }

    public void helpAction(ActionEvent event) {
	showHelpDocument ("SnapReattachDialog");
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
     * Builds a new operation from the current selections, or returns null after logging an XError.
     */
    public VmSnapReattach getSnapReattachOp () {
	try {
	    VmSnapReattach snapReattach = null;
	    if (volume != null) {
		snapReattach = new VmSnapReattach (volume);
	    } else {
		snapReattach = new  VmSnapReattach (vset);
	    }
	    Vector vSource = new  Vector ();
	    // The single selected source is wrapped in a one-element Vector.
	    vSource.add(cmbSource.getSelectedItem ());
	    snapReattach.setSources (vSource);
	    // The mirror count is set only when the count row was built, that is, when the minimum
	    // exceeded one.
	    if (txtMirrors != null) {
		snapReattach.setNmirrors (Long.toString(txtMirrors.getValue ()));
	    }
	    return  snapReattach;
	} catch (XError xError) {
	    Bug.log(xError);
	    return null;
	}
    }
}
