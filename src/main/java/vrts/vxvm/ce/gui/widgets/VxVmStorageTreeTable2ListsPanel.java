/*
 * Shows the controllers, enclosures and disks of one disk group in a tree-table panel, optionally
 * narrowed by a volume. The setters change the disk group, volume and flags without redrawing;
 * update must be called afterwards to rebuild the view. The first update, run by the constructor,
 * calls create, and later ones call changeTreeTable.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.onegui.vm.widgets.TreeTable2ListsPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmStorageTreeTableFilter;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmStorageTreeTable2ListsPanel extends TreeTable2ListsPanel {

    VmDiskGroup diskGroup;
    VmVolume    volume;
    private boolean  showExcluded = false;
    private boolean  showLogOnly = false;
    /**
     * True only while the constructor's update runs, which makes update call create rather than
     * changeTreeTable.
     */
    private boolean  bCreate = false;

    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg) {
        this(dg, false, null);
    }

    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg, 
                                           boolean showExcluded, 
                                           VmVolume vol) {
        this(dg, showExcluded, vol, false);
    }
    
    public VxVmStorageTreeTable2ListsPanel(VmDiskGroup dg, 
                                           boolean showExcluded, 
                                           VmVolume vol, boolean showLogOnly) {
        this.diskGroup = dg;
        this.showExcluded = showExcluded;
        this.volume = vol;
        this.showLogOnly = showLogOnly;
        Bug.log("<<<<< T2L.  ");
        bCreate = true;
        update();
        bCreate = false;
    }

    public void setDiskGroup(VmDiskGroup dg) {
        this.diskGroup = dg;
    }

    public void setVolume(VmVolume  vol) {
        this.volume = vol;
    }

    public void setShowExcluded(boolean _showExcluded) {
        this.showExcluded = _showExcluded;
    }
    
    public void setShowLogOnly(boolean _showLogOnly) {
        this.showLogOnly = _showLogOnly;
    }

    public void update() {
        Bug.log("<<<<< T2L. update " + diskGroup);
        // With no disk group, nothing is built or changed.
        if(diskGroup != null) {
            VxVmStorageTreeTableFilter filter = 
                new VxVmStorageTreeTableFilter(diskGroup);
            
            Vector ctlrs = diskGroup.getControllers();
            Vector encls = diskGroup.getEnclosures();
            Vector disks = diskGroup.getDisks();

            // The first match wins. Log-only with a volume gives the volume's log disks. Otherwise
            // show-excluded with a volume gives getExcludedDisksLists over the group's disks and
            // the volume's non-log disks. Otherwise a volume gives its own non-log disks, and
            // without a volume every disk of the group is used, whatever the flags.
            if (showLogOnly && volume != null) {
                disks = volume.getDisksForLogs();
            } else if (showExcluded && volume != null) {
                disks = VxVmCommon.getExcludedDisksLists(disks,
                                                         volume. 
                                                         getDisksForVolumeExcludeLog());
            } else if (!showExcluded && !showLogOnly && volume != null) {
                disks = volume.getDisksForVolumeExcludeLog();
            }

            Vector dsks = new Vector();
            // A disk whose wrapper throws InvalidTypeException is left out without notice, so dsks
            // can be shorter than disks.
            for (int i=0; i<disks.size(); i++) {
                try {
                    // to show dm_name as disk name in Storage page, 
                    // still keep the original instance VmDisk to get "dmNameAsDefaultName" back.
                    VmDisk d = new VmDisk (((VmDisk)disks.elementAt(i)).getIData());
                    d.setDmNameAsDefaultName (true);
                    dsks.add(d);
                } catch (InvalidTypeException ex) {
                }
            }
            disks = dsks;

            Bug.log( "<<<<< T2L. disks " + disks );
            Bug.log( "<<<<< T2L. ctrls " + ctlrs );
            Bug.log( "<<<<< T2L. encls " + encls );
            // The filter receives disks, controllers, enclosures in that order.
            filter.addChildren(disks, ctlrs, encls);
            if (bCreate)
		create(filter);
	    else 
		changeTreeTable(filter);
        }
    }

}
