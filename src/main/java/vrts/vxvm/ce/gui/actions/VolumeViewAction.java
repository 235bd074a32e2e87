/*
 * Opens a volume view frame either for one disk group or for a list of volumes under a formatted
 * title. The constructors turn their input into one of these two targets: disks expand into the
 * volumes on them, several disk groups expand into their volumes, one disk group is kept as dg,
 * and anything else is used as the volume list. actionPerformed opens VmVolumeFrame with dg when
 * it is set, otherwise with volumes and title.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class VolumeViewAction extends AbstractAction {
    private Vector volumes = new Vector();
    private VmDiskGroup dg = null;
    private String basestr = null;
    private String title = null;
    /**
     * These type values select the title pattern in the two-argument constructor.
     */
    public static int ALL_VOLUMES = 0;
    public static int SELECTED_VOLUMES = 1;
    public static int DISK_VOLUMES = 2;
    public static int DISKGROUPS = 3;
    /** Volumeview-type: selects the title of the Volume View frame */
    private int volview_type = SELECTED_VOLUMES; 
    /**
     * The first actionPerformed stores the active frame here; later calls reuse it.
     */
    private VBaseFrame parent = null;


    public VolumeViewAction(Vector v, int volview_type) {
	// this(v) fills volumes and dg first; the code below then replaces basestr and title according
	// to the given type, so the caller's type decides the title even when this(v) picked another.
	this (v);  // Do this, to initialize this.volumes, basestr, title, etc

	Object o = v.elementAt(0);
	Object[] ts = {VxVmCommon.getHostName(((VmObject)o).getIData())};
	this.volview_type = volview_type;
	if (volview_type == ALL_VOLUMES) {
	    basestr = VxVmCommon.resource.getText("VmVolumeFrame_ALL_VOLUMES_TITLE");
	}
	else if (volview_type == SELECTED_VOLUMES) {
	    basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	}
	else if (volview_type == DISK_VOLUMES){
	    basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
	}
	else if(volview_type == DISKGROUPS) {
	    // Even for the single-group title, this(v) has already set dg, so actionPerformed opens
	    // the disk-group frame and this title is not passed to it.
	    if (v.size() > 1) { // more than one dg: default title
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	    }
	    else { // single dg title
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
	    }
	}
	else {
	    basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	}
	// The host name of the first element is argument 0 of the title pattern.
	title = MessageFormat.format(basestr, ts);
    }

    public VolumeViewAction(Vector v) {
	super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));

	Object o = v.elementAt(0);
	Object[] ts = {VxVmCommon.getHostName(((VmObject)o).getIData())};
	// The type of the first element picks the branch, and the loops cast every element to that
	// type.
	if (o instanceof VmDisk) {
	    for (int i=0; i<v.size(); i++) {
	        basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
		VmDisk d = (VmDisk) v.elementAt(i);
	        Vector vols = d.getVolumesOnDisk();
	        // Volumes from all disks are appended in order; for example, d1 with [a, b] and d2
	        // with [c] give [a, b, c].
	        for (int j=0; j<vols.size(); j++) {
	            volumes.addElement(vols.elementAt(j));
	        }
	    }
	}
	else if (o instanceof VmDiskGroup) {
	    int n_dg = v.size();

	    // With several groups their volumes are collected and dg stays null, so the list frame
	    // opens.
	    if( 1 < n_dg ) {
		// more than one selection
		for (int i = 0; i<n_dg; i++) {
		    VmDiskGroup mydg = (VmDiskGroup) v.elementAt( i);

		    basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
		    volview_type = SELECTED_VOLUMES;

		    Vector vols = mydg.getVolumes();
		    for (int j=0; j<vols.size(); j++) {
			volumes.addElement(vols.elementAt(j));
		    } // of for each volume
		} // of for each dg
	    }
	    else {
		// only 1 dg is selected
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
		volview_type = DISKGROUPS;
		// With one group, volumes stays empty and the frame is built from dg.
		dg = (VmDiskGroup) o;
	    }
	}
	else {
	    // Any other element type means v is already the volume list and is used as the
	    // default-titled selection.
	    volumes = v;
	    if (basestr == null) {
		basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
	    }
	}
	title = MessageFormat.format(basestr, ts);
    }

    public VolumeViewAction(VmDisk d) {
	super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));
	basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
	// The vector returned by getVolumesOnDisk is used directly as the volume list.
	volumes = d.getVolumesOnDisk();

	Object[] ts = {VxVmCommon.getHostName(d.getIData())};
	title = MessageFormat.format(basestr, ts);
    }

    public VolumeViewAction(VmDiskGroup dg) {
	super(VxVmCommon.resource.getText("VOLUME_VIEW_ID"));

	Object[] ts = {VxVmCommon.getHostName(dg.getIData())};

	basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
	title = MessageFormat.format(basestr, ts);
	// Because dg is set, actionPerformed opens the disk-group frame, which is not given this
	// title.
	this.dg = dg;
    }
    public void actionPerformed(ActionEvent ev) {
	if (parent == null) {
	    parent = VISISCommon.getActiveFrame();
	}
	if (dg != null) {
	    VmVolumeFrame vmf = new VmVolumeFrame(parent, dg);
	    vmf.setVisible(true);
	}
	else {
	    VmVolumeFrame vmf=new VmVolumeFrame(parent, volumes, title);
	    vmf.setVisible(true);
	}
    }
}
